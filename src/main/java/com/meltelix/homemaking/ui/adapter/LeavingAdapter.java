/*
 * Shows leave requests from the items held by the BaseRecyclerViewAdapter base class, cast to
 * LeavingInfo. Each row shows the request date, start and end times, reason and a colored status
 * label chosen from the status code. When an AdapterView.OnItemClickListener is set, tapping a row
 * reports the row's current position to it.
 */
package com.meltelix.homemaking.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.LeavingInfo;

import jsc.kit.component.swiperecyclerview.BaseRecyclerViewAdapter;

public class LeavingAdapter extends BaseRecyclerViewAdapter {
    /**
     * Must be set before rows are bound. bindItem attaches a row click handler only when this is
     * non-null, so rows bound earlier stay without one until they are bound again.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((LeavingViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLeavingViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

    @NonNull
    public LeavingViewHolder createLeavingViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recleaving, parent, false);
        return new LeavingViewHolder(itemView);
    }

    public void bindItem(@NonNull final LeavingViewHolder holder, final int position) {
        // The base adapter's items must all be LeavingInfo, or this cast throws.
        LeavingInfo leaving = (LeavingInfo) getItemAtPosition(position);
        holder.bind(leaving);
        // 根据位置 position 绑定一个点击事件
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped rather than captured at bind
                    // time, so it reflects where the row sits now.
                    int pos = holder.getLayoutPosition();
                    // There is no AdapterView here, so the parent is passed as null and the id as
                    // 0.
                    onItemClickListener.onItemClick(null, holder.itemView, pos, 0);
                }
            });
        }
    }

    class LeavingViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView contentView;
        TextView statusView;
        TextView startTimeView;
        TextView endTimeView;
        LeavingInfo leaving;

        LeavingViewHolder(View itemView) {
            super(itemView);
            // The date text goes into the view whose id is tv_user_name.
            dateView = itemView.findViewById(R.id.tv_user_name);
            contentView = itemView.findViewById(R.id.tv_content);
            statusView = itemView.findViewById(R.id.tv_status);
            startTimeView = itemView.findViewById(R.id.tv_start_time);
            endTimeView = itemView.findViewById(R.id.tv_end_time);
        }

        void bind(LeavingInfo info) {
            this.leaving = info;
            dateView.setText("请假日期：" + info.getCreatedAtStr());
            startTimeView.setText("开始时间：" + info.getBeginTimeStr());
            endTimeView.setText("结束时间：" + info.getEndTimeStr());
            contentView.setText("请假原因：" + info.getReason());
            // Status 10 or 20 shows the in-progress label and 30 shows the success label. Every
            // other code, unknown ones included, falls to the failure label; for example, status
            // 40 shows 请假失败.
            if (info.getStatus() == 10 || info.getStatus() == 20) {
                statusView.setTextColor(Color.parseColor("#FFD598"));
                statusView.setText("进行中");
            } else {
                if (info.getStatus() == 30) {
                    statusView.setTextColor(Color.parseColor("#00BA86"));
                    statusView.setText("请假成功");
                } else {
                    statusView.setTextColor(Color.parseColor("#FF6C6C"));
                    statusView.setText("请假失败");
                }
            }
        }
    }
}
