/*
 * Keeps a process-wide record of the chair's reported state plus a few connection and setup flags.
 * A single lazily created instance holds a map from CommmandNum status keys to string values;
 * putKeyValue fills it, clearMap empties it, and the getters read it back. Readers such as isOpen,
 * isPause and isRunning turn those strings into booleans, treating a missing entry as "0" or
 * empty. Static helpers build files and folders under the external storage root.
 */
package com.telbetia.project.manager;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.telbetia.project.Constant.CommmandNum;
import com.melrirex.base.network.bean.BeanUpdata;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 椅子属性的实时监控
 */
public class DataManager {
    private static DataManager mInst;
    /**
     * Rewritten on each getSDCardPath call rather than computed once.
     */
    private static String SDPATH = "";
    private String mSn;
    private boolean isOpen;
    private boolean isConnectSocket;
    private boolean isInitSucceed; //是否初始化成功：sdk
    private boolean hasCheckUpdataOk; //是否检测过升级
    private boolean isNetCanUse; //android端网络是否可用
    private boolean is7506L; //是否是7506L机型
    private BeanUpdata mUpdataBean;

    /**
     * Keys are CommmandNum status strings such as mStatusRunning; a later put for the same key
     * replaces the old value.
     */
    private Map<String, String> mapState = new HashMap<>();

    /**
     * Guards only instance creation in getInst; map reads and writes do not take it.
     */
    private static Object mLock = new Object();

    public boolean isIs7506L() {
        return is7506L;
    }

    public void setIs7506L(boolean is7506L) {
        this.is7506L = is7506L;
    }

    public boolean isNetCanUse() {
        return isNetCanUse;
    }

    public void setNetCanUse(boolean netCanUse) {
        isNetCanUse = netCanUse;
    }

    public BeanUpdata getmUpdataBean() {
        return mUpdataBean;
    }

    public void setmUpdataBean(BeanUpdata mUpdataBean) {
        this.mUpdataBean = mUpdataBean;
    }

    public boolean isInitSucceed() {
        return isInitSucceed;
    }

    public boolean isHasCheckUpdataOk() {
        return hasCheckUpdataOk;
    }

    public void setHasCheckUpdataOk(boolean hasCheckUpdataOk) {
        this.hasCheckUpdataOk = hasCheckUpdataOk;
    }

    public void setInitSucceed(boolean isInitSucceed) {
        this.isInitSucceed = isInitSucceed;
    }

    /**
     * Open means the running value is present and not "0"; a value of "3" counts as open, so a
     * paused chair gives true here and in isPause.
     */
    public boolean isOpen() {
        return !TextUtils.isEmpty(getInst().getValue(CommmandNum.mStatusRunning)) && !getInst().getValue(CommmandNum.mStatusRunning).equals("0");
    }

    public boolean isPause() {
        return !TextUtils.isEmpty(getInst().getValue(CommmandNum.mStatusRunning)) && getInst().getValue(CommmandNum.mStatusRunning).equals("3");
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isConnectSocket() {
        return isConnectSocket;
    }

    public void setConnectSocket(boolean connectSocket) {
        isConnectSocket = connectSocket;
    }

    public String getmSn() {
        return mSn;
    }

    public void setmSn(String mSn) {
        this.mSn = mSn;
    }


    private DataManager() {

    }

    /**
     * The outer check skips locking once the instance exists; the inner one, under mLock, keeps
     * two racing first callers from each making an instance.
     */
    public static DataManager getInst() {
        if (mInst == null) {
            synchronized (mLock) {
                if (mInst == null) {
                    mInst = new DataManager();
                }
            }
        }
        return mInst;
    }

    /**
     * After clearing, getters return "0", getValue returns empty, and isOpen, isPause and
     * isRunning are all false.
     */
    public void clearMap() {
        if (mapState != null) {
            mapState.clear();
        }
    }

    /**
     * A null value is stored as is, and the getters then treat that key as absent and return "0".
     */
    public void putKeyValue(String key, String value) {

        if (mapState != null) {
            mapState.put(key, value);
        }

    }

    /**
     * Each getter from here to getAirAll reads one status key and returns "0" when the key is
     * missing or maps to null.
     */
    public String getAuto() {
        if (mapState != null && mapState.get(CommmandNum.mStatusAuto) != null) {

            return mapState.get(CommmandNum.mStatusAuto);
        } else {
            return "0";
        }
    }

    public String getHand() {
        if (mapState != null && mapState.get(CommmandNum.mStatusHand) != null) {

            return mapState.get(CommmandNum.mStatusHand);
        } else {
            return "0";
        }
    }

    public String getKnead() {
        if (mapState != null && mapState.get(CommmandNum.mStatusKnead) != null) {

            return mapState.get(CommmandNum.mStatusKnead);
        } else {
            return "0";
        }
    }

    public String getLed() {
        if (mapState != null && mapState.get(CommmandNum.mStatusLed) != null) {

            return mapState.get(CommmandNum.mStatusLed);
        } else {
            return "0";
        }
    }

    public String getHot() {
        if (mapState != null && mapState.get(CommmandNum.mStatusHot) != null) {

            return mapState.get(CommmandNum.mStatusHot);
        } else {
            return "0";
        }
    }

    public String getJdgl() {
        if (mapState != null && mapState.get(CommmandNum.mStatusJdgl) != null) {

            return mapState.get(CommmandNum.mStatusJdgl);
        } else {
            return "0";
        }
    }

    /**
     * Reads mStatusAirShoulder; getAirBack below reads mStatusAirSit.
     */
    public String getAirJb() {
        if (mapState != null && mapState.get(CommmandNum.mStatusAirShoulder) != null) {

            return mapState.get(CommmandNum.mStatusAirShoulder);
        } else {
            return "0";
        }
    }

    public String getAirBack() {
        if (mapState != null && mapState.get(CommmandNum.mStatusAirSit) != null) {

            return mapState.get(CommmandNum.mStatusAirSit);
        } else {
            return "0";
        }
    }

    public String getAirHand() {
        if (mapState != null && mapState.get(CommmandNum.mStatusAirHand) != null) {

            return mapState.get(CommmandNum.mStatusAirHand);
        } else {
            return "0";
        }
    }

    public String getAirLeg() {
        if (mapState != null && mapState.get(CommmandNum.mStatusAirLeg) != null) {

            return mapState.get(CommmandNum.mStatusAirLeg);
        } else {
            return "0";
        }
    }

    public String getAirAll() {
        if (mapState != null && mapState.get(CommmandNum.mStatusAirAll) != null) {

            return mapState.get(CommmandNum.mStatusAirAll);
        } else {
            return "0";
        }
    }

    /**
     * True if any of ten non-auto values is not "0"; the auto value is only logged, and
     * isAutoRunning checks it separately. Example: hot "1" with all others "0" gives true.
     */
    public boolean isAdvanceRunning() {

        Log.e("isAdvanceRunning", "auto==" + getInst().getAuto() + "==hand==" + getInst().getHand() + "==knead==" + getInst().getKnead() +
                "==hot==" + getInst().getHot() + "==led==" + getInst().getLed() + "==jdgl==" + getInst().getJdgl());
        return
                !getHand().equals("0") ||
                        !getKnead().equals("0") ||
                        !getHot().equals("0") ||
                        !getJdgl().equals("0") ||
                        !getLed().equals("0") ||
                        !getAirJb().equals("0") ||
                        !getAirBack().equals("0") ||
                        !getAirHand().equals("0") ||
                        !getAirLeg().equals("0") ||
                        !getAirAll().equals("0");
    }

    public boolean isAutoRunning() {
        return !getAuto().equals("0");

    }

    /**
     * True when either check passes, so auto "0" with led "1" still counts as running.
     */
    public boolean isRunning() {

        return isAdvanceRunning() || isAutoRunning();
    }

    /**
     * Unlike the getters, returns an empty string when the key is missing, which is why isOpen
     * tests isEmpty before comparing.
     */
    public String getValue(String key) {
        String value = mapState != null ? mapState.get(key) : "";
        return value != null ? value : "";
    }


    /**
     * Prefixes the external storage root; a name containing a dot becomes an empty file, any other
     * name a single directory level via mkdir. Failures are only printed, and the File is returned
     * either way.
     */
    public static File createFile(String filename) {

        File f = new File(getSDCardPath() + filename);
        System.out.println("创建了文件夹" + getSDCardPath() +
                filename);
        if (filename.indexOf(".") != -1) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("创建了文件");
        } else {
            f.mkdir();

            System.out.println("创建了文件夹");
        }
        return f;
    }

    /**
     * Log7506 has no dot, so this creates a directory under the storage root.
     */
    public static File creatFile() {
        return createFile("Log7506");


    }

    /**
     * Recomputed on each call from Environment.getExternalStorageDirectory(), with a trailing
     * slash so file names can be appended directly.
     */
    public static String getSDCardPath() {

        SDPATH =

                Environment.getExternalStorageDirectory() + "/";

        return SDPATH;

    }

}
