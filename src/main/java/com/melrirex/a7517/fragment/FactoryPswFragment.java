/*
 * Keypad gate for the factory page: digit keys append to an edit field, and every change to the
 * text, from a key press or from delete, passes through afterTextChanged. That method lights one
 * indicator for each entered digit. When the text is exactly the fixed four-digit code, it swaps
 * this page for FactoryModeFragment. A wrong four-digit entry does nothing, and more digits keep
 * all four indicators lit and can no longer match until digits are deleted.
 */
package com.melrirex.a7517.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.melrirex.a7517.R;

public class FactoryPswFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    private ImageView ivPsw1, ivPsw2, ivPsw3, ivPsw4;
    private EditText etPsw;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_factory_password;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.input_psw));
    }

    @Override
    public void initView(View view) {
        ivPsw1 = view.findViewById(R.id.iv_psw_1);
        ivPsw2 = view.findViewById(R.id.iv_psw_2);
        ivPsw3 = view.findViewById(R.id.iv_psw_3);
        ivPsw4 = view.findViewById(R.id.iv_psw_4);
        etPsw = view.findViewById(R.id.et_psw);
        etPsw.addTextChangedListener(this);

        view.findViewById(R.id.tv_psw_0).setOnClickListener(this);
        view.findViewById(R.id.tv_psw_1).setOnClickListener(this);
        view.findViewById(R.id.tv_psw_2).setOnClickListener(this);
        view.findViewById(R.id.tv_psw_3).setOnClickListener(this);
        view.findViewById(R.id.tv_psw_4).setOnClickListener(this);
        view.findViewById(R.id.tv_psw_5).setOnClickListener(this);
        view.findViewById(R.id.tv_psw_6).setOnClickListener(this);
        view.findViewById(R.id.tv_psw_7).setOnClickListener(this);
        view.findViewById(R.id.tv_psw_8).setOnClickListener(this);
        view.findViewById(R.id.tv_psw_9).setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.iv_delete).setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = etPsw.getText().toString();
        int length = content.length();
        // Example: after two digits, length 2 lights the first two indicators and leaves the last
        // two off.
        ivPsw1.setSelected(length > 0);
        ivPsw2.setSelected(length > 1);
        ivPsw3.setSelected(length > 2);
        ivPsw4.setSelected(length > 3);

        // A match needs exactly four characters, so a longer entry that contains the code never
        // opens the page.
        if (length == 4 && "0592".equals(content)) {
            activity7517.popBackStack();
            activity7517.startToFragmentAddToStack(new FactoryModeFragment());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_psw_0) {
            // setText replaces the whole text and fires afterTextChanged, so each key press reruns
            // the indicator update and the code check.
            etPsw.setText(etPsw.getText().toString() + "0");
        } else if (id == R.id.tv_psw_1) {
            etPsw.setText(etPsw.getText().toString() + "1");
        } else if (id == R.id.tv_psw_2) {
            etPsw.setText(etPsw.getText().toString() + "2");
        } else if (id == R.id.tv_psw_3) {
            etPsw.setText(etPsw.getText().toString() + "3");
        } else if (id == R.id.tv_psw_4) {
            etPsw.setText(etPsw.getText().toString() + "4");
        } else if (id == R.id.tv_psw_5) {
            etPsw.setText(etPsw.getText().toString() + "5");
        } else if (id == R.id.tv_psw_6) {
            etPsw.setText(etPsw.getText().toString() + "6");
        } else if (id == R.id.tv_psw_7) {
            etPsw.setText(etPsw.getText().toString() + "7");
        } else if (id == R.id.tv_psw_8) {
            etPsw.setText(etPsw.getText().toString() + "8");
        } else if (id == R.id.tv_psw_9) {
            etPsw.setText(etPsw.getText().toString() + "9");
        } else if (id == R.id.iv_delete) {
            // Removes only the last digit; on an empty field it returns without touching the text.
            int length = etPsw.getText().length();
            if (length == 0) {
                return;
            } else if (length == 1) {
                etPsw.setText("");
            } else {
                etPsw.setText(etPsw.getText().toString().substring(0, length - 1));
            }
        } else if (id == R.id.iv_back) {
            activity7517.popBackStack();
        }
    }
}
