/*
 * Presents four massage programs in a vertical list from the shared program-list layout, with the
 * same flow as the other program lists. Tapping a row posts its bean on the shared LiveEventBus
 * key, and setSelect highlights the row whose receive code matches the cached device program. init
 * runs from both constructors and fills the adapter before attaching it, so the rows exist as soon
 * as the view is built.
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

public class Layout7808Ztms extends RelativeLayout {
    /**
     * The adapter is initialised with the field before init runs, and it keeps the bean list that
     * setSelect later reads and updates.
     */
    AutoProgramAdapter adapter = new AutoProgramAdapter();
    RecyclerView recyclerView;

    public Layout7808Ztms(@NonNull Context context) {
        super(context);
        init();
    }

    public Layout7808Ztms(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init(){
        // The layout is inflated directly into this RelativeLayout, so findViewById finds the
        // RecyclerView among this view's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_auto_program,this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        List<AutoProgramBean> data = new ArrayList<>();
        // The name, the selector drawable and a repeated code make up each row. setSelect compares
        // that code with the device value, so codes 9 to 12 decide which row lights up.
        data.add(new AutoProgramBean(getContext().getString(R.string.zy_masa_sbz), R.drawable.zymasa_sbz_seletor,
                "9","9"));
        data.add(new AutoProgramBean(getContext().getString(R.string.zy_masa_dtz), R.drawable.zymasa_low_seletor,
                "10","10"));
        data.add(new AutoProgramBean(getContext().getString(R.string.zy_masa_jcz), R.drawable.zymasa_jcz_seletor,
                "11","11"));
        data.add(new AutoProgramBean(getContext().getString(R.string.zy_masa_shoes), R.drawable.zymasa_ggz_seletor,
                "12","12"));

        adapter.setNewInstance(data);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter parameter hides the field and gives untyped data, so the cast to
                // AutoProgramBean is needed.
                AutoProgramBean item = (AutoProgramBean) adapter.getData().get(position);

                // The event is posted before the log line runs, so the log records a tap that has
                // already been sent to subscribers of the shared key.
                LiveEventBus
                        .get("专业按摩程序点击", AutoProgramBean.class)
                        .post(item);


                LogUtils.e("点击："+item.getName());
            }
        });
        recyclerView.setAdapter(adapter);
    }


    public void setSelect() {
        try{
            String autoProgram = GlobalCache.INSTANCE.getDeviceStatusBean().getAutoProgram();
            // A missing program code leaves every row's flag unchanged. Any exception in this
            // block, such as one from a null status bean, is printed and not passed on.
            if(autoProgram == null){
                return;
            }

            for (int i =0;i < adapter.getData().size();i++){
                String e = adapter.getData().get(i).getReceiveCode();
                // Rows are set one by one: "11" selects only the third row and clears the others,
                // and a code absent from 9 to 12 clears all four.
                if(autoProgram.equals(e)){
                    adapter.getData().get(i).setSelect(true);
                }else{
                    adapter.getData().get(i).setSelect(false);
                }
            }
            // Without this refresh the changed flags would not reach the row views, because the
            // beans are updated in place.
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
