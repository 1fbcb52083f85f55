/*
 * Shows work comments held by the BaseRecyclerViewAdapter base class, and routes the base's
 * addItem through insertComment. Each row shows the cleaner's name, masked phone number, booking
 * time with time type, and comment text. The phone set by setCurrentPhone is compared with each
 * row's cleaner phone to hide the call button and choose the empty-comment hint. Tapping the call
 * button passes the row's comment to the base class's item click listener.
 */
package com.meltelix.homemaking.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.WorkComment;
import com.meltelix.homemaking.utils.CommonUtils;

import jsc.kit.component.swiperecyclerview.BaseRecyclerViewAdapter;

public class WorkCommentAdapter extends BaseRecyclerViewAdapter {
    /**
     * bind calls equals on this value, so it must be set before any row is bound.
     */
    private String currentPhone;

    @Override
    public void addItem(int position, Object obj) {
        // Any object passed to the base addItem must be a WorkComment, or this cast throws.
        insertComment(position, (WorkComment) obj);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((WorkCommentViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createWorkCommentViewHolder(parent, viewType);
    }

    public void insertComment(int position, WorkComment info) {
        // The position must lie from 0 up to the current size. Position 0 on a three-item list
        // puts the new comment first and moves the others to 1–3, and the whole list is then
        // redrawn.
        getItems().add(position, info);
        notifyDataSetChanged();
    }

    public void setCurrentPhone(String currentPhone) {
        this.currentPhone = currentPhone;
    }

    @NonNull
    public WorkCommentViewHolder createWorkCommentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_work_comment, parent, false);
        return new WorkCommentViewHolder(itemView);
    }

    public void bindItem(@NonNull WorkCommentViewHolder holder, final int position) {
        WorkComment info = (WorkComment) getItemAtPosition(position);
        holder.bind(info);
    }

    class WorkCommentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView phoneView;
        TextView timeView;
        TextView commentView;
        /**
         * Set in bind and read when the call button is tapped, so the listener gets the comment
         * the row shows now.
         */
        WorkComment info;
        View callButton;

        WorkCommentViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_user_icon);
            nameView = itemView.findViewById(R.id.tv_user_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
            callButton = itemView.findViewById(R.id.btn_call);
            timeView = itemView.findViewById(R.id.tv_time);
            commentView = itemView.findViewById(R.id.tv_comment);

            // The listener is looked up on the base class at click time, so a listener set after
            // the rows were built still receives clicks.
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(view, info);
                    }
                }
            });
        }

        void bind(WorkComment info) {
            this.info = info;
            nameView.setText(info.getCleanerName());
            phoneView.setText(CommonUtils.maskPhoneNumber(info.getCleanerPhone()));
            // An en quad space (U+2000) separates the booking time from the time type.
            timeView.setText(info.getBookTimeStr() + "\u2000" + info.getTimeTypeStr());
            commentView.setText(info.getCleanerComment());
            // INVISIBLE hides the call button but keeps its space, so the row layout doesn't
            // shift. When the cleaner's phone equals the current phone, the button is hidden and
            // the empty-comment hint uses the "you" wording; otherwise the button shows and the
            // hint uses "TA".
            callButton.setVisibility(currentPhone.equals(info.getCleanerPhone()) ? View.INVISIBLE : View.VISIBLE);
            commentView.setHint(currentPhone.equals(info.getCleanerPhone()) ? "你很懒，没有评价！" : "TA很懒，没有评价！");
        }
    }
}
