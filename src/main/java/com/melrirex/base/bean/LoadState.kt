package com.melrirex.base.bean

/**
 * 用于界面网络加载状态
 */
sealed class LoadState(val msg: String) {
    class Loading(msg: String = "") : LoadState(msg) //加载中，msg 为加载提示
    class Success(msg: String = "") : LoadState(msg) //成功，msg 为成功提示,可不写
    /**
     * Only Fail requires a message. Loading and Success default to an empty string.
     */
    class Fail(msg: String) : LoadState(msg) //失败，msg 为失败提示
}
