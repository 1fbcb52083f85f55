/*
 * RecyclerView adapter for Work orders in which at most one row is expanded at a time, tracked by
 * selectedPosition, with -1 meaning none. All binding goes through HistoryViewHolder.bind. A bind
 * with no payloads fills the row and sets the arrow and detail panel to their still state, while a
 * payload bind only animates the expand or collapse. The arrow click notifies only the old and new
 * rows with a payload. Row and comment-button clicks reach the base adapter's item listener with
 * codes 1 and 2.
 */
package com.meltelix.homemaking.ui.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.Work;
import android.animation.AnimatorListenerAdapter;

import java.util.List;

import jsc.kit.component.swiperecyclerview.BaseRecyclerViewAdapter;

public class HistoryAdapter extends BaseRecyclerViewAdapter {

    /**
     * Index of the expanded row, or -1 when all rows are collapsed. setSelectedPosition changes it
     * without notifying, so the change shows on the next bind.
     */
    private int selectedPosition = -1;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates HistoryViewHolder.
        bindViewHolder((HistoryViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        // RecyclerView calls this overload for every bind, with an empty list when there is no
        // payload, so full binds also arrive here.
        bindPayloads((HistoryViewHolder) holder, position, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Linear scan for the first Work whose bookNo equals the given one; that item's comment is set
     * in place and only its row is rebound. With no match nothing happens. getBookNo must be
     * non-null for every item scanned.
     */
    public void updateComment(String bookNo, String cleanerComment) {
        int index = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (((Work) getItemAtPosition(i)).getBookNo().equals(bookNo)) {
                ((Work) getItemAtPosition(i)).setCleanerComment(cleanerComment);
                index = i;
                break;
            }
        }
        if (index >= 0) refreshItem(index);
    }

    public void refreshItem(int index) {
        // No payload, so bind takes the full path and the new comment replaces the comment button.
        notifyItemChanged(index);
    }

    public HistoryViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_historical_order_layout, parent, false));
    }


    public void bindPayloads(HistoryViewHolder viewHolder, int position, List<Object> payloads) {
        viewHolder.bind(position, payloads);
    }


    // binding happens in bindPayloads
    public void bindViewHolder(HistoryViewHolder viewHolder, int position) {
    }


    class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        AppCompatImageView lessMoreButton;
        View extendView;
        View animView;
        TextView userName;
        TextView phone;
        TextView address;
        TextView remark;
        TextView comment;
        TextView commentButton;
        View statusDone;

        Work work;
        int position;

        HistoryViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.tv_date);
            lessMoreButton = view.findViewById(R.id.btn_less_more);
            extendView = view.findViewById(R.id.extend_view);
            animView = view.findViewById(R.id.anim_view);
            userName = view.findViewById(R.id.tv_user_name);
            phone = view.findViewById(R.id.tv_phone);
            address = view.findViewById(R.id.tv_address);
            remark = view.findViewById(R.id.tv_remark);
            comment = view.findViewById(R.id.tv_comment);
            commentButton = view.findViewById(R.id.btn_comment);
            statusDone = view.findViewById(R.id.iv_status_done);

            lessMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the field set by the last full bind. There are three cases. If
                    // another row is open, it collapses and this one expands: with 2 open, tapping
                    // 5 animates rows 2 and 5 and sets selectedPosition to 5. If this row is open,
                    // it collapses and the state resets to -1. If none is open, this row expands.
                    int sp = selectedPosition;
                    if (sp > -1) {
                        if (sp != position) {
                            // Payload 0 only makes bind take the animated path; its value is never
                            // read.
                            notifyItemChanged(sp, 0);
                            selectedPosition = position;
                            notifyItemChanged(position, 0);
                        } else {
                            selectedPosition = -1;
                            notifyItemChanged(sp, 0);
                        }
                    } else {
                        selectedPosition = position;
                        notifyItemChanged(position, 0);
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 1 marks a row click. The listener gets the Work from the last full bind
                    // and -1.
                    if (getOnItemClickListener() != null)
                        getOnItemClickListener().onItemClick(view, work, 1, -1);
                }
            });
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 2 marks the comment button, with the same Work and -1.
                    if (getOnItemClickListener() != null)
                        getOnItemClickListener().onItemClick(view, work, 2, -1);
                }
            });
        }

        void rotateArrow(final boolean expanded) {
            // Expanding turns the arrow from 0 to 180 degrees in 200 ms, and collapsing turns it
            // back. The tint changes only when the turn ends.
            ObjectAnimator va = ObjectAnimator.ofFloat(lessMoreButton, View.ROTATION, expanded ? new float[]{0, 180} : new float[]{180, 0}).setDuration(200);
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Same tint that a full bind sets on an expanded row, so both paths end in the
                    // same look.
                    lessMoreButton.setColorFilter(expanded ? new PorterDuffColorFilter(0xff00ba86, PorterDuff.Mode.SRC_ATOP) : null);
                }
            });
            va.start();
        }

        void toggleExtend(boolean expanded) {
            if (expanded) {
                // Slides animView from one own height above into place as extendView becomes
                // visible; collapsing hides the panel at once, with no animation.
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f);
                translateAnimation.setDuration(200);
                extendView.setVisibility(View.VISIBLE);
                animView.startAnimation(translateAnimation);
            } else {
                extendView.setVisibility(View.GONE);
            }
        }

        void bind(int position, List<Object> payloads) {
            // Worked out before the branch, so both paths agree on the state.
            boolean expanded = selectedPosition == position;
            // An empty payload list means a full bind, also for a recycled holder, so work and
            // position are refreshed here. The payload path keeps the values from the last full
            // bind.
            if (payloads.isEmpty()) {
                this.work = (Work) getItemAtPosition(position);
                this.position = position;
                this.date.setText(work.getBookTimeStr() + "\u2000" + work.getTimeTypeStr());
                this.userName.setText(work.getLinkman());
                this.phone.setText(work.getAddressTelephone());
                this.address.setText(work.getFullAddress());
                this.remark.setText(work.getRemark() == null ? "" : work.getRemark());
                // The same status test decides both the done mark and whether a row without a
                // comment offers the comment button.
                this.statusDone.setVisibility(work.getStatus() == 30 ? View.VISIBLE : View.GONE);
                // The comment text and the comment button are never visible together.
                if (!TextUtils.isEmpty(work.getCleanerComment())) {
                    this.comment.setVisibility(View.VISIBLE);
                    this.commentButton.setVisibility(View.GONE);
                    this.comment.setText(work.getCleanerComment());
                } else {
                    this.comment.setVisibility(View.GONE);
                    this.commentButton.setVisibility(work.getStatus() == 30 ? View.VISIBLE : View.GONE);
                }
                //保持 last open 状态
                lessMoreButton.setRotation(expanded ? 180 : 0);
                // Set without animation, so a recycled holder shows the current expansion and not
                // the state of its previous row.
                lessMoreButton.setColorFilter(expanded ? new PorterDuffColorFilter(0xff00ba86, PorterDuff.Mode.SRC_ATOP) : null);
                extendView.setVisibility(expanded ? View.VISIBLE : View.GONE);
            } else {
                // Only rows notified with a payload reach here, which are the old and the new
                // selection.
                toggleExtend(expanded);
                rotateArrow(expanded);
            }
        }
    }
}
