/*
 * Turns device status frames, given as hex strings, into one highlighted cell of a grid plus a
 * two-character mode code for the view. A frame starting "7BB210" is decoded, and its bytes 5, 6
 * and 10 are compared with the cached copies held in the fields. An unchanged frame is dropped; a
 * changed one is tested bit by bit in a fixed priority order, and the first set bit picks the row,
 * column and code. A frame starting "7BB304383032" resets the cache and clears the selection, and
 * any other frame is ignored.
 */
package com.velrazo.project.ui.presenter;

import android.util.Log;

import com.velrazo.project.ble.HexUtils;
import com.velrazo.project.ui.iview.IProfessionalMassageView;
import com.melrirex.base.utils.CommonUtil;

import java.util.Arrays;

public class ProfessionalMassagePresenter extends MBasePresenter {
    IProfessionalMassageView mView;
    /**
     * Cached copies of bytes 5, 10 and 6 of the last handled status frame; they mean nothing until
     * mHasFrame is true.
     */
    private byte mByte5;
    private byte mByte10;
    private byte mByte6;
    private boolean mHasFrame;
    public ProfessionalMassagePresenter(IProfessionalMassageView view) {
        this.mView = view;
    };

    @Override
    public void getDatas(String datas) {
        if (datas.startsWith("7BB210")) {
            // The frame must decode to at least 11 bytes, since byte 10 is read below; a shorter
            // frame throws ArrayIndexOutOfBoundsException.
            byte[] bytes = HexUtils.hexToByte(datas);
            Log.e("getPoints", Arrays.toString(bytes));
            byte byte5=bytes[5];
            byte byte6=bytes[6];
            byte byte10=bytes[10];
            // Only bytes 5, 6 and 10 are compared, so a frame repeating them is dropped. The
            // first frame always counts, also one with all three zero (no program).
            if (!mHasFrame||mByte5!=byte5||mByte6!=byte6||mByte10!=byte10){
                mHasFrame=true;
                mByte5=byte5;
                mByte10=byte10;
                mByte6=byte6;
            }else{
                return;
            }
            // the first set mode bit in bytes 5, 6 and 10 selects the row, column and mode code
            if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas,6,2))){
                // Order matters when several bits are set: with position 2 of byte 6 and position
                // 4 of byte 5 both on, only row 0, column 0, code "10" is reported.
                mView.getData(0,0,"10");
            }else if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas,6,3))){
                mView.getData(0,1,"11");
            }else if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas,6,4))){
                mView.getData(0,2,"12");
            }else if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas,6,5))){
                mView.getData(0,3,"13");
            }else if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas,5,4))){
                mView.getData(1,0,"0C");
            }else if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas,10,0))){
                mView.getData(1,1,"14");
            }else if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas,5,5))){
                mView.getData(1,2,"0D");
            }else if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas,10,1))){
                mView.getData(2,0,"15");
            }else if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas,10,2))){
                mView.getData(2,1,"16");
            }else if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas,5,1))){
                mView.getData(2,2,"09");
            }else if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas, 5, 3))) {
                mView.getData(3, 0, "0B");
            } else if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas, 6, 1))) {
                mView.getData(3, 1, "0F");
            }else if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas,10,3))){
                mView.getData(3,2,"17");
            }else if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas,5,0))){
                mView.getData(4,0,"08");
            }else if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas,6,0))){
                mView.getData(4,1,"0E");
            }else if (CommonUtil.isOpera(HexUtils.getByteInPosition(datas,5,2))){
                mView.getData(4,2,"0A");
            }else{
                // No tested bit is set: row and column -1 clear the selection, and "00" is sent as
                // the code.
                mView.getData(-1,-1,"00");
            }
        }else if (datas.startsWith("7BB304383032")) {
            // This also reports no cell and forgets the cached bytes, so the next status frame
            // is always shown, even one with the same three bytes as before.
            mHasFrame=false;
            mView.getData(-1, -1, "00");
        }

    }
}
