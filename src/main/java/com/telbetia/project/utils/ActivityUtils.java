/*
 * Static helpers that each build an explicit Intent for one screen and start it from the given
 * context. The home helper adds the "is7506L" flag from DataManager, and both detail helpers add a
 * "name" extra. The "L" variants target the classes in the activity_7506l package, in place of the
 * plain 7506 ones. No intent flags are set, so callers pass a context that can start an activity
 * as it is, such as an Activity.
 */
package com.telbetia.project.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.telbetia.project.manager.DataManager;

import com.telbetia.project.ui.activity.AdvancedMassageActivity7506;
import com.telbetia.project.ui.activity.AttitudeAdjustmentActivity7506;
import com.telbetia.project.ui.activity.HomeActivity7506;
import com.telbetia.project.ui.activity.ProMasDetailActivity7506;
import com.telbetia.project.ui.activity.ProfessionalMassageActivity7506;
import com.telbetia.project.ui.activity.ScanShoulderActivity7506;
import com.telbetia.project.ui.activity.ShouldersAdjustmentActivity7506;
import com.telbetia.project.ui.activity.SoftApOldActivity;
import com.telbetia.project.ui.activity.activity_7506l.ProMasDetailActivity7506L;
import com.telbetia.project.ui.activity.activity_7506l.ProfessionalMassageActivity7506L;

public class ActivityUtils {

    /**
     * The boolean is read from DataManager at the moment of the call, so the home screen receives
     * the current value.
     */
    public static void startHomeActivity(Context context) {
        Intent intent = new Intent(context, HomeActivity7506.class);
        intent.putExtra("is7506L", DataManager.getInst().isIs7506L());
        context.startActivity(intent);
    }

    public static void startProfessionMassaActivity(Context context) {
        Intent intent = new Intent(context, ProfessionalMassageActivity7506.class);
        context.startActivity(intent);
    }
    /**
     * Same as startProfessionMassaActivity, but opens the activity_7506l screen.
     */
    public static void startProfessionMassaActivityL(Context context) {
        Intent intent = new Intent(context, ProfessionalMassageActivity7506L.class);
        context.startActivity(intent);
    }


    public static void startScanShoulderActivity(Context context) {
        Intent intent = new Intent(context, ScanShoulderActivity7506.class);
        context.startActivity(intent);
    }

    public static void startShouldersAdjustmentActivity(Context context) {
        Intent intent = new Intent(context, ShouldersAdjustmentActivity7506.class);
        context.startActivity(intent);
    }

    /**
     * The name goes into the "name" extra, which the detail screen can read back with that same
     * key.
     */
    public static void startProMasDetailActivity(Context context,String name){
        Log.e("startActivity","startProMasDetailActivity");
        Intent intent = new Intent(context, ProMasDetailActivity7506.class);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    /**
     * Same extra as startProMasDetailActivity, sent to the activity_7506l detail screen.
     */
    public static void startProMasDetailActivityL(Context context,String name){
        Log.e("startActivity","startProMasDetailActivityL");
        Intent intent = new Intent(context, ProMasDetailActivity7506L.class);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    public static void startAdvancedMassageActivity(Context context) {
        Intent intent = new Intent(context, AdvancedMassageActivity7506.class);
        context.startActivity(intent);
    }

    public static void startAttitudeAdjustmentActivity(Context context) {
        Intent intent = new Intent(context, AttitudeAdjustmentActivity7506.class);
        context.startActivity(intent);
    }
    public static void startSoftApActivity(Context context) {
        Intent intent = new Intent(context, SoftApOldActivity.class);
        context.startActivity(intent);
    }


}
