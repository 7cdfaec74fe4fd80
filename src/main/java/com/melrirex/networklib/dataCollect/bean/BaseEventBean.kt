package com.melrirex.networklib.dataCollect.bean

/**
 * 数据采集事件：type 为事件编号（如 EC0004），eventValues 为该事件的数据
 */
class BaseEventBean {
    var type: String? = null
    var eventValues: Any? = null
    var sn: String? = null
}
