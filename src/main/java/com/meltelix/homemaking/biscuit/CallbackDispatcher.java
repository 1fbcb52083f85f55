package com.meltelix.homemaking.biscuit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Send the completed data into the target thread
 *
 */

public class CallbackDispatcher {

    /**
     * Handler to change dispatch the data back to the UI thread
     */
    private final Handler handler;

    /**
     * Creates the dispatcher bound to the main looper
     */
    public CallbackDispatcher() {
        // Bound to the main looper, so callbacks run on the UI thread whichever thread posts.
        this.handler = new MainThreadHandler(Looper.getMainLooper());
    }

    /**
     * Deliver the successful result to its callback on the main thread
     *
     * @param result Result holding the data and the callback
     */
    void postSuccess(DispatchResult result) {
        // Message code 1 means success; handleMessage must use the same codes.
        handler.obtainMessage(1, result).sendToTarget();
    }

    /**
     * Deliver the error to its callback on the main thread
     *
     * @param result Result holding the error and the callback
     */
    void postError(DispatchResult result) {
        // Code 2 means error; callback and exception travel together in the result.
        handler.obtainMessage(2, result).sendToTarget();
    }


    /**
     * Handler to return the data back to the main thread and called
     * the responsible callback.
     */
    private static class MainThreadHandler extends Handler {


        public MainThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            DispatchResult result = (DispatchResult) msg.obj;

            // Unknown codes are ignored, so their callbacks never run.
            switch (msg.what) {
                case 1:
                    result.callback.onSuccess(result.path);
                    break;
                case 2:
                    result.callback.onError(result.exception);
                    break;
                default:
                    break;
            }
        }
    }

}
