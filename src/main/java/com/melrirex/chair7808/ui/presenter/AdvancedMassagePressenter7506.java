/*
 * Listens to chair status messages from the shared socket observer and turns selected keys into
 * calls on the advanced massage view. getTimes sends a time request, and the answer comes back
 * through onRceiveSocket under the same key. When an auto program starts, the presenter
 * unregisters itself before it asks the view to open the auto screen, so no further messages reach
 * it. In every other case, onDestory must be called to unregister it.
 */
package com.melrirex.chair7808.ui.presenter;

import android.util.Log;

import com.brinevan.socketiolib.model.SocketModel;
import com.melrirex.chair7808.manager.DataManager;
import com.melrirex.chair7808.observer.SocketDataObserver;
import com.melrirex.chair7808.ui.iview.IAdvancedMassageView7506;

import io.reactivex.disposables.Disposable;

public class AdvancedMassagePressenter7506 implements SocketDataObserver.SocketReceive {
    IAdvancedMassageView7506 mView;
    private Disposable mDisposable;
    private boolean isToAuto;
    private boolean hasKeandChange;
    private boolean hasHandChange;
    private boolean flag;

    /**
     * Registration happens here, so the view passed in must already be ready to take callbacks.
     */
    public AdvancedMassagePressenter7506(IAdvancedMassageView7506 view){
        mView=view;
        SocketDataObserver.getInst().registerObserver(this);
    }

    /**
     * The reply arrives asynchronously as a 2817@STATUS_TIME message, which onRceiveSocket splits
     * for the view.
     */
    public void getTimes(){
        String data = "2817@STATUS_TIME";
        DataManager.getDataManager().sendCommond(data);
    }

    public void onDestory(){
        SocketDataObserver.getInst().removeObserver(this);
    }

    @Override
    public void onRceiveSocket(SocketModel socketModel) {
        String key = socketModel.getKey();
        String value = socketModel.getValue();
        // A nonzero program number means an auto program is running; 0 is ignored, so the screen
        // stays as it is.
        if (key.equals("2816@program_auto")){
            if (!value.equals("0")){
                isToAuto=true;
                // Removing the observer before runAuto stops later messages from reaching this
                // view while it navigates away.
                SocketDataObserver.getInst().removeObserver(this);
                runAuto(value);
            }
        }else if (key.equals("runningStatusQuery")){
            Log.e("isPause",""+value);
            // Only status 3 counts as paused; any other value is shown as running.
            mView.isPause(value.equals("3"));
        }else if (key.equals("2816@knead")){
            // Knead and hand program values other than 0 both signal a manual program to the view.
            if (!value.equals("0")){
                mView.handRunning();
            }
        }else if (key.equals("2816@program_hand")){
            if (!value.equals("0")){
                mView.handRunning();
            }
        }else if (socketModel.getKey().equals("2816@Byte15Bit4")) {
            // Only the value 1 triggers the scan or adjust screen; 0 is ignored.
            if (value.equals("1")){
                mView.startToScan();
            }
        }else if (socketModel.getKey().equals("2816@Byte15Bit6")) {
            if (value.equals("1")){
                mView.startAdjust();
            }
        }else if (key.equals("2817@STATUS_TIME")){
            // The reply to getTimes: "A:B" gives the view "A" and "B".
            mView.getTime(value.substring(0, value.indexOf(":")), value.substring(value.indexOf(":") + 1));
        }
    }

    /**
     * Maps program numbers 1 to 16 to fixed display names; any other value, such as 17, leaves the
     * name empty but toAutoActivity is still called.
     */
    private void runAuto(String value){
        String name="";
        if (value.equals("1")){
            name="全身舒展";
        }else if (value.equals("2")){
            name="老年模式";
        }else if (value.equals("3")){
            name="泰式拉伸";
        }else if (value.equals("4")){
            name="速按放松";
        }else if (value.equals("5")){
            name="清晨唤醒";
        }else if (value.equals("6")){
            name="舒眠模式";
        }else if (value.equals("7")){
            name="运动恢复";
        }else if (value.equals("8")){
            name="深度放松";
        }else if (value.equals("9")){
            name="上班族";
        }else if (value.equals("10")){
            name="低头族";
        }else if (value.equals("11")){
            name="开车族";
        }else if (value.equals("12")){
            name="高跟族";
        }else if (value.equals("13")){
            name="午间小休";
        }else if (value.equals("14")){
            name="女王美体";
        }else if (value.equals("15")){
            name="男士健体";
        }else if (value.equals("16")){
            name="久坐释压";
        }
        mView.toAutoActivity(name);
    }
}
