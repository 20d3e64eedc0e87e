package com.gardavan.hifun.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.gardavan.hifun.util.ActivityUtils;
import com.gardavan.hifun.util.LogUtils;

/**
 * The app-wide background job that ActivityUtils.scheduleGlobalJob schedules every 30 s.
 */
public class GlobalJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtils.logDebug("global job start");
        // From N on the job is scheduled as a one-shot, so the next run is scheduled here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ActivityUtils.scheduleGlobalJob(getApplicationContext());
        }
        // Nothing keeps running after this returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
