/*
 * Shows a three-column grid of recommended entries and a button for redeeming an activation code.
 * init starts two requests at once. One loads the grid items, which are parsed with Gson and bound
 * on the UI thread. The other fetches the current redemption activity, which is kept in mDuihuan.
 * Tapping a grid item opens a page chosen by the item's type. The button opens a reused code
 * dialog, but only once mDuihuan is set. A submitted code is sent with the activity id, the result
 * is shown as a toast, and the user profile is then reloaded into mUserBean.
 */
package com.norvomex.main.fragment;

import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.ADDescripeActivity;
import com.norvomex.main.activity.BinfenPicActivity;
import com.norvomex.main.adapter.BinFenHouseAdapter;
import com.norvomex.main.bean.BinFenHouseInfo;
import com.norvomex.main.bean.DuiHuanPreInfo;
import com.norvomex.main.bean.JiHuoInfo;
import com.norvomex.main.bean.UserInfo;
import com.norvomex.main.dialog.JiHuomaDialog;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhw.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  获取礼物fragment
 *
 */

public class ActGiffFragment extends BaseFragment implements View.OnClickListener {

    private static String TAG = "ActGiffFragment";

    @BindView(com.mgmi.R.id.title)
    TextView title;
    @BindView(R.id.recyclerview_binfen)
    RecyclerView mRecycleViewBinfen;

    @BindView(R.id.jihuo_img)
    ImageView btnJihuo;
    @BindView(R.id.content_des)
    TextView content_des;

    /**
     * Set by every getUserInfo reply that parses, which can leave it null when the reply holds no
     * bean.
     */
    public UserInfo.UserInfoBean mUserBean;

    /**
     * Built on the first showJiHuomaDlg call and reused after that, so its listener is created
     * only once.
     */
    private JiHuomaDialog mDlg;
    /**
     * Same list the adapter was built with; enterActivity indexes it with the adapter's click
     * position, so the two must stay in step.
     */
    private List<BinFenHouseInfo.ListBean.InfoBean> mList;
    private BinFenHouseAdapter mBinFenAdapter;
    /**
     * Item behind the most recent grid click.
     */
    private BinFenHouseInfo.ListBean.InfoBean mBinfenActBean;

    /**
     * Redemption activity fetched during init; it stays null until a reply carries an info entry,
     * and the dialog refuses to open while it is null.
     */
    private DuiHuanPreInfo.DuiHuanBean mDuihuan;

    /**
     * Both requests run concurrently and may finish in either order, so the button can be clicked
     * before mDuihuan arrives; showJiHuomaDlg checks for that case.
     */
    @Override
    protected void init() {
        initView();
        getData();
        btnJihuo.setOnClickListener(this);
        getDuihuanActvityId();
    }

    private void getData() {
        // Asks for the recommendation list with the fixed argument 11; errors are dropped, so on
        // failure the grid never gets an adapter.
        ApiRequests.getRecommandInfo(11, new ApiRequests.OnNetCallBack() {
            @Override
            public void onCallBack(String json) {
                praseJson(json);
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }



    /**
     * Malformed JSON throws inside the try and is only logged; a null result or a null list also
     * leaves the grid untouched.
     */
    private void praseJson(String json) {
        try {
            BinFenHouseInfo info = new Gson().fromJson(json, BinFenHouseInfo.class);
            if (info == null) {
                return;
            }
            LogUtil.e(TAG, "info " + info.toString());
            final BinFenHouseInfo.ListBean mList = info.getList();
            if (mList != null) {
                // The adapter and layout manager are set through runOnUiThread because views may
                // only be changed on the UI thread.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        initBinFenView(mList.getInfo());

                    }
                });
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "prase json error  " + e.getMessage());
        }
    }

    private void initBinFenView(List<BinFenHouseInfo.ListBean.InfoBean> mList) {
        // A null list becomes an empty one, so the adapter and enterActivity always get a non-null
        // list.
        if (mList == null) {
            mList = new ArrayList<BinFenHouseInfo.ListBean.InfoBean>();
        }
        this.mList = new ArrayList<BinFenHouseInfo.ListBean.InfoBean>();
        this.mList = mList;
        for (BinFenHouseInfo.ListBean.InfoBean bean : mList) {
            LogUtil.e(TAG, "binfen bean " + bean.toString());
        }

        // Three columns filled row by row; for example, seven items give rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mRecycleViewBinfen.setLayoutManager(layoutManager);
        mBinFenAdapter = new BinFenHouseAdapter(getActivity(), mList);
        mRecycleViewBinfen.setAdapter(mBinFenAdapter);
        mBinFenAdapter.setOnItemClickListener(new BinFenHouseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtil.d(TAG, "onItemClick position:" + position);
                LogReport.post("user_center_record", "2");
                // The event name counts from one; a click at position 0 is reported as
                // record1_page.
                StatService.onEvent(getActivity(), "record" + (position + 1) + "_page", "历史记录二级推荐位pos的次数", 1);
                enterActivity(position);
            }
        });

    }

    /**
     * Opens the page for a grid item. Without a network it shows a toast and stops; otherwise the
     * item's type picks the target activity and its link is passed as the URL extra.
     */
    private void enterActivity(int position) {

        // A checkNet result of 0 is treated as no connection.
        if (CheckNet.checkNet(getActivity()) == 0) {
            Toast.makeText(getActivity(), "检查网络", Toast.LENGTH_SHORT).show();
            return;
        } else {
            try {
                mBinfenActBean = mList.get(position);
                if (mBinfenActBean != null) {
                    switch (mBinfenActBean.getType()) {
                        // Type 3 opens the picture activity with no transition animation.
                        case 3:
                            Intent intent0 = new Intent(getActivity(), BinfenPicActivity.class);
                            intent0.putExtra(BinfenPicActivity.URL, mBinfenActBean.getLink());

                            getActivity().startActivity(intent0);
                            // Passing 0 for both arguments turns off the enter and exit
                            // animations.
                            getActivity().overridePendingTransition(0, 0);

                            break;
                        // Types 1 and 2 open the same activity and differ only in the TYPE extra
                        // they pass.
                        case 1: {
                            Intent intent1 = new Intent(getActivity(), ADDescripeActivity.class);
                            intent1.putExtra(ADDescripeActivity.URL, mBinfenActBean.getLink());
                            intent1.putExtra(ADDescripeActivity.TYPE, 1);
                            getActivity().startActivity(intent1);
                        }

                        break;
                        case 2: {
                            Intent intent2 = new Intent(getActivity(), ADDescripeActivity.class);
                            intent2.putExtra(ADDescripeActivity.URL, mBinfenActBean.getLink());
                            intent2.putExtra(ADDescripeActivity.TYPE, 2);
                            getActivity().startActivity(intent2);
                        }

                        break;
                        // Any other type does nothing.
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "ActGiffment errot " + e.getMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Only the activation button is handled; the click is counted in analytics before the
        // dialog is shown.
        if (view.getId() == R.id.jihuo_img) {
            LogUtil.e(TAG, "jihuo ");
            //统计点击兑换激活码的次数
            StatService.onEvent(getActivity(), "click_exchange_page", "点击兑换激活码的次数", 1);

            showJiHuomaDlg();
        }
    }


    /**
     * 获取兑换预加载活动id号
     */

    private void getDuihuanActvityId() {

        // Sends the current uid with the fixed argument 2; if info is missing, an earlier mDuihuan
        // is kept instead of being cleared.
        ApiRequests.getActivityInfo(BaseApplication.INSTANCE.getUid(), 2, new ApiRequests.OnCallBack() {
            @Override
            public void onCallBack(String json) {
                LogUtil.e(TAG, "getActivityInfo  " + json);
                try {
                    DuiHuanPreInfo info = new Gson().fromJson(json, DuiHuanPreInfo.class);
                    if (info == null) {
                        return;
                    }
                    LogUtil.e(TAG, "info " + info.toString());
                    DuiHuanPreInfo.DuiHuanList list = info.getList();
                    if (list == null) {
                        return;
                    }

                    if (list.getInfo() != null) {
                        mDuihuan = list.getInfo();
                        LogUtil.e(TAG, "mDuihuan " + mDuihuan.toString());
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "getDuihuanActvityId json error  " + e.getMessage());
                }

            }
        });
    }

    /**
     * Gives a toast and returns when no activity has loaded yet. Otherwise it shows the dialog,
     * creating it on first use, and its redeem callback closes the dialog and sends the code with
     * the activity id.
     */
    public void showJiHuomaDlg() {
        if (mDuihuan == null) {
            LogUtil.e(TAG, "mDuihuan is null ");
            Toast.makeText(getActivity(), "暂无兑换活动敬请期待!", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtil.e(TAG, "show duihuna Dlg ");
        if (mDlg == null) {
            mDlg = new JiHuomaDialog(getActivity(), new JiHuomaDialog.OnCustomDialogListener() {
                @Override
                public void onDuihuan(String code) {
                    mDlg.dismissDialog();
                    if (mDuihuan != null) {
                        goDuiHuan(code, mDuihuan.getActivity_id());
                    }
                }

                @Override
                public void onDimiss() {
                }
            });
        }
        mDlg.show();
    }


    private void goDuiHuan(String code, String activityId) {

        // An empty reply is ignored, so the user then sees no toast at all.
        ApiRequests.getDuiHuanInfo(code, activityId, new ApiRequests.OnCallBack() {
            @Override
            public void onCallBack(String json) {
                LogUtil.e(TAG, "goDuiHuan json " + json.toString());
                if (!TextUtils.isEmpty(json)) {
                    prase(json);
                }
            }
        });
    }

    /**
     * Reads the redemption result. A null result or a null bean stops quietly, and any parse
     * exception is caught and logged. Otherwise a toast is shown on the UI thread according to the
     * status.
     */
    private void prase(String json) {
        LogUtil.e(TAG, "prase duihuan json " + json);


        try {
            JiHuoInfo info = new Gson().fromJson(json, JiHuoInfo.class);
            if (info == null) {
                return;
            }
            LogUtil.e(TAG, "prase duihuan json info is null");
            final JiHuoInfo.JiHuoBean jiHuoBean = info.getList().getInfo();
            if (jiHuoBean == null) {
                return;
            }
            LogUtil.e(TAG, "jiHuoBean info " + info.getList().getInfo().toString());

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Status 1 means the code was redeemed and the toast names the prize; 2 means
                    // it was used before; any other value is reported as a wrong code.
                    if (jiHuoBean.getStatus() == 1) {
                        LogUtil.e(TAG, "激活成功");
                        Toast.makeText(getActivity(), "激活码兑换成功获得 ：" + jiHuoBean.getPrize_name(), Toast.LENGTH_LONG).show();
                        // After a success, the user info request is also made with the false flag.
                        ApiRequests.getUserinfo(getActivity(), "" + BaseApplication.INSTANCE.getUid(),false);
                    } else if (jiHuoBean.getStatus() == 2) {
                        LogUtil.e(TAG, "激活失败");
                        Toast.makeText(getActivity(), "亲，激活码已经兑换过了哦！" + jiHuoBean.getPrize_name(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "激活码兑换失败:您的激活码有误，请重新输入！", Toast.LENGTH_LONG).show();
                    }
                    // Runs for every status, so mUserBean is reloaded even after a failed
                    // redemption.
                    getUserInfo();

                }
            });

        } catch (Exception e) {
            LogUtil.e(TAG, "prase json error  " + e.getMessage());
        }

    }

    /**
     * Skipped unless a uid above 0 is set. On success the bean goes to mUserBean and, when
     * Norvomex.instance exists, to that instance too. Parse errors are only logged.
     */
    public void getUserInfo() {
        if (BaseApplication.INSTANCE.getUid() > 0) {
            int uid = BaseApplication.INSTANCE.getUid();
            ApiRequests.getUserinfoEnter(getActivity(), "" + uid, new ApiRequests.OnCallBack() {
                @Override
                public void onCallBack(String json) {
                    try {
                        UserInfo info = new Gson().fromJson(json, UserInfo.class);
                        if (info == null) {
                            return;
                        }
                        LogUtil.e(TAG, "info " + info.getList().getBean().toString());
                        // The bean is stored before the null check, so a reply without a bean
                        // still overwrites an earlier value.
                        mUserBean = info.getList().getBean();
                        if (mUserBean == null) {

                            LogUtil.e(TAG, "bean  is null ");
                            return;
                        }
                        if (Norvomex.instance != null) {
                            Norvomex.instance.mUserBean = mUserBean;
                        }

                    } catch (Exception e) {
                        LogUtil.e(TAG, "getUserInfo json error  " + e.getMessage());
                    }
                }
            });
        }
    }


    /**
     * Left empty because the views are bound by the view binding class before init runs.
     */
    private void initView() {
    }

    @Override
    protected int getLayoutName() {
        // Layout that must contain the four views the binding class looks up.
        return R.layout.fragment_act_giff;
    }

    @Override
    protected String getUiName() {
        return "us";
    }

    @Override
    protected boolean isNeedShowLoadingView() {
        // This screen opts out of the base fragment's loading view.
        return false;
    }
}
