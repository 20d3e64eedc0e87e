package com.xiaomi.gamecenter.basicsdk;

import com.xiaomi.gamecenter.basicsdk.callback.MiCallback;

import java.util.HashMap;

/**
 * Keeps login callbacks by id, since a callback cannot travel in an Intent. pop removes the entry.
 */
public class CallbackHolder {
    private static final HashMap<Long, MiCallback> callbacks = new HashMap<Long, MiCallback>();
    private static long nextId = 1;

    public static synchronized long add(MiCallback callback) {
        long id = nextId++;
        callbacks.put(id, callback);
        return id;
    }

    public static synchronized MiCallback pop(long id) {
        return callbacks.remove(id);
    }
}
