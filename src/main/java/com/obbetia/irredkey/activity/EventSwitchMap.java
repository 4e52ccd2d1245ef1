/*
 * Lookup table, indexed by enum ordinal, that maps the new-message notifier event to 1 and every
 * other event to 0.
 */
package com.obbetia.irredkey.activity;

import com.easemob.EMNotifierEvent;

class EventSwitchMap {
    static final int[] EVENT_SWITCH_MAP = new int[EMNotifierEvent.Event.values().length];

    static {
        try {
            EVENT_SWITCH_MAP[EMNotifierEvent.Event.EventNewMessage.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing in the linked SDK version
        }
    }
}
