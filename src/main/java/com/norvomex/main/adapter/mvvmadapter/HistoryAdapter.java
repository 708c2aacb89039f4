/*
 * Lays out watch-history records as cards whose width and height are derived from the longer
 * screen side. It then binds each record's video name and rounded thumbnail and reports taps
 * through the inherited listener with the record and its bound position. The card width is
 * computed on the first bind and kept in a static field shared by every instance.
 */
package com.norvomex.main.adapter.mvvmadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.norvomex.main.AppConst;
import com.norvomex.main.base.baseadapter.BaseRecyclerViewAdapter;
import com.norvomex.main.base.baseadapter.BaseRecyclerViewHolder;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.CornerTransform;
import com.dorronex.xbldhw.R;
import com.dorronex.xbldhw.databinding.ItemHistoryLayoutBinding;

import java.util.List;

public class HistoryAdapter extends BaseRecyclerViewAdapter<RecordEntity> {
    private static final String TAG = "GroupAdapter";
    private Activity mContext;
    /**
     * Static, so it is computed once per process and shared by every HistoryAdapter. Zero means it
     * has not been computed yet.
     */
    private static int itemWidth;

    public HistoryAdapter(Activity activity){
        this.mContext=activity;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(parent, R.layout.item_history_layout);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, List<Object> payLoads) {
        super.onBindViewHolder(holder, position, payLoads);
    }
    /**
     * Uses the larger of AppConst.SCREEN_WIDTH and SCREEN_HEIGHT, so the result is the same in
     * portrait and landscape.
     */
    private int getMaxSize() {
        if (AppConst.SCREEN_WIDTH > AppConst.SCREEN_HEIGHT) {
            return AppConst.SCREEN_WIDTH;
        } else {
            return AppConst.SCREEN_HEIGHT;
        }
    }

    @Override
    public List<RecordEntity> getData() {
        return super.getData();
    }

    private class HistoryViewHolder extends BaseRecyclerViewHolder<RecordEntity, ItemHistoryLayoutBinding>{

        public HistoryViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(final RecordEntity entity, final int position) {
            // The longest screen side minus 145dp is split into four columns, and 15dp is taken
            // off each. Example: for a 1920px side with dip2px returning 145 and 15, (1920 - 145)
            // / 4 is 443 in integer division, and minus 15 gives 428.
            if (itemWidth == 0) {
                itemWidth = (getMaxSize() - Utils.dip2px(mContext, 145f)) / 4 - Utils.dip2px(mContext, 15f);
            }
            if (binding.rlContainer != null) {
                ViewGroup.LayoutParams layoutParams = binding.rlContainer.getLayoutParams();
                if (layoutParams != null) {
                    // The container height is about 0.76 of the card width, so a 428px width gives
                    // 326px after the cast truncates.
                    int itemHeight = (int) (itemWidth * 0.7625387f);
                    layoutParams.width = itemWidth;
                    layoutParams.height = itemHeight;
                }
            }
            if (binding.ivIcon != null) {
                ViewGroup.LayoutParams layoutParams = binding.ivIcon.getLayoutParams();
                if (layoutParams != null) {
                    // The icon keeps the full card width with a height of about 0.58 of it, so
                    // 428px gives 248px.
                    int itemHeight = (int) (itemWidth * 0.58123183f);
                    layoutParams.width = itemWidth;
                    layoutParams.height = itemHeight;
                }
            }

            binding.tvName.setText(entity.getVideoname());
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CornerTransform(Utils.dip2px(mContext, 8.67f), CornerTransform.CornerType.ALL));
            // The thumbnail gets 8.67dp rounded corners and a 500 ms cross-fade, and it loads into
            // the icon after its size has been set above.
            Glide.with(mContext).load(entity.getImage()).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade(500)).into(binding.ivIcon);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the record and the position captured when this holder was bound.
                    listener.onClick(entity,position);
                }
            });
        }
    }
}
