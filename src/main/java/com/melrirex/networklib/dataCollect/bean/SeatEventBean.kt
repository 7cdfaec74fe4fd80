package com.melrirex.networklib.dataCollect.bean

/**
 * 姿态调节事件数据
 */
class SeatEventBean {
    var model: String? = null
    var deviceType: String? = null
}
