package com.melrirex.networklib.dataCollect.bean

/**
 * 指示灯事件数据
 */
class LightEventBean {
    var deviceType: String? = null
    var command: String? = null
}
