/*
 * Shows a centred confirmation dialog with an optional title, a content text and one or two
 * buttons, all read from fragment arguments that the newFragment factories fill. onCreateView
 * reads the arguments, styles the rounded white panel and the buttons, and wires the buttons.
 * onStart sizes the window to 85% of the screen width. Results reach the
 * DialogInterface.OnClickListener as a code: 1 for the confirm button, 0 for cancel and -1 on
 * every dismissal.
 */
package com.meltelix.homemaking.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.utils.DrawableUtils;

public class ConfrimFragment extends DialogFragment {

    /**
     * Set through setOnClickListener; its DialogInterface argument is always passed as null.
     */
    DialogInterface.OnClickListener onClickListener;

    /**
     * 标题，内容，确认
     */
    public static ConfrimFragment newFragment(String title, String content, String confirm) {
        ConfrimFragment fragment = new ConfrimFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        // The key is spelt "confrim" here and when read in onCreateView; the two must match.
        bundle.putString("confrim", confirm);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 标题，内容，确认, 取消
     */
    public static ConfrimFragment newFragment(String title, String content, String confirm, String cancel) {
        ConfrimFragment fragment = new ConfrimFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("confrim", confirm);
        bundle.putString("cancel", cancel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 内容，确认
     */
    public static ConfrimFragment newFragment(String content, String confirm) {
        ConfrimFragment fragment = new ConfrimFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("confrim", confirm);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 标题，内容，确认, 按钮个数
     * @param btnNum 1 or 2
     */
    public static ConfrimFragment newFragment(String title, String content, String confirm,int btnNum) {
        ConfrimFragment fragment = new ConfrimFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("confrim", confirm);
        // Only this factory sets btnNum. The others leave it absent, which getInt reads as 0,
        // giving two buttons.
        bundle.putInt("btnNum", btnNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onClickListener != null) {
            onClickListener.onClick(null, -1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Uses 85% of the display width, truncated: 1080 px gives 918 px. The height stays as the
        // window already has it.
        getDialog().getWindow().setLayout((int) (displayMetrics.widthPixels * 0.85), getDialog().getWindow().getAttributes().height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_confrim, container, false);

        View panel = view.findViewById(R.id.main_layout);
        float radius = DrawableUtils.dpToPx(getContext(), 4);
        panel.setBackgroundDrawable(DrawableUtils.roundedDrawable(Color.WHITE, radius));

        TextView titleText = view.findViewById(R.id.txt_title);
        String title = getArguments().getString("title");
        // A null or empty title leaves the title text from the layout.
        if (title != null && !title.isEmpty()) {
            titleText.setText(title);
        }

        TextView buttonCancel = view.findViewById(R.id.buttonCancel);
        String cancel = getArguments().getString("cancel");
        // Likewise, a missing cancel label keeps the layout's text.
        if (cancel != null && !cancel.isEmpty()) {
            buttonCancel.setText(cancel);
        }
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfrimFragment.this.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(null, 0);

                }
            }
        });
        TextView buttonOk = view.findViewById(R.id.buttonOk);
        // The confirm label is set as given, with no fallback.
        buttonOk.setText(getArguments().getString("confrim"));
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfrimFragment.this.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(null, 1);
                }
            }
        });

        int btnNum = getArguments().getInt("btnNum");
        // With one button, cancel and the divider are hidden and confirm gets its own stroked
        // background. Any other value, 0 included, shows both buttons. The two-button drawables
        // differ from the single-button one only in their last argument.
        if (btnNum == 1) {
            buttonOk.setBackgroundDrawable(DrawableUtils.strokedDrawable(radius, Color.WHITE, Color.parseColor("#E3E3E3"), -1));
            view.findViewById(R.id.view_line).setVisibility(View.GONE);
            buttonCancel.setVisibility(View.GONE);
        } else {
            buttonOk.setBackgroundDrawable(DrawableUtils.strokedDrawable(radius, Color.WHITE, Color.parseColor("#E3E3E3"), 0));
            buttonCancel.setBackgroundDrawable(DrawableUtils.strokedDrawable(radius, Color.WHITE, Color.parseColor("#E3E3E3"), 1));
        }

        TextView textContent = view.findViewById(R.id.txt_content);
        String content = getArguments().getString("content");
        textContent.setText(content);

        return view;
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.onClickListener = listener;
    }
}
