/*
 * Base RxJava observer that shows an optional dialog while a request runs, hides it when the
 * stream ends, and forwards each lifecycle event to three abstract hooks. onSubscribe stores the
 * Disposable and posts a show message. onError and onComplete post a hide message and then call
 * onMFinish. Cancelling the dialog disposes the stream and also calls onMFinish, while onNext is
 * left for subclasses to implement.
 */
package com.meltelix.homemaking.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltelix.homemaking.BuildConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <p>description：抽象需要弹出一个dialog的api接口请求对象</p>
 *
 */

public abstract class DialogObserver<T> implements Observer<T>,
DialogInterface.OnCancelListener
{

	private final int SHOW_DIALOG = 27024;
	private final int HIDE_DIALOG = 27025;

	private boolean ifShowDialog;
	private Dialog dialog;
	private Disposable disposable;
	/** 使用消息的方式来控制dialog的显示或者隐藏，避免线程问题 */
	private Handler handler = new Handler(Looper.getMainLooper(),
	                                      new Handler.Callback() {
		                                      @Override
		                                      public boolean handleMessage(Message msg) {
			                                      switch (msg.what) {
				                                      case SHOW_DIALOG:
					                                      if (ifShowDialog && dialog != null
					                                          && !dialog.isShowing()) {
						                                      dialog.show();
					                                      }
					                                      break;
				                                      case HIDE_DIALOG:
					                                      if (dialog != null && dialog.isShowing()) {
						                                      dialog.dismiss();
					                                      }
					                                      break;
			                                      }
			                                      return true;
		                                      }
	                                      });

	protected DialogObserver() {
		// With no dialog and ifShowDialog false, the handler never shows anything.
		this(null, false);
	}

	protected DialogObserver(Dialog dialog, boolean ifShowDialog) {
		this.dialog = dialog;
		this.ifShowDialog = ifShowDialog;
		if (dialog != null) {
			// Registering as the cancel listener means that cancelling the dialog reaches
			// onCancel, which disposes the running request.
			dialog.setOnCancelListener(this);
		}
	}

	@Override
	public void onSubscribe(Disposable d) {
		this.disposable = d;
		handler.sendEmptyMessage(SHOW_DIALOG);
		onMStart(d);
	}

	@Override
	public void onError(Throwable e) {
		handler.sendEmptyMessage(HIDE_DIALOG);
		onMError(e);
		// The trace is printed only in debug builds, and only after the subclass has handled the
		// error.
		printThrowableTrace(e);
		onMFinish(disposable);
	}

	@Override
	public void onComplete() {
		handler.sendEmptyMessage(HIDE_DIALOG);
		onMFinish(disposable);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		disposable.dispose();
		onMFinish(disposable);
	}

	private void printThrowableTrace(Throwable e) {
		if (BuildConfig.DEBUG) {
			e.printStackTrace();
		}
	}

	protected abstract void onMStart(Disposable d);

	protected abstract void onMError(Throwable e);

	protected abstract void onMFinish(Disposable d);

}
