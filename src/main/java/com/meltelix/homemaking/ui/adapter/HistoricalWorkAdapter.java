/*
 * Adapter for a list of past Work orders in which at most one row at a time is expanded to show
 * contact, address, remark and comment details. The adapter tracks the expanded row in
 * mSelectedPos. The holder's arrow button changes it and calls notifyItemChanged with a payload,
 * and bindData checks for that payload to choose between a full bind and only running the expand
 * or collapse animations. Row taps and comment-button taps both go to the base class's item click
 * listener and are told apart by the third argument.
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.Work;
import android.animation.AnimatorListenerAdapter;

import java.util.List;

import jsc.kit.component.swiperecyclerview.BaseRecyclerViewAdapter;

public class HistoricalWorkAdapter extends BaseRecyclerViewAdapter<Work, HistoricalWorkAdapter.OrderViewHolder>{

    /**
     * Adapter position of the expanded row, or -1 when every row is collapsed.
     */
    private int mSelectedPos = -1;

    public int getSelectedPos() {
        return mSelectedPos;
    }

    /**
     * Only stores the value; callers must notify the affected rows themselves for the change to
     * show.
     */
    public void setSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    /**
     * Only the first row whose book number equals bookNo is changed; nothing happens when none
     * matches. A row with a null book number throws here.
     */
    public void updateWork(String bookNo, String comment){
        int index = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if(getItemAtPosition(i).getBookNo().equals(bookNo)){
                index = i;
                getItemAtPosition(i).setCleanerComment(comment);
                break;
            }
        }
        // Only the matched row is refreshed, with no payload, so it is fully rebound and the new
        // comment appears.
        if(index >= 0){
            updateDataAt(index);
        }
    }

    public void updateDataAt(int position){
        notifyItemChanged(position);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_historical_order_layout, parent, false));
    }

    /**
     * RecyclerView calls the three-argument overload itself, so this empty body is never the only
     * binding.
     */
    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // 绑定在带payloads的重载中完成
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position, List<Object> payloads) {
        holder.bindData(position, payloads);
    }

    class OrderViewHolder extends RecyclerView.ViewHolder{

        TextView tvDate;
        AppCompatImageView btnLessMore;
        View extendView;

        View animView;
        TextView tvUserName;
        TextView tvPhone;
        TextView tvAddress;
        TextView tvRemark;
		TextView tvComment;
        TextView btnComment;
		View ivStatusDone;

        Work work;
        int position;

        OrderViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            btnLessMore = itemView.findViewById(R.id.btn_less_more);
            extendView = itemView.findViewById(R.id.extend_view);
            animView = itemView.findViewById(R.id.anim_view);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvRemark = itemView.findViewById(R.id.tv_remark);
			tvComment = itemView.findViewById(R.id.tv_comment);
            btnComment = itemView.findViewById(R.id.btn_comment);
			ivStatusDone = itemView.findViewById(R.id.iv_status_done);

            btnLessMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With row 2 expanded, tapping row 5 collapses row 2 and expands row 5, and
                    // tapping row 2 again sets -1 and collapses it. With nothing expanded, tapping
                    // row 5 just expands it. mSelectedPos changes before the rebinds run, and the
                    // payload 0 makes bindData animate instead of doing a full bind. position is
                    // the value saved at the last full bind.
                    int lastSelectedPos = mSelectedPos;
                    if(lastSelectedPos > -1){
                        if(lastSelectedPos != position){
                            notifyItemChanged(lastSelectedPos, 0);
                            mSelectedPos = position;
                            notifyItemChanged(position, 0);
                        }else {
                            mSelectedPos = -1;
                            notifyItemChanged(lastSelectedPos, 0);
                        }
                    }else {
                        mSelectedPos = position;
                        notifyItemChanged(position, 0);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getOnItemClickListener() != null){
                        // Row taps report code 1 and comment-button taps report code 2, each with
                        // the Work from the last full bind and -1 as the fourth argument.
                        getOnItemClickListener().onItemClick(v, work, 1, -1);
                    }
                }
            });

            btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getOnItemClickListener() != null){
                        getOnItemClickListener().onItemClick(v, work, 2, -1);
                    }
                }
            });
        }

        void showBtnLessMoreAnim(boolean isExtendViewShown){
            // Rotates the arrow from 0 to 180 degrees when expanding and back when collapsing,
            // over 200 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(btnLessMore, View.ROTATION, isExtendViewShown ? new float[]{0f, 180f} : new float[]{180f, 0f}).setDuration(200);
            animator.addListener(new AnimatorListenerAdapter(){
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The tint is applied only when the rotation ends and is cleared for a
                    // collapsed row, matching the static state that bindData sets.
                    btnLessMore.setColorFilter(isExtendViewShown ? new PorterDuffColorFilter(0xff00ba86, PorterDuff.Mode.SRC_ATOP) : null);
                }
            });
            animator.start();
        }

        void showExtendViewAnim(boolean isExtendViewShown){
            if(isExtendViewShown){
                // Slides animView down into place from one of its own heights above; collapsing
                // hides the extended view at once, without animation.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,
                        Animation.RELATIVE_TO_SELF,0f,
                        Animation.RELATIVE_TO_SELF,-1f,
                        Animation.RELATIVE_TO_SELF,0f);
                animation.setDuration(200);
                extendView.setVisibility(View.VISIBLE);
                animView.startAnimation(animation);
            }else {
                extendView.setVisibility(View.GONE);
            }
        }

        void bindData(int position, List<Object> payloads){
            // Computed on every call, so both the full bind and the animated bind reflect the
            // current selection.
            boolean isExtendViewShown = mSelectedPos == position;
            // An empty payload list means a normal bind, such as a new row, a row scrolled back
            // into view or a refresh from updateWork. A non-empty list comes from the arrow
            // clicks, which pass 0.
            if(payloads.isEmpty()){
                this.work = getItemAtPosition(position);
                this.position = position;

                // The date and the time type are joined with an en quad space.
                tvDate.setText(work.getBookTimeStr() + "\u2000" + work.getTimeTypeStr());
                tvUserName.setText(work.getLinkman());
                tvPhone.setText(work.getAddressTelephone());
                tvAddress.setText(work.getFullAddress());
                tvRemark.setText(work.getRemark() == null ? "" : work.getRemark());
                ivStatusDone.setVisibility(work.getStatus() == Work.STATUS_SERVICED ? View.VISIBLE : View.GONE);

                // A non-empty comment is shown in place of the button. With no comment, the button
                // appears only for serviced orders, so unserviced rows show neither.
                if(!TextUtils.isEmpty(work.getCleanerComment())){
                    tvComment.setVisibility(View.VISIBLE);
                    btnComment.setVisibility(View.GONE);
                    tvComment.setText(work.getCleanerComment());
                }else {
                    tvComment.setVisibility(View.GONE);
                    btnComment.setVisibility(work.getStatus() == Work.STATUS_SERVICED ? View.VISIBLE : View.GONE);
                }
                // Rotation, tint and visibility are set directly, without animation, so a recycled
                // holder never keeps another row's expanded state.
                btnLessMore.setRotation(isExtendViewShown ? 180f : 0f);
                btnLessMore.setColorFilter(isExtendViewShown ? new PorterDuffColorFilter(0xff00ba86, PorterDuff.Mode.SRC_ATOP) : null);
                extendView.setVisibility(isExtendViewShown ? View.VISIBLE : View.GONE);
            }else {
                showExtendViewAnim(isExtendViewShown);
                showBtnLessMoreAnim(isExtendViewShown);
            }
        }
    }
}
