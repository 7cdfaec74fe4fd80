package com.melrirex.chair7808.view;

/**
 * One professional program in a list: its name and icon, the code sent with autoProgram and the code
 * the chair reports for it, and whether it is the running one.
 */
public class AutoProgramBean {
    private String name;
    private int imageRes;
    private String sendcCode;
    private String receiveCode;
    private boolean select;

    public AutoProgramBean(String name, int imageRes, String sendcCode, String receiveCode) {
        this.name = name;
        this.imageRes = imageRes;
        this.sendcCode = sendcCode;
        this.receiveCode = receiveCode;
    }

    public String getName() {
        return name;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getSendcCode() {
        return sendcCode;
    }

    public String getReceiveCode() {
        return receiveCode;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
