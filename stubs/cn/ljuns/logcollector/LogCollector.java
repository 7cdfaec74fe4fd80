// Stand-in for the LogCollector library (cn.ljuns.logcollector), not the original library.
package cn.ljuns.logcollector;

import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;

/**
 * Copies this process's logcat output into a file: the cache file itself, or "TAG.log" inside it
 * when it is a directory.
 */
public class LogCollector {
    private static LogCollector sInstance;
    private final Context mContext;
    private boolean mCleanCache;
    private String mTag = "log";
    private File mCacheFile;
    private Thread mThread;

    private LogCollector(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized LogCollector getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogCollector(context);
        }
        return sInstance;
    }

    public LogCollector setCleanCache(boolean cleanCache) {
        mCleanCache = cleanCache;
        return this;
    }

    public LogCollector setTag(String tag) {
        mTag = tag;
        return this;
    }

    public LogCollector setCacheFile(File file) {
        mCacheFile = file;
        return this;
    }

    public synchronized void start() {
        if (mThread != null && mThread.isAlive()) {
            return;
        }
        File dir = mCacheFile != null ? mCacheFile : mContext.getCacheDir();
        final File out = dir.isDirectory() ? new File(dir, mTag + ".log") : dir;
        if (mCleanCache) {
            out.delete();
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    java.lang.Process logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + Process.myPid()});
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
                         Writer w = new FileWriter(out, true)) {
                        String line;
                        while ((line = in.readLine()) != null) {
                            w.write(line);
                            w.write('\n');
                            w.flush();
                        }
                    }
                } catch (IOException e) {
                    android.util.Log.w("LogCollector", "log not collected: " + e.getMessage());
                }
            }
        }, "LogCollector");
        mThread.setDaemon(true);
        mThread.start();
    }
}
