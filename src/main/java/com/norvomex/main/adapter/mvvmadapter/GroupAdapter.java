/*
 * Renders GroupBean items in one of five layouts, chosen per item from the bean's show type.
 * getItemViewType returns that show type, and onCreateViewHolder maps it to a matching
 * data-binding holder. Each holder fills its layout with the bean's description and a rounded
 * Glide image, then reports taps through the listener it inherits from BaseRecyclerViewHolder,
 * passing the bean and its bound position. All holders share the owning activity for Glide,
 * AutoSize and dp conversion.
 */
package com.norvomex.main.adapter.mvvmadapter;

import com.norvomex.main.AppConst;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.norvomex.main.base.baseadapter.BaseRecyclerViewAdapter;
import com.norvomex.main.base.baseadapter.BaseRecyclerViewHolder;
import com.norvomex.main.bean.GroupBean;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.CornerTransform;
import com.dorronex.xbldhw.R;
import com.dorronex.xbldhw.databinding.ItemDhHengMvvmBinding;
import com.dorronex.xbldhw.databinding.ItemDhShuMvvmBinding;
import com.dorronex.xbldhw.databinding.ItemErgeGushiOneMvvmBinding;
import com.dorronex.xbldhw.databinding.ItemErgeGushiTwoMvvmBinding;
import com.dorronex.xbldhw.databinding.ItemPlayvodSetBinding;

import java.util.List;

import me.jessyan.autosize.AutoSize;

public class GroupAdapter extends BaseRecyclerViewAdapter<GroupBean> {

    private static final String TAG = "GroupAdapter";
    /**
     * Host activity, shared by every inner holder: it is Glide's lifecycle owner, the target of
     * the AutoSize density changes, and the context for dp conversions.
     */
    private Activity activity;
    public GroupAdapter(Activity activity){
        this.activity=activity;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every branch first calls AutoSize with a 330dp design size and false for width-based, so
        // density follows the screen height before the row layout is inflated. Example: a bean
        // whose getShowType equals VIEW_TYPE_ERGE_GUSHI_TWO arrives here as viewType and gets a
        // GoupErGeGuShiTwoViewHolder with item_erge_gushi_two_mvvm.
        if(viewType==AppConst.VIEW_TYPE_DONGHUA_SHU){//动画-竖
            AutoSize.autoConvertDensity(activity, 330, false);
            return new GoupDonghuaShuViewHolder(parent, R.layout.item_dh_shu_mvvm);
        }else if (viewType==AppConst.VIEW_TYPE_DONGHUA_HENG) {//动画-横
            AutoSize.autoConvertDensity(activity, 330, false);
            return new GoupDonghuaHengViewHolder(parent,R.layout.item_dh_heng_mvvm);
        }else if (viewType==AppConst.VIEW_TYPE_ERGE_GUSHI_ONE) {//儿歌故事-1
            AutoSize.autoConvertDensity(activity, 330, false);
            return new GoupErGeGuShiOneViewHolder(parent,R.layout.item_erge_gushi_one_mvvm);
        }else if (viewType==AppConst.VIEW_TYPE_ERGE_GUSHI_TWO) {//儿歌故事-2
            AutoSize.autoConvertDensity(activity, 330, false);
            return new GoupErGeGuShiTwoViewHolder(parent,R.layout.item_erge_gushi_two_mvvm);
        }else if (viewType==AppConst.VIEW_TYPE_PLAY_VOD_SETLIST) {//点播合集
            AutoSize.autoConvertDensity(activity, 330, false);
            return new GoupPlaySetViewHolder(parent,R.layout.item_playvod_set);
        }else {//动画-竖
            AutoSize.autoConvertDensity(activity, 330, false);
            return new GoupDonghuaShuViewHolder(parent, R.layout.item_dh_shu_mvvm);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's show type is used directly as the view type. A value other than the AppConst
        // constants tested in onCreateViewHolder gets the fallback layout.
        return getData().get(position).getShowType();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, List<Object> payLoads) {
        super.onBindViewHolder(holder, position, payLoads);
    }

    @Override
    public List<GroupBean> getData() {
        return super.getData();
    }


    //动画-竖
    private class GoupDonghuaShuViewHolder extends BaseRecyclerViewHolder<GroupBean,ItemDhShuMvvmBinding>{
        public GoupDonghuaShuViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        /**
         * Vertical animation card: the description goes into tvName and the image gets 16.67dp
         * corners. Unlike the other four holders, it sets no cross-fade transition.
         */
        @Override
        public void onBindViewHolder(final GroupBean entity, final int position) {
            String desc = entity.getDesc();
            binding.tvName.setText(desc);

            RequestOptions requestOptions = new RequestOptions().transform(new CornerTransform(Utils.dip2px(activity, 16.67f), CornerTransform.CornerType.ALL));
            Glide.with(activity).load(entity.getImage()).apply(requestOptions).into(binding.ivDhShu);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the bean and the position captured at bind time to the listener
                    // inherited from BaseRecyclerViewHolder.
                    listener.onClick(entity,position);
                }
            });
        }
    }
    //动画-横
    private class  GoupDonghuaHengViewHolder extends BaseRecyclerViewHolder<GroupBean, ItemDhHengMvvmBinding>{
        public GoupDonghuaHengViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        /**
         * Horizontal animation card: it binds the same fields as the vertical card, but the image
         * fades in over 500 ms.
         */
        @Override
        public void onBindViewHolder(final GroupBean entity, final int position) {
            String desc = entity.getDesc();
            binding.tvName.setText(desc);

            RequestOptions requestOptions = new RequestOptions().transform(new CornerTransform(Utils.dip2px(activity, 16.67f), CornerTransform.CornerType.ALL));
            Glide.with(activity).load(entity.getImage()).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade(500)).into(binding.ivDhHeng);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(entity,position);
                }
            });
        }
    }
    //儿歌故事-1
    private class GoupErGeGuShiOneViewHolder extends BaseRecyclerViewHolder<GroupBean, ItemErgeGushiOneMvvmBinding>{
        public GoupErGeGuShiOneViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        /**
         * This layout shows only the image, with 16.67dp corners and a 500 ms fade. The bean's
         * description is not bound here.
         */
        @Override
        public void onBindViewHolder(final GroupBean entity, final int position) {

            RequestOptions requestOptions = new RequestOptions().transform(new CornerTransform(Utils.dip2px(activity, 16.67f), CornerTransform.CornerType.ALL));
            Glide.with(activity).load(entity.getImage()).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade(500)).into(binding.ivErgegushiOne);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(entity,position);
                }
            });
        }
    }
    //儿歌故事-2
    private class GoupErGeGuShiTwoViewHolder extends BaseRecyclerViewHolder<GroupBean, ItemErgeGushiTwoMvvmBinding>{
        public GoupErGeGuShiTwoViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        /**
         * Binds the ErGeGuShiTwo layout: the description into tvName and the image with 16.67dp
         * corners and a 500 ms fade.
         */
        @Override
        public void onBindViewHolder(final GroupBean entity, final int position) {
            String desc = entity.getDesc();
            binding.tvName.setText(desc);
            RequestOptions requestOptions = new RequestOptions().transform(new CornerTransform(Utils.dip2px(activity, 16.67f), CornerTransform.CornerType.ALL));
            Glide.with(activity).load(entity.getImage()).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade(500)).into(binding.ivErgegushiTwo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(entity,position);
                }
            });
        }
    }
    //点播合集
    private class GoupPlaySetViewHolder extends BaseRecyclerViewHolder<GroupBean, ItemPlayvodSetBinding>{
        public GoupPlaySetViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        /**
         * Play-set card: the description goes into tvPlayvodSetText, and the image uses a smaller
         * 10dp corner radius than the other group cards.
         */
        @Override
        public void onBindViewHolder(final GroupBean entity, final int position) {
            String desc = entity.getDesc();
            binding.tvPlayvodSetText.setText(desc);
            RequestOptions requestOptions = new RequestOptions().transform(new CornerTransform(Utils.dip2px(activity, 10f), CornerTransform.CornerType.ALL));
            Glide.with(activity).load(entity.getImage()).apply(requestOptions).transition(new DrawableTransitionOptions().crossFade(500)).into(binding.ivPlayvodItemIcon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(entity,position);
                }
            });
        }
    }


}
