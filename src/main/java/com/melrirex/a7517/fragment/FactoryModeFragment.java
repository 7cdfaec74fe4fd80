/*
 * Factory test page with seventeen controls that share one click listener. The back icon pops this
 * page, and each of the other sixteen controls publishes the projectMode command with its own code
 * from "1" to "16". The title is cleared on each start.
 */
package com.melrirex.a7517.fragment;

import android.view.View;

import com.melrirex.a7517.R;

public class FactoryModeFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_factory_mode;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle("");
    }

    @Override
    public void initView(View view) {
        View ivBack = view.findViewById(R.id.iv_back);
        View tvAutoCheck = view.findViewById(R.id.tv_auto_check);
        View tvCopy = view.findViewById(R.id.tv_copy);
        View tvHandCheck = view.findViewById(R.id.tv_hand_check);
        View tvOtherCopy1 = view.findViewById(R.id.tv_other_copy_1);
        View tvPacked = view.findViewById(R.id.tv_packed);
        View tvOtherCopy2 = view.findViewById(R.id.tv_other_copy_2);
        View tvOtherFactoryCheck1 = view.findViewById(R.id.tv_other_factory_check_1);
        View tvOtherCopy3 = view.findViewById(R.id.tv_other_copy_3);
        View tvOtherFactoryCheck2 = view.findViewById(R.id.tv_other_factory_check_2);
        View tvQueryInfo = view.findViewById(R.id.tv_query_info);
        View tvOtherFactoryCheck3= view.findViewById(R.id.tv_other_factory_check_3);
        View tvOther1 = view.findViewById(R.id.tv_other_1);
        View tvNoTimeCopy = view.findViewById(R.id.tv_no_time_copy);
        View tvOther2 = view.findViewById(R.id.tv_other_2);
        View tvTuigangCopy = view.findViewById(R.id.tv_tuigang_copy);
        View tvOther3 = view.findViewById(R.id.tv_other_3);

        // This fragment is the single listener for every control, so onClick tells them apart by
        // view id.
        ivBack.setOnClickListener(this);
        tvAutoCheck.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvHandCheck.setOnClickListener(this);
        tvOtherCopy1.setOnClickListener(this);
        tvPacked.setOnClickListener(this);
        tvOtherCopy2.setOnClickListener(this);
        tvOtherFactoryCheck1.setOnClickListener(this);
        tvOtherCopy3.setOnClickListener(this);
        tvOtherFactoryCheck2.setOnClickListener(this);
        tvQueryInfo.setOnClickListener(this);
        tvOtherFactoryCheck3.setOnClickListener(this);
        tvOther1.setOnClickListener(this);
        tvNoTimeCopy.setOnClickListener(this);
        tvOther2.setOnClickListener(this);
        tvTuigangCopy.setOnClickListener(this);
        tvOther3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // In the order the controls are listed, the first of each pair sends codes 1 to 8 and the
        // second sends 9 to 16. For example, tv_packed sends "3" and tv_other_copy_2 next to it
        // sends "11". An id not listed here does nothing.
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Back leaves through the activity's back stack and publishes nothing.
            activity7517.popBackStack();
        } else if (id == R.id.tv_auto_check) {
            activity7517.publish("projectMode", "1");
        } else if (id == R.id.tv_copy) {
            activity7517.publish("projectMode", "9");
        } else if (id == R.id.tv_hand_check) {
            activity7517.publish("projectMode", "2");
        } else if (id == R.id.tv_other_copy_1) {
            activity7517.publish("projectMode", "10");
        } else if (id == R.id.tv_packed) {
            activity7517.publish("projectMode", "3");
        } else if (id == R.id.tv_other_copy_2) {
            activity7517.publish("projectMode", "11");
        } else if (id == R.id.tv_other_factory_check_1) {
            activity7517.publish("projectMode", "4");
        } else if (id == R.id.tv_other_copy_3) {
            activity7517.publish("projectMode", "12");
        } else if (id == R.id.tv_other_factory_check_2) {
            activity7517.publish("projectMode", "5");
        } else if (id == R.id.tv_query_info) {
            activity7517.publish("projectMode", "13");
        } else if (id == R.id.tv_other_factory_check_3) {
            activity7517.publish("projectMode", "6");
        } else if (id == R.id.tv_other_1) {
            activity7517.publish("projectMode", "14");
        } else if (id == R.id.tv_no_time_copy) {
            activity7517.publish("projectMode", "7");
        } else if (id == R.id.tv_other_2) {
            activity7517.publish("projectMode", "15");
        } else if (id == R.id.tv_tuigang_copy) {
            activity7517.publish("projectMode", "8");
        } else if (id == R.id.tv_other_3) {
            activity7517.publish("projectMode", "16");
        }
    }
}
