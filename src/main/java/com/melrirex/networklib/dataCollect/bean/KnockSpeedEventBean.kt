package com.melrirex.networklib.dataCollect.bean

/**
 * 敲击速度事件数据
 */
class KnockSpeedEventBean {
    var speed: String? = null
    var type: String? = null
    var deviceType: String? = null
    var version: String? = null
    var program: String? = null
    var uuid: String? = null
}
