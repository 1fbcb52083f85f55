/*
 * Adapter that lists leave requests, one row per LeavingInfo, showing dates, the reason and a
 * status label whose text and color follow the numeric status. Row taps are reported through an
 * AdapterView-style listener, which onBindViewHolder attaches to each row as it is bound.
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

public class RecLeavingAdapter extends BaseRecyclerViewAdapter<LeavingInfo, RecLeavingAdapter.WorkViewHolder>{

    private AdapterView.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public RecLeavingAdapter.WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WorkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recleaving, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WorkViewHolder holder, int position) {
        holder.bindData(getItemAtPosition(position));
        // A click handler is attached only if a listener was set before this row was bound; rows
        // bound earlier get one on their next bind. Each bind replaces the row's previous handler.
        if (mOnItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not at bind time, so it stays
                    // current after rows shift. The listener receives a null parent view, the row
                    // view, that position and 0 as the id.
                    int index = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(null, holder.itemView, index, 0);
                }
            });
        }
    }

    class WorkViewHolder extends RecyclerView.ViewHolder{

        TextView tvNickname;
        TextView tvContent;
        TextView tvStatus;
        TextView tvStartTime;
        TextView tvEndTime;

        LeavingInfo leavingInfo;

        WorkViewHolder(View itemView) {
            super(itemView);
            tvNickname = itemView.findViewById(R.id.tv_user_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvStartTime = itemView.findViewById(R.id.tv_start_time);
            tvEndTime = itemView.findViewById(R.id.tv_end_time);
        }

        void bindData(LeavingInfo leavingInfo){
            this.leavingInfo = leavingInfo;
            // Each line starts with a fixed label (leave date, start time, end time, reason), and
            // tvNickname shows the creation date.
            tvNickname.setText("请假日期：" + leavingInfo.getCreatedAtStr());
            tvStartTime.setText("开始时间：" + leavingInfo.getBeginTimeStr());
            tvEndTime.setText("结束时间：" + leavingInfo.getEndTimeStr());
            tvContent.setText("请假原因：" + leavingInfo.getReason());
            // Statuses 10 and 20 share the in-progress label and 30 shows the success label. Any
            // other value falls through to the failure label.
            if(leavingInfo.getStatus() == 10 || leavingInfo.getStatus()== 20){
                tvStatus.setTextColor(Color.parseColor("#FFD598"));
                tvStatus.setText("进行中");
            }else if (leavingInfo.getStatus()== 30){
                tvStatus.setTextColor(Color.parseColor("#00BA86"));
                tvStatus.setText("请假成功");
            }else{
                tvStatus.setTextColor(Color.parseColor("#FF6C6C"));
                tvStatus.setText("请假失败");
            }
        }
    }
}
