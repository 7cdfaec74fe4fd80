package com.melrirex.networklib.dataCollect.bean

/**
 * 脚底滚轮事件数据
 */
class FootRollEventBean {
    var switchStatus: String? = null
    var type: String? = null
    var programName: String? = null
    var deviceType: String? = null
    var program: String? = null
    var uuid: String? = null
}
