package com.melrirex.networklib.dataCollect.bean

/**
 * 机芯宽度事件数据
 */
class WidthEventBean {
    var widthGear: String? = null
    var type: String? = null
    var deviceType: String? = null
    var version: String? = null
    var program: String? = null
    var uuid: String? = null
}
