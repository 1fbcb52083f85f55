package com.meltelix.homemaking.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes in an activity, judged from how much of the window
 * the visible frame leaves uncovered after each layout. More than a quarter of the window counts
 * as a keyboard. Listeners hear only changes.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private KeyboardListener listener;
    private boolean keyboardShown;

    /**
     * Must be created after setContentView, while the activity's window is in use.
     */
    public KeyboardWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        // Registered at once, so every layout from now on is checked until unregister.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Stops watching; to be called before the activity is destroyed.
     */
    public void unregister() {
        // After this no layout is seen, and setting a listener again hears nothing.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // Example: on a 2000px window whose visible frame ends at 1200, covered is 800. That is
        // above the 500 threshold, so the keyboard counts as shown.
        int covered = rootView.getHeight() - visible.bottom;
        boolean shown = covered > rootView.getHeight() / 4;
        // keyboardShown starts false, so a first layout without a keyboard reports nothing.
        if (shown == keyboardShown) {
            return;
        }
        // The state is updated even without a listener, so a listener set later hears only the
        // next change.
        keyboardShown = shown;
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.onKeyboardShown(covered);
        } else {
            listener.onKeyboardHidden();
        }
    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardSize);

        void onKeyboardHidden();
    }
}
