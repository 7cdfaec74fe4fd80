/*
 * Downloads one APK from a URL into a fixed file in the app's APK directory, as a low-priority
 * task for the download pool, and reports wait, start, progress, end and failure through a
 * listener. The constructor clears the target file and reports wait. Execute runs on a pool
 * thread: it recreates the file, streams the HTTP body into it, and limits progress reports to
 * about one every 300 ms. Each callback is posted to the given Handler when there is one, or else
 * runs on the calling thread. Calling exit from another thread clears a volatile flag that the
 * read loop checks before each chunk.
 */
package com.melrirex.base.download;

import android.content.Context;
import android.os.Handler;

import com.melrirex.base.utils.CommonUtil;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApkRequest extends IRequest {
    private String mUrl;
    private Context mContext;
    private IDownloadApkInterProgress mListener;
    private Handler mHandler;

    /**
     * These hold the time and byte position of the last progress report; the gap between them and
     * the current values gives the speed.
     */
    private long mProgressUpdateTime = 0;
    private long mProgressUpdatePos = 0;
    private long mCurrentTime;
    private long mDateTime;
    /**
     * Exit writes this from another thread and the download loop reads it, hence volatile.
     */
    private volatile boolean mIsRunning = false;


    private int mFrom;

    public DownloadApkRequest(Context context, Handler handler, String url, IDownloadApkInterProgress listener) {
        this.mContext = context;
        this.mHandler = handler;
        this.mUrl = url;
        this.mListener = listener;

        init();
    }

    private void init() {
        DownloadInfoBean apkInfoBean = new DownloadInfoBean();
        apkInfoBean.setSavePath(CommonUtil.getApkPath(mContext, "ZMDS.apk"));
        File fileTemp = new File(apkInfoBean.getSavePath());
        // A missing file makes delete return false, which is ignored here.
        fileTemp.delete();
        notifyDownloadWait(apkInfoBean);
    }

    /**
     * 确保该函数执行完毕后，文件下载线程已经完全退出
     */
    @Override
    public boolean execute() throws Exception {
        // This is set first, so an exit call made before execute starts is overridden by this
        // line.
        mIsRunning = true;
        DownloadInfoBean apkInfoBean = new DownloadInfoBean();
        apkInfoBean.setSavePath(CommonUtil.getApkPath(mContext, "ZMDS.apk"));
        apkInfoBean.setCurrentPos(0);
        File fileTemp = new File(apkInfoBean.getSavePath());
        // The file is deleted again and recreated below, so every run starts writing at byte zero
        // into an empty file.
        fileTemp.delete();
        apkInfoBean.setSpeed(0);


        //保存文件对象
        File file = null;
        BufferedRandomAccessFile bufferedRandomAccessFile = null;
        InputStream is = null;
        try {
            file = new File(apkInfoBean.getSavePath());
            if (!file.exists()) {
                file.createNewFile();
            }
            long index = 0;
            CommonUtil.recordAvailableSpace(mContext);
            //获取连接
            URL url = new URL(mUrl);
            //建立连接
            HttpURLConnection conection = (HttpURLConnection) url.openConnection();
            //设置超时时间
            conection.setConnectTimeout(5000);
            conection.setRequestMethod("GET");
            //3.设置HttpURLConnection的header信息
            conection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            conection.setRequestProperty("Accept-Language", "zh-CN");
            conection.setRequestProperty("Referer", mUrl);
            conection.setRequestProperty("Charset", "UTF-8");
            conection.setRequestProperty("Accept-Connection", "identity");
            // With index fixed at 0, this asks for the whole body as bytes=0-.
            String sProperty = "bytes=" + index + "-";
            conection.setRequestProperty("Range", sProperty);
            conection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            conection.setRequestProperty("Connection", "Keep-Alive");
            //获取到文件的大小
            is = conection.getInputStream();
            // getContentLength is -1 when the server sends no length, which makes endPos -1 as
            // well.
            apkInfoBean.setEndPos(index + conection.getContentLength());
            apkInfoBean.setCurrentPos(index);
            notifyDownloadStart(apkInfoBean);

            byte[] buff = new byte[32768];
            bufferedRandomAccessFile = new BufferedRandomAccessFile(file, "rwd");
            bufferedRandomAccessFile.seek(index);
            mProgressUpdatePos = index;
            // Reads up to 32768 bytes per pass until the stream ends or exit clears the flag. A
            // read that is blocked is not interrupted by exit.
            while (mIsRunning) {
                int len = is.read(buff, 0, buff.length);
                if (len == -1) {
                    break;
                }
                bufferedRandomAccessFile.write(buff, 0, len);
                mCurrentTime = System.currentTimeMillis();
                apkInfoBean.setCurrentPos(apkInfoBean.getCurrentPos() + len);
                mDateTime = mCurrentTime - mProgressUpdateTime;
                // Because mProgressUpdateTime starts at 0, the first chunk always passes this
                // check. Later reports come only once more than 300 ms have passed.
                if (mDateTime > 300) {
                    // Bytes since the last report are scaled to bytes per second; for example,
                    // 96000 bytes over 400 ms gives 96000 * 1000 / 400 = 240000.
                    long speed = (apkInfoBean.getCurrentPos() - mProgressUpdatePos) * 1000 / mDateTime;
                    if (speed < 0) {
                        speed = 0;
                    }
                    apkInfoBean.setSpeed(speed);
                    mProgressUpdatePos = apkInfoBean.getCurrentPos();
                    mProgressUpdateTime = mCurrentTime;
                    notifyDownloadProgress(apkInfoBean);
                }
            }

            // After exit the loop ends with the flag cleared, so no end report is sent, but the
            // streams are still closed below.
            if (mIsRunning) {
                notifyDownloadDone(apkInfoBean);
            }
            if (bufferedRandomAccessFile != null) {
                bufferedRandomAccessFile.close();
            }
            if (is != null) {
                is.close();
            }
        } catch (Exception e) {
            // Any exception from connecting, reading or writing gives one failed report and then
            // the streams are closed. The exception does not reach the pool worker.
            notifyDownloadFailed(apkInfoBean, "下载错误");
            try {
                if (bufferedRandomAccessFile != null) {
                    bufferedRandomAccessFile.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        // Returns false on every path, so callers learn the outcome only from the listener.
        return false;
    }

    /**
     * The posted runnable holds the same bean the loop keeps changing, so when the Handler runs
     * it, the bean may already show a later position.
     */
    private void notifyDownloadStart(final DownloadInfoBean apkInfoBean) {
        if (mListener != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDownloadStart(apkInfoBean);
                    }
                });
            } else {
                mListener.onDownloadStart(apkInfoBean);
            }
        }
    }

    private void notifyDownloadWait(final DownloadInfoBean apkInfoBean) {
        if (mListener != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDownloadWait(apkInfoBean);
                    }
                });
            } else {
                mListener.onDownloadWait(apkInfoBean);
            }
        }
    }

    private void notifyDownloadProgress(final DownloadInfoBean apkInfoBean) {
        if (mListener != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDownloadProgress(apkInfoBean);
                    }
                });
            } else {
                mListener.onDownloadProgress(apkInfoBean);
            }
        }
    }

    private void notifyDownloadDone(final DownloadInfoBean apkInfoBean) {
        if (mListener != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mListener.onDownloadEnd(apkInfoBean);
                    }
                });
            } else {
                mListener.onDownloadEnd(apkInfoBean);
            }
        }
    }

    private void notifyDownloadFailed(final DownloadInfoBean apkInfoBean, final String errMsg) {
        if (mListener != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDownloadFailed(apkInfoBean, errMsg);
                    }
                });
            } else {
                mListener.onDownloadFailed(apkInfoBean, errMsg);
            }
        }
    }


    @Override
    public int getPriority() {
        // Low priority, so the pool takes any queued higher-priority request ahead of this one.
        return PRIORITY.PRIORITY_LOW;
    }


    /**
     * 用于退出下载
     */
    public void exit() {
        // Only clears the flag. The loop stops at its next check, and execute returns after
        // closing its streams.
        mIsRunning = false;
    }

    /**
     * 该下载过程是否正在执行
     */
    public boolean getIsRunning() {
        return mIsRunning;
    }

    /**
     * 用于接收下载过程中
     */
    public interface IDownloadApkInterProgress {
        void onDownloadStart(DownloadInfoBean apkInfoBean);

        void onDownloadProgress(DownloadInfoBean apkInfoBean);

        void onDownloadEnd(DownloadInfoBean apkInfoBean);

        void onDownloadFailed(DownloadInfoBean apkInfoBean, String errMsg);

        void onDownloadWait(DownloadInfoBean apkInfoBean);
    }
}
