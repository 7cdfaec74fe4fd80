package com.melrirex.networklib.dataCollect.bean;

/**
 * 气压强度事件数据 (the same fields as the massage strength event)
 */
public class GasStrengthEventBean extends StrengthEventBean {
}
