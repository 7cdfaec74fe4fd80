/*
 * Binds a list of Wi-Fi scan results to RecyclerView rows, showing each result's SSID and passing
 * a tapped row's ScanResult to an optional listener. A null list yields zero rows. update replaces
 * the list and redraws every row.
 */
package com.example.reslib.view;

import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reslib.R;

import java.util.List;

public class SoftApPopwindowAdapter extends RecyclerView.Adapter<SoftApPopwindowAdapter.MyHolder> {

    private List<ScanResult> data;
    private OnItemClickListener onItemClickListener;

    SoftApPopwindowAdapter(List<ScanResult> data) {
        this.data = data;
    }

    void update(List<ScanResult> data) {
        this.data = data;
        // There is no diffing, so every visible row is rebound after a swap.
        notifyDataSetChanged();
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Receives the ScanResult of the row that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(ScanResult result);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_softap_popwindow_item, parent, false);
        MyHolder vh = new MyHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // getItemCount already reports zero for a null list, so this guard also protects direct
        // calls.
        if (data != null && data.size() > 0) {
            ScanResult result = data.get(position);
            holder.textView.setText(result.SSID);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The position is read when the click happens, not when the row is bound,
                        // so a recycled or shifted row reports the entry it currently shows.
                        onItemClickListener.onItemClick(data.get(holder.getAdapterPosition()));
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {

        return data == null ? 0 : data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView textView;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.softap_popwindow_item_name);
        }
    }
}
