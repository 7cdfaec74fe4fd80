/*
 * Starts the 7808 screens from a given Context using explicit Intents; only the home launcher sets
 * flags, and only the detail launcher adds an extra. None of them add FLAG_ACTIVITY_NEW_TASK,
 * which Android requires when the Context is not an Activity.
 */
package com.melrirex.chair7808.utils;

import android.content.Context;
import android.content.Intent;

import com.melrirex.chair7808.ui.activity.AdvancedMassageActivity7808;
import com.melrirex.chair7808.ui.activity.AntiPinchDialogActivity;
import com.melrirex.chair7808.ui.activity.AttitudeAdjustmentActivity7808;
import com.melrirex.chair7808.ui.activity.Home7808Activity7808;
import com.melrirex.chair7808.ui.activity.ProMasDetailActivity7808;
import com.melrirex.chair7808.ui.activity.ProfessionalMassageActivity7808;
import com.melrirex.chair7808.ui.activity.ScanShoulderActivity7808;
import com.melrirex.chair7808.ui.activity.ShouldersAdjustmentActivity7808;
import com.melrirex.chair7808.ui.activity.SoftApActivity;

/**
 * Static launchers of the 7808 screens, each with an explicit Intent.
 */
public class Activity7808Utils {

    public static void startHomeActivityClearTop(Context context) {
        Intent intent = new Intent(context, Home7808Activity7808.class);
        // CLEAR_TOP finishes the activities above an existing home instance in the task, and
        // SINGLE_TOP lets that instance receive the Intent in onNewIntent instead of being
        // recreated. If there is no such instance, a new home screen starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void startProfessionMassaActivity(Context context) {
        // Under the default launch mode each call adds another instance, so two quick calls open
        // the screen twice.
        context.startActivity(new Intent(context, ProfessionalMassageActivity7808.class));
    }

    public static void startScanShoulderActivity(Context context) {
        context.startActivity(new Intent(context, ScanShoulderActivity7808.class));
    }

    public static void startShouldersAdjustmentActivity(Context context) {
        context.startActivity(new Intent(context, ShouldersAdjustmentActivity7808.class));
    }

    /**
     * The detail screen reads the program name from the extra "name".
     */
    public static void startProMasDetailActivity(Context context, String name) {
        Intent intent = new Intent(context, ProMasDetailActivity7808.class);
        // The detail screen finds the program only under this exact key; a null name is stored as
        // a null extra and reads back as null.
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    public static void startAdvancedMassageActivity(Context context) {
        context.startActivity(new Intent(context, AdvancedMassageActivity7808.class));
    }

    public static void startAttitudeAdjustmentActivity(Context context) {
        context.startActivity(new Intent(context, AttitudeAdjustmentActivity7808.class));
    }

    public static void startAntiPinchDialogActivity(Context context) {
        context.startActivity(new Intent(context, AntiPinchDialogActivity.class));
    }

    public static void startSoftApActivity(Context context) {
        context.startActivity(new Intent(context, SoftApActivity.class));
    }
}
