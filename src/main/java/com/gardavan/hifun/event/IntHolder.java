/*
 * A mutable box around one int, read and replaced through its getter and setter.
 */
package com.gardavan.hifun.event;

public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
