/*
 * Lists purchasable products (ProductBean) as price cards. Prices arrive as strings in hundredths
 * and are shown divided by 100 with a ￥ prefix, with the original price struck through when it
 * differs. playIndex marks the one card that shows its purchase text; play moves it and redraws
 * both affected cards, while setCurrentPosition only stores it. Taps hand both the position and
 * the bound bean to the OnItemClickListener.
 */
package com.norvomex.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.bean.ProductBean;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PrepayProductAdapter extends RecyclerView.Adapter<PrepayProductAdapter.ViewHolder> {
    private String TAG = "PrepayProductAdapter";
    private LayoutInflater mInflater;
    private List<ProductBean> mDatas;
    private Context mContext;
    private int type;
    private int playIndex = -1;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ProductBean bean);
    }

    public PrepayProductAdapter(Context context, int type, List<ProductBean> mDataList) {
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
        ViewHolder viewHolder = null;

        // Inflation and the view lookups are wrapped so that a failure is logged through LogUtil
        // instead of thrown.
        try {
            View view = mInflater.inflate(R.layout.item_prepay_product, parent, false);
            viewHolder = new ViewHolder(view);
            AutoUtils.autoSize(view);

            viewHolder.mJiaoBiao = (TextView) view.findViewById(R.id.jiaobiao_des);
            viewHolder.mPriceText = (TextView) view.findViewById(R.id.price);
            viewHolder.mOldPriceText = (TextView) view.findViewById(R.id.old_price);
            viewHolder.mSureBuy = (TextView) view.findViewById(R.id.sure_buy);
        }catch(Exception e){

            LogUtil.e(TAG, "onCreateViewHolder e "+e.getMessage());
        }
        return viewHolder;
    }


    public void play(int position) {
        int tempPlayIndex = playIndex;
        playIndex = position;
        // The previous card is rebound as well so it drops its purchase text; play(3) after
        // play(1) rebinds cards 1 and 3.
        notifyItemChanged(tempPlayIndex);
        notifyItemChanged(playIndex);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int pos) {

        if(viewHolder == null)
            return;

        final ProductBean bean = mDatas.get(pos);

        LogUtil.e(TAG, "bean "+bean.toString());
        if("lianxiangpb".equals("oppo") && Utils.getManufacturer().equalsIgnoreCase("OPPO")){
            viewHolder.mPriceText.setText("￥"+(Float.parseFloat(bean.getPrice())/100.0f));
        } else if (pos == 0 && BaseApplication.INSTANCE.getQianYueCode() == -1) {
            viewHolder.mPriceText.setText("￥"+(Float.parseFloat(bean.getFirstprice())/100.0f));
        } else {
            // For example, a price string of "1990" parses to 1990.0, divides to 19.9 and displays
            // as ￥19.9.
            viewHolder.mPriceText.setText("￥"+(Float.parseFloat(bean.getPrice())/100.0f));
        }
        viewHolder.mOldPriceText.setText("￥"+(Float.parseFloat(bean.getGoodsprice())/100.0f));
        // The strike-through flag is set on every bind, so the old price always renders struck out
        // whenever it is visible.
        viewHolder.mOldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The prices are compared as strings, so equal values written differently, such as "100"
        // and "100.0", still show the old price.
        if(bean.getPrice().equals(bean.getGoodsprice())) {
            viewHolder.mOldPriceText.setVisibility(View.GONE);
        }else{
            viewHolder.mOldPriceText.setVisibility(View.VISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mOnItemClickListener != null){
                    // Passes the bean captured at bind time along with its bind-time position.
                    mOnItemClickListener.onItemClick(pos, bean);
                }

            }
        });


        // Only the card at playIndex shows the purchase text; every other card shrinks it to zero
        // height.
        if (pos == playIndex) {
            viewHolder.mSureBuy.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mSureBuy.setHeight(0);
            viewHolder.mSureBuy.setHeight(0);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mJiaoBiao;
        public TextView mPriceText;
        public TextView mOldPriceText;
        public TextView mSureBuy;

        public ViewHolder(View view) {
            super(view);
        }

    }
}
