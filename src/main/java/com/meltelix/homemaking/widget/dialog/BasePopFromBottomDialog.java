/*
 * Wraps a Dialog that shows a caller-supplied content view at the screen edge given by gravity
 * (bottom by default), at full display width. The setters only record settings; build() creates
 * the Dialog and applies them, and show() calls build() the first time if it has not yet run. The
 * inflate listener is called at once from setContentView, so the caller can find and wire child
 * views before the dialog exists.
 */
package com.meltelix.homemaking.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meltelix.homemaking.R;

public class BasePopFromBottomDialog {

    private OnViewInflateListener inflateListener;
    private DialogInterface.OnDismissListener dismissListener;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    /**
     * Height applied to the content view in build(): a pixel value or a LayoutParams constant such
     * as WRAP_CONTENT.
     */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.BOTTOM;

    private Context context;
    private Dialog dialog;
    private View contentView;
    /**
     * Display size read in the constructor; only its width is used, as the content view's width in
     * build().
     */
    private Point sizePoint = new Point();

    public BasePopFromBottomDialog(Context context) {
        super();
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay(). getSize(sizePoint);
    }

    public BasePopFromBottomDialog setContentView(View contentView, OnViewInflateListener inflateListener) {
        this.contentView = contentView;
        this.inflateListener = inflateListener;
        if (this.inflateListener != null) {
            this.inflateListener.onViewInflate(contentView);
        }
        return this;
    }

    public BasePopFromBottomDialog setContentView(int layoutId, OnViewInflateListener inflateListener) {
        // Inflated with no parent, so the view has no layout params until the dialog takes it in
        // build().
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
        this.inflateListener = inflateListener;
        if (this.inflateListener != null) {
            this.inflateListener.onViewInflate(this.contentView);
        }
        return this;
    }

    public BasePopFromBottomDialog setCancelable(boolean cancel) {
        this.cancelable = cancel;
        return this;
    }

    public BasePopFromBottomDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public BasePopFromBottomDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public BasePopFromBottomDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BasePopFromBottomDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Each call creates a new Dialog from the current settings. Settings changed after the first
     * build reach the screen only if build() is called again before show().
     */
    public BasePopFromBottomDialog build() {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(dismissListener);
        // Read after dialog.setContentView, which attaches the view to the dialog window and gives
        // it layout params. Before that, an inflated view's params are null.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = sizePoint.x;
        params.height = height;
        //设置窗口的位置
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Zero offsets place the window flush against the edge chosen by gravity.
        wl.x = 0;
        wl.y = 0;
        window.setAttributes(wl);
        return this;
    }

    public void show(){
        if (dialog == null) {
            build();
        }
        dialog.show();
    }

    /**
     * Does nothing before the first build.
     */
    public void dismiss(){
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public View getContentView() {
        return contentView;
    }

    public interface OnViewInflateListener{
        /**
         * 自定义弹窗内容View 初始化
         */
        void onViewInflate(View contentView);
    }
}
