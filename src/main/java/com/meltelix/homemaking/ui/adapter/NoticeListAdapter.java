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
        // Cast assumes every holder came from createWorkViewHolder.
        bindViewHolder((WorkViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createWorkViewHolder(parent, viewType);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @NonNull
    public WorkViewHolder createWorkViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WorkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }


    public void bindViewHolder(@NonNull WorkViewHolder holder, int position) {
        holder.setWork((MessageInfo) getItemAtPosition(position));
    }

    class WorkViewHolder extends RecyclerView.ViewHolder {

        View contentLayout;
        TextView tip;
        TextView content;
        TextView nickname;
        TextView remark;
        TextView messageTime;

        MessageInfo work;

        WorkViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.content_layout);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The work may be null if the holder has not been bound yet.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(view, work, 0, 0);
                }
            });
            tip = (TextView) view.findViewById(R.id.tv_tip);
            content = (TextView) view.findViewById(R.id.tv_content);
            nickname = (TextView) view.findViewById(R.id.tv_nickname);
            remark = (TextView) view.findViewById(R.id.tv_remark);
            messageTime = (TextView) view.findViewById(R.id.tv_message_time);
        }

        void setWork(MessageInfo work) {
            this.work = work;
            tip.setText(work.getTitle());
            content.setText(work.getContent());
            nickname.setText(work.getNickName());
            remark.setText(work.getRemark());
            messageTime.setText(work.getCreatedAtStr());
        }
    }


}
