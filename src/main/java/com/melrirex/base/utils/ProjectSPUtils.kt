/*
 * Gives typed reads and writes for a few preference keys through one lazily created
 * PreferenceWrapper. Each getter supplies its own default, and each setter uses the wrapper's
 * commit variant.
 */
package com.melrirex.base.utils

import com.example.reslib.utils.PreferenceWrapper

object ProjectSPUtils {
    val sp: PreferenceWrapper by lazy { PreferenceWrapper() }

    fun getAppSp(): Int {
       // The value is stored as a string and parsed on each read, with default "1"; a stored value
       // that is not an integer makes toInt throw NumberFormatException.
       return sp.getStringValue("app","1").toInt()
    }

    fun setAppSp(value: String) {
        sp.setStringValueAndCommit("app", value)
    }

    fun getSaveVersion(): String {
        return sp.getStringValue("save_version", "")
    }

    fun setSaveVersion(value: String) {
        sp.setStringValueAndCommit("save_version", value)
    }

    fun getSaveCount(): Int {
        return sp.getIntValue("save_count", 0)
    }

    fun setSaveCount(value: Int) {
        sp.setIntValueAndCommit("save_count", value)
    }

    fun getIsFirst(): Boolean {
        return sp.getBooleanValue("isFirst", true)
    }

    fun setIsFirst(value: Boolean) {
        sp.setBooleanValueAndCommit("isFirst", value)
    }
}
