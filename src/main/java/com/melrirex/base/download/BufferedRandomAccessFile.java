/*
 * Subclass that collects small writes in a 64 KiB array and hands them to RandomAccessFile in one
 * call. Seek and close flush first, and getFilePointer counts the unflushed bytes.
 */
package com.melrirex.base.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 带写缓冲的 RandomAccessFile：写入先进缓冲区，满了、seek 或 close 时写到文件
 */
public class BufferedRandomAccessFile extends RandomAccessFile {
    private final byte[] mBuffer = new byte[64 * 1024];
    private int mCount;

    public BufferedRandomAccessFile(File file, String mode) throws FileNotFoundException {
        super(file, mode);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Flushes only when the new data would not fit, which keeps the buffered bytes ahead of it
        // in file order.
        if (len > mBuffer.length - mCount) {
            flushBuffer();
        }
        // Chunks of at least the buffer size skip the copy and go straight to the file after the
        // flush.
        if (len >= mBuffer.length) {
            super.write(b, off, len);
            return;
        }
        System.arraycopy(b, off, mBuffer, mCount, len);
        mCount += len;
    }

    @Override
    public void write(int b) throws IOException {
        if (mCount >= mBuffer.length) {
            flushBuffer();
        }
        mBuffer[mCount++] = (byte) b;
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public long getFilePointer() throws IOException {
        return super.getFilePointer() + mCount;
    }

    @Override
    public void seek(long pos) throws IOException {
        flushBuffer();
        super.seek(pos);
    }

    @Override
    public void close() throws IOException {
        try {
            flushBuffer();
        } finally {
            super.close();
        }
    }

    private void flushBuffer() throws IOException {
        if (mCount > 0) {
            super.write(mBuffer, 0, mCount);
            mCount = 0;
        }
    }
}
