/*
 * Failure message strings that connect results carry, such as timeout or already-connecting.
 */
package com.brinevan.socketiolib;

public interface ErrorInfo {
    String ERR_SERVICE_NULL = "service is null";
    String ERR_URL_NULL = "url is null";
    String ERR_IS_CONNECTING = "is connecting";
    String ERR_CONNECT_TIMEOUT = "connect timeout";
    String ERR_UNKNOW = "unknow";
}
