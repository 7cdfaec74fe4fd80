// Stand-in for the support library's LocalBroadcastManager (used by Paho's Android service), not the original library.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Delivers intents to the receivers registered in this process, on the main thread. */
public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Object[]> receivers = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) instance = new LocalBroadcastManager(context.getApplicationContext());
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(new Object[]{receiver, filter});
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.removeIf(r -> r[0] == receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        List<BroadcastReceiver> matched = new ArrayList<>();
        synchronized (this) {
            for (Object[] r : receivers) {
                IntentFilter f = (IntentFilter) r[1];
                if (f.match(intent.getAction(), intent.getType(), intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                    matched.add((BroadcastReceiver) r[0]);
                }
            }
        }
        for (BroadcastReceiver r : matched) main.post(() -> r.onReceive(context, intent));
        return !matched.isEmpty();
    }
}
