/*
 * Feeds a RecyclerView with a list of Work entries, optionally preceded by one header row whose
 * presence depends only on whether a notice list has been set. Counting, view types, binding and
 * change notifications all shift positions by one when that header exists. Work rows fill their
 * views from a Work and pass taps to one shared OnItemClickListener with an integer code per
 * control. The header hosts a horizontal nested list with a fixed number of notice cards, each
 * opening MessageInfoActivity. Updates find works by serve number, and the whole-work and status
 * updates redraw just that row.
 */
package com.meltelix.homemaking.ui.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.MessageInfo;
import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.ui.activity.MessageInfoActivity;
import com.meltelix.homemaking.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jsc.kit.component.swiperecyclerview.OnItemClickListener;

public class WorksAdapter extends RecyclerView.Adapter {

    public List<Work> getItems() {
        return items;
    }

    private List<Work> items = new ArrayList<>();
    /**
     * Only whether this is null is read anywhere in the adapter; a non-null value, even an empty
     * list, adds the header row at position 0.
     */
    private List<MessageInfo> noticeLists;

    /**
     * Shared by all work rows and the header's tip area; each tap checks it for null first, so
     * leaving it unset drops clicks.
     */
    private OnItemClickListener<Work> onItemClickListener = null;

    /**
     * Copies the given works into the adapter's own list rather than keeping the caller's list, so
     * later edits to the caller's list don't reach the rows.
     */
    public void setItems(List<Work> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setNoticeLists(List<MessageInfo> noticeLists) {
        this.noticeLists = noticeLists;
    }

    @Override
    public int getItemCount() {
        // With a header set, three works give a count of four.
        return noticeLists == null ? items.size() : items.size() + 1;
    }

    /**
     * Takes a work index, not an adapter position; with a header, callers must subtract one first.
     */
    public Work getItemAtPosition(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener<Work> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateWork(Work work) {
        if (work == null) return;

        // Scans by serve number and replaces only the first match; a work whose number isn't
        // present is ignored.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (work.getServeNo().equals(getItemAtPosition(i).getServeNo())) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            getItems().set(index, work);

            // Shifts to the adapter position: work index 2 is position 3 when the header exists.
            index = noticeLists == null ? index : index + 1;
            notifyItemChanged(index);
        }
    }

    /**
     * Changes the stored Work in place and redraws its row, so the status label and detail text
     * are bound again.
     */
    public void updateWorkStatus(String serveNo, int status) {
        for (int i = 0; i < items.size(); i++) {
            Work item = getItemAtPosition(i);
            if (serveNo.equals(item.getServeNo())) {
                item.setStatus(status);

                int index = noticeLists == null ? i : i + 1;
                notifyItemChanged(index);
                break;
            }
        }
    }

    /**
     * Changes the stored Work only; no row refresh is posted here, so the flag shows once that row
     * is next bound.
     */
    public void updateWorkLog(String serveNo, int hasLog) {
        for (int i = 0; i < items.size(); i++) {
            Work item = getItemAtPosition(i);
            if (serveNo.equals(item.getServeNo())) {
                item.setHasLog(hasLog);
                break;
            }
        }
    }

    /**
     * Counts works whose check flag is exactly 0; any other value counts as checked.
     */
    public int getUncheckedCount() {
        int count = 0;
        for (Work w : getItems()) {
            count += w.getHasCheck() == 0 ? 1 : 0;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header gets -1 and work rows get 0; onCreateViewHolder treats every type other than
        // 0 as the header.
        return noticeLists != null && position == 0 ? -1 : 0;
    }

    /**
     * Answers from the first work with this serve number; a flag other than 1, or no match at all,
     * gives false.
     */
    public boolean hasChecked(String serveNo) {
        for (Work w : getItems()) {
            if (w.getServeNo().equals(serveNo)) {
                return w.getHasCheck() == 1;
            }
        }
        return false;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Type 0 inflates the work card; the header uses its own layout.
            return new WorkViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_work_layout, parent, false));
        }
        return new NoticeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_work_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WorkViewHolder) {
            // Converts the adapter position to a work index: position 2 with a header binds work
            // 1.
            int i = noticeLists == null ? position : position - 1;
            ((WorkViewHolder) holder).bindData(getItemAtPosition(i), i);
        } else if (holder instanceof NoticeViewHolder) {
            ((NoticeViewHolder) holder).bindData(null);
        }
    }

    class WorkViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each holder keeps its own formatter, and its zone is set on every bind before
         * formatting.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

        LinearLayout indexLayout;
        LinearLayout contenLayout;
        LinearLayout remarkLayout;
        TextView tvTime;
        View remarkLine;

        TextView tvStatus;
        TextView tvUserName;
        TextView tvPhone;
        View btnLook;
        View btnCall;
        TextView tvReamrk;
        TextView tvAddress;
        View btnNavi;

        View btnDetail;
        TextView tvDetail;

        /**
         * The work last bound; the click listeners read it at tap time, so a recycled holder
         * reports its current work.
         */
        Work work;

        WorkViewHolder(View itemView) {
            super(itemView);
            indexLayout = itemView.findViewById(R.id.index_layout);
            contenLayout = itemView.findViewById(R.id.content2_layout);
            remarkLayout = itemView.findViewById(R.id.remark_layout);
            tvTime = itemView.findViewById(R.id.tv_time);
            remarkLine = itemView.findViewById(R.id.remark_line);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            btnLook = itemView.findViewById(R.id.btn_look);
            btnCall = itemView.findViewById(R.id.btn_call);
            tvReamrk = itemView.findViewById(R.id.tv_remark);
            tvAddress = itemView.findViewById(R.id.tv_address);
            btnNavi = itemView.findViewById(R.id.btn_navi);
            btnDetail = itemView.findViewById(R.id.btn_detail);
            tvDetail = itemView.findViewById(R.id.txt_detail);

            // Call button and phone text share code 0, address and navigation button share 1,
            // detail is 2 and look is 3; every one passes -1 as the last argument.
            btnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, work, 0, -1);
                }
            });
            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, work, 1, -1);
                }
            });
            btnNavi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, work, 1, -1);
                }
            });
            btnDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, work, 2, -1);
                }
            });
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, work, 0, -1);
                }
            });
            btnLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, work, 3, -1);
                }
            });
        }

        void bindData(Work work, int position) {
            this.work = work;

            // The index block shows only above the first work.
            if (position == 0) {
                indexLayout.setVisibility(View.VISIBLE);
            } else {
                indexLayout.setVisibility(View.GONE);
            }

            // One unit is 4 dp converted to pixels, so side margins come to 8 dp.
            int dp6 = CommonUtils.dipToPx(itemView.getContext(), 4.0F);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contenLayout.getLayoutParams();

            // Counted on the works alone, so the last work is matched with or without a header.
            if (items.size() > 1) {
                // With 4 dp units the first work gets 8, 0, 8, 4 dp (left, top, right, bottom),
                // the last 8, 4, 8, 8 and middle ones 8, 4, 8, 4, so neighbouring cards sit 8 dp
                // apart.
                if (position == 0) {//第一项
                    params.setMargins(dp6*2, 0, dp6*2, dp6);
                } else if (position == items.size() - 1) {//最后一项
                    params.setMargins(dp6*2, dp6, dp6*2, dp6*2);
                } else {
                    params.setMargins(dp6*2, dp6, dp6*2, dp6);
                }
            } else {//只有一项
                // A single work gets no top gap and 8 dp below.
                params.setMargins(dp6 * 2, 0, dp6 * 2, dp6 * 2);
            }

            // Status codes other than these three leave the label as the recycled view last had
            // it.
            if (work.getStatus() == 10) {
                tvDetail.setText("打卡");
            } else if (work.getStatus() == 20) {
                tvDetail.setText("查看");
            } else if (work.getStatus() == 30) {
                tvDetail.setText("查看");
            }

            // Both period words are removed wherever they occur, and what remains follows the date
            // after four spaces.
            String timeTypeStr = work.getTimeTypeStr().replace("上午","").replace("下午","");
            // The booking time is an epoch value shown in UTC+8, the zone the date format is given.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            // Example: a booking time of 0 formats as 1970/01/01 in this zone.
            calendar.setTimeInMillis(work.getBookTime());
            dateFormat.setTimeZone(calendar.getTimeZone());
            String format = dateFormat.format(calendar.getTime());
            tvTime.setText(format+"    "+timeTypeStr);

            // The pair carries the status text first and a color int second, which is applied
            // directly as the text color.
            Pair<String, Integer> checkStatus = work.getWorkStatus();
            tvStatus.setTextColor(checkStatus.second);
            tvStatus.setText(checkStatus.first);
            tvUserName.setText(work.getLinkman());
            tvPhone.setText(work.getAddressTelephone());
            tvAddress.setText(work.getFullAddress());

            // Null and empty remarks both hide the remark block and its divider line.
            if (TextUtils.isEmpty(work.getRemark())) {
                remarkLayout.setVisibility(View.GONE);
                remarkLine.setVisibility(View.GONE);
            }
            else {
                remarkLayout.setVisibility(View.VISIBLE);
                remarkLine.setVisibility(View.VISIBLE);

                tvReamrk.setText(work.getRemark());
            }
        }
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout allLayout;
        LinearLayout empLayout;
        LinearLayout tipLayout;
        RecyclerView recyclerView;

        NoticeViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            // The nested list scrolls horizontally and gets its adapter once, when the holder is
            // created.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));

            allLayout = (LinearLayout) itemView. findViewById(R.id.all_layout);
            empLayout = (LinearLayout) itemView. findViewById(R.id.empty_layout);
            tipLayout = (LinearLayout) itemView. findViewById(R.id.ly_tips);

            // Tip taps report code 32 with no work attached.
            tipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, null, 32,-1);
                }
            });

            NoticeAdapter noticeAdapter = new NoticeAdapter();
            recyclerView.setAdapter(noticeAdapter);
        }

        void bindData(Work work) {
            // Uses the outer adapter's count, which includes the header, so more than 1 means at
            // least one work follows it.
            if (getItemCount() > 1) {
                ViewGroup.LayoutParams params = allLayout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                allLayout.setLayoutParams(params);

                empLayout.setVisibility(View.GONE);
            }
            else {
                // With no works, the header stretches to the parent's height and shows its
                // empty-state block.
                ViewGroup.LayoutParams params = allLayout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                allLayout.setLayoutParams(params);

                empLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    class NoticeAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // The card count is fixed at five, independent of the notice list.
            return 5;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NoticeHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_notice, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NoticeHolder) {
                ((NoticeHolder) holder).bindData(null, position);
            }
        }

        class NoticeHolder extends RecyclerView.ViewHolder {

            LinearLayout contenLayout;

            NoticeHolder(View itemView) {
                super(itemView);
                contenLayout = (LinearLayout) itemView. findViewById(R.id.content_layout);
                contenLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the message activity with no extras, from whichever card was
                        // tapped.
                        v.getContext().startActivity(new Intent(v.getContext(), MessageInfoActivity.class));
                    }
                });
            }

            void bindData(Work work, int position) {

                int dp6 = CommonUtils.dipToPx(itemView.getContext(), 4.0F);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contenLayout.getLayoutParams();

                // Here the count is this nested adapter's five, so with 4 dp units the first card
                // gets 8 dp on its left, the last 8 dp on its right, and every card 4 dp on its
                // other sides.
                if (getItemCount() > 1) {
                    if (position == 0) {//第一项
                        params.setMargins(dp6 * 2, dp6, dp6, dp6);
                    } else if (position == getItemCount() - 1) {//最后一项
                        params.setMargins(dp6, dp6, dp6 * 2, dp6);
                    } else {
                        params.setMargins(dp6, dp6, dp6, dp6);
                    }
                }

            }
        }
    }
}
