/*
 * Keeps the model and view that a concrete presenter works with, and tracks the Disposable of each
 * unfinished request on a stack so that detaching the view cancels those requests. initialize must
 * run before any request. It stores the application, whose preferences the subclasses read for the
 * user id, and gives the model the base URL resource and the stored login token. Subclasses reach
 * the view and the dialog host through getters that throw when these are unset. They turn a
 * response or a throwable into display text through the two resolve methods, which fall back to
 * fixed messages.
 */
package com.meltelix.homemaking.ui.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meltelix.homemaking.MyApplication;
import com.meltelix.homemaking.R;
import com.meltelix.homemaking.ui.model.BaseApi;
import com.meltelix.homemaking.ui.view.BaseView;
import com.meltelix.homemaking.ui.view.DialogHost;

import io.reactivex.disposables.Disposable;

import java.util.Stack;

import jsc.kit.retrofit2.response.BaseResponse;

public abstract class BasePresenter<M extends BaseApi, V extends BaseView> {

    protected MyApplication app;
    /**
     * Subclass observers push a disposable when a request starts and remove it when the request
     * finishes, so the stack only holds requests that have not finished.
     */
    private Stack<Disposable> disposables = new Stack<>();

    private DialogHost dialogHost;
    private M model;
    private V view;

    public BasePresenter(@NonNull M model, @NonNull V view) {
        this.model = model;
        this.view = view;
    }

    /**
     * The view is cleared first, so getView throws from this point on; the pending requests are
     * disposed afterwards.
     */
    public void detachView() {
        this.view = null;
        disposeAll();
    }

    public void addDisposable(Disposable disposable) {
        disposables.push(disposable);
    }

    public void removeDisposable(Disposable disposable) {
        // Stack.remove drops only the first equal entry, so a disposable that was pushed twice
        // needs two removals.
        disposables.remove(disposable);
    }

    private void disposeAll() {
        // Pops the newest entry first and skips entries that are already disposed; the stack is
        // empty when the loop ends.
        while (!disposables.empty()) {
            Disposable disposable = disposables.pop();
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public void initialize(@NonNull MyApplication app) {
        // Subclasses read app for preferences before each request, so calling any request method
        // before this one fails on a null app.
        this.app = app;
        String baseUrl = app.getString(R.string.BASE_URL);
        String token = app.getPreferences().getString("login_token");
        model.setApplication(app);
        model.setBaseUrlAndToken(baseUrl, token);
    }

    public void setDialogHost(DialogHost view) {
        this.dialogHost = view;
    }

    public M getModel() {
        return model;
    }

    /**
     * Throws instead of returning null, so a callback that reaches the view after detachView fails
     * at this call.
     */
    public V getView() {
        if (view == null) {
            throw new NullPointerException("A null exception from class " + getClass().getSimpleName() + ": its' view is null(or was recycled).");
        } else {
            return view;
        }
    }

    public DialogHost getDialogHost() {
        if (dialogHost == null) {
            throw new NullPointerException("A null exception from class " + getClass().getSimpleName() + ": its' dialogHost is null(or was recycled).");
        } else {
            return dialogHost;
        }
    }

    protected final String resolveResponseMessage(BaseResponse response) {
        String message;
        // A null response gives the shorter fixed message. A response whose msg is null or empty
        // falls through to the longer one at the empty check. Any other msg is returned unchanged,
        // whether the response succeeded or not.
        if (response == null) {
            message = "网络错误";
        } else {
            message = response.getMsg();
        }
        if (TextUtils.isEmpty(message)) {
            message = "网络错误，请检查网络";
        }
        return message;
    }

    protected final String resolveThrowableMessage(Throwable throwable) {
        String message;
        if (throwable == null) {
            message = "网络错误";
        } else {
            // The rules match resolveResponseMessage: a null throwable gives the shorter fixed
            // text, and an empty localized message gives the longer one.
            message = throwable.getLocalizedMessage();
        }
        if (TextUtils.isEmpty(message)) {
            message = "网络错误，请检查网络";
        }
        return message;
    }

}
