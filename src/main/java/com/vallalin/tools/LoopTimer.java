/*
 * Runs a task repeatedly on a Handler's thread, once per interval, until it is stopped. start runs
 * the task at the handler's next turn, and delayStart runs it after one interval. From then on,
 * the wrapper reposts itself after each run while the shared running flag is true. stop clears
 * that flag and drops any pending post. The wrapper rereads handler and intervalMillis on every
 * run, so changing them takes effect from the next scheduling.
 */
package com.vallalin.tools;

import android.os.Handler;

public class LoopTimer {
    private ExecuteRunnable executeRunnable;
    private Handler handler;
    private boolean running;
    private int intervalMillis;

    public LoopTimer(Runnable runnable, int intervalMillis) {
        // new Handler() binds to the calling thread's Looper, so this constructor must be called
        // on a thread that has one.
        this(new Handler(), runnable, intervalMillis);
    }

    public LoopTimer(Handler handler, Runnable runnable, int intervalMillis) {
        this.handler = handler;
        this.intervalMillis = intervalMillis;
        this.executeRunnable = new ExecuteRunnable(runnable);
    }

    public void start() {
        running = true;
        // Removing first means repeated start calls restart one chain instead of running several
        // side by side.
        handler.removeCallbacks(executeRunnable);
        handler.post(executeRunnable);
    }

    public void delayStart() {
        running = true;
        handler.removeCallbacks(executeRunnable);
        handler.postDelayed(executeRunnable, intervalMillis);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(executeRunnable);
    }

    private class ExecuteRunnable implements Runnable {
        private Runnable runnable;

        public ExecuteRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // The null check lets setRunnable(null) pause the task while the timer keeps
            // rescheduling.
            if (running && runnable != null) {
                runnable.run();
            }
            // While running, each run posts the next one an interval later.
            if (running) {
                handler.postDelayed(this, intervalMillis);
            }
        }

        public void setRunnable(Runnable runnable) {
            this.runnable = runnable;
        }
    }

    public int getIntervalMillis() {
        return intervalMillis;
    }

    public void setIntervalMillis(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public boolean isRunning() {
        return running;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setRunnable(Runnable runnable) {
        this.executeRunnable.setRunnable(runnable);
    }
}
