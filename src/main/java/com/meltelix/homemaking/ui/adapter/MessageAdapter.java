/*
 * Keeps its own list of messages that replaceMessages and appendMessages fill, each then redrawing
 * the whole list. Each message's type, returned by getItemViewType, decides which holder
 * onCreateViewHolder builds. A bound row shows the linked application's applicant, dates and day
 * count, and three buttons report clicks with the row's message and a fixed action code.
 * updateStatusByApplyNo changes one linked application's status in place and redraws that row, so
 * its buttons show as handled.
 */
package com.meltelix.homemaking.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import jsc.kit.component.swiperecyclerview.OnItemClickListener;

/**
 * Adapter for message rows. Each row's view type is the message's own type, and only type 20 gets
 * a message holder from createMessageViewHolder; other types get an empty row.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until set. Each button checks it first, so clicks do nothing without a listener.
     */
    private OnItemClickListener<MessageInfo> itemClickListener = null;
    /**
     * Owned by the adapter. Incoming lists are copied into it with addAll, so later changes to a
     * caller's list don't show here.
     */
    private List<MessageInfo> messages = new ArrayList<>();

    public void setItemClickListener(OnItemClickListener<MessageInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * A null argument leaves the list empty; the redraw still happens.
     */
    public void replaceMessages(List<MessageInfo> newMessages) {
        this.messages.clear();
        if (newMessages != null) this.messages.addAll(newMessages);
        notifyDataSetChanged();
    }

    /**
     * A null or empty list changes nothing and triggers no redraw.
     */
    public void appendMessages(List<MessageInfo> list) {
        if (list != null && !list.isEmpty()) {
            messages.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 改变状态位
     */
    public void updateStatusByApplyNo(String applyNo) {
        // Scans from the last item backwards and stops at the first match. When several messages
        // share an apply number, only the one furthest down the list is set to status 20 and
        // redrawn. applyNo must not be null; messages without a relation object are passed over.
        for (int index = messages.size() - 1; index >= 0; index--) {
            if (messages.get(index).getRelationObj() != null && applyNo.equals(messages.get(index).getRelationObj().getApplyNo())) {
                // Any status other than 10 makes bind show the handled state. For example, a match
                // at index 5 is set to 20, and notifyItemChanged(5) rebinds that row with its
                // buttons disabled and greyed.
                messages.get(index).getRelationObj().setStatus(20);
                notifyItemChanged(index);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView keeps recycled holders apart by this value, so a holder built for one type
        // is only reused for messages of the same type.
        MessageInfo message = messages.get(position);
        return message.getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    @NonNull
    public RecyclerView.ViewHolder createMessageViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 20) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shift_layout, parent, false);
            return new MessageViewHolder(itemView);
        }
        // A bare empty View with no content. onBindViewHolder's instanceof check leaves these rows
        // untouched.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder) {
            ((MessageViewHolder) holder).bind(messages.get(position));
        }
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView tipView;
        TextView statusView;
        TextView nicknameView;
        TextView startTimeView;
        TextView endTimeView;
        TextView takeTimeView;
        LinearLayout callButton;
        TextView agreementButton, refuseButton;
        /**
         * Set in bind and read by the click handlers when a button is tapped, so a recycled row
         * reports the message it shows now.
         */
        MessageInfo message;

        MessageViewHolder(View itemView) {
            super(itemView);
            tipView = itemView.findViewById(R.id.tv_tip);
            statusView = itemView.findViewById(R.id.tv_status);
            nicknameView = itemView.findViewById(R.id.txt_niackname);
            endTimeView = itemView.findViewById(R.id.txt_end_time);
            startTimeView = itemView.findViewById(R.id.txt_start_time);
            takeTimeView = itemView.findViewById(R.id.txt_take_time);
            callButton = itemView.findViewById(R.id.btn_call);
            agreementButton = itemView.findViewById(R.id.btn_agreement);
            refuseButton = itemView.findViewById(R.id.btn_refuse);

            // Listeners are attached once per holder, not on each bind. Call reports code 18,
            // agreement 17 and refuse 16, each with -1 as the last argument.
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(view, message, 18, -1);
                }
            });
            agreementButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(view, message, 17, -1);
                }
            });
            refuseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(view, message, 16, -1);
                }
            });
        }

        void bind(MessageInfo info) {
            message = info;
            tipView.setText(info.getTypeStr());
            // Without a relation object, only the tip text is set for this row.
            if (info.getRelationObj() != null) {
                nicknameView.setText("申请人：" + info.getRelationObj().getNickName());
                startTimeView.setText("开始时间：" + info.getRelationObj().getBeginTimeStr());
                endTimeView.setText("结束时间：" + info.getRelationObj().getEndTimeStr());
                // The day count is shown as a string followed by 天.
                takeTimeView.setText("共计：" + info.getRelationObj().getLeaveDaysStr() + "天");
                // Any status other than 10 disables all three buttons, greys the two text buttons
                // and marks the row as handled; status 10 sets them back, as a recycled row may
                // have shown a handled one.
                if (info.getRelationObj().getStatus() != 10) {
                    callButton.setEnabled(false);
                    agreementButton.setEnabled(false);
                    agreementButton.setTextColor(Color.parseColor("#E3E3E3"));
                    refuseButton.setEnabled(false);
                    refuseButton.setTextColor(Color.parseColor("#E3E3E3"));
                    statusView.setText("已处理");
                } else {
                    callButton.setEnabled(true);
                    agreementButton.setEnabled(true);
                    agreementButton.setTextColor(itemView.getResources().getColor(R.color.theme_color));
                    refuseButton.setEnabled(true);
                    refuseButton.setTextColor(Color.parseColor("#FF6C6C"));
                    statusView.setText("待处理");
                }
            }
        }
    }
}
