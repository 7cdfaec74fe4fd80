/*
 * Lists the user's saved programs, built by matching the stored model ids against all program
 * beans. From the list the user can start a program, remove one, or move on to the next page when
 * the program is already running. A long press enters delete mode and shows the complete control,
 * which leaves it; a delete removes the id from the stored collections and the row from the
 * adapter. deviceStateChange marks the running program from the chair's auto program value, and it
 * also runs at the end of initView so the mark is right on first display.
 */
package com.melrirex.a7517.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.a7517.DataManager;
import com.melrirex.a7517.R;
import com.melrirex.a7517.adapter.AutoAdapter;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;
import com.melrirex.a7517.bean.ProgramBean;
import com.melrirex.a7517.utils.ViewUtil;
import com.melrirex.a7517.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends BaseFragment {
    private List<ProgramBean> collectBeans;
    private AutoAdapter adapter;
    private TextView tvNoData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initView(View view) {
        RecyclerView rlv = view.findViewById(R.id.rlv_collect);
        ImageView ivComplete = view.findViewById(R.id.iv_complete);
        TextView tvComplete = view.findViewById(R.id.tv_complete_word);
        tvNoData = view.findViewById(R.id.tv_no_data);

        rlv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        int space = ViewUtil.dip2px(35, activity7517);
        rlv.addItemDecoration(new SpaceItemDecoration(space, 0, RecyclerView.VERTICAL));

        collectBeans = new ArrayList<>();
        getCollectionBeans();
        adapter = new AutoAdapter(collectBeans, false);
        rlv.setAdapter(adapter);
        // A long press on any row turns on delete mode for the whole list; returning true marks
        // the long press as handled.
        adapter.setOnItemLongClickListener((adapter1, view1, position) -> {
            adapter.setShowDelete(true);
            ivComplete.setVisibility(View.VISIBLE);
            tvComplete.setVisibility(View.VISIBLE);
            return true;
        });
        adapter.setOnItemClickListener((adapter12, view12, position) -> {
            // A selected row moves on through judgeToWhere instead of sending a start command,
            // while an unselected row publishes its function code with its model number.
            if (view12.isSelected()) {
                judgeToWhere(false);
            } else {
                ProgramBean bean = collectBeans.get(position);
                activity7517.publish(bean.getFunctionCode(), String.valueOf(bean.getModel()));
            }
        });
        ivComplete.setOnClickListener(v -> {
            adapter.setShowDelete(false);
            ivComplete.setVisibility(View.GONE);
            tvComplete.setVisibility(View.GONE);
        });
        adapter.addChildClickViewIds(R.id.iv_delete);
        adapter.setOnItemChildClickListener((adapter13, view13, position) -> {
            List<Integer> collections = DataManager.getInst().getCollections();
            // The Integer cast makes this List.remove(Object), which deletes the id value; without
            // it, remove(int) would delete by index.
            collections.remove((Integer) collectBeans.get(position).getModel());
            DataManager.getInst().setCollections(collections);
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(position);

            // When the last row is removed, the empty message shows and the delete-mode controls
            // are hidden.
            if (adapter.getData().size() == 0) {
                tvNoData.setVisibility(View.VISIBLE);
                ivComplete.setVisibility(View.GONE);
                tvComplete.setVisibility(View.GONE);
            }
        });

        deviceStateChange();
    }

    /**
     * The stored id order is kept; an id with no matching program is skipped, and only the first
     * matching bean is added for each id.
     */
    private void getCollectionBeans() {
        List<Integer> models = DataManager.getInst().getCollections();
        List<ProgramBean> beans = DataManager.getInst().getProgramBeans();

        if (models.size() == 0) {
            return;
        }

        for (int collect : models) {
            for (ProgramBean bean : beans) {
                if (collect == bean.getModel()) {
                    collectBeans.add(bean);
                    break;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.collection));

        // Checked again on every start, since the list may already be empty from the first build.
        tvNoData.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void deviceStateChange() {
        super.deviceStateChange();
        DeviceStateBean mDeviceStateBean = MassageArmchair.getInstance().getDeviceStatusBean();
        if (mDeviceStateBean != null) {
            // Example: auto program "5" marks program 5 as running, and with no device state at
            // all the mark is set to 0. When state exists but has no auto program, the previous
            // mark is kept.
            if (mDeviceStateBean.getFunctions().getAutoProgram() != null) {
                int model = Integer.parseInt(mDeviceStateBean.getFunctions().getAutoProgram().getModelValue());
                adapter.setRunning(model);
            }
        } else {
            if (adapter != null) {
                adapter.setRunning(0);
            }
        }
    }
}
