/*
 * Links an IHomeView to the MBasePresenter entry point; its getDatas takes no action on incoming
 * strings.
 */
package com.velrazo.project.ui.presenter;

import com.velrazo.project.ui.iview.IHomeView;

public class HomePresenter extends MBasePresenter {
    IHomeView mView;
    private boolean isOnChange = false;
    private boolean isOffChange = false;

    public HomePresenter(IHomeView homeView) {
        mView = homeView;
    }


    @Override
    public void getDatas(String data) {
    }
}
