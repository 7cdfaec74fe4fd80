package com.brinevan.softaplib;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Package-internal hooks that report a connection outcome along with the read/write processor
 * handling it.
 */
interface BioConnectListener {
    /**
     * 连接成功
     *
     * @param processor          读写处理程序
     * @param outputStream 输出流
     * @param inputStream  输入流
     * @throws IOException
     */
    void onConnectSuccess(BioReadWriteProcessor processor, OutputStream outputStream, InputStream inputStream) throws IOException;

    /**
     * 连接失败
     *
     * @param processor 读写处理程序
     */
    void onConnectFailed(BioReadWriteProcessor processor);
}
