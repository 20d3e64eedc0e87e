/*
 * Runs posted work one item at a time on a single HandlerThread named backgroundtask, exposed as a
 * lazily created singleton. init and getInstance share the same double-checked setup, which starts
 * the thread and binds a Handler to its looper. post, postDelayed and execute all go through that
 * static Handler and do nothing once shutdown has cleared it. After shutdown, the next getInstance
 * builds a fresh thread.
 */
package com.gardavan.hifun;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundExecutor {

    private static Handler handler;
    private static HandlerThread thread;
    private static BackgroundExecutor instance;

    public static void init(Context context) {
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    if (thread == null) {
                        thread = new HandlerThread("backgroundtask");
                    }
                    // getLooper blocks until the started thread has prepared its looper, so the
                    // Handler below is bound to a live queue.
                    thread.start();
                    handler = new Handler(thread.getLooper());
                    instance = new BackgroundExecutor();
                }
            }
        }
    }

    public void post(Runnable task) {
        Handler h = handler;
        if (h != null) {
            h.post(task);
        }
    }

    public void postDelayed(Runnable task, int millis) {
        Handler h = handler;
        if (h != null) {
            h.postDelayed(task, millis);
        }
    }

    public void shutdown() {
        if (thread != null) {
            // quitSafely lets messages that are already due finish but discards delayed ones that
            // are not yet due.
            thread.quitSafely();
        }
        instance = null;
        thread = null;
        handler = null;
    }

    public static BackgroundExecutor getInstance() {
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    if (thread == null) {
                        thread = new HandlerThread("backgroundtask");
                    }
                    thread.start();
                    handler = new Handler(thread.getLooper());
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

    private BackgroundExecutor() {}

    public void execute(Task task, Task.Callback callback) {
        if (null == task) {
            return;
        }

        // The callback is stored on the task object itself. If the same Task is passed to execute
        // twice, only the later callback remains.
        task.setCallback(callback);
        Handler h = handler;
        if (h != null) {
            h.post(task);
        }
    }
}
