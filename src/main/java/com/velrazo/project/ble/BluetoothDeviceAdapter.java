/*
 * Adapter that shows a list of BtDevice entries as rows with a single-select highlight. getView
 * inflates or reuses a row, reads the row's TextView through a ViewHolder kept in the view tag,
 * and colours it from the entry's select flag. Tapping a row clears the flag on every other entry,
 * toggles it on the tapped one and redraws the whole list, so at most one row is highlighted.
 */
package com.velrazo.project.ble;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrazo.project.R;

import java.util.List;

/**
 * 搜索显示所有蓝牙设备适配器
 */

public class BluetoothDeviceAdapter extends BaseAdapter {
    Context context;
    List<BtDevice> list;

    public BluetoothDeviceAdapter(Context context, List<BtDevice> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Only swaps the backing list; the caller must call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void setBtList(List<BtDevice> list){
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows already carry their ViewHolder in the tag, so the findViewById lookup runs
        // only once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bluetoothview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.device.setText(list.get(position).getName());
        // A selected entry is drawn blue with white text, any other entry white with black text.
        if (list.get(position).isSelect()) {
            holder.device.setBackgroundColor(context.getResources().getColor(R.color.blue));
            holder.device.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.device.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.device.setTextColor(context.getResources().getColor(R.color.black));
        }
        // The listener is set again on every bind, because a recycled row may now show a different
        // position.
        holder.device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every other entry first keeps the selection single; the tapped entry is
                // then toggled, so a second tap on it leaves nothing selected.
                for (int i = 0; i < list.size(); i++) {
                    if (i != position) {
                        list.get(i).setSelect(false);
                    }
                }
                if (!list.get(position).isSelect()) {
                    list.get(position).setSelect(true);
                } else {
                    list.get(position).setSelect(false);
                }
                // Redraws all visible rows so that the entry that lost its selection is repainted
                // too.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView device;

        public ViewHolder(View view) {
            device = (TextView) view.findViewById(R.id.show_every_device);
        }
    }
}
