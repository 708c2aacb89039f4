/*
 * Shows the user's watch-history records (RecordEntity) as cards with a video name and a
 * Glide-loaded cover, and reports taps to an OnItemClickListener. The data list comes from the
 * constructor or from setData. setData only replaces the reference, so the caller must notify the
 * adapter for the rows to change.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.view.RoundImageViewByXfermodeHis;
import com.dorronex.xbldhw.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class UserCenterVideoHistoryAdapter extends RecyclerView.Adapter<UserCenterVideoHistoryAdapter.HistoryViewHolder> {

    private LayoutInflater mInflater;
    private List<RecordEntity> mDataList;
    private Context mContext;

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public UserCenterVideoHistoryAdapter(Context context, List<RecordEntity> dataList) {
        mInflater = LayoutInflater.from(context);
        this.mDataList = dataList;
        this.mContext = context;
    }

    public void setData(List<RecordEntity> dataList) {
        this.mDataList = dataList;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(mInflater.inflate(R.layout.record_usercenter_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, int position) {

        // With a null or empty list, the holder keeps whatever name and cover it last showed.
        if(mDataList != null){

            if(!mDataList.isEmpty()){

                RecordEntity bean = mDataList.get(position);
                holder.nameTv.setText(bean.getVideoname());

                // The placeholder is shown until the cover loads, and dontAnimate skips Glide's
                // crossfade when the image arrives.
                Glide.with(mContext)
                        .load(bean.getImage())
                        .dontAnimate()
                        .placeholder(R.drawable.adapter_his_bg)
                        .into(holder.headIv);
            }
        }

        // A fresh listener is attached on every bind. It reads getAdapterPosition at tap time,
        // which can be RecyclerView.NO_POSITION if the row was just removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv;
        RoundImageViewByXfermodeHis headIv;

        public HistoryViewHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            headIv = (RoundImageViewByXfermodeHis) view.findViewById(R.id.iv_icon);

            // AutoUtils rescales the item once per holder, after the views have been looked up.
            AutoUtils.autoSize(view);
        }

    }
}
