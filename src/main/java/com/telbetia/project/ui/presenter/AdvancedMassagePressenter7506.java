/*
 * Turns socket updates from the SocketDataObserver singleton into view callbacks for pause, hand
 * running, scanning, adjusting and switching to an auto program. The constructor registers the
 * presenter. It stays registered until onDestory runs, or until a non-zero auto program value
 * arrives, which unregisters it before navigating. getTimes separately queries CommondManager,
 * caches the reply in DataManager and splits it for the view.
 */
package com.telbetia.project.ui.presenter;

import android.util.Log;

import com.brinevan.socketiolib.model.SocketModel;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.network.CommondManager;
import com.telbetia.project.observer.SocketDataObserver;
import com.telbetia.project.ui.iview.IAdvancedMassageView7506;
import com.melrirex.base.callback.GetStateCallback;
import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.bean.BeanStateInfo;

import io.reactivex.disposables.Disposable;

public class AdvancedMassagePressenter7506 implements SocketDataObserver.SocketReceive {
    IAdvancedMassageView7506 mView;
    private Disposable mDisposable;
    private boolean flag;
    private boolean hasKeandChange;
    private boolean hasHandChange;
    private boolean isToAuto;

    public AdvancedMassagePressenter7506(IAdvancedMassageView7506 view) {
        mView = view;
        SocketDataObserver.getInst().registerObserver(this);
    }

    /**
     * Only the first entry of the response list is used; a null list or a failure leaves the view
     * untouched.
     */
    public void getTimes() {
        CommondManager.getInst().getState("2817@STATUS_TIME", new GetStateCallback() {
            @Override
            public void onStateFailure() {
            }

            @Override
            public void onGetStateSuccess(BaseResponse<BeanStateInfo> response) {
                if (response.getData().getCmdRsps() != null) {
                    // The raw key and value are cached in DataManager before being split for the
                    // view.
                    DataManager.getInst().putKeyValue(response.getData().getCmdRsps().get(0).getKey(), response.getData().getCmdRsps().get(0).getValue());
                    String value = response.getData().getCmdRsps().get(0).getValue();
                    // The value must contain a colon: for "A:B" the view gets "A" and "B".
                    String qian = value.substring(0, value.indexOf(":"));
                    String hou = value.substring(value.indexOf(":") + 1);
                    mView.getTime(qian, hou);
                }
            }
        });
    }

    public void onDestory() {
        SocketDataObserver.getInst().removeObserver(this);
    }

    @Override
    public void onRceiveSocket(SocketModel model) {
        String key = model.getKey();
        String value = model.getValue();
        // A value of "0" is ignored. Any other value sets isToAuto and detaches the presenter, so
        // no further updates reach it, then opens the mapped program; "3" leads to runAuto("3").
        if (key.equals("2816@program_auto")) {
            if (!value.equals("0")) {
                isToAuto = true;
                SocketDataObserver.getInst().removeObserver(this);
                runAuto(value);
            }
        } else if (key.equals("2816@STATUS_RUNNING")) {
            Log.e("isPause", "" + value);
            // The view is told it is paused only when the status is exactly "3"; any other value
            // reports not paused.
            mView.isPause(value.equals("3"));
        } else if (key.equals("2816@knead")) {
            if (!value.equals("0")) {
                mView.handRunning();
            }
        } else if (key.equals("2816@program_hand")) {
            if (!value.equals("0")) {
                mView.handRunning();
            }
        } else if (model.getKey().equals("2816@Byte15Bit4")) {
            if (value.equals("1")) {
                mView.startToScan();
            }
        } else if (model.getKey().equals("2816@Byte15Bit6")) {
            if (value.equals("1")) {
                mView.startAdjust();
            }
        }
    }

    /**
     * Codes "1" through "16" map to fixed program names by a chain of equality checks; any other
     * code gives an empty name, which is still passed to the view.
     */
    private void runAuto(String name) {
        String value = name.equals("1") ? "全身舒展" : name.equals("2") ? "老年模式" : name.equals("3") ? "泰式拉伸" : name.equals("4") ? "速按放松" : name.equals("5") ? "清晨唤醒" : name.equals("6") ? "舒眠模式" : name.equals("7") ? "运动恢复" : name.equals("8") ? "深度放松" : name.equals("9") ? "上班族" : name.equals("10") ? "低头族" : name.equals("11") ? "开车族" : name.equals("12") ? "高跟族" : name.equals("13") ? "午间小休" : name.equals("14") ? "女王美体" : name.equals("15") ? "男士健体" : name.equals("16") ? "久坐释压" : "";
        mView.toAutoActivity(value);
    }

}
