/*
 * Builds a fixed table that maps each subscriber class to its event-handler methods, so EventBus
 * can find handlers by looking them up here. The static block fills the map once, when the class
 * loads, by calling putIndex for each entry, and getSubscriberInfo only reads it afterwards. Each
 * entry gives a handler's method name as a string, the event type it accepts, and ThreadMode.MAIN,
 * so the handler runs on the main thread.
 */
package com.calnovex.xxmdzs;

import com.calnovex.xxmdzs.data.UserLoginCallbackBean;
import com.calnovex.xxmdzs.utils.eventbus.EventBusHelper;
import com.calnovex.xxmdzs.utils.eventbus.EventMessage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The method name is matched as text, so renaming loginSucHandler in the fragment breaks
        // this entry; true asks EventBus to also look at superclasses.
        putIndex(new SimpleSubscriberInfo(com.calnovex.xxmdzs.view.fragment.SelfFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginSucHandler", UserLoginCallbackBean.DataBean.UserInfoBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EventBusHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventBus", EventBusHelper.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.calnovex.xxmdzs.view.fragment.WhysFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginSucHandler", EventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.calnovex.xxmdzs.view.activity.WXLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handlerWXOpenId", EventMessage.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // Entries are keyed by subscriber class, so a second entry for the same class replaces the
        // first.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes not listed here get null.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
