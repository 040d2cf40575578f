// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the SDK. Set-up calls only record their state; getService hands out one in-memory
 * instance per service class.
 */
public class NIMClient {

    private static boolean initialized;
    private static boolean notificationToggle = true;
    private static StatusBarNotificationConfig statusBarNotificationConfig;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static void initSDK() {
        initialized = true;
    }

    public static void toggleNotification(boolean on) {
        notificationToggle = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        statusBarNotificationConfig = config;
    }

    /**
     * Each service class is a plain class with a no-argument constructor; the first call creates
     * the instance and later calls return the same one.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no stand-in service for " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }
}
