package com.gardavan.hifun.ui;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment base. Subclasses override handleMessage to receive the messages their handler posts,
 * and needEventBus to receive EventBus events from creation to destruction.
 */
public class BaseFragment2 extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected boolean needEventBus() {
        return false;
    }

    public void handleMessage(Message msg) {
    }
}
