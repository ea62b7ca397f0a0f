package unnamed;

/**
 * Base of the services that ServiceManager hands out by name.
 */
public abstract class BaseService {
}
