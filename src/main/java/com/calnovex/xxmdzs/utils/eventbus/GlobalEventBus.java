package com.calnovex.xxmdzs.utils.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide bus that EventBusHelper installs.
 */
public class GlobalEventBus {
    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
