/*
 * Edits one baby's profile (name, birthday, gender and avatar), stored in a local table under row
 * key 1001 or 1002, and also signs the user in or out. onCreate reads the intent extras and then
 * runs initView, initListener and initData in that order. initData picks a row from the entry
 * type, and loadBaby merges any server user data into that row and fills the form. Saving checks
 * the name, writes the row, sends it through ApiRequests and copies the name and gender into
 * BaseApplication. A new avatar goes from gallery pick to crop, then to a local file, the row and
 * an upload; babyInfoEntity and age are shared across these steps.
 */
package com.norvomex.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norvomex.greendao.gen.BabyInfoEntityDao;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.bean.UserInfo;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.model.entity.BabyInfoEntity;
import com.norvomex.main.net.ImageUploader;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbldhw.R;
import com.zhy.autolayout.AutoLayoutActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 修改个人信息界面
 */
public class BabyInfoActivity extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * Log tag used by every LogUtil call in this activity.
     */
    private static final String TAG = "BabyInfoActivity";

    /**
     * Full-screen background; a tap on it hides the keyboard and closes the screen without saving.
     */
    private RelativeLayout layoutAll;

    //输入框，放置宝宝名字
    private EditText etName;
    //生日日期
    private TextView tvBirthday;

    //性別选择器 gender
    private RadioGroup radioGroupGender;
    /**
     * Only radioMale's state is read back when saving; radioFemale is set just to show the loaded
     * gender.
     */
    private RadioButton radioMale;
    private RadioButton radioFemale;

    //保存按钮
    private Button btnSave;

    //是否登录 || 是否登出  按钮
    private Button mLoginOrExit;

    /**
     * Request codes that onActivityResult uses to tell the gallery pick (1000) from the crop
     * result (2000).
     */
    private int PHOTO_REQUEST = 1000;
    private int PHOTO_CLIP = 2000;

    //移动区域
    private RelativeLayout layoutContent;

    //头像ImageView
    private CircleImageView mHeadImage;
    //更换头像按钮
    private ImageView mModify;
    //性別
    private int gender;
    //存储年龄， 上传数据库
    private String age;
    /**
     * Name from the stored row, replaced on save by the text in etName.
     */
    private String mName;
    /**
     * Avatar path or URL read from the row and loaded with Glide.
     */
    private String imagePath;

    //edittext 失去焦点， 取消键盘
    private InputMethodManager imm;

    //用户信息
    private UserInfo.UserInfoBean mUser;
    //进入账户界面类型
    private int mAccountEnterType;

    /**
     * Defaults to 1 when the extra is absent; profile data from mUser and the avatar upload are
     * used only when this is 1.
     */
    private int iscurrentuser = 1;

    /**
     * Close button; for entry type 3 it also deletes the row that loadBaby(3) created.
     */
    private ImageView ivExit;

    /**
     * Row being edited: key 1001 for the first baby, 1002 for the second; set by loadBaby or
     * saveInfo and read by the crop result handler.
     */
    private BabyInfoEntity babyInfoEntity = null;
    /**
     * greenDAO accessor for the baby table, obtained in initData before any load or save.
     */
    private BabyInfoEntityDao mBabyInfoEntityDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_info_layout);


        // Entry type: 1 is the first baby, 2 the second, 3 a newly added second baby, and 0 (the
        // default) means whichever baby BaseApplication marks as current.
        mAccountEnterType = getIntent().getIntExtra("account_type", 0);
        mUser = (UserInfo.UserInfoBean) getIntent().getSerializableExtra("ENTER_BABY");
        iscurrentuser = getIntent().getIntExtra("iscurrent_user", 1);
        LogUtil.e(TAG, "mAccountEnterType " + mAccountEnterType);
        LogUtil.e(TAG, "iscurrentuser " + iscurrentuser);
        if (mUser != null) {
            LogUtil.e(TAG, "mUser " + mUser.toString());
        }

        // Order matters: initListener needs the views from initView, and initData runs last so
        // that the radio changes made while loading already reach the gender listener.
        initView();
        initListener();
        initData();
    }

    /**
     * Looks up every view and sends all clickable ones to onClick.
     */
    private void initView() {
        //登录或 退出
        mLoginOrExit = (Button) findViewById(R.id.btn_login_or_exit);
        mLoginOrExit.setOnClickListener(this);

        ivExit = (ImageView) findViewById(R.id.iv_exit);
        ivExit.setOnClickListener(this);
        //获取宝宝小名
        etName = (EditText) findViewById(R.id.et_name);

        //获取选择日期控件
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        tvBirthday.setOnClickListener(this);

        //男性
        radioMale = (RadioButton) findViewById(R.id.radio_male);
        //女性
        radioFemale = (RadioButton) findViewById(R.id.radio_female);
        //性選擇器
        radioGroupGender = (RadioGroup) findViewById(R.id.radioGroup_gender);

        //保存
        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        //移动区域(限制性別选择，日期选择)
        layoutContent = (RelativeLayout) findViewById(R.id.layout_content);
        layoutContent.setOnClickListener(this);

        //全背景
        layoutAll = (RelativeLayout) findViewById(R.id.layout_all);
        layoutAll.setOnClickListener(this);

        //头像
        mHeadImage = (CircleImageView) findViewById(R.id.head_image);
        mHeadImage.setOnClickListener(this);

        mModify = (ImageView) findViewById(R.id.img_modify);
        mModify.setOnClickListener(this);
    }

    /**
     * Makes male the default, then registers the listener that keeps the gender field and
     * BaseApplication in step with the radio group.
     */
    private void initListener() {
        LogUtil.d(TAG, "initListener*****");

        // 性別选择 ，设置初始状态，男宝宝默认是选
        radioMale.setChecked(true);

        //设置男女宝宝选择监听
        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Keeps the group's checked id in step with the event and drops focus from the
                // name box so the keyboard can close.
                group.check(checkedId);
                etName.clearFocus();


                switch (checkedId) {
                    case R.id.radio_male:  // 男宝宝
                        LogUtil.d(TAG, "radio_male*****");
                        StatService.onEvent(BabyInfoActivity.this, "choose_boy", "选择男宝宝", 1);
                        // The listener's mapping is 1 for male and 0 for female, the reverse of
                        // the entity field read in loadBaby, where 0 is male.
                        gender = 1;
                        BaseApplication.INSTANCE.setGender(gender);
                        break;

                    case R.id.radio_female: //女宝宝
                        LogUtil.d(TAG, "radio_female*****");
                        StatService.onEvent(BabyInfoActivity.this, "choose_girl", "选择女宝宝", 1);
                        gender = 0;
                        BaseApplication.INSTANCE.setGender(gender);
                        break;

                    default:
                        break;
                }
            }
        });


    }

    /**
     * Entry types 1, 3 and 2 go straight to loadBaby with the same number. Type 0 uses loadBaby(1)
     * when the current baby id is 1, and loadBaby(2) for any other id.
     */
    private void initData() {

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Calendar.getInstance();
        // Must be set before loadBaby, which reads and writes through this DAO.
        mBabyInfoEntityDao = DBHelper.getInstance().getSession().getBabyInfoEntityDao();

        if (mAccountEnterType == 1) {
            loadBaby(1);
        } else if (mAccountEnterType == 3) {
            loadBaby(3);
        } else if (mAccountEnterType == 2) {
            loadBaby(2);
        } else if (mAccountEnterType == 0) {

            //判断当前选中的宝宝是哪一个
            if (BaseApplication.INSTANCE.getCurrentBabyId() == 1) {
                loadBaby(1);
            } else {
                loadBaby(2);
            }
        }


        // A uid of -1 means no account is signed in, so the button offers login; otherwise it
        // offers sign-out.
        if (BaseApplication.INSTANCE.getUid() != -1) {
            mLoginOrExit.setText(getResources().getString(R.string.MENU_EXIT));
        } else {
            mLoginOrExit.setText(getResources().getString(R.string.loginTitle));
        }

        // Runs after loadBaby. The app-level gender belongs to the current baby, so it replaces
        // the radio state only for that baby's row (or when there is none); other rows show their
        // own gender. The listener is already registered, so a change here also writes gender back
        // to BaseApplication.
        long currentRow = BaseApplication.INSTANCE.getCurrentBabyId() == 1 ? 1001L : 1002L;
        if (babyInfoEntity == null || babyInfoEntity.getId() == currentRow) {
            radioMale.setChecked((BaseApplication.INSTANCE.getGender() == 1));
            radioFemale.setChecked(!radioMale.isChecked());
        }


    }

    /**
     * Source 1 fills row 1001 and source 2 fills row 1002 from mUser when this is the current
     * user. Source 1 writes only in that case, while source 2 always writes, creating an empty row
     * if needed. Source 3 just ensures row 1002 exists. The row is then reloaded and copied into
     * the form fields.
     */
    private void loadBaby(int source) {

        // Leaves babyInfoEntity unset unless this is the current user with data present and the
        // current baby id is 1 or 2.
        if (source == 0) {
            if (iscurrentuser == 1 && mUser != null) {
                int currentId = BaseApplication.INSTANCE.getCurrentBabyId();
                if (currentId == 1) {
                    babyInfoEntity = mBabyInfoEntityDao.load(1001l);
                } else if (currentId == 2) {
                    babyInfoEntity = mBabyInfoEntityDao.load(1002l);
                }
            }
        } else if (source == 1) {

            BabyInfoEntity entity = mBabyInfoEntityDao.load(1001l);
            if (entity == null) {
                entity = new BabyInfoEntity();
                entity.setId(1001l);
            }

            if (iscurrentuser == 1 && mUser != null) {
                // babygender must be a numeric string; anything else makes parseInt throw and
                // stops onCreate.
                entity.setGender(Integer.parseInt(mUser.getBabygender()));
                // A birthday equal to "1970-01-01" is not copied to the row or to BaseApplication,
                // so any stored age stays.
                if (!mUser.getBirthday().equals("1970-01-01")) {
                    BaseApplication.INSTANCE.setBirthday(mUser.getBirthday());
                    entity.setAge(mUser.getBirthday());
                }
                if (!TextUtils.isEmpty(mUser.getBabyname())) {
                    BaseApplication.INSTANCE.setBabyName(mUser.getBabyname());
                    entity.setName(mUser.getBabyname());
                }

                if (!TextUtils.isEmpty(mUser.getHeadimg())) {
                    entity.setHeadimage(mUser.getHeadimg());
                }

                // Written only inside this branch, so without user data a missing row 1001 is not
                // created and babyInfoEntity ends up null.
                mBabyInfoEntityDao.insertOrReplace(entity);
            }


        } else if (source == 2) {
            BabyInfoEntity entity = mBabyInfoEntityDao.load(1002l);
            if (entity == null) {
                entity = new BabyInfoEntity();
                entity.setId(1002l);
            }

            if (iscurrentuser == 1 && mUser != null) {
                entity.setGender(Integer.parseInt(mUser.getBabygender()));
                if (!mUser.getBirthday().equals("1970-01-01")) {
                    BaseApplication.INSTANCE.setBirthday(mUser.getBirthday());
                    entity.setAge(mUser.getBirthday());
                }

                if (!TextUtils.isEmpty(mUser.getBabyname())) {
                    BaseApplication.INSTANCE.setBabyName(mUser.getBabyname());
                    entity.setName(mUser.getBabyname());
                }

                if (!TextUtils.isEmpty(mUser.getHeadimg())) {
                    entity.setHeadimage(mUser.getHeadimg());
                }
            }
            // Unlike source 1, this writes even without user data, so row 1002 always exists
            // afterwards.
            mBabyInfoEntityDao.insertOrReplace(entity);
        } else if (source == 3) {
            BabyInfoEntity entity = mBabyInfoEntityDao.load(1002l);
            if (entity == null) {
                entity = new BabyInfoEntity();
                entity.setId(1002l);
            }
            // Creates an empty row 1002 for a new baby; iv_exit deletes it again if the user
            // cancels.
            mBabyInfoEntityDao.insertOrReplace(entity);
        }

        // Reload after insertOrReplace so that the form shows exactly what is stored.
        if (source == 1) {
            babyInfoEntity = mBabyInfoEntityDao.load(1001l);
        } else if (source == 2 || source == 3) {
            babyInfoEntity = mBabyInfoEntityDao.load(1002l);
        }

        if (babyInfoEntity != null) {

            //年龄 , 已经选择了的话 ， 不重置日期 直接赋值
            if (!TextUtils.isEmpty(babyInfoEntity.getAge())) {
                age = babyInfoEntity.getAge();
                tvBirthday.setText(age);
            }

            //名字
            if (!TextUtils.isEmpty(babyInfoEntity.getName())) {
                mName = babyInfoEntity.getName();
                etName.setText(mName);
            }

            //性别, 0 对应男宝宝
            gender = babyInfoEntity.getGender();

            // Because the listener is already registered, a change of checked button here also
            // overwrites gender and BaseApplication's gender with the listener's mapping.
            if (gender == 0) {
                radioMale.setChecked(true);
            } else {
                radioFemale.setChecked(true);
            }

            // An empty path keeps the layout's default image, and Glide shows the placeholder
            // while a non-empty one loads.
            if (!(TextUtils.isEmpty(babyInfoEntity.getHeadimage()))) {
                imagePath = babyInfoEntity.getHeadimage();
                Glide.with(BaseApplication.INSTANCE).load(imagePath).dontAnimate()
                        .placeholder(R.drawable.gender_male).into(mHeadImage);
            }
        }

        if (babyInfoEntity != null) {
            LogUtil.e(TAG, " loadBaby  babyInfoEntity id " + babyInfoEntity.getId() + babyInfoEntity);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        if (babyInfoEntity != null) {
            LogUtil.e(TAG, "babyinfoActivity  " + babyInfoEntity.toString());
        }

        // Runs after onCreate and shows this baby's birthday, as set by loadBaby or the picker.
        if (tvBirthday != null && !TextUtils.isEmpty(age)) {
            tvBirthday.setText(age);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the row once the screen is gone.
        babyInfoEntity = null;
    }

    /**
     * 时间选择控件
     */
    private void showDatePickerDialog() {

        // Picks only year, month and day (the first three flags of setType), starting at today's
        // date.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                LogUtil.e(TAG, "Select Date " + date.toString());
                LogUtil.e(TAG, "Current Date " + Calendar.getInstance().getTime().toString());
                // A date after now is rejected with a toast and nothing changes; any other date
                // becomes the birthday in BaseApplication and in the text view.
                if (date.after(Calendar.getInstance().getTime())) {
                    LogUtil.e(TAG, "after Date true ");
                    Toast.makeText(BabyInfoActivity.this, "请选择正确的出生时间", Toast.LENGTH_SHORT).show();
                } else {
                    LogUtil.e(TAG, "birthday " + getTime(date));
                    BaseApplication.INSTANCE.setBirthday(getTime(date));
                    tvBirthday.setText(getTime(date));
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(Color.DKGRAY)
                .isCenterLabel(false)
                .setContentSize(20).build();

        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });
    }

    /**
     * Formats with the pattern yyyy-MM-dd and also stores the result in age as a side effect, so
     * each call overwrites age.
     */
    private String getTime(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        age = formatter.format(date);
        return formatter.format(date);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // imm is set in initData during onCreate, before the window can gain focus, so the
        // keyboard is hidden each time focus returns.
        if (hasFocus) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    /**
     * Does nothing if imm was never set; otherwise hides the keyboard for v's window and clears
     * focus from the name box.
     */
    private void hideSoftInput(View v) {
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            etName.clearFocus();
        }
    }

    /**
     * Returns false only when the name check fails, and the screen then stays open; in every other
     * case it returns true, even after the "not exist" toast.
     */
    private boolean saveInfo() {
        //输入中的名字添加

        mName = etName.getText().toString();
        if (TextUtils.isEmpty(mName)) {
            Toast.makeText(this, "宝宝小名不能为空哦!", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Counts bytes in the default charset, UTF-8 on Android, where a Chinese character takes 3
        // bytes: 6 such characters are 18 bytes and pass, 7 are 21 and fail, and 19 ASCII letters
        // also fail.
        if (mName.getBytes().length > 18) {
            Toast.makeText(this, "宝宝小名不能超过6个字哦!", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Picks the row by entry type, the same way initData does.
        if (mAccountEnterType == 1) {
            babyInfoEntity = mBabyInfoEntityDao.load(1001l);
        } else if (mAccountEnterType == 2 || mAccountEnterType == 3) {
            babyInfoEntity = mBabyInfoEntityDao.load(1002l);
        } else if (mAccountEnterType == 0) {
            if (BaseApplication.INSTANCE.getCurrentBabyId() == 1) {
                babyInfoEntity = mBabyInfoEntityDao.load(1001l);
            } else {
                babyInfoEntity = mBabyInfoEntityDao.load(1002l);
            }

            // For type 0 with no stored row, a new row 1001 is created and the first baby becomes
            // current.
            if (babyInfoEntity == null) {
                babyInfoEntity = new BabyInfoEntity();
                babyInfoEntity.setId(1001l);
                BaseApplication.INSTANCE.setCurrentBabyId(1);
            }
        }

        if (babyInfoEntity != null) {

            babyInfoEntity.setName(mName);
            // Stored with the same mapping loadBaby reads: 0 is male.
            babyInfoEntity.setGender(radioMale.isChecked() ? 0 : 1);

            String birthday = tvBirthday.getText().toString();
            // Birthday text containing 月 or 岁 is not stored as the age; any other text, including
            // an empty string, is saved as is.
            if (!birthday.contains("月") && !birthday.contains("岁")) {
                babyInfoEntity.setAge(birthday);
            }
            // With no avatar yet, the app icon is written to a local file and that path is stored.
            if (TextUtils.isEmpty(babyInfoEntity.getHeadimage())) {
                babyInfoEntity.setHeadimage(Utils.putImagePathToLocal(getResources().getDrawable(R.drawable.icon),
                        "userimage" + System.currentTimeMillis()));
            }
            mBabyInfoEntityDao.insertOrReplace(babyInfoEntity);

            LogUtil.e(TAG, "babyinfoEntity " + babyInfoEntity.toString());

            // The server copy is updated only for the current user or for entry type 0.
            if (iscurrentuser == 1 || mAccountEnterType == 0) {
                ApiRequests.setBabyInfo(babyInfoEntity, new ApiRequests.OnCallBack() {
                    @Override
                    public void onCallBack(String url) {
                        LogUtil.e(TAG, "BabyInfo saveInfo " + url);
                    }
                });
            }

            BaseApplication.INSTANCE.setBabyName(mName);
            // BaseApplication's gender uses 1 for male, while the row above stores 0 for male.
            BaseApplication.INSTANCE.setGender(radioMale.isChecked() ? 1 : 0);


        } else {
            Toast.makeText(this, "宝宝 babyInfoEntity not exsit !", Toast.LENGTH_SHORT).show();
        }


        return true;
    }

    @Override
    public void onClick(View v) {
        // Every view set up in initView sends its clicks here; the cases are told apart by view
        // id.
        switch (v.getId()) {

            case R.id.btn_login_or_exit:
                //有当前账户 就是登出账号
                if (BaseApplication.INSTANCE.getUid() != -1) {
                    StatService.onEvent(this, "click_out_page", "点击登出的次数", 1);
                    LogUtil.e(TAG, "signOut");
                    StatService.onEvent(this, "parents_setting_click_exit", "宝宝中心点击退出按钮", 1);
                    mBabyInfoEntityDao.deleteByKey(1001l);
                    mBabyInfoEntityDao.deleteByKey(1002l);
                    BaseApplication.INSTANCE.exitAccount();
                    BaseApplication.INSTANCE.setUid(-1);
                    BaseApplication.INSTANCE.setUserPhone("小伴龙动画屋");
                    BaseApplication.INSTANCE.setUserName("小伴龙动画屋");
                    ApiRequests.getPayGoodsInfo(BaseApplication.INSTANCE);
                    if (Norvomex.instance != null) {
                        Norvomex.setUid(-1);
                        Norvomex.instance.mUserBean = null;
                        Norvomex.instance.baby = null;
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT"));
                    }
                    mBabyInfoEntityDao.deleteAll();

                    finish();
                } else {//无  信息  登录信息
                    StatService.onEvent(this, "click_land_page", "点击登陆的次数", 1);
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    finish();
                }
                // Sent after both sign-in and sign-out.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_GETPAYAUTO_RESULT"));
                break;

            case R.id.btn_save:// 保存按钮
                // With no network this only shows a warning; the local save still goes ahead.
                if (CheckNet.checkNet(this) == 0) {
                    Toast.makeText(this, "宝宝信息同步异常，请检查网络", Toast.LENGTH_SHORT).show();
                }
                // The keyboard is hidden, member info listeners are notified and the screen is
                // closed only after a successful save.
                if (saveInfo()) {
                    hideSoftInput(v);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT"));
                    finish();
                }

                StatService.onEvent(this, "click_save", "点击保存", 1);
                break;

            case R.id.tv_birthday:// 选择日期

                hideSoftInput(v);
                showDatePickerDialog();
                StatService.onEvent(this, "click_baby_birth", "点击填写宝宝生日", 1);
                break;

            case R.id.layout_all:// 背景
                hideSoftInput(v);
                BabyInfoActivity.this.finish();
                break;

            case R.id.layout_content: // 中间区域(edittext radiogroupe , radiobutton)全部失去用户操作效果

                StatService.onEvent(this, "click_baby_name", "点击填写宝宝姓名", 1);
                hideSoftInput(v);
                break;

            case R.id.iv_exit: //宝宝设置取消
                if (mAccountEnterType == 3) {
                    //删除创建的这个宝宝
                    mBabyInfoEntityDao.deleteByKey(1002l);
                }
                hideSoftInput(v);
                BabyInfoActivity.this.finish();
                break;

            case R.id.head_image:
            case R.id.img_modify:
                getPicFromPhoto();
                break;
        }
    }


    /**
     * Opens a gallery picker for any image type; onActivityResult matches the result by
     * PHOTO_REQUEST.
     */
    private void getPicFromPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Step one sends the picked image to cropping. Step two reads the cropped bitmap, shows
        // it, saves it to a local file, stores the path in the row and uploads it for the current
        // user. A null data intent, such as after a cancel, is ignored.
        if (requestCode == PHOTO_REQUEST) {
            if (data != null) {
                photoClip(data.getData());
                LogUtil.e(TAG, "path " + data.getData());
            }
        } else if (requestCode == PHOTO_CLIP) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    LogUtil.e(TAG, "data" + extras.toString());
                    // The cropped image comes back inline under "data" because photoClip asks for
                    // return-data.
                    Bitmap bitmap = extras.getParcelable("data");
                    mHeadImage.setImageDrawable(new BitmapDrawable(bitmap));
                    String imagePath = Utils.putImagePathToLocal(new BitmapDrawable(bitmap),
                            "userimage" + System.currentTimeMillis());
                    LogUtil.e(TAG, "image path " + imagePath);
                    babyInfoEntity.setHeadimage(imagePath);
                    mBabyInfoEntityDao.insertOrReplace(babyInfoEntity);
                    LogUtil.e(TAG, "entity " + babyInfoEntity.toString());
                    if (iscurrentuser == 1) {
                        saveBabyHead(imagePath);
                    }
                }
            }
        }
    }


    /**
     * Sends the crop request with a 1:1 aspect ratio and a 100 by 100 output; its result arrives
     * with the PHOTO_CLIP code.
     */
    private void photoClip(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 输出的高宽比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);// 输出图片的尺寸　
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);// 表明是否将数据保存在Bitmap中返回；
        startActivityForResult(intent, PHOTO_CLIP);
    }

    /**
     * Uploads the image at imagePath through ImageUploader, together with the uid and a fixed
     * colorid.
     */
    public void saveBabyHead(String imagePath) {
        LogUtil.e(TAG, "saveBabyHead  path " + imagePath);

        HashMap<String, String> map = new HashMap<>();

        map.put("uid", "" + BaseApplication.INSTANCE.getUid());
        map.put("colorid", "1111");

        ImageUploader uploader = new ImageUploader();
        uploader.start(this, "https://upload.example/common/setheadicon", imagePath, map, new ImageUploader.UpLoadCallBack() {
            @Override
            public void onUpLoadCallBack(String data) {
                try {
                    LogUtil.e(TAG, "saveBabyHead onUpLoadCallBack " + data);
                    // The reply is parsed into UserInfo and only logged; a null result returns
                    // early, and parse errors are caught and logged.
                    UserInfo userinfo = new Gson().fromJson(data, UserInfo.class);
                    if (userinfo == null) {
                        return;
                    }

                    LogUtil.e(TAG, "info " + userinfo.toString());
                } catch (Exception e) {
                    LogUtil.e(TAG, "prase json error  " + e.getMessage());
                }
            }
        });
    }
}
