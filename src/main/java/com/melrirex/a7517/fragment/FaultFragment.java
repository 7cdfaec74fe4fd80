/*
 * Shows the chair's current fault text, read from MassageArmchair when the view is built and again
 * on every device state change; the back icon pops the page.
 */
package com.melrirex.a7517.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrirex.a7517.R;
import com.melrirex.a7517.bean.MassageArmchair;

public class FaultFragment extends BaseFragment {

    private TextView tvFault;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fault;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(v -> activity7517.popBackStack());


        tvFault = view.findViewById(R.id.tv_fault_result);
        String fault = MassageArmchair.getInstance().getFault();
        // An empty or null fault leaves the layout's text or the last fault shown in place.
        if (!TextUtils.isEmpty(fault)) {
            tvFault.setText(fault);
        }
    }

    @Override
    public void deviceStateChange() {
        super.deviceStateChange();

        String fault = MassageArmchair.getInstance().getFault();
        if (!TextUtils.isEmpty(fault)) {
            tvFault.setText(fault);
        }
    }
}
