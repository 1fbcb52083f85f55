/*
 * getItemOffsets pushes down each row that starts a section by the header height, and onDraw
 * paints a grey band with the section letter in the space freed above that row. Both use
 * isSectionStart with the row's adapter position, so the users list must line up with the adapter.
 * Offsets are only recomputed when the RecyclerView lays out again.
 */
package com.meltelix.homemaking.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.meltelix.homemaking.data.bean.User;

import java.util.List;

/**
 * Puts a header with the section letter (User.getSection()) above the first user of each
 * section. The list must be the one the adapter shows, in the same order.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    private List<User> users;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int sectionHeight;
    private final int textPadding;

    public SectionItemDecoration(Context context, List<User> users) {
        // The list reference is kept, not copied, so later changes to that list show up at the
        // next layout or draw.
        this.users = users;
        backgroundPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        sectionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
    }

    public void setData(List<User> users) {
        this.users = users;
    }

    /**
     * True when the row at position opens a section.
     */
    private boolean isSectionStart(int position) {
        // Neighbouring sections are compared with TextUtils.equals, so two null sections count as
        // equal. For example, sections A, A, B start sections at positions 0 and 2.
        return position == 0 || !TextUtils.equals(users.get(position - 1).getSection(), users.get(position).getSection());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A row with no adapter position, which isSectionStart could not index, gets no header
        // space.
        if (position != RecyclerView.NO_POSITION && isSectionStart(position)) {
            // This is a top offset only, so the header sits in space above the row, not over it.
            outRect.set(0, sectionHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isSectionStart(position)) continue;
            // The band ends at the row's top minus its top margin, which is exactly the space
            // getItemOffsets reserved.
            int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            int top = bottom - sectionHeight;
            c.drawRect(left, top, right, bottom, backgroundPaint);
            // Ascent is negative, so subtracting half of ascent plus descent lowers the baseline
            // until the text's middle sits at the band's middle.
            float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2;
            // The text starts 16dp in from the list's left padding.
            c.drawText(users.get(position).getSection(), left + textPadding, baseline, textPaint);
        }
    }
}
