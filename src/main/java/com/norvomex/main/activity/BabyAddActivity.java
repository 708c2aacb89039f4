/*
 * Shows and manages up to two baby profiles stored locally under keys 1001 and 1002. It lets the
 * user edit either profile, add a second one, or pick which one is current. initData fills both
 * rows from the greenDAO table and marks the current one from BaseApplication's current baby id;
 * it runs on create, on every resume and after each user-info reply. Choosing a new current baby
 * saves the shown name and age and makes sure the head image is a local file. saveBabyHead then
 * uploads that file and sends the baby record to the server, after which getUserInfomsg refreshes
 * mUser and the screen.
 */
package com.norvomex.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norvomex.greendao.gen.BabyInfoEntityDao;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.bean.UserInfo;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.model.entity.BabyInfoEntity;
import com.norvomex.main.net.ImageUploader;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.SDFileHelper;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbldhw.R;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.HashMap;

/**
 * 添加宝宝界面
 */

public class BabyAddActivity
        extends AutoLayoutActivity
        implements View.OnClickListener {
    private static final String TAG = BabyAddActivity.class.getSimpleName();
    @BindView(R.id.iv_add_baby_back)
    ImageView mBackIv;
    @BindView(R.id.account_modify_one)
    ImageView mModifyOne;
    @BindView(R.id.account_modify_two)
    ImageView mModifyTwo;
    @BindView(R.id.image_one)
    CircleImageView image_one;
    @BindView(R.id.image_two)
    CircleImageView image_two;
    @BindView(R.id.name_one)
    TextView mNamOne;
    @BindView(R.id.name_two)
    TextView mNamTwo;
    @BindView(R.id.age_one)
    TextView mAgeOne;
    @BindView(R.id.age_two)
    TextView mAgeTwo;
    @BindView(R.id.current_one)
    Button mCurrentOne;
    @BindView(R.id.current_two)
    Button mCurrentTwo;
    @BindView(R.id.set_current_one)
    Button mSetCurrentOne;
    @BindView(R.id.set_current_two)
    Button mSetCurrentTwo;
    @BindView(R.id.account_add)
    ImageView mAccountAdd;
    @BindView(R.id.layout_info_one)
    RelativeLayout mInfoOne;
    @BindView(R.id.layout_info_two)
    RelativeLayout mInfoTwo;
    /**
     * Set in onCreate; initData and the set-current handlers read and write the slot records
     * through it.
     */
    private BabyInfoEntityDao mBabyInfoEntityDao;
    /**
     * Server-side user record from the latest getUserInfomsg reply; it stays null until a reply is
     * parsed and is passed on as ENTER_BABY when the current baby is edited.
     */
    private UserInfo.UserInfoBean mUser;
    /**
     * Records for slot one (key 1001) and slot two (key 1002), reloaded by initData and by the
     * set-current handlers; null when that slot has no record.
     */
    private BabyInfoEntity babyInfoEntity_one, babyInfoEntity_two;
    /**
     * Local head-image files generated when a slot has no image yet, one per slot.
     */
    private String headImagepathOne = "";
    private String headImagepathTwo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetches the user record; its callback reruns initData on the UI thread, and initData
        // needs the views bound below.
        getUserInfomsg();
        setContentView(R.layout.activity_baby_add_layout);
        ButterKnife.bind(this);
        initListener();
        mBabyInfoEntityDao = DBHelper.getInstance().getSession().getBabyInfoEntityDao();
        initData();
    }

    /**
     * Routes every tappable view to onClick, which switches on the view id.
     */
    private void initListener() {
        mBackIv.setOnClickListener(this);
        mModifyOne.setOnClickListener(this);
        mCurrentOne.setOnClickListener(this);
        mModifyTwo.setOnClickListener(this);
        mCurrentTwo.setOnClickListener(this);
        mAccountAdd.setOnClickListener(this);
        mSetCurrentOne.setOnClickListener(this);
        mSetCurrentTwo.setOnClickListener(this);
        mInfoOne.setOnClickListener(this);
        mInfoTwo.setOnClickListener(this);
    }

    /**
     * Fills both rows from the local table. Only non-empty name, age and image values overwrite
     * the views, so an empty field keeps whatever the view already showed. Row two is made visible
     * only when record 1002 exists, and nothing here hides it again.
     */
    private void initData() {
        babyInfoEntity_one = mBabyInfoEntityDao.load(1001L);
        if ( babyInfoEntity_one != null) {
            if (!TextUtils.isEmpty(babyInfoEntity_one.getAge())) {
                mAgeOne.setText(babyInfoEntity_one.getAge());
            }
            if (!TextUtils.isEmpty(babyInfoEntity_one.getName())) {
                mNamOne.setText(babyInfoEntity_one.getName());
            }
            if (!TextUtils.isEmpty(babyInfoEntity_one.getHeadimage())) {
                // The stored head image may be a URL or a local path; the male placeholder shows
                // while it loads, and the application context is used rather than the activity.
                Glide.with(BaseApplication.INSTANCE)
                        .load(babyInfoEntity_one.getHeadimage())
                        .dontAnimate()
                        .placeholder(R.drawable.gender_male)
                        .into(image_one);
            }
            LogUtil.e(TAG,"baby info one "+ babyInfoEntity_one.toString());
        }

        babyInfoEntity_two = mBabyInfoEntityDao.load(1002L);
        if (babyInfoEntity_two!=null) {
            mInfoTwo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(babyInfoEntity_two.getAge())) {
                mAgeTwo.setText(babyInfoEntity_two.getAge());
            }
            if (!TextUtils.isEmpty(babyInfoEntity_two.getName())) {
                mNamTwo.setText(babyInfoEntity_two.getName());
            }
            if (!TextUtils.isEmpty(babyInfoEntity_two.getHeadimage())) {
                Glide.with(BaseApplication.INSTANCE)
                        .load(babyInfoEntity_two.getHeadimage())
                        .dontAnimate()
                        .placeholder(R.drawable.gender_male)
                        .into(image_two);
            }
            LogUtil.e(TAG,"baby info two "+ babyInfoEntity_two.toString());
        }else {
            LogUtil.e(TAG,"baby info two not exsit ");
        }

        // Any current id other than 1 marks slot two: with id 2, or for example 0, the second
        // badge shows and the first is hidden.
        if (BaseApplication.INSTANCE.getCurrentBabyId() == 1) {
            mCurrentOne.setVisibility(View.VISIBLE);
            mCurrentTwo.setVisibility(View.INVISIBLE);
        } else {
            mCurrentTwo.setVisibility(View.VISIBLE);
            mCurrentOne.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "*****onResume");
        StatService.onResume(this);
        // Reloads so edits made in BabyInfoActivity appear on return; on first start this repeats
        // the initData call made in onCreate.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_baby_back:
                finish();
                break;
            case R.id.account_add:

                // A visible row two is the test that both babies exist, since initData shows it
                // only when record 1002 loads; the toast tells the user only two babies can be
                // set.
                if (mInfoTwo.getVisibility()==View.VISIBLE){
                    Toast.makeText(BabyAddActivity.this, "只能设置两个宝宝信息哦", Toast.LENGTH_LONG).show();
                }else {
                    Intent   intent = new Intent(BabyAddActivity.this, BabyInfoActivity.class);
                    intent.putExtra("account_type", 3);//表示添加宝宝信息
                    startActivity(intent);
                }
                break;
            case R.id.account_modify_one:
                Intent intent_one = new Intent(BabyAddActivity.this, BabyInfoActivity.class);
                intent_one.putExtra("account_type", 1);//表示编辑第一个宝宝信息
                // 1 when slot one is the current baby, else 0; only then is mUser attached as
                // ENTER_BABY, and mUser may still be null if the user fetch has not answered yet.
                int iscurrent_user = BaseApplication.INSTANCE.getCurrentBabyId() == 1 ? 1 : 0;
                if (iscurrent_user == 1)
                    intent_one.putExtra("ENTER_BABY", mUser);
                intent_one.putExtra("iscurrent_user", iscurrent_user);
                startActivity(intent_one);
                break;
            case R.id.account_modify_two:
                Intent intent_two = new Intent(BabyAddActivity.this, BabyInfoActivity.class);
                intent_two.putExtra("account_type", 2);//表示编辑第二个宝宝信息
                // Same rule for slot two: 1 only when the current id is 2.
                int iscurrent_user_two = BaseApplication.INSTANCE.getCurrentBabyId() == 2 ? 1 : 0;
                if (iscurrent_user_two == 1)
                    intent_two.putExtra("ENTER_BABY", mUser);
                intent_two.putExtra("iscurrent_user", iscurrent_user_two);
                startActivity(intent_two);
                break;
            case R.id.layout_info_one:
                // The current baby's row ignores taps; on the other row each tap toggles its
                // set-current button between visible and gone.
                if (mCurrentOne.getVisibility() == View.VISIBLE)
                    return;
                if (mSetCurrentOne.getVisibility() == View.VISIBLE) {
                    mSetCurrentOne.setVisibility(View.GONE);

                } else {
                    mSetCurrentOne.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_info_two:
                // Same toggle as row one, for row two.
                if (mCurrentTwo.getVisibility() == View.VISIBLE)
                    return;
                if (mSetCurrentTwo.getVisibility() == View.VISIBLE) {
                    mSetCurrentTwo.setVisibility(View.GONE);

                } else {
                    mSetCurrentTwo.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.set_current_one://设置宝宝一为当前登录用户
                // The current id and badges change before the record is touched, so they stay
                // switched even if the saving below throws and is caught.
                BaseApplication.INSTANCE.setCurrentBabyId(1);
                mSetCurrentOne.setVisibility(View.GONE);
                mCurrentOne.setVisibility(View.VISIBLE);
                mCurrentTwo.setVisibility(View.INVISIBLE);
               // Reloads slot one and copies the displayed name and age into it before saving.
               babyInfoEntity_one =mBabyInfoEntityDao.load(1001L);
                try {
                    if (babyInfoEntity_one!=null){
                        babyInfoEntity_one.setAge(mAgeOne.getText().toString());
                        babyInfoEntity_one.setName(mNamOne.getText().toString());
                        // No head image yet: the app icon drawable is written to a local file
                        // named userimage plus the current millis, then stored on the record,
                        // saved and uploaded.
                        if (TextUtils.isEmpty(babyInfoEntity_one.getHeadimage())){
                            headImagepathOne = Utils.putImagePathToLocal(
                                    getResources().getDrawable(R.drawable.icon),
                                    "userimage" + System.currentTimeMillis());
                            babyInfoEntity_one.setHeadimage(headImagepathOne);
                            mBabyInfoEntityDao.insertOrReplace(babyInfoEntity_one);
                            saveBabyHead(babyInfoEntity_one , headImagepathOne);
                        }else {
                            // A remote image is first saved to a local file, so saveBabyHead gets
                            // a local path rather than the URL. The callback stores that path and
                            // uploads it, and it may run after the write below.
                            if (babyInfoEntity_one.getHeadimage().contains("http")){
                                final SDFileHelper sdFileHelper = new SDFileHelper(this);
                                String fileName = "headimageone"+System.currentTimeMillis()  + ".png";
                                sdFileHelper.savePicture(fileName, babyInfoEntity_one.getHeadimage(),
                                        new SDFileHelper.OnSavedBack() {
                                            @Override
                                            public void onSavedBack(String path) {
                                                LogUtil.e(TAG,"babyInfoEntity_one img path "+ path);
                                                babyInfoEntity_one.setHeadimage(path);
                                                mBabyInfoEntityDao.insertOrReplace(babyInfoEntity_one);
                                                saveBabyHead(babyInfoEntity_one,path);
                                            }
                                        });
                            }else {
                                // Otherwise the stored value is already a local path and is
                                // uploaded as it is.
                                saveBabyHead(babyInfoEntity_one,babyInfoEntity_one.getHeadimage());
                            }
                        }
                        // Persists the copied name and age in every branch.
                        mBabyInfoEntityDao.insertOrReplace(babyInfoEntity_one);

                    }else {
                        LogUtil.e(TAG,"babyInfoEntity_one is null ");
                    }
                }catch (Exception e){
                    LogUtil.e(TAG,"Exception is set_current_one "+ e.getMessage());
                }
                break;
            case R.id.set_current_two://设置宝宝二为当前用户
                // Mirrors set_current_one for slot two, with key 1002 and file prefix
                // headimagetwo.
                BaseApplication.INSTANCE.setCurrentBabyId(2);
                mSetCurrentTwo.setVisibility(View.GONE);
                mCurrentTwo.setVisibility(View.VISIBLE);
                mCurrentOne.setVisibility(View.INVISIBLE);
                babyInfoEntity_two =mBabyInfoEntityDao.load(1002L);
                try {
                    if (babyInfoEntity_two!=null){
                        babyInfoEntity_two.setAge(mAgeTwo.getText().toString());
                        babyInfoEntity_two.setName(mNamTwo.getText().toString());
                        if (TextUtils.isEmpty(babyInfoEntity_two.getHeadimage())){
                            headImagepathTwo = Utils.putImagePathToLocal(
                                    getResources().getDrawable(R.drawable.icon),
                                    "userimage" + System.currentTimeMillis());
                            babyInfoEntity_two.setHeadimage(headImagepathTwo);
                            mBabyInfoEntityDao.insertOrReplace(babyInfoEntity_two);
                            saveBabyHead(babyInfoEntity_two , headImagepathTwo);
                        }else {
                            if (babyInfoEntity_two.getHeadimage().contains("http")){
                                final SDFileHelper sdFileHelper = new SDFileHelper(this);
                                String fileName = "headimagetwo"+System.currentTimeMillis()  + ".png";
                                sdFileHelper.savePicture(fileName, babyInfoEntity_two.getHeadimage(),
                                        new SDFileHelper.OnSavedBack() {
                                            @Override
                                            public void onSavedBack(String path) {
                                                LogUtil.e(TAG,"babyInfoEntity_two img path "+ path);
                                                babyInfoEntity_two.setHeadimage(path);
                                                mBabyInfoEntityDao.insertOrReplace(babyInfoEntity_two);
                                                saveBabyHead(babyInfoEntity_two,path);
                                            }
                                        });
                            }else {
                                saveBabyHead(babyInfoEntity_two,babyInfoEntity_two.getHeadimage());
                            }
                        }
                        LogUtil.e(TAG,"babyInfoEntity_two is "+ babyInfoEntity_two.toString());
                    }else {
                        LogUtil.e(TAG,"babyInfoEntity_two is null ");
                    }

                    mBabyInfoEntityDao.insertOrReplace(babyInfoEntity_two);
                }catch (Exception e){
                    LogUtil.e(TAG,"Exception is set_current_two "+ e.getMessage());
                }

                break;
        }
    }

    /**
     * Uploads the image at path together with the user id and a fixed colorid. If the reply parses
     * into a UserInfo, it sends the baby record with ApiRequests.setBabyInfo and refreshes the
     * user info when that call answers. An empty path only logs. Errors while handling the reply,
     * such as a null list or bean, are caught and logged, and the record is then not sent.
     */
    public void saveBabyHead(final BabyInfoEntity babyInfoEntity, String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtil.e(TAG, "saveBabyHead  path is empty!...");
        } else {
            LogUtil.e(TAG, "saveBabyHead  path " + path);
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", BaseApplication.INSTANCE.getUid() + "");
            params.put("colorid", "1211");
            new ImageUploader().start(this,
                    "https://app.example/common/setheadicon", path, params, new ImageUploader.UpLoadCallBack() {
                        @Override
                        public void onUpLoadCallBack(String response) {
                            try {
                                UserInfo info = new Gson().fromJson(response, UserInfo.class);
                                if (info == null)
                                    return;
                                LogUtil.e(TAG, "info " + info.getList().getBean().toString());
                                ApiRequests.setBabyInfo(babyInfoEntity, new ApiRequests.OnCallBack() {
                                    @Override
                                    public void onCallBack(String response) {
                                        LogUtil.e(TAG, "设置成功============= " + response);
                                        getUserInfomsg();
                                    }
                                });

                            } catch (Exception e) {
                                LogUtil.e(TAG, "saveBabyHead json error  " + e.getMessage());
                            }
                        }
                    });
        }
    }
    /**
     * Does nothing when the uid is 0 or below. The reply is parsed into UserInfo, its bean becomes
     * mUser, and initData is posted to the UI thread because it updates views. A null parse result
     * returns early; any other failure is logged and leaves mUser unchanged.
     */
    public void getUserInfomsg() {
        if (BaseApplication.INSTANCE.getUid() > 0)
            ApiRequests.getUserinfoEnter(this,
                    BaseApplication.INSTANCE.getUid() + "",
                    new ApiRequests.OnCallBack() {
                        @Override
                        public void onCallBack(String response) {
                            try {
                                UserInfo info = new Gson().fromJson(response, UserInfo.class);
                                if (info == null)
                                    return;
                                LogUtil.e(TAG, "info " + info.getList().getBean().toString());
                                mUser = info.getList().getBean();
                                LogUtil.e(TAG, "bean  " + mUser.toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        initData();
                                    }
                                });

                            } catch (Exception e) {
                                LogUtil.e(TAG, "prase json error  " + e.getMessage());
                            }
                        }
                    });
    }
}
