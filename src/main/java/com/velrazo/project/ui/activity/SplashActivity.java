/*
 * Shows a splash screen under a transparent status bar for three seconds, then opens the choose
 * screen and finishes. On creation it reads the saved version and count from ProjectSPUtils into
 * fields. Pending handler work is dropped on destroy.
 */
package com.velrazo.project.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.velrazo.project.R;
import com.velrazo.project.utils.ActivityUtils;
import com.melrirex.base.utils.ProjectSPUtils;
import com.melrirex.base.utils.statusbar.SystemStatusBarUtil;

public class SplashActivity extends AppCompatActivity {

    private String mSaveVersion = "";
    private int mSaveCount = 0;
    /**
     * Created while the activity is being built, so its posts run on the main thread's looper.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemStatusBarUtil.setStatusBar(this, R.color.transparent, false);
        mSaveVersion = ProjectSPUtils.INSTANCE.getSaveVersion();
        mSaveCount = ProjectSPUtils.INSTANCE.getSaveCount();
        initView();
    }

    private void initView() {
        // After 3000 ms the choose screen starts and the splash finishes, which keeps it out of
        // the back stack.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.startChooseActivity(SplashActivity.this);
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks before super means leaving within the three seconds does not
        // launch the choose screen from a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
