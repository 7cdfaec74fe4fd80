/*
 * Lists auto programs, each row showing an icon and a name, and sizes each row so that all rows
 * together fill the list's height.
 */
package com.melrirex.chair7808.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrirex.chair7808.R;
import com.melrirex.chair7808.view.AutoProgramBean;

/**
 * 自动程序列表适配器，每项高度平分列表高度
 */
public class AutoProgramAdapter extends BaseQuickAdapter<AutoProgramBean, BaseViewHolder> {

    public AutoProgramAdapter() {
        super(R.layout.layout_auto_program_item);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Row height is the list height divided by the item count using integer division: 900 px
        // and 3 items give 300 px each, while 1000 px gives 333 px and leaves 1 px unused.
        int height = getRecyclerView().getHeight();
        int itemCount = getItemCount();
        int newHeight = height / itemCount;
        view.getLayoutParams().height = newHeight;
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, AutoProgramBean item) {
        holder.setImageResource(R.id.iv, item.getImageRes())
                .setText(R.id.tv, item.getName());
        ImageView iv = holder.getView(R.id.iv);
        // Selection is shown through the icon's selected state, so a selector drawable can switch
        // on it.
        iv.setSelected(item.isSelect());
    }
}
