/*
 * Plain mutable holder; every field is a nullable string that stays null until the sender fills
 * it.
 */
package com.melrirex.base.bean

/**
 * 发往 cmd/down/{sn} 的指令
 */
class PublishBean {
    var sn: String? = null
    var clientId: String? = null
    var functionCode: String? = null
    var modelValue: String? = null

    // modelValue的附加值
    var additionalValue: String? = null
}
