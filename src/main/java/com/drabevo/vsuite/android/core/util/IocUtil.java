package com.drabevo.vsuite.android.core.util;

import com.drabevo.vsuite.android.core.api.BackEndApi;
import com.drabevo.vsuite.android.core.api.ng.NgBackEndApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Service locator. inject gives one shared instance per type: the class bound to it, else for an
 * interface or abstract class the class of the same name with "Impl" added in its package
 * (DocumentDao gives DocumentDaoImpl, ApiMapper gives ApiMapperImpl), else the class itself.
 */
public class IocUtil {

    private static final Map<Class<?>, Class<?>> bindings = new HashMap<>();
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    /**
     * Starts the services anew, bound to the back end's plain calls.
     */
    public static synchronized void init() {
        instances.clear();
        bind(BackEndApi.class, BackEndApi.class);
    }

    /**
     * The same services, with settings and menu fetched through the NG data calls.
     */
    public static synchronized void initNg() {
        init();
        bind(BackEndApi.class, NgBackEndApi.class);
    }

    public static synchronized void bind(Class<?> type, Class<?> implementation) {
        bindings.put(type, implementation);
        instances.remove(type);
    }

    public static synchronized <T> T inject(Class<T> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                instance = implementationOf(type).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
            instances.put(type, instance);
        }
        return type.cast(instance);
    }

    private static Class<?> implementationOf(Class<?> type) throws ClassNotFoundException {
        Class<?> bound = bindings.get(type);
        if (bound != null) {
            return bound;
        }
        if (type.isInterface() || java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
            return Class.forName(type.getName() + "Impl");
        }
        return type;
    }
}
