/*
 * Checks the global job round trip. ActivityUtils.scheduleGlobalJob registers job id 1 for
 * GlobalJobService, with a 30-second minimum latency and any network type. Running the service
 * then schedules the job again. Every job is cancelled between the two halves, so the final count
 * of one shows that the service itself rescheduled it.
 */
package com.gardavan.hifun.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.gardavan.hifun.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalJobServiceTest {

    @Test
    public void scheduledJobRunsTheServiceWhichSchedulesTheNextRun() {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        ActivityUtils.scheduleGlobalJob(app);
        JobInfo job = scheduler.getPendingJob(1);
        assertEquals(GlobalJobService.class.getName(), job.getService().getClassName());
        assertEquals(30_000, job.getMinLatencyMillis());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());

        scheduler.cancelAll();
        GlobalJobService service = Robolectric.setupService(GlobalJobService.class);
        // onStartJob gets null parameters here; returning false tells the scheduler that no work
        // is still running.
        assertFalse(service.onStartJob(null));
        assertEquals(1, scheduler.getAllPendingJobs().size());
    }
}
