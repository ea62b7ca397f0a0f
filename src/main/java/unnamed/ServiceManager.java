/*
 * Process-wide singleton registry backed by a HashMap; SpeechApplication fills it in onCreate, so
 * a lookup made before that returns null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Services by name, usually the class name of the abstract service they implement. Returns null
 * for a name that nothing registered.
 */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<String, BaseService> services = new HashMap<>();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public void registerService(String name, BaseService service) {
        // A second registration under the same name replaces the first.
        services.put(name, service);
    }

    public BaseService getService(String name) {
        return services.get(name);
    }
}
