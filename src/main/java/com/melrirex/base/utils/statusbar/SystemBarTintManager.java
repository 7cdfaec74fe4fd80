/*
 * At construction, adds a hidden full-width View of status bar height to the top of the window's
 * decor view. The two setters only change that view's visibility and background.
 */
package com.melrirex.base.utils.statusbar;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melrirex.base.utils.CommonUtil;

/**
 * 在窗口顶部放一块状态栏高度的视图，给状态栏着色
 */
public class SystemBarTintManager {
    private final View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        // Each constructor call adds one more view to this decor view, so constructing it twice on
        // the same Activity stacks two tint views.
        ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, CommonUtil.getStatusBarHeight(activity));
        // The gravity takes effect because the params are FrameLayout params placed in the decor
        // view.
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(mStatusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }
}
