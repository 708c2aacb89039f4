/*
 * Shows watch-history records in a RecyclerView, one row per RecordEntity with its video name and
 * a rounded thumbnail loaded through Glide. Each holder's views are looked up once when it is
 * created and reused on every bind. Taps go to an optional OnItemClickListener as the row's
 * position at the moment of the tap.
 */
package com.norvomex.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.CornerTransform;
import com.dorronex.xbldhw.R;

import java.util.List;

import me.jessyan.autosize.AutoSize;

public class VideoHistoryAdapter extends RecyclerView.Adapter<VideoHistoryAdapter.HistoryViewHolder> {

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;
    private List<RecordEntity> mDataList;
    private Activity mContext;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public VideoHistoryAdapter(Activity mContext, List<RecordEntity> mDataList) {
        mInflater = LayoutInflater.from(mContext);
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so the caller must call
     * a notify method afterwards for the new rows to appear.
     */
    public void setData(List<RecordEntity> list) {
        this.mDataList = list;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.record_item_layout, parent, false);
        // Reapplies AutoSize's global density conversion for this activity each time a row view is
        // created.
        AutoSize.autoConvertDensityOfGlobal(mContext);
        HistoryViewHolder viewHolder = new HistoryViewHolder(view);
        // The name and icon views are stored on the holder here, so onBindViewHolder does not have
        // to search the layout on every bind.
        viewHolder.nameTv = view.findViewById(R.id.tv_name);
        viewHolder.headIv = view.findViewById(R.id.iv_icon);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // With a null or empty list the text and image are left as they are, but the click handler
        // below is still attached.
        if (mDataList != null && !mDataList.isEmpty()) {
            RecordEntity entity = mDataList.get(position);
            holder.nameTv.setText(entity.getVideoname());
            // All four corners are rounded with an 8.67dp radius, and the loaded image fades in
            // over 500 ms.
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CornerTransform(Utils.dip2px(mContext, 8.67f), CornerTransform.CornerType.ALL));
            Glide.with(mContext).load(entity.getImage()).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade(500)).into(holder.headIv);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // Reads the holder's position when the tap happens rather than the bound
                    // position, so a row that moved after binding reports where it is now.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        ImageView headIv;
        TextView nameTv;

        public HistoryViewHolder(View itemView) {
            super(itemView);

        }
    }

}
