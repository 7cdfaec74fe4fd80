/*
 * Lets the user pick one of three app languages by locale code. initView reads the saved
 * "language" preference, defaulting to "zh_CN", and marks the matching option. Clicking an option
 * calls setLanguage, and the confirm icon only leaves the screen.
 */
package com.melrirex.a7517.fragment;

import android.view.View;
import android.widget.TextView;

import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.a7517.R;

/**
 * 语言设置fragment
 */
public class LanguageFragment extends BaseFragment implements View.OnClickListener{
    private String language;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_language;
    }

    @Override
    public void initView(View rootView) {
        TextView tvSc = rootView.findViewById(R.id.tv_simple_chinese);
        tvSc.setOnClickListener(this);
        TextView tvEnglish = rootView.findViewById(R.id.tv_english);
        tvEnglish.setOnClickListener(this);
        TextView tvCantonese = rootView.findViewById(R.id.tv_cantonese);
        tvCantonese.setOnClickListener(this);
        rootView.findViewById(R.id.iv_confirm).setOnClickListener(this);

        // Read once here, so language keeps the value it had when the view was created. A stored
        // code other than the three leaves every option unselected.
        language = new PreferenceWrapper().getStringValue("language", "zh_CN");
        tvSc.setSelected("zh_CN".equals(language));
        tvEnglish.setSelected("en_US".equals(language));
        tvCantonese.setSelected("zh_HK".equals(language));
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.language));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_simple_chinese){
            setLanguage("zh_CN");
        }else if(id == R.id.tv_english){
            setLanguage("en_US");
        }else if(id == R.id.tv_cantonese){
            setLanguage("zh_HK");
        }else if(id == R.id.iv_confirm){
            activity7517.popBackStack();
        }
    }

    private void setLanguage(String lang){
        // Choosing the language already in use does not switch anything; it goes back through
        // activity7517 to the MainFragment entry. Any other code is passed to switchLanguage.
        if(language.equals(lang)){
            activity7517.popBackStack(MainFragment.class.getName(),0);
            return;
        }
        activity7517.switchLanguage(lang);
    }
}
