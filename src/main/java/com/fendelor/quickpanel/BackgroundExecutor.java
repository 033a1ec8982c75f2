/*
 * Runs tasks on one shared background thread, either at once or after a delay in milliseconds;
 * because there is a single thread, tasks never run concurrently with each other.
 */
package com.fendelor.quickpanel;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {

    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runDelayed(Runnable runnable, int millis) {
        executor.schedule(runnable, millis, TimeUnit.MILLISECONDS);
    }
}
