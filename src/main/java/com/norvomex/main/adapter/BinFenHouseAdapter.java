/*
 * Shows a list of image-only items from BinFenHouseInfo InfoBean entries, loading each picture
 * with Glide into a rounded, center-cropped ImageView. A caller supplies the list in the
 * constructor or through setData, registers an OnItemClickListener, and receives the item's
 * current adapter position on each tap. setData only swaps the list reference, so the caller must
 * notify the adapter afterwards for the rows to redraw.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvomex.main.bean.BinFenHouseInfo;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.GlideRoundTransform;
import com.dorronex.xbldhw.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class BinFenHouseAdapter extends RecyclerView.Adapter<BinFenHouseAdapter.BinFenViewHolder> {

    private LayoutInflater mInflater;
    private List<BinFenHouseInfo.ListBean.InfoBean> mDataList;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BinFenHouseAdapter(Context context, List<BinFenHouseInfo.ListBean.InfoBean> dataList) {
        mInflater = LayoutInflater.from(context);
        this.mDataList = dataList;
        this.mContext = context;
    }

    public void setData(List<BinFenHouseInfo.ListBean.InfoBean> dataList) {
        this.mDataList = dataList;
    }

    @Override
    public BinFenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BinFenViewHolder(mInflater.inflate(R.layout.binfen_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BinFenViewHolder holder, int position) {

        // Guards against a null or empty list; in that case the image view keeps whatever picture
        // the recycled holder last showed.
        if(mDataList != null){

            if(!mDataList.isEmpty()){

                BinFenHouseInfo.ListBean.InfoBean bean = mDataList.get(position);
                // The corner radius passed to GlideRoundTransform is Utils.px2dp applied to 30,
                // computed again on every bind.
                Glide.with(mContext)
                        .load(bean.getImage())
                        .centerCrop()
                        .transform(new GlideRoundTransform(mContext, Utils.px2dp(mContext, 30.0f)))
                        .into(holder.image);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it stays correct after items move without a rebind.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class BinFenViewHolder extends RecyclerView.ViewHolder {

        ImageView image;


        public BinFenViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_icon);

            // Lets AutoUtils rescale the inflated item's dimensions once, when the holder is
            // created.
            AutoUtils.autoSize(view);
        }

    }
}
