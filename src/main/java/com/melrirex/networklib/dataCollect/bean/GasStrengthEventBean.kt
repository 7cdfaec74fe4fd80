package com.melrirex.networklib.dataCollect.bean

/**
 * 气压强度事件数据
 */
class GasStrengthEventBean {
    var strength: String? = null
    var type: String? = null
    var deviceType: String? = null
    var version: String? = null
    var program: String? = null
    var uuid: String? = null
}
