/*
 * Lists on-demand programs, binding each ProgramEntity's title, rounded image and an optional
 * badge, and marks the row that is currently playing. play stores the playing index and refreshes
 * only the old and new rows. When those rows rebind, each one shows or hides its focus frame by
 * comparing its position with that index.
 */
package com.norvomex.main.adapter.mvvmadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.norvomex.main.base.baseadapter.BaseRecyclerViewAdapter;
import com.norvomex.main.base.baseadapter.BaseRecyclerViewHolder;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.CornerTransform;
import com.dorronex.xbldhw.R;
import com.dorronex.xbldhw.databinding.ItemPlayvodMvvmBinding;

import java.util.List;

import me.jessyan.autosize.AutoSize;

public class PlayVodAdapter extends BaseRecyclerViewAdapter<ProgramEntity> {
    /**
     * Index of the row shown as playing; it stays -1 until play is first called, so no bound
     * position matches it.
     */
    private int playIndex=-1;
    private Activity mContext;

    public PlayVodAdapter(Activity activity){
        this.mContext=activity;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Sets AutoSize density from a 330dp, height-based design size before each row layout
            // is inflated.
            AutoSize.autoConvertDensity(mContext, 330, false);
            return new PlayVodViewHolder(parent, R.layout.item_playvod_mvvm);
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
     * Example: after play(1), calling play(3) sets playIndex to 3 and rebinds only rows 1 and 3,
     * so row 1 hides its focus frame and row 3 shows it.
     */
    public void play(int curIndex) {
        int oldIndex = playIndex;
        playIndex = curIndex;
        notifyItemChanged(oldIndex);
        notifyItemChanged(playIndex);
    }

    @Override
    public List<ProgramEntity> getData() {
        return super.getData();
    }

    private class PlayVodViewHolder extends BaseRecyclerViewHolder<ProgramEntity, ItemPlayvodMvvmBinding>{

        public PlayVodViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(final ProgramEntity entity, final int position) {
            String title=entity.getTitle();
            binding.tvPlayvodItemText.setText(title);
            RequestOptions requestOptions = new RequestOptions().transform(new CornerTransform(Utils.dip2px(mContext, 10f), CornerTransform.CornerType.ALL));

            // The image uses 10dp rounded corners and a short 100 ms cross-fade.
            Glide.with(mContext).load(entity.getImage()).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade(100)).into(binding.ivPlayvodItemIcon);
            // The new badge takes priority: a program with both upnew and pay equal to 1 shows the
            // new icon, not the VIP one.
            if (entity.getUpnew() == 1) {//最新
                binding.ivVip.setVisibility(View.VISIBLE);
                binding.ivVip.setImageResource(R.mipmap.vip_item_new);
            } else if (entity.getPay() == 1) {//VIP
                binding.ivVip.setVisibility(View.VISIBLE);
                binding.ivVip.setImageResource(R.mipmap.vip_icon);
            } else {
                // Hides the badge without keeping its space, and also clears a badge left on a
                // recycled row.
                binding.ivVip.setVisibility(View.GONE);
            }
            // Both branches are needed because holders are reused, otherwise a recycled row could
            // keep another row's focus frame.
            if (position == playIndex) {
                binding.ivFocus.setVisibility(View.VISIBLE);
            } else {
                binding.ivFocus.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the program and the position captured at bind time.
                    listener.onClick(entity,position);
                }
            });
        }
    }
}
