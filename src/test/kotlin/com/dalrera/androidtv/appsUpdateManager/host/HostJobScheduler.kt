package com.dalrera.androidtv.appsUpdateManager.host

import android.app.job.JobInfo
import android.app.job.JobWorkItem
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler

/**
 * The job scheduler as the host runs it: Robolectric's keeps the jobs that the app enqueues but
 * drops their work; this one keeps the work too, for the host to hand to the job's service.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class HostJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
        enqueued += job to work
        return super.enqueue(job, work)
    }

    companion object {
        val enqueued = CopyOnWriteArrayList<Pair<JobInfo, JobWorkItem>>()
    }
}
