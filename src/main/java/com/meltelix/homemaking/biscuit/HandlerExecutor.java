package com.meltelix.homemaking.biscuit;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Class that handles the queueing of all the request by calling execute on a handler looper's thread
 *
 */
public class HandlerExecutor implements Executor {

    /**
     * Handler to queue the tasks to be executer
     */
    private final LooperHandler handler;

    /**
     * Constructor for HandlerExecutor that set the priority of the HandlerThread to Thread.MAX_PRIORITY
     */
    public HandlerExecutor() {
        // One dedicated thread: queued tasks run one at a time in order of submission.
        HandlerThread ht = new HandlerThread("HandlerExecutor");

        // Priority is set before start so it applies to the thread from its first run.
        ht.setPriority(Thread.MAX_PRIORITY);
        ht.start();

        // getLooper blocks until the started thread has made its looper, so the handler is never
        // bound to a missing looper.
        this.handler = new LooperHandler(ht.getLooper());
    }

    /**
     * Execute the Runnable
     *
     * @param task Runnable to execute
     */
    @Override
    public void execute(Runnable task) {
        // Only msg.obj is set; the handler treats every message as a Runnable.
        Message msg = this.handler.obtainMessage();
        msg.obj = task;

        msg.sendToTarget();
    }

    /**
     * Handler that runs the tasks that were queued.
     */
    private static class LooperHandler extends Handler {
        /**
         * Constructor for the handler
         *
         * @param looper Looper to be use to queue the tasks
         */
        public LooperHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            ((Runnable) msg.obj).run();
        }
    }
}
