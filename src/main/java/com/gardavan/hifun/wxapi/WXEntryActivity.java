package com.gardavan.hifun.wxapi;

import com.xiaomi.gamecenter.basicsdk.wxapi.BaseWXEntryActivity;

/**
 * WeChat delivers its replies to {@code <package>.wxapi.WXEntryActivity}; the SDK's base class handles them.
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
