/*
 * Static helpers used across the app: click debouncing, state and program-name lookups, and
 * Bluetooth command checksums. There are also view margin and blink helpers, location and device
 * queries, and APK path, free-space logging and install. The debounce keeps one timestamp shared
 * by all callers, so any accepted click blocks every other one within the window.
 */
package com.melrirex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.core.content.FileProvider;

import com.melrirex.base.Constant.BleConstant;
import com.melrirex.base.Constant.Constants;
import com.telleno.skautils.utilcode.util.ActivityUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommonUtil {
    private static final String TAG = "CommonUtil";
    private static final long FAST_CLICK_TIME = 500;
    /**
     * Time of the last accepted click, shared by every caller and guarded by the class lock.
     */
    private static long lastClickTime;

    /**
     * 距上一次调用不足 500ms 时返回 true
     */
    public static boolean isFastClick() {
        return isFastClick(FAST_CLICK_TIME);
    }

    public static synchronized boolean isFastClick(long time) {
        long now = System.currentTimeMillis();
        // A fast click does not refresh the timestamp, so the window counts from the last accepted
        // click; e.g. with 500 ms, clicks at 0, 300 and 600 ms give false, true, false.
        if (now - lastClickTime < time) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 位的值为 "1" 表示该功能在运行
     */
    public static boolean isOpera(String bit) {
        // Null-safe: null or any other string counts as not running.
        return "1".equals(bit);
    }

    /**
     * 当前最上层的 Activity 的类名，没有时为空串
     */
    public static String ActivityTop(Context context) {
        Activity top = ActivityUtils.getTopActivity();
        return top == null ? "" : top.getClass().getName();
    }

    public static boolean isActivityTop(Class<?> cls, Context context) {
        return cls.getName().equals(ActivityTop(context));
    }

    /**
     * 自动程序编码对应的名称
     */
    public static String getAutoName(String value) {
        // A Java switch on a null String throws NullPointerException, so value must not be null;
        // unknown codes give the empty string.
        switch (value) {
            case "1": return "全身舒展";
            case "2": return "老年模式";
            case "3": return "泰式拉伸";
            case "4": return "速按放松";
            case "5": return "清晨唤醒";
            case "6": return "舒眠模式";
            case "7": return "运动恢复";
            case "8": return "深度放松";
            case "9": return "上班族";
            case "10": return "低头族";
            case "11": return "开车族";
            case "12": return "高跟族";
            case "13": return "午间小休";
            case "14": return "女王美体";
            case "15": return "男士健体";
            case "16": return "久坐释压";
            case "17": return "酸痛检测";
            case "18": return "肩颈呵护";
            case "19": return "脊柱放松";
            case "20": return "腰臀养护";
            case "21": return "纤腿健足";
            default: return "";
        }
    }

    /**
     * 蓝牙单条指令：指令头 + 指令 + 校验（前面各字节之和的低 8 位）
     */
    public static String toSingleCommand(String data) {
        String command = BleConstant.COMMAND_HEAD + data;
        int sum = 0;
        // Sums each two-hex-digit pair, the head included; a trailing odd digit is ignored and
        // non-hex text throws NumberFormatException.
        for (int i = 0; i + 1 < command.length(); i += 2) {
            sum += Integer.parseInt(command.substring(i, i + 2), 16);
        }
        // Two uppercase hex digits of the low byte; e.g. pairs 0xF0 and 0x20 sum to 0x110, giving
        // "10".
        return command + String.format("%02X", sum & 0xFF);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform dimen, or 0 when the system does not define it.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params carry no margins are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * 显示并闪烁
     */
    public static void startFlick(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Fades between full and 20% opacity, 500 ms each way, reversing until stopFlick.
        Animation animation = new AlphaAnimation(1f, 0.2f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * 停止闪烁并隐藏
     */
    public static void stopFlick(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        // INVISIBLE keeps the view's space in the layout.
        view.setVisibility(View.INVISIBLE);
    }

    public static boolean isOPenGPS(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True if either the GPS or the network location provider is enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static String stringToUTF(String str) {
        try {
            // Form-style encoding: spaces become '+' and non-ASCII text becomes %XX UTF-8 bytes.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the unencoded text.
            return str;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 if the package lookup fails.
            return 0;
        }
    }

    /**
     * 下载的安装包放在应用的下载目录
     */
    public static String getApkPath(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir, fileName).getAbsolutePath();
    }

    public static void recordAvailableSpace(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Logs the bytes free on the volume that holds the download folder.
        StatFs statFs = new StatFs(dir.getPath());
        Log.i(TAG, "availableSpace=" + statFs.getAvailableBytes() + " path=" + dir.getPath());
    }

    /**
     * 通过 FileProvider 打开安装界面
     */
    public static void installApk(Context context, String path) {
        // Constants.AUTHORITY must match a FileProvider declared in the manifest whose paths cover
        // this file, otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, Constants.AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-Activity context; the read grant lets the installer
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
