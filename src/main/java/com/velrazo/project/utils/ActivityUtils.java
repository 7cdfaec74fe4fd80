/*
 * Static helpers that open each screen of the app with an explicit Intent, adding extras where the
 * target screen needs input. Each call starts the activity from the given context straight away
 * and returns nothing. The extra keys used here are the contract the target screens read.
 */
package com.velrazo.project.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telbetia.project.ui.activity.HomeActivity7506;
import com.velrazo.project.ui.activity.AdvancedMassageActivity;
import com.velrazo.project.ui.activity.AttitudeAdjustmentActivity;
import com.velrazo.project.ui.activity.BaseMvpTestActivity;
import com.velrazo.project.ui.activity.ChooseActivity;
import com.velrazo.project.ui.activity.HomeActivity;
import com.velrazo.project.ui.activity.MusicActivity;
import com.velrazo.project.ui.activity.ProMasDetailActivity;
import com.velrazo.project.ui.activity.ProfessionalMassageActivity;
import com.velrazo.project.ui.activity.ScanShoulderActivity;
import com.velrazo.project.ui.activity.ShouldersAdjustmentActivity;
import com.velrazo.project.ui.activity.WebViewActivity;

public class ActivityUtils {
    /**
     * The argument b is sent unchanged as the String extra "isbreak" and is also logged.
     */
    public static void startHomeActivity(Context context, String b) {
        Intent intent = new Intent(context, HomeActivity.class);
        Log.e("startHomeActivity", "" + b);
        intent.putExtra("isbreak",b);
        context.startActivity(intent);
    }

    /**
     * Passes the flag as the boolean extra "is7506L".
     */
    public static void startHome7506Activity(Context context,boolean is7506) {
        Intent intent = new Intent(context, HomeActivity7506.class);
        intent.putExtra("is7506L",is7506);
        context.startActivity(intent);
    }
    public static void startWebViewActivity(Context context) {
        context.startActivity(new Intent(context, WebViewActivity.class));
    }
    public static void startChooseActivity(Context context) {
        context.startActivity(new Intent(context, ChooseActivity.class));
    }

    /**
     * Takes a BaseMvpTestActivity rather than a plain Context, so it can only be called from such
     * an activity.
     */
    public static void startProfessionMassaActivity(BaseMvpTestActivity context) {
        context.startActivity(new Intent(context, ProfessionalMassageActivity.class));
    }

    public static void startScanShoulderActivity(Context context) {
        context.startActivity(new Intent(context, ScanShoulderActivity.class));
    }
    public static void startShouldersAdjustmentActivity(Context context) {
        context.startActivity(new Intent(context, ShouldersAdjustmentActivity.class));
    }
    /**
     * The keys differ from the parameter names: title goes under "name" and imgUrl under "code",
     * so the detail screen must read those keys.
     */
    public static void startProMasDetailActivity(Context context,String title, String imgUrl) {
        Log.e("startActivity","startProMasDetailActivity");
        Intent intent=new Intent(context, ProMasDetailActivity.class);
        intent.putExtra("name",title);
        intent.putExtra("code",imgUrl);
        context.startActivity(intent);
    }
    /**
     * Opens the screen without the "model" extra, unlike the overload below.
     */
    public static void startAdvancedMassageActivity(Context context) {
        context.startActivity(new Intent(context, AdvancedMassageActivity.class));
    }

    /**
     * The url is passed as the String extra "model".
     */
    public static void startAdvancedMassageActivity(Context context,String url) {
        Log.e("startActivity","startAdvancedMassageActivity"+url);
        Intent intent=new Intent(context, AdvancedMassageActivity.class);
         intent.putExtra("model",url);
        context.startActivity(intent);
    }
    public static void startAttitudeAdjustmentActivity(Context context){
        context.startActivity(new Intent(context, AttitudeAdjustmentActivity.class));
    }
    public static void startMusicActivity(Context context) {
        context.startActivity(new Intent(context, MusicActivity.class));
    }
}
