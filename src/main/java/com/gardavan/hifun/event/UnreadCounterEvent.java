/*
 * Wraps one UnReadMsgCounter so it travels as a single event object; the counter can be read or
 * replaced after construction.
 */
package com.gardavan.hifun.event;

import com.gardavan.hifun.model.UnReadMsgCounter;

public class UnreadCounterEvent {
    private UnReadMsgCounter counter;

    public UnreadCounterEvent(UnReadMsgCounter data) {
        this.counter = data;
    }

    public UnReadMsgCounter getCounter() {
        return counter;
    }

    public void setCounter(UnReadMsgCounter counter) {
        this.counter = counter;
    }
}
