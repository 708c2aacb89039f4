/*
 * Shows the user's watch history and opens a player for a tapped entry. On each resume
 * loadLocalData queries up to 30 records marked as watched, newest watch time first, and hands
 * them to a two-row grid that scrolls sideways. When there are none, it shows a fallback layout
 * with four fixed entries in a four-column grid. Clicks report stats and then launch a player with
 * GROUP_ID, SET_ID and id extras; for history entries playtype picks among three player
 * activities, while fallback entries always use PlayVodActivity. On destroy, Norvomex's
 * gotoAndroid value is set back to 0.
 */
package com.norvomex.main.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.norvomex.greendao.gen.RecordEntityDao;
import com.norvomex.main.Norvomex;
import com.norvomex.main.adapter.VideoHistoryAdapter;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhw.R;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecordActivity extends AutoLayoutActivity implements View.OnClickListener {
    private String TAG = "HistoryRecordActivity";
    private RecyclerView mRecyclerviewRecord;
    private ImageView mBack;
    /**
     * Backing list for the history grid; click positions index into it, so it must hold the same
     * records passed to mHistoryAdapter through setData.
     */
    private List<RecordEntity> mRecordEntityList;
    private VideoHistoryAdapter mHistoryAdapter;
    private RecordEntityDao mRecordDao;
    private RelativeLayout no_his_layout; // 暂无观看历史提示布局
    private RecyclerView mRecyclerviewRecordNo;
    /**
     * Null until the first resume that finds no history; click positions in the fallback grid
     * index into it.
     */
    private List<RecordEntity> mRecordEntityListNo;
    private VideoHistoryAdapter mHistoryAdapterNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_layout);
        initView();
        ButterKnife.bind(this);
    }

    private void initView() {
        // Each resume queries through this DAO, so it must be set here in onCreate, which runs
        // before onResume calls loadLocalData.
        mRecordDao = DBHelper.getInstance().getSession().getRecordEntityDao();//历史记录
        mRecyclerviewRecord = (RecyclerView) findViewById(R.id.recyclerview_record);
        mBack = (ImageView) findViewById(R.id.iv_back);

        mBack.setOnClickListener(this);

        initRecordView();
        no_his_layout = (RelativeLayout) findViewById(R.id.no_his_layout);
        mRecyclerviewRecordNo = (RecyclerView)findViewById(R.id.recyclerview_record_no);

    }

    private void initRecordView() {
        mRecordEntityList = new ArrayList<RecordEntity>();
        // Span count 2 with horizontal orientation gives two rows that scroll sideways; positions
        // 0 and 1 fill the first column, top then bottom.
        GridLayoutManager recordlayoutManager = new GridLayoutManager(this,2,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerviewRecord.setLayoutManager(recordlayoutManager);
        // Starts empty; loadLocalData fills it on resume.
        mHistoryAdapter = new VideoHistoryAdapter(this, mRecordEntityList);

        mRecyclerviewRecord.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new VideoHistoryAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int pos) {
                LogUtil.d(TAG, "onItemClick position:" + pos);

                LogReport.post("user_center_record", "2");
                // The event id uses a 1-based slot: pos 0 gives record1_page and pos 3 gives
                // record4_page.
                StatService.onEvent(HistoryRecordActivity.this, "record"+(pos+1)+"_page", "历史记录二级推荐位pos的次数", 1);

                enterPlayActivity(pos);
            }
        });
    }

    private void enterPlayActivity(int position){
        int net = CheckNet.checkNet(this);
        // A result of 0 from CheckNet stops the launch with a toast; any other value goes on to
        // open the player.
        if (net == 0) {
            Toast.makeText(this, "检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        RecordEntity recordEntity = mRecordEntityList.get(position);
        int setid = recordEntity.getSetID();
        int groupID = recordEntity.getGroupID();
        // Converts the Long record id to an int through its decimal text; a value outside the int
        // range throws NumberFormatException here.
        int id = Integer.parseInt(String.valueOf(recordEntity.getRecordId()));
        Intent intent = null;
        // playtype 0 opens PlayVodActivity, while 1 and 2 each select one of the other two player
        // activities.
        if (recordEntity.getPlaytype() == 0) {
            intent = new Intent(HistoryRecordActivity.this,PlayVodActivity.class);
        }else if (recordEntity.getPlaytype() == 1){
            intent = new Intent(HistoryRecordActivity.this,YouKuPlayVodActivity.class);
        }else if (recordEntity.getPlaytype() == 2){
            intent = new Intent(HistoryRecordActivity.this,MangGuoPlayVodActivity.class);
        }
        // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition into the player.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Bundle bundle=new Bundle();
        bundle.putInt("GROUP_ID", groupID);
        bundle.putInt("SET_ID", setid);
        bundle.putInt("id",id);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Reloading on every resume picks up records watched in the player since this screen was
        // last shown.
        loadLocalData();
    }




    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Sets Norvomex's gotoAndroid value back to 0 as this screen is destroyed.
        Norvomex.setGotoAndroid(0);
        super.onDestroy();
    }

    private void loadLocalData() {
        //本地历史数据
        List<RecordEntity> recordEntityList = mRecordDao.queryBuilder().where(
                RecordEntityDao.Properties.IsWatch.eq(true)).orderDesc(
                RecordEntityDao.Properties.WatchTime).limit(30).build().list();
        // On an empty result the list and adapter are emptied, and the fallback grid is built and
        // shown.
        if (recordEntityList != null && !recordEntityList.isEmpty()) {
            LogUtil.d(TAG, "RecordList:" + recordEntityList);
            // The field is swapped for the query result, and the same reference is given to the
            // adapter, so click positions and the shown rows stay aligned.
            mRecordEntityList = recordEntityList;
            mHistoryAdapter.setData(mRecordEntityList);
            mHistoryAdapter.notifyDataSetChanged();
            no_his_layout.setVisibility(View.GONE);
        }else { //没有观看历史记录的时候，显示小伴龙推荐视频列表
            mRecordEntityList = new ArrayList<RecordEntity>();
            mHistoryAdapter.setData(mRecordEntityList);
            mHistoryAdapter.notifyDataSetChanged();
            no_his_layout.setVisibility(View.VISIBLE);
            mRecordEntityListNo = null;
            mRecordEntityListNo = new ArrayList<RecordEntity>();
            // Four columns in vertical orientation, so the four fixed entries fill exactly one
            // row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
            mRecyclerviewRecordNo.setLayoutManager(gridLayoutManager);
            // Clicking one of these entries opens the player with its ids.
            mRecordEntityListNo.add(new RecordEntity(Long.parseLong("2676"),false,0.00,"http://img.vendor.example/webimg/i5b3eead0894c2.png","巧解密码锁",0,4,2,"https://media.vendor.example/03-%E9%80%BB%E8%BE%91%E5%9F%8E%E5%A0%A13%E3%80%8A%E5%B7%A7%E8%A7%A3%E5%AF%86%E7%A0%81%E9%94%81%E3%80%8B-OK_BiliBili.mp4"));
            mRecordEntityListNo.add(new RecordEntity(Long.parseLong("768"),false,0.00,"http://img.vendor.example/webimg/i5a719fa0a37ad.png","涂号码",0,5,0,"https://media.vendor.example/%E7%AC%AC1%E9%9B%86%20%E6%B6%82%E5%8F%B7%E7%A0%81%20720P.mp4"));
            mRecordEntityListNo.add(new RecordEntity(Long.parseLong("552"),false,0.00,"http://img.vendor.example/webimg/i59c6261fdc520.png","壮壮的猪小胖",0,2,0,"https://media.vendor.example/Animation/02%20%E5%A3%AE%E5%A3%AE%E7%9A%84%E7%8C%AA%E5%B0%8F%E8%83%96_720p.mp4"));
            mRecordEntityListNo.add(new RecordEntity(Long.parseLong("2893"),false,0.00,"http://img.vendor.example/webimg/i5b5acd152a011.png","01 日月山田水火（上）",0,122,0,"https://media.vendor.example/1%E6%97%A5%E6%9C%88%E5%B1%B1%E7%94%B0%E6%B0%B4%E7%81%AB%EF%BC%88%E4%B8%8A%EF%BC%89.mp4"));
            // A new adapter is built on every resume that finds no history, and it replaces the
            // previous one.
            mHistoryAdapterNo = new VideoHistoryAdapter(this, mRecordEntityListNo);
            mHistoryAdapterNo.setData(mRecordEntityListNo);
            mHistoryAdapterNo.notifyDataSetChanged();
            mRecyclerviewRecordNo.setAdapter(mHistoryAdapterNo);
            mHistoryAdapterNo.setOnItemClickListener(new VideoHistoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    LogReport.post("user_center_record_recomm", "2");
                    // Uses the same 1-based scheme: position 0 logs click_recordpush1_page.
                    StatService.onEvent(HistoryRecordActivity.this, "click_recordpush"+(position+1)+"_page", "历史记录推荐位置pos的点击次数", 1);

                    enterPlayNoHisActivity(position);
                }
            });
        }
    }

    private void enterPlayNoHisActivity(int position){
        // The player reads the item by its ids, as enterPlayActivity passes them; no network check.
        RecordEntity recordEntity = mRecordEntityListNo.get(position);
        Intent intent = new Intent(HistoryRecordActivity.this,PlayVodActivity.class);
        intent.putExtra("GROUP_ID", recordEntity.getGroupID());
        intent.putExtra("SET_ID", recordEntity.getSetID());
        intent.putExtra("id", recordEntity.getRecordId().intValue());

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
