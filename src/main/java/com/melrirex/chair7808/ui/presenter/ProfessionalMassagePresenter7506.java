/*
 * Registers with the socket observer and reacts to program state. A nonzero auto program opens the
 * detail view, with a name from CommonUtil.getAutoName. Nonzero hand or knead values call
 * toActivity, and run status 3 marks a pause. onDestory unregisters the presenter.
 */
package com.melrirex.chair7808.ui.presenter;

import com.brinevan.socketiolib.model.SocketModel;
import com.melrirex.base.utils.CommonUtil;
import com.melrirex.chair7808.observer.SocketDataObserver;
import com.melrirex.chair7808.ui.iview.IProfessionalMassageView7506;

import io.reactivex.disposables.Disposable;

public class ProfessionalMassagePresenter7506 implements SocketDataObserver.SocketReceive {
    IProfessionalMassageView7506 mView;
    private Disposable mDisposable;

    public ProfessionalMassagePresenter7506(IProfessionalMassageView7506 view){
        mView=view;
        SocketDataObserver.getInst().registerObserver(this);
    }

    public void initData(){
        mView.getName("");
    }

    @Override
    public void onRceiveSocket(SocketModel socketModel) {
        String value = socketModel.getValue();
        if (socketModel.getKey().equals("2816@program_auto")) {
            if (!value.equals("0")) {
                mView.startDetail(CommonUtil.getAutoName(value));
            }
            // Runs for every program_auto message, including 0, so the view's name is cleared to
            // an empty string each time.
            initData();
        } else if (socketModel.getKey().equals("2816@program_hand")) {
            if (!value.equals("0")) {
                toActivity();
            }
        } else if (socketModel.getKey().equals("2816@knead")) {
            if (!value.equals("0")) {
                toActivity();
            }
        }else if (socketModel.getKey().equals("runningStatusQuery")){
            mView.isPause(value.equals("3"));
        }
    }

    public void onDestory(){
        SocketDataObserver.getInst().removeObserver(this);
    }

    private void toActivity() {
    }
}
