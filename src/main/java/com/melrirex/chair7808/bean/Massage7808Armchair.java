/*
 * Keeps one shared armchair object, built lazily by getInstance, holding a fault string and two
 * beans; the private constructor creates both beans, so a fresh instance starts with neither of
 * them null.
 */
package com.melrirex.chair7808.bean;

import com.melrirex.base.utils.StringUtils;

public class Massage7808Armchair {
    private String fault;
    private TempDevice7808StateBean tempDeviceStatusBean;
    private DeviceOffBean deviceOffBean;
    private static volatile Massage7808Armchair instance;

    private Massage7808Armchair(){
        tempDeviceStatusBean = new TempDevice7808StateBean();
        deviceOffBean = new DeviceOffBean();
    }

    public static Massage7808Armchair getInstance(){
        // The second null check under the lock stops two threads that both saw null from building
        // separate instances; volatile publishes the fully built object to other threads.
        if (instance == null){
            synchronized (Massage7808Armchair.class){
                if (instance == null){
                    instance = new Massage7808Armchair();
                }
            }
        }
        return instance;
    }

    public int getReset() {
        // Only deviceOffBean itself is null-checked here; a null bean returns 1.
        if (deviceOffBean==null) return 1;
        return StringUtils.getValue(deviceOffBean.getFunctions().getResetSucccessFlag().getModelValue());
    }

    public DeviceOffBean getDeviceOffBean() {
        return deviceOffBean;
    }

    public void setDeviceOffBean(DeviceOffBean deviceOffBean) {
        this.deviceOffBean = deviceOffBean;
    }

    public String getFault() {
        return fault;
    }

    public void setFault(String fault) {
        this.fault = fault;
    }

    /**
     * Passing null makes the next getInstance call build a new instance with fresh beans.
     */
    public static void setInstance(Massage7808Armchair instance) {
        Massage7808Armchair.instance = instance;
    }

    public TempDevice7808StateBean getTempDeviceStatusBean() {
        return tempDeviceStatusBean;
    }

    public void setTempDeviceStatusBean(TempDevice7808StateBean tempDeviceStatusBean) {
        this.tempDeviceStatusBean = tempDeviceStatusBean;
    }
}
