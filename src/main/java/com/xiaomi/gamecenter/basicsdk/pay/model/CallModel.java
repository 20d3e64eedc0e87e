package com.xiaomi.gamecenter.basicsdk.pay.model;

import com.xiaomi.gamecenter.basicsdk.pay.PayResultCallback;

import java.util.HashMap;

/**
 * Keeps pay callbacks by id, since a callback cannot travel in an Intent. pop removes the entry.
 */
public class CallModel {
    private static final HashMap<Long, PayResultCallback> callbacks = new HashMap<Long, PayResultCallback>();
    private static long nextId = 1;

    public static synchronized long add(PayResultCallback callback) {
        long id = nextId++;
        callbacks.put(id, callback);
        return id;
    }

    public static synchronized PayResultCallback pop(long id) {
        return callbacks.remove(id);
    }
}
