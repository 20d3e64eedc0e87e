/*
 * UserInfo subclass whose own final relationFlag hides the inherited field; UserInfo's parcelling
 * and equals still use the inherited field.
 */
package com.gardavan.hifun.model;

import androidx.databinding.ObservableInt;

public class UserItemData extends UserInfo {
    public final ObservableInt relationFlag = new ObservableInt(0);
}
