package com.dalrera.android.services.core.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory
import upload.worker.RealtimeUploadJob

internal class EventUploadWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    companion object {
        /**
         * JvmField exposes this to Java as a plain static field with no getter.
         */
        @JvmField
        val stateCode = 0

        /**
         * This runs once per process, when the class is first initialized and before any worker
         * instance exists.
         */
        init {
            LoggerFactory.getLogger(EventUploadWorker::class.java)
        }
    }

    /**
     * Runs the realtime upload of the work's tag; this always returns success, so WorkManager never
     * schedules a retry (the upload schedules its own).
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        RealtimeUploadJob(this@EventUploadWorker)(this)
    }
}
