package com.norvomex.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mobstat.StatService;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.fragment.AboutUsFragment;
import com.norvomex.main.fragment.AccountFragment;
import com.norvomex.main.fragment.AccountHWFragment;
import com.norvomex.main.fragment.ActGiffFragment;
import com.norvomex.main.fragment.ParentsSetFragment;
import com.norvomex.main.fragment.UserCenterFragment;
import com.dorronex.xbldhw.R;

/**
 * 家长中心, opened by VerifyDialog after the right answer. The left column switches the page on the
 * right; each page is added once and then shown or hidden (the pages refresh in onHiddenChanged).
 * The Huawei preload build shows AccountHWFragment in place of AccountFragment.
 */
public class UserCenterInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG_PAGE = "user_center_page_";
    /** Menu buttons in page order: member card, parents' settings, account, activities, about us. */
    private static final int[] MENU_IDS = {R.id.menu_user_center, R.id.menu_parents_set,
            R.id.menu_account, R.id.menu_act_giff, R.id.menu_about_us};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_info);
        for (int id : MENU_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.btn_exit).setOnClickListener(this);
        showPage(0);
    }

    private Fragment newPage(int index) {
        switch (index) {
            case 0:
                return new UserCenterFragment();
            case 1:
                return new ParentsSetFragment();
            case 2:
                return BaseApplication.INSTANCE.isHuaweiPreload() ? new AccountHWFragment() : new AccountFragment();
            case 3:
                return new ActGiffFragment();
            default:
                return new AboutUsFragment();
        }
    }

    private void showPage(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < MENU_IDS.length; i++) {
            Fragment page = fm.findFragmentByTag(TAG_PAGE + i);
            if (i == index) {
                if (page == null) {
                    ft.add(R.id.user_center_content, newPage(i), TAG_PAGE + i);
                } else {
                    ft.show(page);
                }
            } else if (page != null) {
                ft.hide(page);
            }
            findViewById(MENU_IDS[i]).setSelected(i == index);
        }
        ft.commitNow();
        if (index == 0) {
            // The member page refuses to play history while the engine's state is 2 (rest time).
            ((CallBackValue) fm.findFragmentByTag(TAG_PAGE + 0)).SendOperatorValue(MainErJiActivity.op);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_exit) {
            finish();
            return;
        }
        for (int i = 0; i < MENU_IDS.length; i++) {
            if (MENU_IDS[i] == v.getId()) {
                showPage(i);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // VerifyDialog set the flag to 1 when it opened this screen.
        Norvomex.setGotoAndroid(0);
        super.onDestroy();
    }

    /** The same callback as the group screen's: the engine's operator state (2 = rest time). */
    public interface CallBackValue extends MainErJiActivity.CallBackValue {
    }
}
