package com.at.textileduniya.models;

import org.greenrobot.eventbus.EventBus;

/**
 * The event bus of the Business Connect received invitations tab. It is its own EventBus, not the default one,
 * so a MessageEvent posted here refreshes only that tab.
 */
public class BusinessConnectRecivedBus {

    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }
}
