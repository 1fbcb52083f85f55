/*
 * Caps the text of an edit field by the length CommonUtils.getGbkByteLength reports, and can also
 * cap its line count. After each change the whole text is measured; when it is over maxLength,
 * everything from the index charIndexForByteLimit returns is deleted. When maxLines is positive,
 * an editor action listener consumes Enter and null-event actions once curLines reaches maxLines.
 * curLines is refreshed after every change.
 */
package com.meltelix.homemaking.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.meltelix.homemaking.utils.CommonUtils;

public class TextCountLimitWatcher implements TextWatcher {
    private CharSequence temp;
    /**
     * Default cap used by the no-argument constructor.
     */
    private int maxLength = 20;
    private EditText mEditText;
    /*多行输入*/
    private int maxLines = 0;
    /**
     * Starts at one and is only updated when an edit text was given.
     */
    private int curLines = 1;//数据lines默认就是一行

    public TextCountLimitWatcher() {
    }

    public TextCountLimitWatcher(int maxLength, int maxLines, EditText mEditText) {
        this.mEditText = mEditText;
        this.maxLength = maxLength;
        this.maxLines = maxLines;

        if (this.maxLines > 0) {
            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning true marks the action handled, so the field takes no further
                    // action for it; below the cap, false leaves default handling.
                    if (curLines >= TextCountLimitWatcher.this.maxLines) {
                        //如果达到最大lines else 判断KeyCode

                        return event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                    }
                    return false;
                }
            });
        }
    }

    public TextCountLimitWatcher(int maxLength, EditText mEditText) {
        this.mEditText = mEditText;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stores the text for afterTextChanged, which the framework calls after this method for
        // the same change.
        temp = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int byteLength = CommonUtils.getGbkByteLength(temp.toString());
        if (byteLength > maxLength) {
            s.delete(CommonUtils.charIndexForByteLimit(temp.toString(), maxLength), s.length());
            // setText runs this watcher again. The text is now within the limit, so the second
            // pass does not trim. Built without an edit text, the watcher trims s alone.
            if (mEditText != null) {
                mEditText.setText(s);
                mEditText.setSelection(s.length());
            }
        }
        /*多行逻辑*/
        if (mEditText != null) curLines = mEditText.getLineCount();
    }
}
