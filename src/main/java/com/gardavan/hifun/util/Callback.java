/*
 * Declares two no-argument hooks that an implementer supplies, one per action.
 */
package com.gardavan.hifun.util;

public interface Callback {
    void onFirstAction();
    void onSecondAction();
}
