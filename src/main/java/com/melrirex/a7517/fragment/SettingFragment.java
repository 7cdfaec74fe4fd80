/*
 * Settings menu. Taps on two background views open the language and Wi-Fi pages, and a long press
 * on view_long_click opens FactoryPswFragment. Each page is pushed with startToFragmentAddToStack.
 * The language label comes from the stored language preference, which defaults to zh_CN.
 */
package com.melrirex.a7517.fragment;

import android.view.View;
import android.widget.TextView;

import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.a7517.R;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView(View rootView) {
        rootView.findViewById(R.id.iv_bg_upper).setOnClickListener(this);//语言
        rootView.findViewById(R.id.iv_bg_down).setOnClickListener(this); //网络
        rootView.findViewById(R.id.view_long_click).setOnLongClickListener(v -> {
            //长按进入工厂设置
            activity7517.startToFragmentAddToStack(new FactoryPswFragment());
            // Returning true consumes the long press, so no click handling follows it.
            return true;
        });
        //语言
        TextView tvLanguage = rootView.findViewById(R.id.tv_language);
        // With nothing saved, zh_CN is assumed. An unrecognised code leaves the label text from
        // the layout.
        String language = new PreferenceWrapper().getStringValue("language","zh_CN");
        if( "en_US".equals(language) ){
            tvLanguage.setText(R.string.english);
        }else if( "zh_CN".equals(language) ){
            tvLanguage.setText(R.string.simple_chinese);
        }else if( "zh_HK".equals(language) ){
            tvLanguage.setText(R.string.cantonese);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Setting the title in onStart restores it each time this page becomes visible again, for
        // example after returning from a pushed page.
        setTitle(getString(R.string.setting)); //"设置"
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_bg_upper) {//切换语言
            activity7517.startToFragmentAddToStack(new LanguageFragment());
        } else if (v.getId() == R.id.iv_bg_down) {//连接Wi-fi
            activity7517.startToFragmentAddToStack(new WifiNetFragment());
        }
    }
}
