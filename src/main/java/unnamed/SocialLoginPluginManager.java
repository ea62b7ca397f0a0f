/*
 * Registry for optional social login plugins. Loading the class runs loadPlugins, which creates
 * each listed plugin by reflection and calls its init; plugins add services through register,
 * keyed by class. getService looks a service up by class and returns null when none was
 * registered, for example when a plugin class is not on the classpath.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;

public class SocialLoginPluginManager {
    /**
     * 社交登录插件列表
     */
    private static String[] pluginClassNames = new String[]{
            "com.tuya.smart.twitterlogin.TwitterPlugin",
            "com.tuya.smart.facebook_login.FacebookPlugin",
    };

    /**
     * 获取社交登录插件服务
     */
    public static <T> T getService(Class<T> clz) {
        // Unchecked cast: the class passed in must be the key the plugin registered under.
        return (T) services.get(clz);
    }


    /**
     * cache
     */
    private static final HashMap<Class, Object> services = new HashMap<>(pluginClassNames.length);

    static {
        // Static initializers run in source order, so services, declared above, already exists
        // when plugins call register here.
        loadPlugins();
    }

    /**
     * 反射新建已有社交列表plugin列表
     */
    private static void loadPlugins() {
        // 反射plugin并初始化
        for (String pluginClassName : pluginClassNames) {
            try {
                // Any failure, including a missing class, is printed and that plugin is skipped;
                // the rest still load.
                Class<?> clazz = Class.forName(pluginClassName);
                SocialLoginPlugin plugin = (SocialLoginPlugin) clazz.newInstance();
                plugin.init();
                L.d("SocialLoginPluginManager", "loadRouter");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static abstract class SocialLoginPlugin {
        protected static void register(Class clz, Object service) {
            services.put(clz, service);
        }

        public abstract void init();
    }


}
