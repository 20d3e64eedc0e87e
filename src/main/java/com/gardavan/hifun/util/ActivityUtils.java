/*
 * Starts activities so that any exception from the launch is logged through LogUtils.logError
 * instead of reaching the caller, and schedules the GlobalJobService job. The launch helpers
 * differ only in how the Intent and options are built. scheduleGlobalJob cancels and re-registers
 * one job id on every call.
 */
package com.gardavan.hifun.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.gardavan.hifun.service.GlobalJobService;

public class ActivityUtils {

    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logError("start activity failed " + e.toString());
        }
    }

    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LogUtils.logError("start activity failed " + e.toString());
        }
    }

    public static void startActivityByClass(Context context, Class clz) {
        try {
            Intent intent = new Intent(context, clz);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logError("start activity failed " + e.toString());
        }
    }

    /**
     * On API 21 and above, v is passed as the shared element named transName so the destination
     * activity can animate it in; older releases start the same Intent without options.
     */
    public static void startActivityWithTransition(Activity source, Class dst, View v, String transName) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Intent intent = new Intent(source, dst);
                ActivityOptions options =
                        ActivityOptions.makeSceneTransitionAnimation(source, v, transName);
                source.startActivity(intent, options.toBundle());
            } else {
                Intent intent = new Intent(source, dst);
                source.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.logError("start activity failed " + e.toString());
        }
    }

    /**
     * The only job id used here, so the cancel in scheduleGlobalJob removes any earlier job from
     * this class before the new one is added.
     */
    private static final int JOB_ID = 1;

    @TargetApi(Build.VERSION_CODES.O)
    public static void scheduleGlobalJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(JOB_ID);

        ComponentName componentName = new ComponentName(context, GlobalJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, componentName);
        // From API 24 the job is one-shot: minimum latency and override deadline are both 30000
        // ms, so it becomes due about 30 seconds after scheduling, with zero linear backoff on
        // retry; below that it repeats every 30000 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMinimumLatency(30_000);
            builder.setOverrideDeadline(30_000);
            builder.setBackoffCriteria(0, JobInfo.BACKOFF_POLICY_LINEAR);
        } else {
            builder.setPeriodic(30_000);
        }
        // NETWORK_TYPE_ANY makes the job wait until some network connection is available.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        jobScheduler.schedule(builder.build());
    }
}
