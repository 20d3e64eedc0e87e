package com.gardavan.hifun.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The job that ActivityUtils.scheduleGlobalJob schedules. It has no work of its own: each run
 * finishes at once, and nothing in the app schedules it.
 */
public class GlobalJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
