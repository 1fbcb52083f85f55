/*
 * Watches the edit text inside a TextInputLayout and sets the layout's hint to one of three tips
 * by the text's length. Settings are gathered through Builder and copied in by build; nothing
 * watches the field until bindTextWatcher runs. Each change then picks the empty tip, the valid
 * tip with a call to the listener, or the invalid tip. With singleLine set, Enter key events are
 * consumed.
 */
package com.meltelix.homemaking.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.TextView;

public class TextInputTextWatcher{

    /**
     * Used by Builder when no length is set, so valid text has 6 to 20 characters inclusive.
     */
    public static final int DEFAULT_MIN_LENGTH = 6;
    public static final int DEFAULT_MAX_LENGTH = 20;
    private String noInputTips = "";
    private String invalidTips = "";
    private String validTips = "";

    private int minLength;
    private int maxLength;

    private boolean singleLine;
    private TextInputLayout textInputLayout;
    private OnValidInputListener validInputListener;

    private TextInputTextWatcher(Builder builder) {
        this.textInputLayout = builder.textInputLayout;
        this.noInputTips = builder.noInputTips;
        this.invalidTips = builder.invalidTips;
        this.validTips = builder.validTips;
        this.minLength = builder.minLength;
        this.maxLength = builder.maxLength;
        this.singleLine = builder.singleLine;
        this.validInputListener = builder.validInputListener;
    }

    /**
     * Call once after build: the layout must already hold its edit text. Each further call adds
     * another watcher and replaces the editor action listener.
     */
    public void bindTextWatcher() {
        textInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            /**
             * 监听文字输入
             *
             * @param s
             */
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    textInputLayout.setHint(noInputTips);
                } else if (s.length() >= minLength && s.length() <= maxLength) {
                    textInputLayout.setHint(validTips);
                    if (validInputListener != null) {
                        // The listener runs on every change that leaves the text valid, not only
                        // on the first.
                        validInputListener.onValidInput(s);
                    }
                } else {
                    textInputLayout.setHint(invalidTips);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        if (singleLine) {
            textInputLayout.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only key events carrying Enter are consumed; IME actions with a null event
                    // go on to default handling.
                    return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                }
            });
        }
    }

    /**
     * Starts with empty tips, the default lengths and singleLine off; a setter not called keeps
     * these.
     */
    public static class Builder {
        TextInputLayout textInputLayout;
        String noInputTips = "";
        String invalidTips = "";
        String validTips = "";
        int minLength = DEFAULT_MIN_LENGTH;
        int maxLength = DEFAULT_MAX_LENGTH;
        boolean singleLine = false;
        OnValidInputListener validInputListener;
        Context context;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTextInputLayout(@NonNull TextInputLayout textInputLayout) {
            this.textInputLayout = textInputLayout;
            return this;
        }

        /**
         * Resource overloads resolve the string right away through the context given to the
         * constructor, so that context must be non-null.
         */
        public Builder setNoInputTips(@StringRes int noInputTips) {
            this.noInputTips = context.getResources().getString(noInputTips);
            return this;
        }

        public Builder setNoInputTips(@NonNull String noInputTips) {
            this.noInputTips = noInputTips;
            return this;
        }

        public Builder setInvalidTips(@StringRes int invalidTips) {
            this.invalidTips = context.getResources().getString(invalidTips);
            return this;
        }

        public Builder setInvalidTips(@NonNull String invalidTips) {
            this.invalidTips = invalidTips;
            return this;
        }

        public Builder setValidTips(@StringRes int validTips) {
            this.validTips = context.getResources().getString(validTips);
            return this;
        }

        public Builder setValidTips(@NonNull String validTips) {
            this.validTips = validTips;
            return this;
        }

        public Builder setSingleLine(boolean singleLine) {
            this.singleLine = singleLine;
            return this;
        }

        public Builder setValidInputListener(OnValidInputListener validInputListener) {
            this.validInputListener = validInputListener;
            return this;
        }

        public Builder setMinLength(int minLength){
            this.minLength = minLength;
            return this;
        }

        public Builder setMaxLength(int maxLength){
            this.maxLength = maxLength;
            return this;
        }

        /**
         * Copies the current settings, so later setter calls on this builder do not change the
         * watcher built.
         */
        public TextInputTextWatcher build() {
            return new TextInputTextWatcher(this);
        }
    }

    /**
     * 输入有效时的回调接口，可以用户获取输入后的内容
     */
    public interface OnValidInputListener {
        /**
         * Gets the editable that was just changed, whose length lies within the bounds.
         */
        public void onValidInput(Editable s);
    }
}
