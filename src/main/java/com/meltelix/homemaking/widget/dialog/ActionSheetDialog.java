/*
 * Builds an iOS-style action sheet: a bottom-anchored dialog whose vertical LinearLayout holds one
 * centred TextView row per SheetItem. builder() must run first, since it creates the Dialog and
 * the container that setCancelable, setCanceledOnTouchOutside and show all use. setSheetItems
 * stores the items and one click listener. show() rebuilds the rows from the stored list each
 * time, then displays the dialog. Tapping a row dismisses the dialog and passes that row's
 * SheetItem to the listener.
 */
package com.meltelix.homemaking.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.annotation.ColorInt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.homemaking.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿IOS ActionSheetDialog
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout mActionSheetContainer;
	/**
	 * Rows shown by the next show(). The List overload stores the caller's list by reference, so
	 * later changes to that list appear at the next show().
	 */
	private List<SheetItem> sheetItems = new ArrayList<>();
	private OnSheetItemClickListener mSheetItemListener;
	private Point sizePoint = new Point();

	public ActionSheetDialog(Context context) {
		this.context = context;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay(). getSize(sizePoint);
	}

	public ActionSheetDialog builder() {
		// Pixel size of 2dp, truncated to int, used as the unit for all padding. For example, at
		// density 3 it is 6 px, so the container gets 48 px padding left and right and 36 px top
		// and bottom.
		int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
		mActionSheetContainer = new LinearLayout(context);
		mActionSheetContainer.setOrientation(LinearLayout.VERTICAL);
		mActionSheetContainer.setPadding(8 * dp, 6 * dp, 8 * dp, 6 * dp);

		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(mActionSheetContainer, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog setSheetItems(SheetItem[] data, OnSheetItemClickListener onSheetItemClickListener) {
		mSheetItemListener = onSheetItemClickListener;
		// A new list, as the current one may be a caller's.
		sheetItems = new ArrayList<>();
		// A null array throws NullPointerException in this loop, after the listener has already
		// been replaced.
		for (SheetItem sheetItem : data) {
			sheetItems.add(sheetItem);
		}
		return this;
	}

	public ActionSheetDialog setSheetItems(List<SheetItem> data, OnSheetItemClickListener onSheetItemClickListener) {
		mSheetItemListener = onSheetItemClickListener;
		// A null list is ignored and the previous items are kept, while the listener is still
		// replaced.
		if (data != null) {
			sheetItems = data;
		}
		return this;
	}

	/**
	 * Rows are rebuilt on every call, so items set between two show() calls take effect.
	 */
	public void show() {
		initSheetItems();
		dialog.show();
	}

	/**
	 * 初始化界面控件的显示数据
	 */
	private void initSheetItems() {
		// Clears the rows from an earlier show() so they are not added twice.
		mActionSheetContainer.removeAllViews();
		int size = sheetItems == null ? 0 : sheetItems.size();
		// 添加选择按钮
		if (size > 0) {
			int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
			for (int i = 0; i < size; i++) {
				final SheetItem item = sheetItems.get(i);
				TextView textView = new TextView(context);
				textView.setPadding(0, dp * 6, 0, dp * 6);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(item.getTextColor());
				textView.setText(item.name);
				// Only the last row gets the red ripple background. With three items, indices 0
				// and 1 get the theme one and index 2 gets the red one.
				textView.setBackgroundResource(i == size - 1 ? R.drawable.ripple_round_corner_red_r4 : R.drawable.ripple_round_corner_theme_r4);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Adds 4dp above and below each row, so neighbouring rows are 8dp apart, because
				// LinearLayout adds both margins rather than collapsing them.
				params.bottomMargin = params.topMargin = dp * 4;
				mActionSheetContainer.addView(textView, params);
				// The click dismisses first and then calls the listener with the captured item, so
				// the listener runs while the sheet is already closing.
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 关闭Dialog
						dialog.dismiss();
						// 触发监听事件
						if (mSheetItemListener != null)
							mSheetItemListener.OnSheetItem(item);
					}
				});
			}
		}
	}

	/**
	 * 事件监听接口
	 *
	 */
	public interface OnSheetItemClickListener {
		/**
		 * Called after the sheet has been dismissed, with the SheetItem of the tapped row.
		 */
		void OnSheetItem(final SheetItem item);
	}

	/**
	 * Item对象实体
	 *
	 */
	public static class SheetItem {
		/** item ID 根据这个点击事件知道是那个按钮被点击*/
		int id;
		/** item名称 */
		String name;
		/**Tiem 文字颜色*/
		@ColorInt
		int textColor;

		/**
		 * Leaves id and textColor at 0 and name null until the setters run.
		 */
		public SheetItem() {
		}

		/**
		 * Defaults the text colour to white.
		 */
		public SheetItem(int id, String name) {
			this(id, name, Color.WHITE);
		}

		public SheetItem(int id, String name, @ColorInt int textColor) {
			this.id = id;
			this.name = name;
			this.textColor = textColor;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getTextColor() {
			return textColor;
		}

		public void setTextColor(@ColorInt int textColor) {
			this.textColor = textColor;
		}
	}

}
