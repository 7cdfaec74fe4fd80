/*
 * Builds a vertical list of four massage programs from the shared program-list layout. Each tapped
 * program is posted on a LiveEventBus channel, and the program the device reports as running is
 * highlighted. Both constructors call init, so the adapter holds its four beans before anyone
 * calls setSelect. setSelect compares the device's autoProgram code with each row's receive code,
 * then redraws the list.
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

//部位按摩
public class Layout7808Bwam extends RelativeLayout {
    /**
     * The adapter is created during field initialisation, before the constructor body runs init,
     * so init can fill and attach it.
     */
    AutoProgramAdapter adapter = new AutoProgramAdapter();
    RecyclerView recyclerView;

    public Layout7808Bwam(@NonNull Context context) {
        super(context);
        init();
    }

    public Layout7808Bwam(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init(){
        // Passing this as the root attaches the inflated layout directly under this
        // RelativeLayout, which is why findViewById on the next line can find the RecyclerView.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_auto_program,this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        List<AutoProgramBean> data = new ArrayList<>();
        // Both code arguments are the same string, so whichever one becomes the receive code,
        // setSelect matches this row when the device reports 18. Codes 18 to 21 appear in none of
        // the other three program lists.
        data.add(new AutoProgramBean(getContext().getString(R.string.program_jjzd), R.drawable.zymasa_jjzd_seletor,
                "18","18"));
        data.add(new AutoProgramBean("背部舒缓", R.drawable.zymasa_bbsh_seletor,
                "19","19"));
        data.add(new AutoProgramBean("腰臀呵护", R.drawable.zymasa_ythh_seletor,
                "20","20"));
        data.add(new AutoProgramBean("腿部放松", R.drawable.zymasa_tbfs_seletor,
                "21","21"));
        adapter.setNewInstance(data);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter parameter hides the field, and its getData is untyped, which is why
                // the cast to AutoProgramBean is needed.
                AutoProgramBean item = (AutoProgramBean) adapter.getData().get(position);
                LogUtils.e("点击："+item.getName());
                // All four program lists post to this same key, so one observer gets taps from any
                // of them and must tell programs apart by the bean it receives.
                LiveEventBus
                        .get("专业按摩程序点击", AutoProgramBean.class)
                        .post(item);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setSelect() {
        try{
            String autoProgram = GlobalCache.INSTANCE.getDeviceStatusBean().getAutoProgram();
            // A null code returns early and leaves the previous highlight as it was. Any
            // exception, such as a NullPointerException from a null status bean, is only printed.
            if(autoProgram == null){
                return;
            }

            for (int i =0;i < adapter.getData().size();i++){
                String e = adapter.getData().get(i).getReceiveCode();
                // Only rows whose code equals autoProgram are selected, and every other row is
                // cleared. With "19" only the second row is highlighted, and a code that belongs
                // to another list clears every row here.
                if(autoProgram.equals(e)){
                    adapter.getData().get(i).setSelect(true);
                }else{
                    adapter.getData().get(i).setSelect(false);
                }
            }
            // A full refresh rebinds every row, so each selector drawable shows its new flag.
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
