/*
 * Adds color or underline spans to ranges of the view's current text. Each method wraps getText in
 * a SpannableString, sets one span over start up to but not including end, and sets the result
 * back. Spans from earlier calls stay when the text already carries them.
 */
package com.meltelix.homemaking.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

/**
 * 高亮文本框操作类，可对textView上指定文本颜色进行修改，也可以加上下划线
 */

public class HighLightTextView extends AppCompatTextView {

    public HighLightTextView(Context context) {
        super(context);
    }

    public HighLightTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public HighLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 从start到文本末尾高亮
     *
     * @param start   开始
     * @param color 颜色
     */
    public void showHighLightColorText(int start, @ColorInt int color) {
        showHighLightColorText(start, getText().length(), color);
    }

    /**
     * The end is start plus the key's length: start 5 with "now" colors indexes 5 to 7.
     */
    public void showHighLightColorText(int start, CharSequence seq, @ColorInt int color) {
        showHighLightColorText(start, start + seq.length(), color);
    }

    /**
     * @param start   开始
     * @param end     结束
     * @param color 颜色
     */
    public void showHighLightColorText(int start, int end, @ColorInt int color) {
        // setSpan throws IndexOutOfBoundsException when end passes the text length or start is
        // after end, so callers must give ranges within the current text.
        SpannableString spannableString = SpannableString.valueOf(getText());
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    /**
     * 显示下划线
     *
     * @param start 开始
     * @param seq   关键字
     */
    public void showHighLightUnderLineText(int start, CharSequence seq) {
        SpannableString ss = SpannableString.valueOf(getText());
        UnderlineSpan span = new UnderlineSpan();
        // Same range rule as the color overloads: the key only sets the length, and its characters
        // are never looked up in the text.
        ss.setSpan(span, start, start + seq.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(ss);
    }
}
