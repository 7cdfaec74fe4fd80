/*
 * Holds the home view passed to its constructor; it registers no observer and has no behavior of
 * its own.
 */
package com.melrirex.chair7808.ui.presenter;

import com.melrirex.chair7808.ui.iview.IHomeView7506;

import io.reactivex.disposables.Disposable;

public class HomePresenter7506{
    IHomeView7506 mView;
    private Disposable mDisposable;
    private Disposable mDisposableRunning;
    private boolean hasChange;

    public HomePresenter7506(IHomeView7506 view){
        mView=view;
    }
}
