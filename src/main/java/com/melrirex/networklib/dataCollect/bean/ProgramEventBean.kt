package com.melrirex.networklib.dataCollect.bean

/**
 * 程序事件数据
 */
class ProgramEventBean {
    var status: String? = null
    var uuid: String? = null
    var type: String? = null
    var programName: String? = null
    var deviceType: String? = null
    var version: String? = null
    var program: String? = null
    var source: String? = null
}
