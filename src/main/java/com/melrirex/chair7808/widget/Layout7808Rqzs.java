/*
 * Shows four massage programs in a vertical list built from the shared program-list layout. A tap
 * sends the chosen bean through LiveEventBus, and setSelect highlights whichever program the
 * cached device status names. init runs from both constructors and fills the adapter first.
 * setSelect then reads those same beans back through adapter.getData(), marks the matching row and
 * refreshes the whole list.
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

public class Layout7808Rqzs extends RelativeLayout {
    /**
     * The adapter is initialised with the field, ahead of init, and is the only holder of the row
     * data that setSelect later walks.
     */
    AutoProgramAdapter adapter = new AutoProgramAdapter();
    RecyclerView recyclerView;

    public Layout7808Rqzs(@NonNull Context context) {
        super(context);
        init();
    }

    public Layout7808Rqzs(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        // Inflating with this as parent adds the layout's views to this RelativeLayout, so the
        // RecyclerView id is then found among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_auto_program, this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        List<AutoProgramBean> data = new ArrayList<>();
        // The matching is plain string equality, so the codes 14, 15, 2 and 7 need not be in
        // order. A device value of "07" would not match "7".
        data.add(new AutoProgramBean(getContext().getString(R.string.zy_masa_nwmt), R.drawable.zymasa_beauty_seletor,
                "14", "14"));
        data.add(new AutoProgramBean(getContext().getString(R.string.zy_masa_nsjt), R.drawable.zymasa_bodybuilding_seletor,
                "15", "15"));
        data.add(new AutoProgramBean(getContext().getString(R.string.zy_masa_lnys), R.drawable.zymasa_older_seletor,
                "2", "2"));
        data.add(new AutoProgramBean(getContext().getString(R.string.zy_masa_ydhf), R.drawable.zymasa_ydhf_seletor,
                "7", "7"));

        adapter.setNewInstance(data);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The anonymous listener's adapter parameter shadows the field and yields untyped
                // data, so the row is cast back to AutoProgramBean.
                AutoProgramBean item = (AutoProgramBean) adapter.getData().get(position);
                LogUtils.e("点击：" + item.getName());
                // This is the same event key the other three program lists use, so subscribers
                // receive the bean itself rather than which list it came from.
                LiveEventBus
                        .get("专业按摩程序点击", AutoProgramBean.class)
                        .post(item);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setSelect() {
        try {
            String autoProgram = GlobalCache.INSTANCE.getDeviceStatusBean().getAutoProgram();
            // With no running program, the method returns before touching any flag, so an earlier
            // highlight stays on screen. Exceptions are caught and printed rather than passed to
            // the caller.
            if (autoProgram == null) {
                return;
            }

            for (int i = 0; i < adapter.getData().size(); i++) {
                String e = adapter.getData().get(i).getReceiveCode();
                // Each row gets an explicit true or false, so a stale selection is cleared. For
                // example, "7" selects only the fourth row, and a code like "18" from another list
                // leaves all four unselected.
                if (autoProgram.equals(e)) {
                    adapter.getData().get(i).setSelect(true);
                } else {
                    adapter.getData().get(i).setSelect(false);
                }
            }
            // Flags are changed on the beans in place, so without this call the rows would keep
            // showing their old selector state.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
