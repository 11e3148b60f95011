/*
 * Routes Runnables either to the main thread, through one Handler on the main Looper, or to a
 * shared pool of five background threads. Static helpers pick a target and forward to the
 * MainThread or BackgroundThread singleton; each implements ThreadHandler and returns itself, so
 * calls can be chained. Delayed background work is kept in a map by its Runnable so that remove
 * can cancel it later. A remove only undoes a post made earlier with the very same Runnable
 * object.
 */
package com.daldatix.android.ucampus.mobile.Utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    private static final Handler mainHandler;
    private static final ScheduledThreadPoolExecutor service;
    /** Delayed background tasks by the task given, as the pool holds them only wrapped. */
    private static final Map<Runnable, ScheduledFuture<?>> delayed = new ConcurrentHashMap<>();
    @NonNull
    private static final MainThread mainThread;
    @NonNull
    private static final BackgroundThread backgroundThread;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        // Five threads, shared by every background helper in this class.
        service = new ScheduledThreadPoolExecutor(5);
        service.setKeepAliveTime(365, TimeUnit.DAYS);
        service.setCorePoolSize(5);
        service.setMaximumPoolSize(5);

        mainThread = new MainThread();
        backgroundThread = new BackgroundThread();
    }

    @NonNull
    public static ThreadHandler back() {
        return backgroundThread;
    }

    @NonNull
    public static ThreadHandler backDelayed(@Nullable Runnable work, long delayMillis) {
        return backgroundThread.postDelayed(work, delayMillis);
    }

    @NonNull
    public static ThreadHandler backPost(@Nullable Runnable work) {
        return backgroundThread.post(work);
    }

    @NonNull
    public static ThreadHandler backRemove(@Nullable Runnable work) {
        return backgroundThread.remove(work);
    }

    public static Handler handler() {
        return mainHandler;
    }

    /**
     * True only on the thread that owns the main Looper, the thread mainHandler posts to.
     */
    public static boolean isMainThread() {
        return (Thread.currentThread() == Looper.getMainLooper().getThread());
    }

    @NonNull
    public static ThreadHandler main() {
        return mainThread;
    }

    @NonNull
    public static ThreadHandler mainDelayed(@Nullable Runnable work, long delayMillis) {
        return mainThread.postDelayed(work, delayMillis);
    }

    @NonNull
    public static ThreadHandler mainPost(@Nullable Runnable work) {
        return mainThread.post(work);
    }

    @NonNull
    public static ThreadHandler mainRemove(@Nullable Runnable work) {
        return mainThread.remove(work);
    }

    /**
     * Chooses the target by the flag alone, not by the calling thread; post, postDelayed and
     * remove with the same flag reach the same queue.
     */
    @NonNull
    public static ThreadHandler post(boolean isMainThread, Runnable work) {
        if (isMainThread) {
            return mainPost(work);
        } else {
            return backPost(work);
        }
    }

    @NonNull
    public static ThreadHandler postDelayed(boolean isMainThread, long delayMillis, Runnable work) {
        if (isMainThread) {
            return mainDelayed(work, delayMillis);
        } else {
            return backDelayed(work, delayMillis);
        }
    }

    @NonNull
    public static ThreadHandler remove(boolean isMainThread, Runnable work) {
        if (isMainThread) {
            return mainRemove(work);
        } else {
            return backRemove(work);
        }
    }

    @NonNull
    public static void runOnUiThread(@Nullable Runnable work) {
        // On the main thread the work runs at once, before this method returns; from any other
        // thread it is queued and runs later, so the caller cannot rely on it having run yet.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            work.run();
        } else {
            mainThread.post(work);
        }
    }

    public interface ThreadHandler {
        ThreadHandler post(Runnable work);

        ThreadHandler postDelayed(Runnable work, long delayMillis);

        ThreadHandler remove(Runnable work);
    }

    /**
     * Forwards to mainHandler; every method skips a null Runnable and returns this handler so
     * calls can chain.
     */
    private static class MainThread implements ThreadHandler {

        @Override
        @NonNull
        public ThreadHandler post(@Nullable Runnable work) {
            if (work != null) {
                mainHandler.post(work);
            }
            return this;
        }

        @Override
        @NonNull
        public ThreadHandler postDelayed(@Nullable Runnable work, long delayMillis) {
            if (work != null) {
                mainHandler.postDelayed(work, delayMillis);
            }
            return this;
        }

        @Override
        @NonNull
        public ThreadHandler remove(@Nullable Runnable work) {
            if (work != null) {
                // removeCallbacks drops every pending post of this same Runnable, both immediate
                // and delayed ones.
                mainHandler.removeCallbacks(work);
            }
            return this;
        }
    }

    private static class BackgroundThread implements ThreadHandler {

        @Override
        @NonNull
        public ThreadHandler post(@Nullable Runnable work) {
            if (work != null) {
                // Runs as soon as one of the five threads is free; no future is kept, so this task
                // is not tracked in delayed.
                service.execute(work);
            }
            return this;
        }

        @Override
        @NonNull
        public ThreadHandler postDelayed(Runnable work, long delayMillis) {
            if (work != null) {
                // Drops entries whose task has run or been cancelled before adding a new one, so
                // the map keeps growing only with tasks still pending.
                for (Iterator<ScheduledFuture<?>> it = delayed.values().iterator(); it.hasNext(); ) {
                    if (it.next().isDone()) it.remove();
                }
                // Posting the same Runnable again replaces its entry, so a later remove cancels
                // only the newest schedule and the older one still runs.
                delayed.put(work, service.schedule(work, delayMillis, TimeUnit.MILLISECONDS));
            }
            return this;
        }

        @Override
        @NonNull
        public ThreadHandler remove(@Nullable Runnable work) {
            if (work != null) {
                // Only drops tasks still queued; a running task is not stopped. A delayed task is
                // queued under a wrapper, so it is cancelled through the future schedule gave.
                ScheduledFuture<?> future = delayed.remove(work);
                if (future != null) {
                    future.cancel(false);
                }
                service.remove(work);
            }
            return this;
        }
    }
}
