/*
 * Write-only holder: each setter stores one string field, and no getter reads it back, so only
 * serialisation sees the values.
 */
package com.melrirex.base.network.Event;

/**
 * 下发给椅子的指令（POST /api/device-gw/v1/chair/cmd）
 */
public class Event {
    private String sn;
    private String program;
    private String params;
    private String transactionId;

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
