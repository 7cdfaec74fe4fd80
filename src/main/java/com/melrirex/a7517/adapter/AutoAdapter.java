/*
 * Binds program entries into a list using layout_program_item, showing each entry's icon and name.
 * The auto flag picks white or another color for the name text, and the delete icon and label show
 * only while delete mode is on. The entry whose model equals the running program is marked
 * selected, and both setters redraw every row.
 */
package com.melrirex.a7517.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrirex.a7517.R;
import com.melrirex.a7517.bean.ProgramBean;

import java.util.List;

public class AutoAdapter extends BaseQuickAdapter<ProgramBean, BaseViewHolder> {

    private boolean showDelete;
    private int running;
    private boolean auto;
    private Resources resources;

    public AutoAdapter(List<ProgramBean> data, boolean auto) {
        // The layout id is 0 because onCreateDefViewHolder inflates the item layout itself.
        super(0, data);
        this.auto = auto;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    public void setRunning(int program) {
        // Skips the full redraw when the value is unchanged.
        if (running != program) {
            this.running = program;
            notifyDataSetChanged();
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_program_item, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder holder, ProgramBean item) {
        holder.setImageResource(R.id.iv_program,item.getImgRes());
        holder.setText(R.id.tv_program,item.getName());
        // Resources come from the first bound row's context and are reused for every later row.
        if(resources==null){
            resources = holder.itemView.getContext().getResources();
        }
        holder.setTextColor(R.id.tv_program, auto ? resources.getColor(R.color.white) : resources.getColor(R.color.color6B9B));
        holder.setVisible(R.id.iv_delete, showDelete);
        holder.setVisible(R.id.tv_delete_word, showDelete);
        // running starts at 0 and the models built in DataManager start at 1, so no row is
        // selected until setRunning is called with a real model.
        holder.getView(R.id.iv_program).setSelected(running == item.getModel());
        holder.itemView.setSelected(running == item.getModel());
    }
}
