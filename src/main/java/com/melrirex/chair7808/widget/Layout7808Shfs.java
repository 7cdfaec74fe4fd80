/*
 * Lists four massage programs in the shared program-list layout and turns a row tap into a
 * LiveEventBus post of that program's bean. setSelect highlights the row whose receive code equals
 * the device's current autoProgram value. Unlike the sibling lists, this one attaches the adapter
 * to the RecyclerView before handing it the data. The data must still be in place before setSelect
 * runs, which init ensures by running in both constructors.
 */
package com.melrirex.chair7808.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.adapter.AutoProgramAdapter;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.view.AutoProgramBean;

import java.util.ArrayList;
import java.util.List;

public class Layout7808Shfs extends RelativeLayout {
    /**
     * The adapter is built at field initialisation, so it exists when init registers the click
     * listener and later supplies the data.
     */
    AutoProgramAdapter adapter = new AutoProgramAdapter();
    RecyclerView recyclerView;

    public Layout7808Shfs(@NonNull Context context) {
        super(context);
        init();
    }

    public Layout7808Shfs(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        // With this as the root, the inflated views become children of this layout, and the
        // RecyclerView lookup on the next line succeeds.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_auto_program, this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        List<AutoProgramBean> data = new ArrayList<>();
        // Each bean carries a name, a selector drawable and the same code twice, so setSelect
        // matches the row on that code no matter which argument becomes the receive code.
        data.add(new AutoProgramBean("大师精选", R.drawable.zymasa_dsjx_seletor,
                "17", "17"));
        data.add(new AutoProgramBean(getContext().getString(R.string.zy_masa_smms), R.drawable.zymasa_sleep_8708_seletor,
                "6", "6"));
        data.add(new AutoProgramBean(getContext().getString(R.string.zy_masa_jzsy), R.drawable.zymasa_jzsy_seletor,
                "16", "16"));
        data.add(new AutoProgramBean(getContext().getString(R.string.zy_masa_tsls), R.drawable.zymasa_tsls2_seletor,
                "3", "3"));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The shadowing adapter parameter returns untyped data, so the tapped row is cast
                // back to AutoProgramBean.
                AutoProgramBean item = (AutoProgramBean) adapter.getData().get(position);
                LogUtils.e("点击：" + item.getName());
                // Every program list posts to this key, so the observer must identify the program
                // from the bean, not from the list that sent it.
                LiveEventBus
                        .get("专业按摩程序点击", AutoProgramBean.class)
                        .post(item);
            }
        });
        recyclerView.setAdapter(adapter);
        // The data arrives after the adapter is attached. setSelect walks adapter.getData(), so
        // these four beans are visible to it only after this line has run in init.
        adapter.setNewInstance(data);
    }

    public void setSelect() {
        try {
            String autoProgram = GlobalCache.INSTANCE.getDeviceStatusBean().getAutoProgram();
            // When the cached status has no program, the flags are left as they were. A
            // NullPointerException from a missing status bean is caught below and only printed.
            if (autoProgram == null) {
                return;
            }

            for (int i = 0; i < adapter.getData().size(); i++) {
                String e = adapter.getData().get(i).getReceiveCode();
                // The match is an exact string comparison against each receive code. "16" selects
                // only the third row, and a code outside 17, 6, 16 and 3 clears all four rows.
                if (autoProgram.equals(e)) {
                    adapter.getData().get(i).setSelect(true);
                } else {
                    adapter.getData().get(i).setSelect(false);
                }
            }
            // The rows are redrawn only here, after every flag has been set, so one refresh covers
            // all four changes.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
