/*
 * Lists video programs (ProgramEntity) with a title, a Glide-loaded poster, a badge and one
 * highlighted current-play row. playIndex marks the highlighted row: play moves it and redraws
 * both the old and new rows, while setCurrentPosition only stores the index and leaves redrawing
 * to the caller. Each bind sets the badge, scale, focus frame and background from the entity and
 * playIndex, and routes taps through a shared 500 ms throttle to the OnItemClickListener.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.view.RoundImageViewByXfermode;
import com.dorronex.xbldhw.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PlayVodAdapter extends RecyclerView.Adapter<PlayVodAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<ProgramEntity> mDatas;
    private Context mContext;
    private int type;
    /**
     * -1 means no row is highlighted, since no adapter position equals it.
     */
    private int playIndex = -1;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Time of the last accepted click, shared by all rows, so a tap on one row also blocks taps on
     * any other row for 500 ms.
     */
    private long time = 0;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PlayVodAdapter(Context context, int type, List<ProgramEntity> mDataList) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDataList;
        this.mContext = context;
        this.type = type;
    }

    public void setCurrentPosition(int index) {
        this.playIndex = index;
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_playvod, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        AutoUtils.autoSize(view);

        viewHolder.mTxt = (TextView) view.findViewById(R.id.tv_playvod_item_text);
        viewHolder.mPicIv = (RoundImageViewByXfermode) view.findViewById(R.id.iv_playvod_item_icon);
        viewHolder.mVipIv = (ImageView) view.findViewById(R.id.iv_vip);
        viewHolder.mFocusIv = (ImageView) view.findViewById(R.id.iv_focus);
        viewHolder.mItemBgIv = (ImageView) view.findViewById(R.id.iv_video_bg);
        // The background drawable is set once per holder here; binds only toggle its visibility.
        viewHolder.mItemBgIv.setBackgroundResource(R.drawable.debug_bg22_green_r30);
        return viewHolder;
    }

    public void play(int position) {
        int tempPlayIndex = playIndex;
        playIndex = position;
        // The old row is refreshed as well as the new one so its enlarged scale and focus frame
        // are cleared; moving from 2 to 5 rebinds rows 2 and 5.
        notifyItemChanged(tempPlayIndex);
        notifyItemChanged(playIndex);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int pos) {

        // The bind is skipped when the poster view was not found in the inflated layout.
        if(viewHolder == null || viewHolder.mPicIv == null)
            return;

        final ProgramEntity bean = mDatas.get(pos);
        viewHolder.mTxt.setText(bean.getTitle());

        Glide.with(mContext)
                .load(bean.getImage())
                .dontAnimate()
                .placeholder(R.drawable.video_item_default_bg)
                .into(viewHolder.mPicIv);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ignore clicks that come within 500 ms of the last accepted one
                if (System.currentTimeMillis() - time > 500) {
                    time = System.currentTimeMillis();
                    if(mOnItemClickListener != null){
                        // Reports the position captured at bind time, not the holder's current
                        // adapter position.
                        mOnItemClickListener.onItemClick(pos);
                    }
                }
            }
        });

        // upnew takes precedence over pay: an entity with both set to 1 shows the new badge, and
        // one with neither hides the badge.
        if (bean.getUpnew() == 1) {
            viewHolder.mVipIv.setVisibility(View.VISIBLE);
            viewHolder.mVipIv.setImageResource(R.drawable.vip_item_new);
        } else if (bean.getPay() == 1) {
            viewHolder.mVipIv.setVisibility(View.VISIBLE);
            viewHolder.mVipIv.setImageResource(R.drawable.vip_icon);
        } else {
            viewHolder.mVipIv.setVisibility(View.GONE);
        }
        // Both branches set the same five properties, so a recycled holder carries no highlight
        // over from its previous row.
        if (pos == playIndex) {
            // The highlight scale grows with the density constants; with X_DENSITY at 1.0 the row
            // is drawn at 1.1 times its width.
            viewHolder.itemView.setScaleX((float)((0.1) * AppConst.X_DENSITY + 1.0));
            viewHolder.itemView.setScaleY((float)((0.1) * AppConst.Y_DENSITY + 1.0));
            viewHolder.mFocusIv.setVisibility(View.VISIBLE);
            viewHolder.mItemBgIv.setVisibility(View.GONE);
            viewHolder.mTxt.setSelected(true);
        } else {
            viewHolder.itemView.setScaleX(1.0f);
            viewHolder.itemView.setScaleY(1.0f);
            viewHolder.mFocusIv.setVisibility(View.GONE);
            viewHolder.mItemBgIv.setVisibility(View.VISIBLE);
            viewHolder.mTxt.setSelected(false);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTxt;
        public RoundImageViewByXfermode mPicIv;
        public ImageView mVipIv;
        public ImageView mFocusIv;
        public ImageView mItemBgIv;

        public ViewHolder(View view) {
            super(view);
        }

    }
}
