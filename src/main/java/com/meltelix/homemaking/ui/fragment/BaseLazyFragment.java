package com.meltelix.homemaking.ui.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Lazy loading driven by setUserVisibleHint. Each change to visible calls loadData, which may
 * arrive before the view exists.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected final String simpleName = getClass().getSimpleName();
    // Starts as Fragment's own hint does, so a fragment shown outside a pager loads too; a pager
    // sets it false for its pages that are not shown.
    protected boolean userVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it, and userVisible mirrors it.
        if (getUserVisibleHint()) {
            userVisible = true;
            onFragmentVisible();
        } else {
            userVisible = false;
            onFragmentHidden();
        }
    }

    protected void onFragmentVisible() {
        loadData();
    }

    protected void onFragmentHidden() {

    }

    protected abstract void loadData();

    public void showToast(CharSequence hint) {
        // A null or empty hint shows no toast.
        if (!TextUtils.isEmpty(hint)) {
            Toast.makeText(getContext(), hint, Toast.LENGTH_SHORT).show();
        }
    }
}
