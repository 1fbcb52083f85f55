/*
 * Collects free text in a bottom dialog. onCreateView asks the window to show the keyboard and
 * resize around it, focuses the text box, and wires the buttons: Cancel only closes, and OK hands
 * the trimmed text to the listener before closing. The listener reuses AreaFragment's type with a
 * fixed code of 0. onStart stretches and pins the window through AreaFragment.showAtBottom. The
 * dialog takes no arguments, so newFragment only constructs it.
 */
package com.meltelix.homemaking.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.meltelix.homemaking.R;

/**
 * Bottom dialog with a text box that opens with the keyboard up. OK reports the trimmed text
 * (with index 0) through an AreaFragment.OnAreaListener and closes the dialog.
 */
public class CommentFragment extends DialogFragment {
    private AreaFragment.OnAreaListener onAreaListener;

    public static CommentFragment newFragment() {
        return new CommentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PickerStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // ALWAYS_VISIBLE raises the keyboard when the window shows. ADJUST_RESIZE shrinks the
        // window so the bottom-pinned box stays above the keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        final EditText commentText = view.findViewById(R.id.et_comment);
        // Focus puts typed input into the box straight away.
        commentText.requestFocus();
        view.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAreaListener != null) {
                    // Whitespace-only input is still reported, as an empty string.
                    onAreaListener.onAreaChanged(commentText.getText().toString().trim(), 0);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        AreaFragment.showAtBottom(this);
    }

    public void setOnAreaListener(AreaFragment.OnAreaListener listener) {
        this.onAreaListener = listener;
    }
}
