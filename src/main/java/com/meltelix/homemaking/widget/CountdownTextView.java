/*
 * Shows a countdown in a text view and forwards each tick and the finish to an optional listener.
 * startCountdown writes the starting value at once, cancels any running timer through stop, then
 * starts a CountDownTimer that calls updateShow on each one-second tick. The label set by
 * setLabelText goes before the number. stop, and the view leaving its window, cancel the timer and
 * drop it, so a new start is needed to count again.
 */
package com.meltelix.homemaking.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import android.os.CountDownTimer;

public class CountdownTextView extends TextView {

    /**
     * Holds the running timer, or null when none runs; stop clears it.
     */
    private CountDownTimer countDownTimer;
    private CountDownListener mCountDownListener;
    private String mLabel;

    public CountdownTextView(Context context) {
        this(context, null);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Type 0 shows minutes and seconds with no padding and drops whole hours: 3725000 ms keeps
     * 125000 ms after the hour modulus, giving 2 minutes and 5 seconds, shown as 2:5. Any other
     * type shows whole seconds, so 125000 ms shows 125s.
     */
    private void updateShow(int type, long millisUntilFinished) {
        if (type == 0) {//代表分秒显示格型
            int minute = (int) (millisUntilFinished % (3600 * 1000) / (60 * 1000));
            int seconds = (int) (millisUntilFinished % (60 * 1000) / 1000);
            if (!TextUtils.isEmpty(mLabel)) {
                setText(mLabel + minute + ":" + seconds);
            } else {
                setText(minute + ":" + seconds);
            }
        } else {
            if (!TextUtils.isEmpty(mLabel)) {
                setText(mLabel + millisUntilFinished / 1000 + "s");
            } else {
                setText(millisUntilFinished / 1000 + "s");
            }
        }

    }

    /**
     * 分秒显示
     *
     * @param millisInFuture
     */
    public void startCountdown(long millisInFuture) {
        startCountdown(0, millisInFuture);
    }

    /**
     * @param type           0：代表分秒格型
     * @param millisInFuture
     */
    public void startCountdown(final int type, final long millisInFuture) {
        // Drawing the full time first fills the text before the first tick arrives; stop then
        // cancels any earlier timer so two timers never update the view.
        updateShow(type, millisInFuture);
        stop();
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateShow(type, millisUntilFinished);
                if (mCountDownListener != null) {
                    mCountDownListener.onTick(millisUntilFinished);
                }
            }

            // onFinish changes no text, so the view keeps what the last tick showed.
            @Override
            public void onFinish() {
                if (mCountDownListener != null) {
                    mCountDownListener.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer holds this view and its listener; it ends with the view's window.
        stop();
        super.onDetachedFromWindow();
    }

    public void setCountDownListener(CountDownListener mCountDownListener) {
        this.mCountDownListener = mCountDownListener;
    }

    public void setLabelText(String text) {
        this.mLabel = text;
    }

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
