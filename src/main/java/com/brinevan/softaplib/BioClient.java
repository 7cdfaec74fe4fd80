/*
 * Client facade over a BioConnector: it forwards address, timeout and connection calls, and
 * receives the socket streams through init. Outgoing text is staged in sendMsg and written later
 * by onWrite, while onRead loops on the input stream and hands each chunk to the IConnectListener.
 * onClose drops the stream references, so reading and writing need init to have run first.
 */
package com.brinevan.softaplib;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.Arrays;

/**
 * Desc：包含：客户端，接受消息，发送消息
 */
public class BioClient {
    private OutputStream mOutputStream = null;
    private InputStream mInputStream = null;

    private IConnectListener mIConnectListener;
    private String sendMsg;
    private BioConnector mConnector;

    public BioClient(IConnectListener iConnectListener) {
        mIConnectListener = iConnectListener;
        this.mConnector = new BioConnector(this, iConnectListener);
    }

    public void setConnectAddress(String host, int port) {
        mConnector.setConnectAddress(host, port);
    }

    /**
     * 设置超时
     *
     * @param timeout 超时时间
     */
    public void setConnectTimeout(long timeout) {
        mConnector.setConnectTimeout(timeout);
    }

    public void connect() {
        mConnector.connect();
    }

    public void disconnect() {
        mConnector.disconnect();
    }

    public void reconnect() {
        mConnector.reconnect();
    }

    /**
     * 发送消息
     */
    public void sendMsg(String msg) {
        // Only the latest text is kept; a second call before onWrite runs replaces the first.
        sendMsg = msg;
        mConnector.checkConnect();
    }

    public boolean isConnected() {
        return mConnector.isConnected();
    }

    /**
     * 连接成功
     *
     * @param outputStream 输出流
     * @param inputStream  输入流
     */
    void init(OutputStream outputStream, InputStream inputStream) {
        this.mOutputStream = outputStream;
        this.mInputStream = inputStream;
    }

    /**
     * 需要关闭流
     */
    void onClose() {
        mOutputStream = null;
        mInputStream = null;
    }

    /**
     * 读取消息
     */
    void onRead() {
        try {
            // Each chunk is at most 65536 bytes, and chunk boundaries follow the stream's reads
            // rather than any message boundaries.
            final byte[] inputBuffer = new byte[1024 * 64];
            int count;
            // Ends when read returns -1 at end of stream; an exception also ends it and is only
            // printed, with no listener callback.
            while ((count = mInputStream.read(inputBuffer, 0, inputBuffer.length)) > 0) {
                // Copies so the listener owns bytes that the next read won't overwrite.
                byte[] readBufArr = Arrays.copyOfRange(inputBuffer, 0, count);
                if (mIConnectListener != null) {
                    mIConnectListener.onMessage(readBufArr);
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送
     */
    boolean onWrite() {
        boolean sendMsgResult = false;
        try {
            if (sendMsg != null) {
                // getBytes uses the platform default charset.
                mOutputStream.write(sendMsg.getBytes());
                mOutputStream.flush();
            }
            // Also true when sendMsg is null, since nothing had to be written.
            sendMsgResult=true;
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendMsgResult;
    }
}
