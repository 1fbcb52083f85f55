/*
 * RecyclerView adapter that inflates a message row for each Work item and reports taps on the
 * row's content area to a single listener. Each holder keeps the Work it was last bound to, so a
 * tap delivers the item currently shown in that row rather than a position.
 */
package com.meltelix.homemaking.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.Work;

import jsc.kit.component.swiperecyclerview.BaseRecyclerViewAdapter;
import jsc.kit.component.swiperecyclerview.OnItemClickListener;

public class BroadcastAdapter extends BaseRecyclerViewAdapter<Work, BroadcastAdapter.WorkViewHolder>{

    /**
     * The listener is kept in this class because the holder's click handler reads this field; the
     * override below stores into it.
     */
    private OnItemClickListener<Work> onItemClickListener = null;

    @Override
    public void setOnItemClickListener(OnItemClickListener<Work> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WorkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WorkViewHolder holder, int position) {
        // Binding hands the item to the holder so that later taps on this row can report it.
        holder.bindData(getItemAtPosition(position));
    }

    class WorkViewHolder extends RecyclerView.ViewHolder{

        TextView txtTip;
        TextView txtNickname;
        TextView txtContent;
        TextView txtReamrk;
        TextView txtTime;

        View contentLayout;
        Work work;

        WorkViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_layout);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        // Passes the bound Work with 0 and 0 for the two numeric arguments;
                        // nothing is sent while no listener is set.
                        onItemClickListener.onItemClick(v, work, 0, 0);
                    }
                }
            });
            txtTip = itemView.findViewById(R.id.tv_tip);
            txtNickname = itemView.findViewById(R.id.tv_content);
            txtContent = itemView.findViewById(R.id.tv_nickname);
            txtReamrk = itemView.findViewById(R.id.tv_remark);
            txtTime = itemView.findViewById(R.id.tv_message_time);
        }

        void bindData(Work work){
            this.work = work;
        }
    }
}
