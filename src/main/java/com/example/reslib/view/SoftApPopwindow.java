/*
 * Shows Wi-Fi scan results as a scrollable list in a popup that drops down from an anchor view.
 * The constructor inflates the popup layout and wires a RecyclerView to a SoftApPopwindowAdapter
 * that holds the same list reference as this window. showPopupWindow toggles the popup: it sizes
 * the height from the anchor's height and the list size, then shows the popup, or dismisses it if
 * it is already open. update swaps the list in both the window and the adapter, so the next show
 * is sized to match the new rows.
 */
package com.example.reslib.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.reslib.R;

import java.util.List;

public class SoftApPopwindow extends PopupWindow {

    private Context mContext;
    private SoftApPopwindowAdapter adapter;
    private List<ScanResult> data;

    public SoftApPopwindow(Context context, List<ScanResult> data, SoftApPopwindowAdapter.OnItemClickListener onItemClickListener) {
        super(context);
        this.mContext = context;
        this.data = data;
        init(onItemClickListener);
    }

    public void showPopupWindow(View parent) {
        // Calling this while the popup is open closes it instead, so one button can both open and
        // close it.
        if (!isShowing()) {

            Rect rect = new Rect();
            View anchor = parent;
            anchor.getGlobalVisibleRect(rect);
            int height = anchor.getHeight();
            Log.d("TEST", "showPopupWindow unit:" + height);
            // The negative y offset lifts the popup by half the anchor's height, so a 100px anchor
            // gives an origin of 50 and the popup's top sits 50px above the anchor's bottom edge.
            int origin = height / 2;
            // One row per entry, clamped between one and five rows
            if (data != null) {
                Log.d("TEST", "showPopupWindow data:" + data.size());
                // Each row is assumed to be as tall as the anchor: with a 100px anchor, 8 entries
                // give 500px, 3 give 300px, and 0 or 1 give 100px.
                if (data.size() > 5) {
                    setHeight(height * 5);
                } else if(data.size() < 2){
                    setHeight(height);
                } else {
                    setHeight(data.size() * height );
                }
            } else {
                setHeight(height);
            }

            showAsDropDown(parent, 0, -origin);
        } else {
            dismiss();
        }
    }

    public List<ScanResult> getData() {
        return data;
    }

    public void dimissPopupWindow() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void update(List<ScanResult> data) {
        this.data = data;
        if (adapter != null) {
            adapter.update(data);
        }
    }

    private void init(SoftApPopwindowAdapter.OnItemClickListener onItemClickListener) {
        View popview = LayoutInflater.from(mContext).inflate(R.layout.layout_softap_popwindow, null);
        setContentView(popview);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Above API 22 the popup takes focus with no background. On 22 and below it stays
        // unfocused, closes on outside touches and gets a transparent ColorDrawable as its
        // background.
        if (Build.VERSION.SDK_INT > 22) {
            setFocusable(true);
            setBackgroundDrawable(null);
        } else {
            setFocusable(false);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(0x0000));
        }

        RecyclerView recyclerView = popview.findViewById(R.id.layout_softap_recview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        // The adapter gets the same list object as this window, so getData and the rows show the
        // same contents until update replaces it.
        adapter = new SoftApPopwindowAdapter(data);
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);

    }
}
