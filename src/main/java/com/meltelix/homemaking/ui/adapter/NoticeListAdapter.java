/*
 * RecyclerView adapter that binds MessageInfo items into item_message rows and reports taps on a
 * row's content area to one listener. The setOnItemClickListener override keeps that listener in
 * this class's own field, and each holder reads the field at click time, so a listener set after
 * rows exist still gets their clicks.
 */
package com.meltelix.homemaking.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.MessageInfo;

import jsc.kit.component.swiperecyclerview.BaseRecyclerViewAdapter;
import jsc.kit.component.swiperecyclerview.OnItemClickListener;

/**
 * Single item click only; the click passes the bound MessageInfo with position args 0, 0.
 */
public class NoticeListAdapter extends BaseRecyclerViewAdapter {
    private OnItemClickListener<MessageInfo> itemClickListener = null;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Cast assumes every holder came from createNoticeViewHolder.
        bindViewHolder((NoticeViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createNoticeViewHolder(parent, viewType);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @NonNull
    public NoticeViewHolder createNoticeViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder comes from here, which keeps the cast in onBindViewHolder valid.
        return new NoticeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }


    public void bindViewHolder(@NonNull NoticeViewHolder holder, int position) {
        // Each item must be a MessageInfo, or the cast fails.
        holder.bind((MessageInfo) getItemAtPosition(position));
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {

        View contentLayout;
        TextView tip;
        TextView content;
        TextView nickname;
        TextView remark;
        TextView messageTime;

        MessageInfo notice;

        NoticeViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.content_layout);
            // The listener is attached once per holder, while the notice it passes changes with
            // each bind.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The notice may be null if the holder has not been bound yet.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(view, notice, 0, 0);
                }
            });
            tip = view.findViewById(R.id.tv_tip);
            content = view.findViewById(R.id.tv_content);
            nickname = view.findViewById(R.id.tv_nickname);
            remark = view.findViewById(R.id.tv_remark);
            messageTime = view.findViewById(R.id.tv_message_time);
        }

        /**
         * Every text field is overwritten on each bind, so a recycled holder keeps no text from
         * its previous item.
         */
        void bind(MessageInfo notice) {
            this.notice = notice;
            tip.setText(notice.getTitle());
            content.setText(notice.getContent());
            nickname.setText(notice.getNickName());
            remark.setText(notice.getRemark());
            messageTime.setText(notice.getCreatedAtStr());
        }
    }


}
