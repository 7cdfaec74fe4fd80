/*
 * A slimmer program list than AutoAdapter: the library inflates layout_program_item from the id
 * passed to super, and only the icon is bound. A row is selected when its model equals the running
 * program.
 */
package com.melrirex.a7517.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrirex.a7517.R;
import com.melrirex.a7517.bean.ProgramBean;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<ProgramBean, BaseViewHolder> {
    private int running;

    public MainAdapter(List<ProgramBean> data) {
        super(R.layout.layout_program_item, data);
    }

    public void setRunning(int running) {
        // Redraws all rows only when the running program actually changes; the initial 0 matches
        // no model from DataManager.
        if (this.running != running) {
            this.running = running;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ProgramBean item) {
        holder.setImageResource(R.id.iv_program,item.getImgRes());
        holder.getView(R.id.iv_program).setSelected(running == item.getModel());
        holder.itemView.setSelected(running == item.getModel());
    }
}
