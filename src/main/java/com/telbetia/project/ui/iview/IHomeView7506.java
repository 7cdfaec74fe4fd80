/*
 * Callback contract with paired succeed and fail methods for init, token and online steps, plus
 * running, time, pause and screen-switch notices. initFail reports internet and server flags
 * separately.
 */
package com.telbetia.project.ui.iview;

public interface IHomeView7506 {
    void initSucceed();

    void initFail(boolean isInternet, boolean isServer);

    void getTokenSucceed(String str);

    void getTokenFail();

    void getOnlineSucceed();

    void getOnlineFail();

    void showRunning(String key, String value);

    void updataTime(String value, String time);

    void isPause(boolean isPause);

    void toProAdvanceActivity();

    void toProMasDetailActivity(String name);

    void closeOther();
}
