/*
 * Wraps an integer state code in a new StateEvent and posts it on the default EventBus, so
 * subscribers to StateEvent receive the idle, loading or done code.
 */
package com.gardavan.hifun.event;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

    public static class StateEvent {
        public final static int STATE_IDLE = 0;
        final public static int STATE_LOADING = 1;
        final public static int STATE_DONE = 2;

        private int state = STATE_IDLE;

        public StateEvent(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * Any int is posted as given; nothing here limits the value to the three constants.
     */
    public static void postState(int state) {
        StateEvent event = new StateEvent(state);
        EventBus.getDefault().post(event);
    }
}
