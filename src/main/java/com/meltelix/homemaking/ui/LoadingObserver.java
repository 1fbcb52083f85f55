/*
 * RxJava Observer that shows an optional dialog on subscribe, hides it on error or completion, and
 * hands each item to onSuccess. Show and dismiss are sent as messages to a main-looper Handler, so
 * the dialog is touched only on the main thread, whichever thread calls back. Cancelling the
 * dialog disposes the subscription. onFinish runs from onError, onComplete and onCancel.
 */
package com.meltelix.homemaking.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class LoadingObserver<T> implements
		DialogInterface.OnCancelListener, Observer<T> {

	private Dialog dialog;
	private boolean shouldShow;
	private Disposable disposable;

	private final int SHOW_MESSAGE = 0x6990;
	private final int DISMISS_MESSAGE = 0x6991;
	/**
	 * Messages run in the order they were sent, so a dismiss sent after a show is handled after
	 * it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(),
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
						case SHOW_MESSAGE:
							// With shouldShow false the dialog never appears, though dismiss is
							// still sent.
							if (shouldShow
									&& dialog != null
									&& !dialog.isShowing())
								dialog.show();
							break;
						case DISMISS_MESSAGE:
							if (dialog != null
									&& dialog.isShowing())
								dialog.dismiss();
							break;
						default:
							break;
					}
					return true;
				}
			});


	/**
	 * No dialog, so only the subclass callbacks run.
	 */
	protected LoadingObserver() {
		this(null, false);
	}

	protected LoadingObserver(Dialog dialog, boolean shouldShow) {
		this.dialog = dialog;
		this.shouldShow = shouldShow;
		// Registering as the cancel listener lets a back press or an outside tap end the
		// subscription.
		if (this.dialog != null)
			this.dialog.setOnCancelListener(this);
	}


	@Override
	public void onSubscribe(Disposable d) {
		this.disposable = d;
		this.handler.sendEmptyMessage(SHOW_MESSAGE);
		onStart(d);
	}

	@Override
	public void onNext(T t) {
		onSuccess(t);
	}

	protected void onSuccess(T t) {
	}

	@Override
	public void onError(Throwable e) {
		this.handler.sendEmptyMessage(DISMISS_MESSAGE);
		this.onException(e);
		this.logError(e);
		this.onFinish(this.disposable);
	}

	@Override
	public void onComplete() {
		this.handler.sendEmptyMessage(DISMISS_MESSAGE);
		this.onFinish(this.disposable);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Disposing stops further onNext, onError and onComplete, so onFinish is called here
		// instead.
		this.disposable.dispose();
		this.onFinish(this.disposable);
	}

	private void logError(Throwable e) {

	}

	protected abstract void onStart(Disposable disposable);

	protected abstract void onException(Throwable e);

	protected abstract void onFinish(final Disposable disposable);

}
