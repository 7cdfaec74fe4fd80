/*
 * Model picker screen. Each button in IDS goes through one click handler that turns the button
 * into a model constant, saves it, then opens the home screen for that model. The agreement view
 * calls ActivityUtils.startWebViewActivity.
 */
package com.velrazo.project.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.a7517.activity.MainActivity7517;
import com.melrirex.base.Constant.Constant;
import com.melrirex.base.utils.ProjectSPUtils;
import com.melrirex.chair7808.ui.activity.Home7808Activity7808;
import com.velrazo.project.R;
import com.velrazo.project.utils.ActivityUtils;

/**
 * 选择机型: stores the model code in preference "app" and opens that model's home screen.
 */
public class ChooseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only these ids are registered with onClick, so no other view reaches the handler.
     */
    private static final int[] IDS = {R.id.choose_802, R.id.choose_7506, R.id.choose_7506l,
            R.id.choose_7507, R.id.choose_7517, R.id.choose_7808};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        for (int id : IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // 用户协议
        findViewById(R.id.choose_agreement).setOnClickListener(v -> ActivityUtils.startWebViewActivity(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id not matched falls back to DEVICE_802; among the registered ids that is only
        // choose_802.
        int model = id == R.id.choose_7506 ? Constant.DEVICE_7506
                : id == R.id.choose_7506l ? Constant.DEVICE_7506L
                : id == R.id.choose_7507 ? Constant.DEVICE_7507
                : id == R.id.choose_7517 ? Constant.DEVICE_7517
                : id == R.id.choose_7808 ? Constant.DEVICE_7808Core : Constant.DEVICE_802;
        // Saved before any navigation, as the model number in decimal string form.
        ProjectSPUtils.INSTANCE.setAppSp(String.valueOf(model));
        switch (model) {
            case Constant.DEVICE_7506:
                ActivityUtils.startHome7506Activity(this, false);
                break;
            case Constant.DEVICE_7506L:
            // 7506L and 7507 share the 7506 home screen with the flag set to true, while plain
            // 7506 passes false.
            case Constant.DEVICE_7507:
                ActivityUtils.startHome7506Activity(this, true);
                break;
            case Constant.DEVICE_7517:
                Intent intent = new Intent(this, MainActivity7517.class);
                // Forwards the first_in value read through PreferenceWrapper, with true given as
                // its default argument, as the extra of the same name.
                intent.putExtra("first_in", new PreferenceWrapper().getBooleanValue("first_in", true));
                startActivity(intent);
                break;
            case Constant.DEVICE_7808Core:
                startActivity(new Intent(this, Home7808Activity7808.class));
                break;
            // Reached by DEVICE_802, which passes the string NONE.
            default:
                ActivityUtils.startHomeActivity(this, "NONE");
        }
    }
}
