/*
 * Holds the latest chair data for the whole process in a lazily created singleton. It stores a
 * state snapshot, an off-state snapshot, a fault string and a running status, which other code
 * sets and reads. getReset and isSeniorMassage parse the snapshots' string modelValue fields as
 * integers to derive their answers. setInstance can replace the shared object outright.
 */
package com.melrirex.a7517.bean;

public class MassageArmchair {

    private String fault;

    private DeviceOffBean deviceOffBean;

    /**
     * volatile makes a fully built object visible to other threads before they see a non-null
     * reference, which the double-checked creation below depends on.
     */
    private static volatile MassageArmchair instance = null;

    private DeviceStateBean deviceStatusBean;
    private int runningStatus;

    private MassageArmchair() {

    }

    public static MassageArmchair getInstance() {
        if (instance == null) {
            synchronized (MassageArmchair.class) {
                if (instance == null) {
                    instance = new MassageArmchair();
                }
            }
        }
        return instance;
    }

    /**
     * Gives 1 while no off-state snapshot exists; otherwise it parses the reset flag, so a
     * non-numeric value throws NumberFormatException.
     */
    public int getReset() {
        return deviceOffBean == null ? 1 : Integer.parseInt(deviceOffBean.getFunctions().getResetSucccessFlag().getModelValue());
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
     * Skips lazy creation; passing null makes the next getInstance build a fresh, empty object.
     */
    public static void setInstance(MassageArmchair instance) {
        MassageArmchair.instance = instance;
    }

    public DeviceStateBean getDeviceStatusBean() {
        return deviceStatusBean;
    }

    public void setDeviceStatusBean(DeviceStateBean deviceStatusBean) {
        this.deviceStatusBean = deviceStatusBean;
    }

    public int getRunningStatus() {
        return runningStatus;
    }

    public void setRunningStatus(int runningStatus) {
        this.runningStatus = runningStatus;
    }

    /**
     * 是否是高级按摩
     */
    public boolean isSeniorMassage() {
        // No state snapshot yet means not advanced.
        if (deviceStatusBean == null) {
            return false;
        }
        DeviceStateBean.FunctionsBean.XyzHandTypeBean xyzHandType = deviceStatusBean.getFunctions().getXyzHandType();
        DeviceStateBean.FunctionsBean.KnockHandTypeBean knockHandType = deviceStatusBean.getFunctions().getKnockHandType();
        DeviceStateBean.FunctionsBean.AirCellShoulderBean airCellShoulder = deviceStatusBean.getFunctions().getAirCellShoulder();
        DeviceStateBean.FunctionsBean.AirCellHandBean airCellHand = deviceStatusBean.getFunctions().getAirCellHand();
        DeviceStateBean.FunctionsBean.AirCellWholebodyBean airCellWholebody = deviceStatusBean.getFunctions().getAirCellWholebody();
        DeviceStateBean.FunctionsBean.AirCellWaistBean airCellWaist = deviceStatusBean.getFunctions().getAirCellWaist();
        DeviceStateBean.FunctionsBean.AirCelllegBean airCellleg = deviceStatusBean.getFunctions().getAirCellleg();
        DeviceStateBean.FunctionsBean.FootWheelButtonBean footWheelButton = deviceStatusBean.getFunctions().getFootWheelButton();
        DeviceStateBean.FunctionsBean.HandScrollButtonBean handScrollButton = deviceStatusBean.getFunctions().getHandScrollButton();
        DeviceStateBean.FunctionsBean.HeatBackBean heatBack = deviceStatusBean.getFunctions().getHeatBack();
        DeviceStateBean.FunctionsBean.KneeHeatBean kneeHeat = deviceStatusBean.getFunctions().getKneeHeat();
        // True only when autoProgram is 0 and at least one of the eleven listed functions is
        // non-zero. For example, autoProgram "0" with heatBack "1" gives true, and autoProgram "3"
        // gives false no matter what else is set. The && short-circuits, so the other values are
        // parsed only when autoProgram is 0.
        return (Integer.parseInt(deviceStatusBean.getFunctions().getAutoProgram().getModelValue()) == 0 && (Integer.parseInt(xyzHandType.getModelValue()) != 0 ||
                Integer.parseInt(knockHandType.getModelValue()) != 0 ||
                Integer.parseInt(airCellShoulder.getModelValue()) != 0 ||
                Integer.parseInt(airCellHand.getModelValue()) != 0 ||
                Integer.parseInt(airCellWholebody.getModelValue()) != 0 ||
                Integer.parseInt(airCellWaist.getModelValue()) != 0 ||
                Integer.parseInt(airCellleg.getModelValue()) != 0 ||
                Integer.parseInt(footWheelButton.getModelValue()) != 0 ||
                Integer.parseInt(handScrollButton.getModelValue()) != 0 ||
                Integer.parseInt(heatBack.getModelValue()) != 0 ||
                Integer.parseInt(kneeHeat.getModelValue()) != 0));
    }

}
