/*
 * Shows a list of users by nickname inside a dialog, and lets the caller pick one. The adapter
 * holds the caller's list, and setUsers swaps it and redraws every row. Tapping a name dismisses
 * the dialog and then passes the row index and user to the pick listener. scrollToSection uses the
 * shared layout manager to jump to the first user whose section starts with the same character.
 */
package com.meltelix.homemaking.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.widget.dialog.CleanersFragment;

import java.util.List;

public class CleanerAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's list itself, not a copy. It may be null, in which case getItemCount
     * gives 0 and scrollToSection returns at once.
     */
    private List<User> users;
    /**
     * Only scrollToSection uses this. When it is null no entry counts as a match, so the loop runs
     * to the end without scrolling.
     */
    private LinearLayoutManager layoutManager;
    private Context context;
    private CleanersFragment.OnPickListener pickListener;
    /**
     * Dismissed on every pick when non-null, before the pick listener runs.
     */
    private DialogFragment dialog;
    /**
     * Read by the delayed task in scrollToSection to decide whether row 0 is redrawn.
     */
    private boolean pendingRefresh;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CleanerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CleanerAdapter(Context context, DialogFragment dialog,
                          LinearLayoutManager layoutManager, List<User> cleaners) {
        this.users = cleaners;
        this.layoutManager = layoutManager;
        this.context = context;
        this.dialog = dialog;
    }

    public void setUsers(List<User> cleaners) {
        this.users = cleaners;
        notifyDataSetChanged();
    }

    /**
     * Matches on the first character only. For example, section "B" matches the first user whose
     * section is "Bx…", and the list scrolls there with offset 0 so that row sits at the top.
     * Every section checked before a match must be non-empty, because substring(0, 1) is taken on
     * each of them.
     */
    public void scrollToSection(String section) {
        if (users == null || users.isEmpty()) return;
        if (TextUtils.isEmpty(section)) return;
        int count = users.size();
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(section.substring(0, 1),
                    users.get(i).getSection().substring(0, 1))
                    && layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                // When the matched character is 定, row 0 is redrawn one second (1000 ms) later,
                // but only if pendingRefresh is true at that moment.
                if (TextUtils.equals(section.substring(0, 1), "定")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(pendingRefresh) notifyItemChanged(0);
                        }
                    }, 1000);
                }
                // Stops at the first match, so among users sharing a first character the lowest
                // index wins.
                return;
            }
        }
    }

    public CleanerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.cp_list_item_default_layout, parent, false);
        return new CleanerViewHolder(itemView);
    }

    /**
     * The index comes from holder.getAdapterPosition() rather than the position argument. It is
     * captured as final, together with the user, so the click handler reports the values seen at
     * bind time.
     */
    public void bindItem(CleanerViewHolder holder, int position) {
        final int itemPosition = holder.getAdapterPosition();
        final User user = users.get(itemPosition);
        if (user == null) return;
        holder.nameView.setText(user.getNickName());
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
                if (pickListener != null) pickListener.onPick(itemPosition, user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public void setPickListener(CleanersFragment.OnPickListener pickListener) {
        this.pickListener = pickListener;
    }

    /**
     * Caches the name view once per inflated row, so binding doesn't search the layout again.
     */
    public static class CleanerViewHolder extends BaseViewHolder {
        TextView nameView;

        CleanerViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.cp_list_item_name);
        }
    }

    /**
     * Adds nothing beyond RecyclerView.ViewHolder.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
