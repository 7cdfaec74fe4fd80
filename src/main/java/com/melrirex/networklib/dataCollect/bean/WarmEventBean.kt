package com.melrirex.networklib.dataCollect.bean

/**
 * 加热事件数据
 */
class WarmEventBean {
    var position: String? = null
    var switchStatus: String? = null
    var type: String? = null
    var programName: String? = null
    var deviceType: String? = null
    var program: String? = null
    var uuid: String? = null
}
