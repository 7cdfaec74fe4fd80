/*
 * Holds one snapshot of the chair's reported state as a flat set of string fields, with plain
 * getters and setters that store and return values unchanged. clearData puts the fields back to
 * empty strings so the object can be refilled from scratch. hasAdvanceProgramRunning is the one
 * derived query. It groups a subset of the fields into knead, hand, foot wheel, heat and air
 * checks, and answers true as soon as any field in those groups parses to an integer above zero.
 * Parsing happens only when that query runs, so setters accept any string, and a non-numeric value
 * in a checked field surfaces as NumberFormatException from the query. toString joins field names
 * and current values for logging.
 */
package com.melrirex.chair7808.bean;

import android.text.TextUtils;

/**
 * Instances are mutable and cache nothing derived: every query re-reads the fields when it is
 * called, so results reflect whatever the setters or clearData last wrote.
 */
public class Device7808StateBean {
    /**
     * Fields default to "" rather than null, so a getter called before any setter returns an empty
     * string, and hasRunning reads such a field as not running without parsing it.
     */
    private String TimeRemaining = "";////H4c：2C，
    private String RunningStatusQuery = "";////H4cM：4F，
    private String RunningStatus = "";////H4cM：2E，
    private String TimeExpired = "";////H4cM：0F，
    private String WaringTone = "";////H4c：2D，
    private String ResetSucccessFlag = "";////H4cM：0D，
    /**
     * The Wifi fields are only stored and logged; nothing here parses them, so non-numeric values
     * in them cannot make hasAdvanceProgramRunning throw.
     */
    private String WifiName = "";////H4cM：53，
    private String WifiSignal = "";////H4cM：54，
    private String WifiWay = "";////H4cM：55，
    private String WifiEnctyption = "";////H4cM：56，
    /**
     * Read by hasKneadRunning: a value that parses above zero, for example "05" giving 5, counts
     * as running, while "00" parses to 0 and does not.
     */
    private String Knead = "";////H4c：B0，（00:不运行/11:启动模式/01~10-01~10:模式揉捏级别档位/12:循环模式）
    /**
     * This field and the five after it are the ones hasHandRunning reads. A non-numeric value in a
     * later one is parsed only if every earlier one is empty or at most zero, because the OR stops
     * at the first true.
     */
    private String Swedish = "";////H4c：B1，（00:不运行/11:启动模式/01~20-01~20:模式瑞典式级别档位/12:循环模式）
    private String Knock = "";////H4c：B3，（00:不运行/11:启动模式/01~10-01~10:模式拍打级别档位/12:循环模式）
    private String Shiasu = "";////H4c：B4，（00:不运行/11:启动模式/01~10-01~20:模式指压级别档位/12:循环模式）
    private String Flap = "";////H4c：B5，（00:不运行/11:启动模式/01~10-01~10:模式捶打级别档位/12:循环模式）
    private String Tuina = "";////H4c：B2，（00:不运行/11:启动模式/01~20-01~20:模式推拿级别档位/12:循环模式）
    private String KneadAndKnock = "";////H4c：B6，（00:不运行/11:启动模式/01~10-01~10:模式揉捏&拍打级别档位/12:循环模式）
    /**
     * Not read by hasHandRunning or by any other check here, so a nonzero value does not by itself
     * make hasAdvanceProgramRunning true.
     */
    private String HandProgram = "";////H4c：B7，
    /**
     * The status fields from here through AutoProgram are only stored, returned and logged; no
     * check in this class reads them.
     */
    private String TuinaStatus = "";////H4cM：80，（00:不运行/11:启动模式/01~20-01~20:模式瑞典式级别档位/12:循环模式）
    private String KneadStatus = "";////H4cM：81，（0:不运行/11:启动模式/01~10-01~10:模式揉捏级别档位/12:循环模式）
    private String SwedishStatus = "";////H4cM：82，（00:不运行/11:启动模式/01~20-01~20:模式拍打级别档位/12:循环模式）
    private String KnockStatus = "";////H4cM：83，（0:不运行/11:启动模式/01~10-01~10:模式指压级别档位/12:循环模式）
    private String ShiasuStatus = "";////H4cM：84，（00:不运行/11:启动模式/01~20-01~20:模式捶打级别档位/12:循环模式）
    private String KneadAndKnockStatus = "";////H4cM：85，（00:不运行/11:启动模式/01~10-01~10:模式揉捏&拍打级别档位/12:循环模式）
    private String FlapStatus = "";////H4cM：86，（00:不运行/11:启动模式/01~10-01~10:模式捶打级别档位/12:循环模式/13:QI手法/14：养生手法）
    private String AutoProgram = "";////H4cM：91，（0:不运行/11:启动模式/01~10-01~10:模式拍打级别档位/12:循环模式）
    private String XStatus = "";////H4cM：9A，
    private String LegPosAdjust = "";////H4cM：BA，
    private String LegPosAdjustX = "";////H4cM：B9，
    private String BackPosAdjust = "";////H4cM：BB，
    private String ZeroGravity = "";////H4cM：8E，
    private String YStatus = "";////H4cM：96，
    private String YPos = "";////H4cM：97，
    private String ShoulderDetectCheck = "";////H4cM：50，
    private String ShoulderDetectFlag = "";////H4cM：4E，
    private String KneadSpeed = "";////H4cM：25，
    private String KnockSpeed = "";////H4cM：26，
    private String FootScrollSenior = "";////H4cM：11，（Q手法、拍打、揉捏、推拿、指压、捶打、音乐）（0：等待模式；1：启动模式；4：循环模式）
    private String TimeSet = "";////H4c：0D，
    /**
     * HeatFullBody, KneeHeat and HeatWaist are not read by hasHotRunning, which looks only at the
     * knee and waist level-rank fields further down.
     */
    private String HeatFullBody = "";////H4c：EF，
    private String KneeHeat = "";////H4c：EE，
    private String HeatWaist = "";////H4c：ED，
    /**
     * The only input to hasFootWheelRunning.
     */
    private String FootWheelButton = "";////H4c：F6，
    private String Led = "";////H4c：2A，
    private String AntiPinchCheck = "";////H4c：93，
    private String FootWheelIcon = "";////H4cM：20，
    private String LedIcon = "";////H4cM：21，（高中低3档）
    /**
     * Unlike the two fields after it, this one is not part of hasHotRunning.
     */
    private String HeatLevelRank = "";////H4cM：01，
    /**
     * Read by hasHotRunning together with heatWaistLevelRank.
     */
    private String heatKneeLevelRank = "";////H4cM：02，
    private String heatWaistLevelRank = "";////H4cM：03，
    private String AirIntensityAdjust = "";////H4c：34，
    private String XPos = "";////H4cM：89，
    /**
     * Strength and speed values are stored only and take no part in any running check.
     */
    private String MassageStrength = "";////H4c：8F，
    private String MassageSpeed = "";////H4c：90，
    private String AirIntensity = "";////H4cM：04，（肩部、腰臀部、小腿、双脚、手部、全身）
    /**
     * The shoulder, hip, hand, leg and whole-body air cell fields here feed hasAirRunning;
     * AirCellFootSide sits among them but is not checked.
     */
    private String AirCellShoulder = "";////H4c：04，
    private String AirCellHip = "";////H4c：03，
    private String AirCellHand = "";////H4c：02，
    private String AirCellleg = "";////H4c：05，
    private String AirCellFootSide = "";////H4c：06，
    private String AirCellWholebody = "";////H4c：07，
    private String AirCellFootStatus = "";////H4cM：06，（0：不工作；1：启动模式；3：Q手法工作；4：循环模式；5：养生模式）（包含双脚运气按键）
    private String AirCelllegStatus = "";////H4cM：08，（0：不工作；1：启动模式；4：循环模式；11：推背模式）（包含全身运气、下肢运气）
    private String AirCellHandStatus = "";////H4cM：09，（0：不工作；1：启动模式；4：循环模式；5：拍击模式）（包含手部运气）
    private String AirCellSeatStatus = "";////H4cM：10，（0：不工作；1：启动模式；4：循环模式）（包含腰臀运气按键）
    private String AirCellShoulderStatus = "";////H4cM：07，（0：不工作；1：启动模式；4：循环模式）（包含肩部运气按键）
    /**
     * _4d and _3DPosIconBean are kept only as strings with accessors and appear in toString; no
     * check reads them.
     */
    private String _4d = "";////H4cM：0C，
    private String _3DPosIconBean = "";////H4cM：0A，
    /**
     * Assigns "" rather than null, so the object returns to the same state as a fresh instance and
     * later hasRunning calls stop at isEmpty instead of parsing. The fields are independent, so
     * the order of assignments has no effect.
     */
    public void clearData() {
        TimeRemaining= "";////H4c：2C，
        RunningStatusQuery= "";////H4cM：4F，
        RunningStatus= "";////H4cM：2E，
        TimeExpired= "";////H4cM：0F，
        WaringTone= "";////H4c：2D，
        ResetSucccessFlag= "";////H4cM：0D，
        WifiName= "";////H4cM：53，
        WifiSignal= "";////H4cM：54，
        WifiWay= "";////H4cM：55，
        WifiEnctyption= "";////H4cM：56，
        Knead= "";////H4c：B0，（00:不运行/11:启动模式/01~10-01~10:模式揉捏级别档位/12:循环模式）
        Swedish= "";////H4c：B1，（00:不运行/11:启动模式/01~20-01~20:模式瑞典式级别档位/12:循环模式）
        Knock= "";////H4c：B3，（00:不运行/11:启动模式/01~10-01~10:模式拍打级别档位/12:循环模式）
        Shiasu= "";////H4c：B4，（00:不运行/11:启动模式/01~10-01~20:模式指压级别档位/12:循环模式）
        Flap= "";////H4c：B5，（00:不运行/11:启动模式/01~10-01~10:模式捶打级别档位/12:循环模式）
        Tuina= "";////H4c：B2，（00:不运行/11:启动模式/01~20-01~20:模式推拿级别档位/12:循环模式）
        KneadAndKnock= "";////H4c：B6，（00:不运行/11:启动模式/01~10-01~10:模式揉捏&拍打级别档位/12:循环模式）
        HandProgram= "";////H4c：B7，
        TuinaStatus= "";////H4cM：80，（00:不运行/11:启动模式/01~20-01~20:模式瑞典式级别档位/12:循环模式）
        KneadStatus= "";////H4cM：81，（0:不运行/11:启动模式/01~10-01~10:模式揉捏级别档位/12:循环模式）
        SwedishStatus= "";////H4cM：82，（00:不运行/11:启动模式/01~20-01~20:模式拍打级别档位/12:循环模式）
        KnockStatus= "";////H4cM：83，（0:不运行/11:启动模式/01~10-01~10:模式指压级别档位/12:循环模式）
        ShiasuStatus= "";////H4cM：84，（00:不运行/11:启动模式/01~20-01~20:模式捶打级别档位/12:循环模式）
        KneadAndKnockStatus= "";////H4cM：85，（00:不运行/11:启动模式/01~10-01~10:模式揉捏&拍打级别档位/12:循环模式）
        FlapStatus= "";////H4cM：86，（00:不运行/11:启动模式/01~10-01~10:模式捶打级别档位/12:循环模式/13:QI手法/14：养生手法）
        AutoProgram= "";////H4cM：91，（0:不运行/11:启动模式/01~10-01~10:模式拍打级别档位/12:循环模式）
        XStatus= "";////H4cM：9A，
        LegPosAdjust= "";////H4cM：BA，
        LegPosAdjustX= "";////H4cM：B9，
        BackPosAdjust= "";////H4cM：BB，
        ZeroGravity= "";////H4cM：8E，
        YStatus= "";////H4cM：96，
        YPos= "";////H4cM：97，
        ShoulderDetectCheck= "";////H4cM：50，
        ShoulderDetectFlag= "";////H4cM：4E，
        KneadSpeed= "";////H4cM：25，
        KnockSpeed= "";////H4cM：26，
        FootScrollSenior= "";////H4cM：11，（Q手法、拍打、揉捏、推拿、指压、捶打、音乐）（0：等待模式；1：启动模式；4：循环模式）
        TimeSet= "";////H4c：0D，
        HeatFullBody= "";////H4c：EF，
        KneeHeat= "";////H4c：EE，
        HeatWaist= "";////H4c：ED，
        FootWheelButton= "";////H4c：F6，
        Led= "";////H4c：2A，
        AntiPinchCheck= "";////H4c：93，
        FootWheelIcon= "";////H4cM：20，
        LedIcon = "";////H4cM：21，（高中低3档）
        HeatLevelRank= "";////H4cM：01，
        heatKneeLevelRank  = "";////H4cM：02，
        heatWaistLevelRank = "";////H4cM：03，
        AirIntensityAdjust= "";////H4c：34，
        XPos= "";////H4cM：89，
        MassageStrength= "";////H4c：8F，
        MassageSpeed= "";////H4c：90，
        AirIntensity= "";////H4cM：04，（肩部、腰臀部、小腿、双脚、手部、全身）
        AirCellShoulder= "";////H4c：04，
        AirCellHip= "";////H4c：03，
        AirCellHand= "";////H4c：02，
        AirCellleg= "";////H4c：05，
        AirCellFootSide= "";////H4c：06，
        AirCellWholebody= "";////H4c：07，
        AirCellFootStatus= "";////H4cM：06，（0：不工作；1：启动模式；3：Q手法工作；4：循环模式；5：养生模式）（包含双脚运气按键）
        AirCelllegStatus= "";////H4cM：08，（0：不工作；1：启动模式；4：循环模式；11：推背模式）（包含全身运气、下肢运气）
        AirCellHandStatus= "";////H4cM：09，（0：不工作；1：启动模式；4：循环模式；5：拍击模式）（包含手部运气）
        AirCellSeatStatus= "";////H4cM：10，（0：不工作；1：启动模式；4：循环模式）（包含腰臀运气按键）
        _4d= "";////H4cM：0C，
        AirCellShoulderStatus= "";////H4cM：07，（0：不工作；1：启动模式；4：循环模式）（包含肩部运气按键）
        _3DPosIconBean= "";////H4cM：0A，
    }

    /**
     * Getters return the stored reference directly: a field set to null is returned as null and is
     * not converted back to "".
     */
    public String getTimeRemaining() {
        return TimeRemaining;
    }

    /**
     * Setters store the argument unchanged, with no validation or parsing, so any string,
     * including null, is accepted.
     */
    public void setTimeRemaining(String timeRemaining) {
        TimeRemaining = timeRemaining;
    }

    public String getRunningStatusQuery() {
        return RunningStatusQuery;
    }

    public void setRunningStatusQuery(String runningStatusQuery) {
        RunningStatusQuery = runningStatusQuery;
    }

    public String getRunningStatus() {
        return RunningStatus;
    }

    public void setRunningStatus(String runningStatus) {
        RunningStatus = runningStatus;
    }

    public String getTimeExpired() {
        return TimeExpired;
    }

    public void setTimeExpired(String timeExpired) {
        TimeExpired = timeExpired;
    }

    public String getWaringTone() {
        return WaringTone;
    }

    public void setWaringTone(String waringTone) {
        WaringTone = waringTone;
    }

    public String getResetSucccessFlag() {
        return ResetSucccessFlag;
    }

    public void setResetSucccessFlag(String resetSucccessFlag) {
        ResetSucccessFlag = resetSucccessFlag;
    }

    public String getWifiName() {
        return WifiName;
    }

    public void setWifiName(String wifiName) {
        WifiName = wifiName;
    }

    public String getWifiSignal() {
        return WifiSignal;
    }

    public void setWifiSignal(String wifiSignal) {
        WifiSignal = wifiSignal;
    }

    public String getWifiWay() {
        return WifiWay;
    }

    public void setWifiWay(String wifiWay) {
        WifiWay = wifiWay;
    }

    public String getWifiEnctyption() {
        return WifiEnctyption;
    }

    public void setWifiEnctyption(String wifiEnctyption) {
        WifiEnctyption = wifiEnctyption;
    }

    public String getKnead() {
        return Knead;
    }

    /**
     * A value such as "0x05" or " 5" is stored here without complaint. It then makes
     * Integer.valueOf throw NumberFormatException when hasKneadRunning parses it.
     */
    public void setKnead(String knead) {
        Knead = knead;
    }

    public String getSwedish() {
        return Swedish;
    }

    /**
     * Feeds hasHandRunning; setting "" or null here returns the field to not running without
     * needing clearData.
     */
    public void setSwedish(String swedish) {
        Swedish = swedish;
    }

    public String getKnock() {
        return Knock;
    }

    public void setKnock(String knock) {
        Knock = knock;
    }

    public String getShiasu() {
        return Shiasu;
    }

    public void setShiasu(String shiasu) {
        Shiasu = shiasu;
    }

    public String getFlap() {
        return Flap;
    }

    public void setFlap(String flap) {
        Flap = flap;
    }

    public String getTuina() {
        return Tuina;
    }

    public void setTuina(String tuina) {
        Tuina = tuina;
    }

    public String getKneadAndKnock() {
        return KneadAndKnock;
    }

    public void setKneadAndKnock(String kneadAndKnock) {
        KneadAndKnock = kneadAndKnock;
    }

    public String getHandProgram() {
        return HandProgram;
    }

    public void setHandProgram(String handProgram) {
        HandProgram = handProgram;
    }

    public String getTuinaStatus() {
        return TuinaStatus;
    }

    public void setTuinaStatus(String tuinaStatus) {
        TuinaStatus = tuinaStatus;
    }

    public String getKneadStatus() {
        return KneadStatus;
    }

    public void setKneadStatus(String kneadStatus) {
        KneadStatus = kneadStatus;
    }

    public String getSwedishStatus() {
        return SwedishStatus;
    }

    public void setSwedishStatus(String swedishStatus) {
        SwedishStatus = swedishStatus;
    }

    public String getKnockStatus() {
        return KnockStatus;
    }

    public void setKnockStatus(String knockStatus) {
        KnockStatus = knockStatus;
    }

    public String getShiasuStatus() {
        return ShiasuStatus;
    }

    public void setShiasuStatus(String shiasuStatus) {
        ShiasuStatus = shiasuStatus;
    }

    public String getKneadAndKnockStatus() {
        return KneadAndKnockStatus;
    }

    public void setKneadAndKnockStatus(String kneadAndKnockStatus) {
        KneadAndKnockStatus = kneadAndKnockStatus;
    }

    public String getFlapStatus() {
        return FlapStatus;
    }

    public void setFlapStatus(String flapStatus) {
        FlapStatus = flapStatus;
    }

    public String getAutoProgram() {
        return AutoProgram;
    }

    public void setAutoProgram(String autoProgram) {
        AutoProgram = autoProgram;
    }

    public String getXStatus() {
        return XStatus;
    }

    public void setXStatus(String XStatus) {
        this.XStatus = XStatus;
    }

    public String getLegPosAdjust() {
        return LegPosAdjust;
    }

    public void setLegPosAdjust(String legPosAdjust) {
        LegPosAdjust = legPosAdjust;
    }

    public String getLegPosAdjustX() {
        return LegPosAdjustX;
    }

    public void setLegPosAdjustX(String legPosAdjustX) {
        LegPosAdjustX = legPosAdjustX;
    }

    public String getBackPosAdjust() {
        return BackPosAdjust;
    }

    public void setBackPosAdjust(String backPosAdjust) {
        BackPosAdjust = backPosAdjust;
    }

    public String getZeroGravity() {
        return ZeroGravity;
    }

    public void setZeroGravity(String zeroGravity) {
        ZeroGravity = zeroGravity;
    }

    public String getYStatus() {
        return YStatus;
    }

    public void setYStatus(String YStatus) {
        this.YStatus = YStatus;
    }

    public String getYPos() {
        return YPos;
    }

    public void setYPos(String YPos) {
        this.YPos = YPos;
    }

    public String getShoulderDetectCheck() {
        return ShoulderDetectCheck;
    }

    public void setShoulderDetectCheck(String shoulderDetectCheck) {
        ShoulderDetectCheck = shoulderDetectCheck;
    }

    public String getShoulderDetectFlag() {
        return ShoulderDetectFlag;
    }

    public void setShoulderDetectFlag(String shoulderDetectFlag) {
        ShoulderDetectFlag = shoulderDetectFlag;
    }

    public String getKneadSpeed() {
        return KneadSpeed;
    }

    public void setKneadSpeed(String kneadSpeed) {
        KneadSpeed = kneadSpeed;
    }

    public String getKnockSpeed() {
        return KnockSpeed;
    }

    public void setKnockSpeed(String knockSpeed) {
        KnockSpeed = knockSpeed;
    }

    public String getFootScrollSenior() {
        return FootScrollSenior;
    }

    public void setFootScrollSenior(String footScrollSenior) {
        FootScrollSenior = footScrollSenior;
    }

    public String getTimeSet() {
        return TimeSet;
    }

    public void setTimeSet(String timeSet) {
        TimeSet = timeSet;
    }

    public String getHeatFullBody() {
        return HeatFullBody;
    }

    public void setHeatFullBody(String heatFullBody) {
        HeatFullBody = heatFullBody;
    }

    public String getKneeHeat() {
        return KneeHeat;
    }

    public void setKneeHeat(String kneeHeat) {
        KneeHeat = kneeHeat;
    }

    public String getHeatWaist() {
        return HeatWaist;
    }

    public void setHeatWaist(String heatWaist) {
        HeatWaist = heatWaist;
    }

    public String getFootWheelButton() {
        return FootWheelButton;
    }

    /**
     * A negative string such as "-1" parses successfully but is not above zero, so it reads as not
     * running, the same as "0".
     */
    public void setFootWheelButton(String footWheelButton) {
        FootWheelButton = footWheelButton;
    }

    public String getLed() {
        return Led;
    }

    public void setLed(String led) {
        Led = led;
    }

    public String getAntiPinchCheck() {
        return AntiPinchCheck;
    }

    public void setAntiPinchCheck(String antiPinchCheck) {
        AntiPinchCheck = antiPinchCheck;
    }

    public String getFootWheelIcon() {
        return FootWheelIcon;
    }

    public void setFootWheelIcon(String footWheelIcon) {
        FootWheelIcon = footWheelIcon;
    }

    public String getLedIcon() {
        return LedIcon;
    }

    public void setLedIcon(String ledIcon) {
        LedIcon = ledIcon;
    }

    public String getHeatLevelRank() {
        return HeatLevelRank;
    }

    public void setHeatLevelRank(String heatLevelRank) {
        HeatLevelRank = heatLevelRank;
    }

    public String getHeatKneeLevelRank() {
        return heatKneeLevelRank;
    }

    /**
     * Values written here directly change hasHotRunning: "2" makes it true even when every other
     * heat field is empty.
     */
    public void setHeatKneeLevelRank(String heatKneeLevelRank) {
        this.heatKneeLevelRank = heatKneeLevelRank;
    }

    public String getHeatWaistLevelRank() {
        return heatWaistLevelRank;
    }

    /**
     * Paired with the knee level rank in hasHotRunning; either one above zero is enough.
     */
    public void setHeatWaistLevelRank(String heatWaistLevelRank) {
        this.heatWaistLevelRank = heatWaistLevelRank;
    }

    public String getAirIntensityAdjust() {
        return AirIntensityAdjust;
    }

    public void setAirIntensityAdjust(String airIntensityAdjust) {
        AirIntensityAdjust = airIntensityAdjust;
    }

    public String getXPos() {
        return XPos;
    }

    public void setXPos(String XPos) {
        this.XPos = XPos;
    }

    public String getMassageStrength() {
        return MassageStrength;
    }

    public void setMassageStrength(String massageStrength) {
        MassageStrength = massageStrength;
    }

    public String getMassageSpeed() {
        return MassageSpeed;
    }

    public void setMassageSpeed(String massageSpeed) {
        MassageSpeed = massageSpeed;
    }

    public String getAirIntensity() {
        return AirIntensity;
    }

    public void setAirIntensity(String airIntensity) {
        AirIntensity = airIntensity;
    }

    public String getAirCellShoulder() {
        return AirCellShoulder;
    }

    /**
     * One of the five air cell values checked by hasAirRunning; "3" here gives true whatever the
     * other four hold.
     */
    public void setAirCellShoulder(String airCellShoulder) {
        AirCellShoulder = airCellShoulder;
    }

    public String getAirCellHip() {
        return AirCellHip;
    }

    public void setAirCellHip(String airCellHip) {
        AirCellHip = airCellHip;
    }

    public String getAirCellHand() {
        return AirCellHand;
    }

    public void setAirCellHand(String airCellHand) {
        AirCellHand = airCellHand;
    }

    public String getAirCellleg() {
        return AirCellleg;
    }

    public void setAirCellleg(String airCellleg) {
        AirCellleg = airCellleg;
    }

    public String getAirCellFootSide() {
        return AirCellFootSide;
    }

    /**
     * Changing this value does not affect hasAirRunning, which skips this field.
     */
    public void setAirCellFootSide(String airCellFootSide) {
        AirCellFootSide = airCellFootSide;
    }

    public String getAirCellWholebody() {
        return AirCellWholebody;
    }

    public void setAirCellWholebody(String airCellWholebody) {
        AirCellWholebody = airCellWholebody;
    }

    public String getAirCellFootStatus() {
        return AirCellFootStatus;
    }

    public void setAirCellFootStatus(String airCellFootStatus) {
        AirCellFootStatus = airCellFootStatus;
    }

    public String getAirCelllegStatus() {
        return AirCelllegStatus;
    }

    public void setAirCelllegStatus(String airCelllegStatus) {
        AirCelllegStatus = airCelllegStatus;
    }

    public String getAirCellHandStatus() {
        return AirCellHandStatus;
    }

    public void setAirCellHandStatus(String airCellHandStatus) {
        AirCellHandStatus = airCellHandStatus;
    }

    public String getAirCellSeatStatus() {
        return AirCellSeatStatus;
    }

    public void setAirCellSeatStatus(String airCellSeatStatus) {
        AirCellSeatStatus = airCellSeatStatus;
    }

    public String getAirCellShoulderStatus() {
        return AirCellShoulderStatus;
    }

    public void setAirCellShoulderStatus(String airCellShoulderStatus) {
        AirCellShoulderStatus = airCellShoulderStatus;
    }

    public String get_4d() {
        return _4d;
    }

    /**
     * The parameter shadows the field, hence the this qualifier; without it the assignment would
     * write the parameter to itself and leave the field unchanged.
     */
    public void set_4d(String _4d) {
        this._4d = _4d;
    }

    public String get_3DPosIconBean() {
        return _3DPosIconBean;
    }

    public void set_3DPosIconBean(String _3DPosIconBean) {
        this._3DPosIconBean = _3DPosIconBean;
    }

    /**
     * Wraps the single Knead check so hasAdvanceProgramRunning can test it first; as the first
     * operand it is always evaluated when that method runs.
     */
    private boolean hasKneadRunning() {
        return hasRunning(Knead);
    }

    private boolean hasHandRunning() {
        // Evaluates left to right and stops at the first field above zero. With Swedish="" and
        // Knock="3", Swedish is skipped by isEmpty, Knock parses to 3, and the remaining four
        // fields are never read.
        return hasRunning(Swedish) ||
                hasRunning(Knock) ||
                hasRunning(Shiasu) ||
                hasRunning(Flap) ||
                hasRunning(Tuina) ||
                hasRunning(KneadAndKnock);
    }

    private boolean hasFootWheelRunning() {
        // Only FootWheelButton counts here; FootWheelIcon is not consulted.
        return hasRunning(FootWheelButton);
    }

    private boolean hasHotRunning() {
        // Only the knee and waist level ranks count. With heatKneeLevelRank="0" and
        // heatWaistLevelRank="1", the first parses to 0 and the second to 1, so the result is
        // true.
        return hasRunning(heatKneeLevelRank) ||
                hasRunning(heatWaistLevelRank);
    }

    private boolean hasAirRunning() {
        // Five air cell fields are checked, in this order. AirCellFootSide and the AirCell status
        // fields are excluded, so values there never make this true.
        return hasRunning(AirCellShoulder) ||
                hasRunning(AirCellHip) ||
                hasRunning(AirCellHand) ||
                hasRunning(AirCellleg) ||
                hasRunning(AirCellWholebody);
    }

    /**
     * 是否有高级程序（揉捏、手法、脚轮、加热、气囊）在运行
     */
    public boolean hasAdvanceProgramRunning() {
        // The group order decides which parse failures can surface: Knead is always evaluated, and
        // each later group is reached only if every earlier one is false. Example: Knead="00"
        // gives 0, then hasHandRunning finds Tuina="12" giving 12, so the method returns true
        // without reading the foot wheel, heat or air fields. With every field empty the result is
        // false and nothing is parsed.
        return hasKneadRunning() ||
                hasHandRunning() ||
                hasFootWheelRunning() ||
                hasHotRunning() ||
                hasAirRunning();
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so both return false before any
     * parsing. Otherwise Integer.valueOf parses base 10 and the result is unboxed for the
     * comparison: "07" gives 7 and true, while "0" or "-3" give false. A string with letters or
     * spaces, or a value beyond int range, throws NumberFormatException, which propagates out of
     * every has method and out of hasAdvanceProgramRunning.
     */
    private boolean hasRunning(String status) {
        return !TextUtils.isEmpty(status) &&
                Integer.valueOf(status) > 0;
    }

    @Override
    public String toString() {
        // Builds the string from current values on each call, with each value wrapped in single
        // quotes. A null field prints as null, so empty and null fields can be told apart in logs
        // ('' versus 'null').
        return "Device7808StateBean{" +
                "TimeRemaining='" + TimeRemaining + '\'' +
                ", RunningStatusQuery='" + RunningStatusQuery + '\'' +
                ", RunningStatus='" + RunningStatus + '\'' +
                ", TimeExpired='" + TimeExpired + '\'' +
                ", WaringTone='" + WaringTone + '\'' +
                ", ResetSucccessFlag='" + ResetSucccessFlag + '\'' +
                ", WifiName='" + WifiName + '\'' +
                ", WifiSignal='" + WifiSignal + '\'' +
                ", WifiWay='" + WifiWay + '\'' +
                ", WifiEnctyption='" + WifiEnctyption + '\'' +
                ", Knead='" + Knead + '\'' +
                ", Swedish='" + Swedish + '\'' +
                ", Knock='" + Knock + '\'' +
                ", Shiasu='" + Shiasu + '\'' +
                ", Flap='" + Flap + '\'' +
                ", Tuina='" + Tuina + '\'' +
                ", KneadAndKnock='" + KneadAndKnock + '\'' +
                ", HandProgram='" + HandProgram + '\'' +
                ", TuinaStatus='" + TuinaStatus + '\'' +
                ", KneadStatus='" + KneadStatus + '\'' +
                ", SwedishStatus='" + SwedishStatus + '\'' +
                ", KnockStatus='" + KnockStatus + '\'' +
                ", ShiasuStatus='" + ShiasuStatus + '\'' +
                ", KneadAndKnockStatus='" + KneadAndKnockStatus + '\'' +
                ", FlapStatus='" + FlapStatus + '\'' +
                ", AutoProgram='" + AutoProgram + '\'' +
                ", XStatus='" + XStatus + '\'' +
                ", LegPosAdjust='" + LegPosAdjust + '\'' +
                ", LegPosAdjustX='" + LegPosAdjustX + '\'' +
                ", BackPosAdjust='" + BackPosAdjust + '\'' +
                ", ZeroGravity='" + ZeroGravity + '\'' +
                ", YStatus='" + YStatus + '\'' +
                ", YPos='" + YPos + '\'' +
                ", ShoulderDetectCheck='" + ShoulderDetectCheck + '\'' +
                ", ShoulderDetectFlag='" + ShoulderDetectFlag + '\'' +
                ", KneadSpeed='" + KneadSpeed + '\'' +
                ", KnockSpeed='" + KnockSpeed + '\'' +
                ", FootScrollSenior='" + FootScrollSenior + '\'' +
                ", TimeSet='" + TimeSet + '\'' +
                ", HeatFullBody='" + HeatFullBody + '\'' +
                ", KneeHeat='" + KneeHeat + '\'' +
                ", HeatWaist='" + HeatWaist + '\'' +
                ", FootWheelButton='" + FootWheelButton + '\'' +
                ", Led='" + Led + '\'' +
                ", AntiPinchCheck='" + AntiPinchCheck + '\'' +
                ", FootWheelIcon='" + FootWheelIcon + '\'' +
                ", LedIcon='" + LedIcon + '\'' +
                ", HeatLevelRank='" + HeatLevelRank + '\'' +
                ", AirIntensityAdjust='" + AirIntensityAdjust + '\'' +
                ", XPos='" + XPos + '\'' +
                ", MassageStrength='" + MassageStrength + '\'' +
                ", MassageSpeed='" + MassageSpeed + '\'' +
                ", AirIntensity='" + AirIntensity + '\'' +
                ", AirCellShoulder='" + AirCellShoulder + '\'' +
                ", AirCellHip='" + AirCellHip + '\'' +
                ", AirCellHand='" + AirCellHand + '\'' +
                ", AirCellleg='" + AirCellleg + '\'' +
                ", AirCellFootSide='" + AirCellFootSide + '\'' +
                ", AirCellWholebody='" + AirCellWholebody + '\'' +
                ", AirCellFootStatus='" + AirCellFootStatus + '\'' +
                ", AirCelllegStatus='" + AirCelllegStatus + '\'' +
                ", AirCellHandStatus='" + AirCellHandStatus + '\'' +
                ", AirCellSeatStatus='" + AirCellSeatStatus + '\'' +
                ", AirCellShoulderStatus='" + AirCellShoulderStatus + '\'' +
                ", _4d='" + _4d + '\'' +
                ", _3DPosIconBean='" + _3DPosIconBean + '\'' +
                '}';
    }
}
