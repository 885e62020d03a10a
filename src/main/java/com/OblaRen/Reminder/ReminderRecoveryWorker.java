/*
 * Background WorkManager job that re-arms every pending reminder by calling
 * ReminderScheduler.rescheduleAll with the application context; it does nothing else.
 */
package com.OblaRen.Reminder;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.reminder.ReminderScheduler;

public class ReminderRecoveryWorker extends Worker {

    public ReminderRecoveryWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        ReminderScheduler.rescheduleAll(getApplicationContext());
        return Result.success();
    }
}
