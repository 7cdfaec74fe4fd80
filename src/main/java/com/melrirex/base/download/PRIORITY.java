/*
 * Priority levels double from 2 to 16, and larger values are taken first.
 */
package com.melrirex.base.download;

public class PRIORITY {
    //以2的倍数为单位来递增
    public final static int PRIORITY_LOW = 2;
    public final static int PRIORITY_MEDIUM = 4;
    public final static int PRIORITY_HIGH = 8;
    public final static int PRIORITY_MOST = 16;
}
