package com.calnovex.xxmdzs.utils.eventbus;

import com.calnovex.xxmdzs.MyEventBusIndex;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * Sets up the default EventBus with the generated index; BaseActivity and BaseFragment register
 * every screen through it, whether or not it subscribes to anything.
 */
public class EventBusHelper {

    public static void init() {
        try {
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // The default bus exists once per process; a second init keeps the first one.
        }
    }

    /**
     * Classes without a @Subscribe method are skipped, since EventBus refuses them.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber) && hasSubscribeMethod(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    private static boolean hasSubscribeMethod(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
