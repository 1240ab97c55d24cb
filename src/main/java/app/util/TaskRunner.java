package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Two queues: 1 is one background thread that runs its tasks in order, 2 is the main thread.
 * Tasks are always posted, never run inline. A task's callback runs on the main thread after it.
 */
public class TaskRunner {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler workerHandler;

    static {
        // The thread is never quit; it lives as long as the process.
        HandlerThread thread = new HandlerThread("TaskRunner");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
    }

    public static Handler handler(int queue) {
        // Every queue other than 2 goes to the worker, including 0.
        return queue == 2 ? mainHandler : workerHandler;
    }

    public static void execute(int queue, Runnable task) {
        execute(queue, null, task, null, false, 0L);
    }

    public static void execute(int queue, Runnable task, Runnable callback) {
        execute(queue, null, task, callback, false, 0L);
    }

    /**
     * The task starts after delayMillis on the queue. The callback then runs on the main thread,
     * or right after the task when callbackOnWorker is set; it runs even when the task failed.
     * The token is the message token of the posted task.
     */
    public static void execute(int queue, Object token, final Runnable task, final Runnable callback,
                               final boolean callbackOnWorker, long delayMillis) {
        Runnable job = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                if (callback != null) {
                    if (callbackOnWorker) {
                        callback.run();
                    } else {
                        // Posted, so it runs after whatever is already queued on the main thread.
                        mainHandler.post(callback);
                    }
                }
            }
        };
        // The uptime base matches Handler's clock. The token lets
        // removeCallbacksAndMessages(token) drop the job before it starts.
        handler(queue).postAtTime(job, token, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * Posts the runnable itself, so remove can cancel it.
     */
    public static void postDelayed(int queue, Runnable r, long delayMillis) {
        // execute wraps its task in a new job, so remove cannot cancel those; it can cancel this
        // one.
        handler(queue).postDelayed(r, delayMillis);
    }

    public static void remove(Runnable r) {
        // Removes from both queues, since a runnable does not record which queue it went to.
        mainHandler.removeCallbacks(r);
        workerHandler.removeCallbacks(r);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
