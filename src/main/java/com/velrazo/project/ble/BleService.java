/*
 * Foreground service that keeps the app process running with an ongoing notification while
 * started. onStartCommand posts the notification, creating a channel on Android 8 and later, and
 * onDestroy removes it. Binding returns a MyBinder that gives callers direct access to the running
 * instance.
 */
package com.velrazo.project.ble;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.velrazo.project.R;

public class BleService extends Service  {

    /**
     * Shared by startForeground and cancel so both address the same notification.
     */
    private final int ONGOING_NOTIFICATION_ID = 20;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForceService();
        // The start mode is whatever the base Service returns.
        return super.onStartCommand(intent, flags, startId);
    }

    public void stop() {
        stopSelf();
    }

    private void stopForce() {
        NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNM.cancel(ONGOING_NOTIFICATION_ID);
        stopForeground(true);
    }

    private void startForceService() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("智摩大师")
                .setContentText("app is running.")
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.ic_launcher);

        // With no content intent, tapping the notification opens nothing.
        builder.setContentIntent(null);
        // From Android 8 a notification must name a channel; this one has minimal importance, no
        // lights or badge, and is hidden on the lock screen.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "my_service";
            String CHANNEL_ONE_NAME = "My Background Service";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            builder.setChannelId(CHANNEL_ONE_ID);//唯一的通道ID；
        }
        startForeground(ONGOING_NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the notification and leaves the foreground state before the service goes away.
        stopForce();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }


    /**
     * Returns the service object itself, which works for clients bound within the same process.
     */
    public class MyBinder extends Binder {
        public BleService getService () {
            return BleService.this;
        }
    }
}
