package com.gardavan.hifun.ui;

import android.os.Message;

import androidx.fragment.app.Fragment;

/**
 * Fragment base. Subclasses override handleMessage to receive the messages their handler posts.
 */
public class BaseFragment2 extends Fragment {

    public void handleMessage(Message msg) {
    }
}
