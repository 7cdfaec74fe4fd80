/*
 * Subclasses implement only onSuccess and the String onError. Both the item path and the Throwable
 * onError close the spinner before calling those, and onComplete just closes it.
 */
package com.melrirex.networklib;

import android.content.Context;

import com.example.reslib.view.kprogresshud.KProgressHUD;
import com.melrirex.networklib.networkBean.BaseResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求回调：errCode 不为 "0" 的返回与请求失败都走 onError；showLoading 为 true 时请求期间显示加载框
 */
public abstract class RxObserver<T> implements Observer<T> {
    private final Context mContext;
    private final boolean mShowLoading;
    private KProgressHUD mProgress;

    public RxObserver(Context context, boolean showLoading) {
        mContext = context;
        mShowLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mShowLoading) {
            // The spinner is built in onSubscribe, which runs on the thread that called subscribe,
            // not on the io scheduler.
            mProgress = KProgressHUD.create(mContext).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            mProgress.show();
        }
    }

    @Override
    public void onNext(T t) {
        dismiss();
        // errCode is compared as the string "0", so a null errCode, or one written "00", also goes
        // to onError with errMsg.
        if (t instanceof BaseResponseBean && !"0".equals(((BaseResponseBean<?>) t).getErrCode())) {
            onError(((BaseResponseBean<?>) t).getErrMsg());
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        // String.valueOf gives the text "null" when the Throwable has no message.
        onError(String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onError(String errorInfo);
}
