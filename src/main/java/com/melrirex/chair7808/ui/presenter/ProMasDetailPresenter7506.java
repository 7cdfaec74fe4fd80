/*
 * Registers with the socket observer and drives the program detail view from chair status
 * messages. A 2816@program_auto message names the running program. For 0 it then calls
 * closeActivity; otherwise it requests the remaining time, whose reply returns through the same
 * handler as 2817@STATUS_TIME. Numeric setting keys are parsed and forwarded, bit keys trigger the
 * scan or adjust screens on 1, and run status 3 marks a pause. The handler is synchronized, so
 * messages delivered from several threads are processed one at a time on each instance.
 */
package com.melrirex.chair7808.ui.presenter;

import android.util.Log;

import com.brinevan.socketiolib.model.SocketModel;
import com.melrirex.chair7808.manager.DataManager;
import com.melrirex.chair7808.observer.SocketDataObserver;
import com.melrirex.chair7808.ui.iview.IProMasDetailView7506;

import io.reactivex.disposables.Disposable;

public class ProMasDetailPresenter7506 implements SocketDataObserver.SocketReceive {
    IProMasDetailView7506 mView;
    private Disposable mDisposable;

    /**
     * Callbacks can arrive as soon as the presenter exists; onDestory undoes the registration.
     */
    public ProMasDetailPresenter7506(IProMasDetailView7506 view){
        mView=view;
        SocketDataObserver.getInst().registerObserver(this);
    }

    public void getTime(){
        String cmd = "2817@STATUS_TIME";
        DataManager.getDataManager().sendCommond(cmd);
    }

    @Override
    public synchronized void onRceiveSocket(SocketModel socketModel) {
        Log.e("closeActivity11",""+socketModel.getKey());
        String value = socketModel.getValue();
        if (socketModel.getKey().equals("2816@program_auto")) {
            // getName runs first, so the view shows the name before the time request goes out; for
            // 0 it does nothing.
            getName(value);
            if (value.equals("0")){
                closeActivity();
            }else {
                // Every nonzero program message triggers a fresh time request, so repeated
                // messages send repeated requests.
                getTime();
            }
        }else if (socketModel.getKey().equals("2817@inflate_intensity")) {
            // These setting values are parsed with Integer.valueOf and no empty check, so an empty
            // or non-numeric value throws.
            mView.getAir(Integer.valueOf(socketModel.getValue()));
        }else if (socketModel.getKey().equals("runningStatusQuery")){
           mView.isPause(value.equals("3"));
        }else if (socketModel.getKey().equals("2817@3D_flex_level")) {
            mView.get3D(Integer.valueOf(socketModel.getValue()));
        }else if (socketModel.getKey().equals("2817@knead_degree")) {
            mView.getStrength(Integer.valueOf(socketModel.getValue()));
        }else if (socketModel.getKey().equals("2817@knock_speed")) {
            mView.getSpeed(Integer.valueOf(socketModel.getValue()));
        }else if (socketModel.getKey().equals("2816@Byte15Bit4")) {
            if (value.equals("1")){
                mView.startToScan();
            }
        }else if (socketModel.getKey().equals("2816@Byte15Bit6")) {
            if (value.equals("1")){
                mView.startAdjust();
            }
        }else if (socketModel.getKey().equals("2817@STATUS_TIME")) {
            // The reply to getTime: "A:B" gives the view "A" and "B".
            mView.getTime(value.substring(0, value.indexOf(":")), value.substring(value.indexOf(":") + 1));
        }
    }

    /**
     * Covers program numbers 1 to 21, a wider range than the advanced presenter's table. An
     * unknown nonzero value sends an empty name, and 0 sends nothing.
     */
    private void getName(String value){
        if (!value.equals("0")) {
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
            }else if (value.equals("17")){
                name="酸痛检测";
            }else if (value.equals("18")){
                name="肩颈呵护";
            }else if (value.equals("19")){
                name="脊柱放松";
            }else if (value.equals("20")){
                name="腰臀养护";
            }else if (value.equals("21")){
                name="纤腿健足";
            }
            mView.getName(name);
        }
    }

    public void onDestory(){
        SocketDataObserver.getInst().removeObserver(this);
    }

    private void closeActivity() {
    }
}
