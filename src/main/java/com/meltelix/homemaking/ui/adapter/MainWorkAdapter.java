/*
 * Feeds a RecyclerView with work orders and, when notices exist, a header row at position 0 that
 * holds a horizontal strip of those notices. Because the header shifts every work down by one,
 * each notify and each bind converts between list index and adapter position with the same
 * messages check. Work rows and the header's tips row report taps to one OnItemClickListener with
 * an action code, while notice cards open MessageInfoActivity themselves. The inner NoticeAdapter
 * reads the outer messages field, so setMessages redraws everything, which rebinds the header and
 * refreshes the strip.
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

/**
 * 工作列表
 */
public class MainWorkAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list: setWorks copies entries into it, and getWorks hands out this same
     * list, so edits made through it show once a row is notified.
     */
    private List<Work> works = new ArrayList<>();
    /**
     * Null means no header; setMessages never stores an empty list, so a non-null value holds at
     * least one notice.
     */
    private List<MessageInfo> messages;
    /**
     * Receives every row and tips tap, with the action code as the third argument; while null,
     * taps do nothing.
     */
    private OnItemClickListener<Work> itemClickListener = null;

    public List<Work> getWorks() {
        return works;
    }

    /**
     * Clears first, so null empties the data; the list is redrawn either way.
     */
    public void setWorks(List<Work> works) {
        this.works.clear();
        if (works != null) {
            this.works.addAll(works);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 5 works without notices give 5 rows; with notices they give 6, the extra one
        // being the header at position 0.
        if (messages == null) return works.size();
        return works.size() + 1;
    }

    public Work getWork(int position) {
        return works.get(position);
    }

    /**
     * Notices for the header row; without any the header is left out.
     */
    public void setMessages(List<MessageInfo> messages) {
        this.messages = messages == null || messages.isEmpty() ? null : messages;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<Work> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void updateWork(Work work) {
        if (work == null) return;

        int index = -1;

        // Works are matched by serveNo and only the first match is replaced; a work whose serveNo
        // is not in the list is ignored.
        for (int i = 0; i < works.size(); i++) {
            if (work.getServeNo().equals(getWork(i).getServeNo())) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            getWorks().set(index, work);
            // List index to adapter position: with the header present, index 2 is position 3.
            this.notifyItemChanged(messages == null ? index : index + 1);
        }
    }

    /**
     * Sets the status in place on the first work with this serveNo and redraws only that row, so
     * its status text and detail label follow.
     */
    public void updateStatus(String serveNo, int status) {
        for (int i = 0; i < works.size(); i++) {
            Work work = getWork(i);
            if (serveNo.equals(work.getServeNo())) {
                work.setStatus(status);
                this.notifyItemChanged(messages == null ? i : i + 1);
                break;
            }
        }
    }

    /**
     * Only the stored work changes and no row is redrawn; bind does not display hasLog.
     */
    public void updateHasLog(String serveNo, int hasLog) {
        for (int i = 0; i < works.size(); i++) {
            Work work = getWork(i);
            if (serveNo.equals(work.getServeNo())) {
                work.setHasLog(hasLog);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 有消息时首项为头部
        if (messages != null && position == 0) return -1;
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 0 is a work row; any other type, here only the -1 from getItemViewType, inflates
        // the header.
        if (viewType == 0)
            return new WorkViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_work_layout, viewGroup, false));
        else
            return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_work_empty, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof WorkViewHolder) {
            // Adapter position back to list index: under a header, position 1 binds works[0] and
            // passes 0 on, so it counts as the first work.
            if (messages != null && !messages.isEmpty()) position--;
            ((WorkViewHolder) viewHolder).bind(getWork(position), position);
        } else if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).bind(null);
        }
    }

    /**
     * One work row; the work field is reset on every bind, so the listeners set once in the
     * constructor always report the work currently shown.
     */
    class WorkViewHolder extends RecyclerView.ViewHolder {
        LinearLayout indexLayout;
        LinearLayout content2Layout;
        LinearLayout remarkLayout;
        LinearLayout themeLayout;

        TextView timeView;
        TextView themeView;
        View themeLine;
        View remarkLine;
        TextView statusView;
        TextView phoneView;
        View lookButton;
        View callButton;
        TextView remarkView;
        TextView addressView;
        View naviButton;
        View detailButton;
        TextView detailView;

        /**
         * One formatter per holder; bind sets its time zone before each use.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

        Work work;

        WorkViewHolder(View itemView) {
            super(itemView);
            indexLayout = itemView.findViewById(R.id.index_layout);
            content2Layout = itemView.findViewById(R.id.content2_layout);
            remarkLayout = itemView.findViewById(R.id.remark_layout);
            themeLayout = itemView.findViewById(R.id.theme_layout);
            timeView = itemView.findViewById(R.id.tv_time);
            themeView = itemView.findViewById(R.id.tv_theme);
            themeLine = itemView.findViewById(R.id.theme_line);
            remarkLine = itemView.findViewById(R.id.remark_line);
            statusView = itemView.findViewById(R.id.tv_status);
            phoneView = itemView.findViewById(R.id.tv_phone);
            lookButton = itemView.findViewById(R.id.btn_look);
            callButton = itemView.findViewById(R.id.btn_call);
            remarkView = itemView.findViewById(R.id.tv_remark);
            addressView = itemView.findViewById(R.id.tv_address);
            naviButton = itemView.findViewById(R.id.btn_navi);
            detailButton = itemView.findViewById(R.id.btn_detail);
            detailView = itemView.findViewById(R.id.txt_detail);

            // Action codes sent to the listener: 0 for the call button and phone text, 1 for
            // address and navigation, 2 for detail, 3 for look; the last argument is always -1.
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(v, work, 0, -1);
                }
            });

            addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(v, work, 1, -1);
                }
            });

            naviButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(v, work, 1, -1);
                }
            });

            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(v, work, 2, -1);
                }
            });

            phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(v, work, 0, -1);
                }
            });

            lookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(v, work, 3, -1);
                }
            });
        }

        void bind(Work work, int position) {
            this.work = work;

            // The index strip appears above the first work only, whether or not a header precedes
            // it.
            if (position == 0) {
                indexLayout.setVisibility(View.VISIBLE);
            } else {
                indexLayout.setVisibility(View.GONE);
            }

            // Rows without a card name hide both the theme block and its divider; rows are
            // recycled, so the other branch must make them visible again.
            if (TextUtils.isEmpty(work.getCardName())) {
                themeLayout.setVisibility(View.GONE);
                themeLine.setVisibility(View.GONE);
            } else {
                themeLayout.setVisibility(View.VISIBLE);
                themeLine.setVisibility(View.VISIBLE);
                themeView.setText("服务名称：" + work.getCardName());
            }

            // Base unit 4dp; sides get 8dp. First row has no top margin, the last work gets 8dp
            // bottom, others 4dp top and bottom; position is the work's index, header or not.
            int margin = CommonUtils.dipToPx(itemView.getContext(), 4f);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) content2Layout.getLayoutParams();
            if (works.size() > 1) {
                if (position == 0)
                    layoutParams.setMargins(margin * 2, 0, margin * 2, margin);
                else if (position == works.size() - 1)
                    layoutParams.setMargins(margin * 2, margin, margin * 2, margin * 2);
                else
                    layoutParams.setMargins(margin * 2, margin, margin * 2, margin);
            } else {
                // A lone work is both first and last: no top margin and 8dp at the bottom.
                layoutParams.setMargins(margin * 2, 0, margin * 2, margin * 2);
            }

            // The detail label follows the status, with separate texts for create, arranged and
            // serviced.
            if (work.getStatus() == Work.STATUS_CREATE) {
                detailView.setText("上班卡");
            } else if (work.getStatus() == Work.STATUS_ARRANGED) {
                detailView.setText("下班卡");
            } else if (work.getStatus() == Work.STATUS_SERVICED) {
                detailView.setText("查看");
            }

            String timeType = work.getTimeTypeStr();
            // Removes the morning and afternoon markers so only the rest of the time-type text
            // follows the date.
            timeType = timeType.replace("上午", "").replace("下午", "");

            // Booking time is formatted in GMT+8 regardless of the device zone.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            calendar.setTimeInMillis(work.getBookTime());
            dateFormat.setTimeZone(calendar.getTimeZone());
            // The displayed text is the date as year/month/day, four spaces, then the trimmed time
            // type.
            String bookTime = dateFormat.format(calendar.getTime());
            timeView.setText(bookTime + "    " + timeType);

            // getWorkStatus supplies the label and its text colour together as one pair.
            Pair<String, Integer> statusPair = work.getWorkStatus();
            statusView.setTextColor(statusPair.second);
            statusView.setText(statusPair.first);

            // Shown as the linkman followed by the address telephone in parentheses.
            phoneView.setText(work.getLinkman() + "(" + work.getAddressTelephone() + ")");

            addressView.setText(work.getFullAddress());

            // As with the theme block, the remark and its divider are hidden when the remark is
            // empty and shown again otherwise, because rows are recycled.
            if (TextUtils.isEmpty(work.getRemark())) {
                remarkLayout.setVisibility(View.GONE);
                remarkLine.setVisibility(View.GONE);
            } else {
                remarkLayout.setVisibility(View.VISIBLE);
                remarkLine.setVisibility(View.VISIBLE);
                remarkView.setText(work.getRemark());
            }
        }
    }

    /**
     * Horizontal notice strip inside the header: one card per loaded notice.
     */
    class NoticeAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new NoticeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notice, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof NoticeViewHolder)
                ((NoticeViewHolder) viewHolder).bind(messages.get(position), position);
        }

        @Override
        public int getItemCount() {
            // Reads the outer messages list directly, so it sees whatever setMessages stored; null
            // gives an empty strip.
            return messages == null ? 0 : messages.size();
        }

        class NoticeViewHolder extends RecyclerView.ViewHolder {

            LinearLayout contentLayout;
            TextView titleView;
            /**
             * The bound notice, whose number the card click passes on as noticeNo.
             */
            MessageInfo notice;

            NoticeViewHolder(View itemView) {
                super(itemView);
                contentLayout = itemView.findViewById(R.id.content_layout);
                titleView = itemView.findViewById(R.id.txt_title);
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the bound notice, as a row of the broadcast list does.
                        v.getContext().startActivity(new Intent(v.getContext(), MessageInfoActivity.class).putExtra("noticeNo", notice.getNoticeNo()));
                    }
                });
            }

            /**
             * Example: with three notices, the first card gets 8dp on the left, the last gets 8dp
             * on the right, and the middle one 4dp on every side; a single notice keeps its layout
             * margins.
             */
            void bind(MessageInfo notice, int position) {
                this.notice = notice;
                titleView.setText(notice.getTitle());
                int margin = CommonUtils.dipToPx(itemView.getContext(), 4f);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                // Here getItemCount is NoticeAdapter's notice count, not the outer row count.
                if (getItemCount() > 1) {
                    if (position == 0)
                        layoutParams.setMargins(margin * 2, margin, margin, margin);
                    else if (position == getItemCount() - 1)
                        layoutParams.setMargins(margin, margin, margin * 2, margin);
                    else
                        layoutParams.setMargins(margin, margin, margin, margin);
                }
            }

        }
    }

    /**
     * Header row holding the horizontal notice strip, an empty-state block and a tips row.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        LinearLayout allLayout;
        LinearLayout emptyLayout;
        LinearLayout tipsLayout;

        HeaderViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            // A horizontal, non-reversed layout, so notices scroll sideways.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            allLayout = itemView.findViewById(R.id.all_layout);
            emptyLayout = itemView.findViewById(R.id.empty_layout);
            tipsLayout = itemView.findViewById(R.id.ly_tips);
            tipsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // A tips tap has no work attached, so it sends null with action code 32.
                        itemClickListener.onItemClick(v, null, 32, -1);
                    }
                }
            });

            // Each header holder creates its own strip adapter over the shared messages.
            NoticeAdapter noticeAdapter = new NoticeAdapter();
            recyclerView.setAdapter(noticeAdapter);
        }

        void bind(Work work) {
            // Refreshes the strip from the current messages every time the header is bound.
            recyclerView.getAdapter().notifyDataSetChanged();
            // This is the outer count, which includes the header, so more than 1 means at least
            // one work: the header then wraps its content and hides the empty block. With no works
            // it fills the list height and shows the empty block.
            if (getItemCount() > 1) {
                ViewGroup.LayoutParams layoutParams = allLayout.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                allLayout.setLayoutParams(layoutParams);
                emptyLayout.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams layoutParams = allLayout.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                allLayout.setLayoutParams(layoutParams);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
