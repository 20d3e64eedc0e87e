/*
 * Screen that tints the status bar with the color_83acff color resource and then shows the
 * activity_login layout, adding nothing else to its base activity.
 */
package com.gardavan.hifun.ui.userinfo;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.BaseActivity;
import com.gardavan.hifun.util.StatusBarUtils;

public class EditUserInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_83acff));
        setContentView(R.layout.activity_login);
    }
}
