/*
 * Holds one download's state as passed to listeners: the target file path, the byte position
 * reached, the end position set from the response length, the last measured speed in bytes per
 * second, and a network state value.
 */
package com.melrirex.base.download;

public class DownloadInfoBean {

    private String savePath;
    private long currentPos;
    private long endPos;

    private long speed;

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(long currentPos) {
        this.currentPos = currentPos;
    }

    public long getEndPos() {
        return endPos;
    }

    public void setEndPos(long endPos) {
        this.endPos = endPos;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public int getNetState() {
        return netState;
    }

    public void setNetState(int netState) {
        this.netState = netState;
    }

    public int netState;


}
