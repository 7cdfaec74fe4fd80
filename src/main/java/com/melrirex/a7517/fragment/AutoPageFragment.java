/*
 * Shows one page of automatic programs as a two-column grid and marks the program the chair
 * reports as running. Tapping an unselected program publishes its model number as autoProgram.
 * Tapping the selected one calls judgeToWhere(false) instead.
 */
package com.melrirex.a7517.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.a7517.R;
import com.melrirex.a7517.adapter.AutoAdapter;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;
import com.melrirex.a7517.bean.ProgramBean;
import com.melrirex.a7517.utils.ViewUtil;
import com.melrirex.a7517.widget.SpaceItemDecoration;
import com.melrirex.base.utils.StringUtils;

import java.util.List;

public class AutoPageFragment extends BaseFragment {
    private AutoAdapter adapter;
    private List<ProgramBean> programBeans;

    /**
     * The list is kept as given and handed to the adapter, so the position in a click callback
     * indexes into it directly.
     */
    public AutoPageFragment(List<ProgramBean> subList) {
        programBeans = subList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void initView(View view) {
        RecyclerView rlvCommon = view.findViewById(R.id.rlv_common);
        rlvCommon.setLayoutManager(new GridLayoutManager(activity7517, 2));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rlvCommon.getLayoutParams();
        // The top margin and the item spacing are given in dp and converted to pixels for the
        // current screen.
        params.topMargin = ViewUtil.dip2px(10, activity7517);
        rlvCommon.setLayoutParams(params);
        int vh = ViewUtil.dip2px(8, activity7517);
        int hh = ViewUtil.dip2px(40, activity7517);
        rlvCommon.addItemDecoration(new SpaceItemDecoration(vh, hh, 2));
        rlvCommon.setAdapter(adapter = new AutoAdapter(programBeans, true));
        // The selected state of the tapped item view decides between leaving for the running
        // program and starting a new one.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            if (view1.isSelected()) {
                judgeToWhere(false);
            } else {
                activity7517.publish("autoProgram",
                        String.valueOf(programBeans.get(position).getModel()));
            }
        });
        deviceStateChange();
    }

    @Override
    public void deviceStateChange() {
        super.deviceStateChange();
        DeviceStateBean bean = MassageArmchair.getInstance().getDeviceStatusBean();
        if (bean != null) {
            // the page may not have created its view yet
            if (bean.getFunctions().getAutoProgram() != null && adapter != null) {
                int level = StringUtils
                        .getValue(bean.getFunctions().getAutoProgram().getModelValue());
                adapter.setRunning(level);
            }
        } else if (adapter != null) {
            adapter.setRunning(0);
        }
    }
}
