/*
 * Lists the cast devices found, one plain TextView per device name, and highlights the selected
 * device. A row click reports the row's current position and device to the listener.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the cast devices found on the network, one TextView with the device name each; the
 * selected device's row is highlighted.
 */
public class BrowseAdapter extends RecyclerView.Adapter<BrowseAdapter.DeviceHolder> {

    private final Context mContext;
    /**
     * This list is never null, because both the constructor and updateDatas replace null with an
     * empty list.
     */
    private List<LelinkServiceInfo> mDatas;
    /**
     * Compared by reference in onBindViewHolder, not with equals.
     */
    private LelinkServiceInfo mSelectInfo;
    private OnItemClickListener mOnItemClickListener;

    public BrowseAdapter(Context context, List<LelinkServiceInfo> datas) {
        mContext = context;
        // With a null list, getItemCount returns 0 instead of failing.
        mDatas = datas == null ? new ArrayList<LelinkServiceInfo>() : datas;
    }

    public void updateDatas(List<LelinkServiceInfo> datas) {
        mDatas = datas == null ? new ArrayList<LelinkServiceInfo>() : datas;
        notifyDataSetChanged();
    }

    public void setSelectInfo(LelinkServiceInfo info) {
        // Does not notify, so the new highlight shows on the next bind, for example after
        // updateDatas.
        mSelectInfo = info;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        // Converts 12 dp to pixels. At a density of 2, that is 24 px of padding on each side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(final DeviceHolder holder, int position) {
        final LelinkServiceInfo info = mDatas.get(position);
        // A device object from a new scan that only equals the selected one is not highlighted.
        boolean selected = info == mSelectInfo;
        holder.name.setText(info.getName());
        holder.name.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        holder.name.setBackgroundColor(selected ? Color.rgb(0x2E, 0x8B, 0xE6) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // right after items move. A removed row yields NO_POSITION and is ignored.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onClick(pos, mDatas.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {
        final TextView name;

        DeviceHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, LelinkServiceInfo info);
    }
}
