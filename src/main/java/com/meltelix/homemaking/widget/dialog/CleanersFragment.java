/*
 * Shows a bottom dialog listing the cleaners carried in a SwapUser argument, sorted by the pinyin
 * initial of each nickname, with a search box and a side index bar. newFragment stores the
 * SwapUser; onCreate sets the pinyin format; onCreateView wires the views. onViewCreated tags each
 * cleaner with pinyin, sorts the list and hands it to both CleanerAdapter and a
 * SectionItemDecoration. afterTextChanged then switches the adapter and decoration between the
 * full list and a filtered copy, and index bar touches scroll the adapter to the touched letter's
 * section.
 */
package com.meltelix.homemaking.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.SwapUser;
import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.ui.adapter.CleanerAdapter;
import com.meltelix.homemaking.widget.SideIndexBar;
import com.meltelix.homemaking.widget.decoration.DividerItemDecoration;
import com.meltelix.homemaking.widget.decoration.SectionItemDecoration;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CleanersFragment extends DialogFragment implements TextWatcher, SideIndexBar.OnIndexTouchedChangedListener {
    //所有的人员
    private List<User> mAllCleaners;
    /**
     * Search results. It starts as its own empty list, so the first non-empty search clears
     * nothing from the full list.
     */
    private ArrayList<User> mResults = new ArrayList<>();
    private CleanerAdapter mAdapter;
    private View mEmptyView;
    /**
     * Passed to the adapter only in onViewCreated, so setOnPickListener must be called before the
     * view is created.
     */
    private OnPickListener mOnPickListener;
    private TextView mOverlayTextView;
    private SideIndexBar mIndexBar;
    private EditText mSearchBox;
    private ImageView mClearAllBtn;
    private RecyclerView recyclerView;
    private InputMethodManager inputMethodManager;
    private final HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();

    public static CleanersFragment newFragment(SwapUser swapUser) {
        CleanersFragment fragment = new CleanersFragment();
        Bundle bundle = new Bundle();
        // Read back under the same key in onViewCreated.
        bundle.putSerializable("SwapUser", swapUser);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PickerStyle);
        // Upper case, no tone marks, ü written as V.
        pinyinFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * The first pinyin reading of a Chinese character; any other character comes back as itself.
     */
    private String toPinyin(char ch) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch, pinyinFormat);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // Only a tone-mark format with V is rejected, and onCreate never sets one.
        }
        return String.valueOf(ch);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = inflater.inflate(R.layout.fragment_cleaners, container, false);
        view.findViewById(R.id.cp_cancel).setOnClickListener(onClickListener);
        recyclerView = view.findViewById(R.id.cp_city_recyclerview);
        mEmptyView = view.findViewById(R.id.cp_empty_view);
        mOverlayTextView = view.findViewById(R.id.cp_overlay);
        mIndexBar = view.findViewById(R.id.cp_side_index_bar);
        mIndexBar.setOverlayTextView(mOverlayTextView)
                .setOnIndexChangedListener(this);
        mSearchBox = view.findViewById(R.id.cp_search_box);
        mSearchBox.addTextChangedListener(this);

        mClearAllBtn = view.findViewById(R.id.cp_clear_all);
        mClearAllBtn.setOnClickListener(onClickListener);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stretches the window to the full display width while keeping its current height, then
        // anchors it to the bottom.
        getDialog().getWindow().setLayout(displayMetrics.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onStop() {
        getView().setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_dialog_bottom_out));
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwapUser swapUser = (SwapUser) getArguments().getSerializable("SwapUser");
        mAllCleaners = swapUser.cleanerList;
        // Only the first character of each nickname is converted, so the stored pinyin, and the
        // pinyin search, cover that character only. An empty nickname would make charAt(0) throw.
        for (User cleaner : mAllCleaners)
            cleaner.setPinyin(toPinyin(cleaner.getNickName().charAt(0)));
        // PinyinComparator looks only at the first letter and Collections.sort is stable, so
        // cleaners sharing an initial keep their incoming order.
        Collections.sort(mAllCleaners, new PinyinComparator());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        SectionItemDecoration decoration = new SectionItemDecoration(getActivity(), mAllCleaners);
        // Kept at decoration index 0 because afterTextChanged fetches it back with
        // getItemDecorationAt(0) to swap its data.
        recyclerView.addItemDecoration(decoration, 0);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()), 1);
        mAdapter = new CleanerAdapter(getActivity(), this, manager, mAllCleaners);
        mAdapter.setPickListener(mOnPickListener);
        recyclerView.setAdapter(mAdapter);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        // An empty keyword, which the clear button also produces, restores the full list and the
        // index bar.
        if (TextUtils.isEmpty(keyword)) {
            mClearAllBtn.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            // A clone is used so that later filtering into mResults never clears mAllCleaners. The
            // cast requires the cleaner list to be an ArrayList.
            mResults = (ArrayList<User>) ((ArrayList<User>) mAllCleaners).clone();
            SectionItemDecoration decoration = (SectionItemDecoration) recyclerView.getItemDecorationAt(0);
            decoration.setData(mResults);
            mAdapter.setUsers(mResults);
            mIndexBar.setVisibility(View.VISIBLE);
        } else {
            mClearAllBtn.setVisibility(View.VISIBLE);
            // mResults may be the clone made for an empty keyword, so clearing it leaves
            // mAllCleaners intact.
            mResults.clear();
            // Matching uses case-sensitive String.contains on nickname, mobile or pinyin. The
            // pinyin is upper case, so the keyword "z" misses a stored "ZHANG" while "Z" finds it.
            for (User cleaner : mAllCleaners)
                if (cleaner.getNickName() != null && cleaner.getNickName().contains(keyword)
                        || cleaner.getMobile() != null && cleaner.getMobile().contains(keyword)
                        || cleaner.getPinyin() != null && cleaner.getPinyin().contains(keyword)
                        )
                    mResults.add(cleaner);
            SectionItemDecoration decoration = (SectionItemDecoration) recyclerView.getItemDecorationAt(0);
            decoration.setData(mResults);
            // With no matches, the empty view shows and the index bar is hidden, since it has no
            // sections to jump to.
            if (mResults == null || mResults.isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
                mIndexBar.setVisibility(View.GONE);
                mAdapter.setUsers(mResults);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mIndexBar.setVisibility(View.VISIBLE);
                mAdapter.setUsers(mResults);
            }
        }
        // Every change of the keyword starts the list at its top.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onIndexChanged(String letter, int position) {
        // Only the letter is used; the position argument is ignored.
        mAdapter.scrollToSection(letter);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cp_cancel) {
                CleanersFragment.this.dismiss();

            } else if (v.getId() == R.id.cp_clear_all) {
                // Setting empty text fires afterTextChanged, whose empty branch restores the full
                // list.
                mSearchBox.setText("");

            }
        }
    };

    public void setOnPickListener(OnPickListener pickListener) {
        this.mOnPickListener = pickListener;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden before the dialog's own dismissal handling runs.
        hideSoftInput();
        super.onDismiss(dialog);
    }

    protected void hideSoftInput() {
        if (getActivity() == null) return;
        final View v = getActivity().getCurrentFocus();
        if (v == null || inputMethodManager == null) {
            return;
        }

        // Hides the keyboard 100 ms later, through the window token of the view focused in the
        // activity.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }, 100);
    }

    public interface OnPickListener {
        void onPick(int position, User cleaner);
    }

    /**
     * Orders cleaners by the char value of the first pinyin character: "L" from LI (76) sorts
     * before "Z" from ZHANG (90), and a lowercase non-Chinese initial such as "a" (97) sorts after
     * every upper-case one. Every cleaner needs its pinyin set first, which onViewCreated does
     * before sorting.
     */
    private class PinyinComparator implements Comparator<User> {

        @Override
        public int compare(User lhs, User rhs) {
            String letter1 = lhs.getPinyin().substring(0, 1);
            String letter2 = rhs.getPinyin().substring(0, 1);
            return letter1.compareTo(letter2);
        }
    }

}
