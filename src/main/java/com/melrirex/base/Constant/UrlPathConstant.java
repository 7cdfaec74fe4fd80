/*
 * Holds a single slash-separated path string as an implicitly static interface constant.
 */
package com.melrirex.base.Constant;

public interface UrlPathConstant {

    String ACTIVITY_7808_MAIN = "/chair7808/main";
}
