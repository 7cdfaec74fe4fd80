package com.melrirex.networklib.dataCollect.bean

/**
 * 高级按摩事件数据
 */
class SeniorMassageEventBean {
    var operationName: String? = null
    var command: String? = null
    var programName: String? = null
    var type: String? = null
    var deviceType: String? = null
    var program: String? = null
    var uuid: String? = null
}
