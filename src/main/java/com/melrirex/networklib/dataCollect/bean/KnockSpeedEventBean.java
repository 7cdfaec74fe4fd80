package com.melrirex.networklib.dataCollect.bean;

/**
 * 敲击速度事件数据 (the same fields as the knead speed event)
 */
public class KnockSpeedEventBean extends KneadSpeedEventBean {
}
