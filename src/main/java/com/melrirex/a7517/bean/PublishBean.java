/*
 * A data object describing one outgoing message. The constructor stamps it with the stored serial
 * number, the current time in milliseconds and a random message id. The setters can override
 * these, and the function code, model value, client id and additional value stay null until set.
 */
package com.melrirex.a7517.bean;

import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.a7517.Constant;

public class PublishBean {
    private String sn;
    private String functionCode;
    private String modelValue;
    private long timestamp;
    private String messageId;

    private  String clientId;

    // modelValue的附加值
    private String additionalValue;

    /**
     * Example id: Math.random() giving 0.5 yields (0.5 * 9 + 1) * 10000 = 55000.
     */
    public PublishBean() {
        // Empty when no serial number has been saved under SN_7517.
        sn = new PreferenceWrapper().getStringValue(Constant.SN_7517, "");
        timestamp = System.currentTimeMillis();
        // A random id from 10000 to 99999.
        messageId = String.valueOf((int) ((Math.random() * 9 + 1) * 10000));
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSn() {
        return sn;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getModelValue() {
        return modelValue;
    }

    public void setModelValue(String modelValue) {
        this.modelValue = modelValue;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAdditionalValue() {
        return additionalValue;
    }

    public void setAdditionalValue(String additionalValue) {
        this.additionalValue = additionalValue;
    }
}
