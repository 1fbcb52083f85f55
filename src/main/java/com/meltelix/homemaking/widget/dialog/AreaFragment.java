/*
 * Shows a bottom-anchored option list. newFragment packs the title, option texts and their codes
 * into the arguments bundle, and onCreateView reads them back to fill the title view and a
 * ListView. A tap forwards the chosen pair to the listener set through setOnAreaListener and then
 * dismisses. onStart stretches the window to the screen width and pins it to the bottom through
 * showAtBottom, which the other dialogs here reuse. The listener lives only in a field, not in the
 * arguments, so a fragment recreated by the system has none until it is set again.
 */
package com.meltelix.homemaking.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.homemaking.R;

/**
 * Bottom dialog listing options under a title. Tapping one reports its text and the matching
 * entry of the types array, then closes the dialog.
 */
public class AreaFragment extends DialogFragment {
    /**
     * Optional: when null, a tap still closes the dialog but reports nothing.
     */
    private OnAreaListener onAreaListener;

    /**
     * items and types are parallel: types[i] is the code reported for items[i].
     */
    public static AreaFragment newFragment(String title, String[] items, int[] types) {
        AreaFragment fragment = new AreaFragment();
        // The values go in the arguments bundle rather than fields so that they survive the system
        // recreating the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putStringArray("items", items);
        bundle.putIntArray("types", types);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's own title bar, because the layout carries its own
        // title view.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PickerStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background leaves the inflated layout as the only thing painted in
        // the dialog's area.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);
        View view = inflater.inflate(R.layout.fragment_area, container, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText(getArguments().getString("title"));
        view.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        final String[] items = getArguments().getStringArray("items");
        // A tap at position i reads types[i], so types must be at least as long as items.
        final int[] types = getArguments().getIntArray("types");
        ListView listView = view.findViewById(R.id.list_view);
        // Each row is inflated from item_area and shows the item's string as its text.
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_area, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The listener is read at tap time, so it may be set after the dialog is shown.
                if (onAreaListener != null) {
                    onAreaListener.onAreaChanged(items[position], types[position]);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart, when the dialog has its window, so the bottom placement
        // is applied each time the dialog starts.
        showAtBottom(this);
    }

    /**
     * Lays the dialog's window across the screen's width at its bottom, as CleanersFragment does.
     */
    static void showAtBottom(DialogFragment fragment) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The width comes from the activity's default display, in pixels.
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Window window = fragment.getDialog().getWindow();
        // The height is passed back unchanged from the current attributes, so only the width
        // changes.
        window.setLayout(displayMetrics.widthPixels, window.getAttributes().height);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Setting gravity on the params has no effect until the params are written back here.
        window.setAttributes(params);
    }

    public void setOnAreaListener(OnAreaListener listener) {
        this.onAreaListener = listener;
    }

    public interface OnAreaListener {
        void onAreaChanged(String name, int type);
    }
}
