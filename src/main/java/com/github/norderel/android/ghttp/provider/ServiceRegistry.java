/*
 * Keeps services in two static maps keyed by the ID constants: one for registered classes and one
 * for instances that were registered or created. getOrCreate returns a stored instance first.
 * Otherwise it builds one from the registered class and stores it, so later calls for that id get
 * the same object. The typed getters cast the result to the interface the caller expects.
 */
package com.github.norderel.android.ghttp.provider;

import com.github.norderel.android.ghttp.monitor.MonitorCallback;
import com.github.norderel.android.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {
    public final static int ID_REQUEST_CONVERTER = 1;
    public final static int ID_MONITOR = 2;
    public final static int ID_RESPONSE_DECODER = 3;
    private static Map<Integer, Class> serviceClasses = new HashMap<>();
    private static Map<Integer, Object> serviceInstances = new HashMap<>();

    /**
     * 注册服务。
     *
     * @param id     服务对应的唯一键，用来查找
     * @param cls 服务类
     */
    public static void registerClass(int id, Class cls) {
        // A class registered after an instance already exists for the id is not used, because
        // getOrCreate returns the stored instance first.
        serviceClasses.put(id, cls);
    }

    /**
     * 直接将服务实例注册。适合单例模式的服务类。
     *
     * @param id      服务对应的唯一键，用来查找
     * @param service 服务实例
     */
    public static void registerInstance(int id, Object service) {
        serviceInstances.put(id, service);
        // A null service throws NullPointerException at getClass.
        serviceClasses.put(id, service.getClass());
    }

    public static void setRequestConverter(Object service) {
        registerInstance(ID_REQUEST_CONVERTER, service);
    }

    public static RequestConverter getRequestConverter() {
        return getService(ID_REQUEST_CONVERTER);
    }

    public static void setMonitor(Object service) {
        registerInstance(ID_MONITOR, service);
    }

    public static MonitorCallback getMonitor() {
        return getService(ID_MONITOR);
    }

    public static void setResponseDecoder(Object service) {
        registerInstance(ID_RESPONSE_DECODER, service);
    }

    public static ResponseDecoder getResponseDecoder() {
        return getService(ID_RESPONSE_DECODER);
    }
    /**
     * 获取服务类实例。
     *
     * @param id 服务类映射的唯一键
     * @return 对应的服务实例
     */
    public static <T> T getService(int id) {
        // The cast is unchecked. A registered object of the wrong type fails with
        // ClassCastException where the result is used as T.
        return (T) getOrCreate(id);
    }

    /**
     * 获取服务类实例，可以是单例，也可以是手动创建的。
     *
     * @return service instance, or null if create failed.
     */
    protected static Object getOrCreate(int id) {
        Object instance = serviceInstances.get(id);
        if (instance != null) {
            return instance;
        }
        Class cls = serviceClasses.get(id);
        if (cls == null) {
            return null;
        }
        try {
            // Creation needs a public no-argument constructor. Any failure is logged and gives
            // null, and nothing is stored, so the next call tries again.
            instance = cls.getConstructor().newInstance();
            serviceInstances.put(id, instance);
            return instance;
        } catch (Exception e) {
            Logger.error(e,e.getMessage());
        }
        return null;
    }
}
