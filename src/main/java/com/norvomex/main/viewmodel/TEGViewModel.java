/*
 * Loads the recommended group list and the play list for group_id (2 here) from ApiRequests and
 * gives each back as LiveData. Each getter creates its own MutableLiveData, starts the request and
 * returns immediately, so the list arrives later. Gson parses the reply, and a non-empty list is
 * posted as is. A null parse, an empty list, a caught exception or an onError call all post null.
 */
package com.norvomex.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.norvomex.main.bean.GroupBean;
import com.norvomex.main.bean.GroupInfo;
import com.norvomex.main.bean.GroupPlayBean;
import com.norvomex.main.bean.GroupPlayInfo;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.LogUtil;

import java.util.List;

public class TEGViewModel extends BaseListViewModel {
    private static final String TAG = "KDHViewModel";
    /**
     * Read when each getter runs and sent with that request, so a new value applies only to later
     * calls.
     */
    public int group_id = 2;

    public TEGViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<GroupBean>> getDHGroupListData() {
        // Each call gets its own holder, so a caller must observe the instance returned by this
        // call to see its result.
        MutableLiveData<List<GroupBean>> result = new MutableLiveData<>();
        ApiRequests.getRecommandInfo(group_id, new ApiRequests.OnNetCallBack() {
            @Override
            public void onCallBack(String json) {
                try {
                    GroupInfo groupInfo = new Gson().fromJson(json, GroupInfo.class);
                    if (groupInfo == null) {
                        result.setValue(null);
                        return;
                    }
                    GroupInfo.ListBean listBean = groupInfo.getList();
                    // No value is posted here, so observers stay silent instead of receiving null.
                    if (listBean == null) {
                        return;
                    }
                    List<GroupBean> list1 = listBean.getInfo();
                    if (list1 != null && list1.size() > 0) {
                        result.setValue(list1);
                    } else {
                        result.setValue(null);
                    }
                } catch (Exception e) {
                    // The message is logged, then null is posted so the UI treats a bad reply like
                    // a failed request.
                    LogUtil.e(TAG, "error " + e.getMessage());
                    result.setValue(null);
                }
            }

            @Override
            public void onError(String e) {
                result.setValue(null);
            }
        });
        return result;
    }
    public MutableLiveData<List<GroupPlayBean>> getGroupPlayListData() {
        MutableLiveData<List<GroupPlayBean>> result = new MutableLiveData<>();
        ApiRequests.getGroupPlayListInfo(group_id, new ApiRequests.OnNetCallBack() {
            @Override
            public void onCallBack(String json) {
                try {
                    GroupPlayInfo groupInfo = new Gson().fromJson(json, GroupPlayInfo.class);
                    if (groupInfo == null) {
                        result.setValue(null);
                        return;
                    }
                    List<GroupPlayBean> list = groupInfo.getList();
                    // A null list leaves the LiveData unset. An empty one falls to the else branch
                    // and is posted as null.
                    if (list == null) {
                        return;
                    }
                    if (list != null && list.size() > 0) {
                        result.setValue(list);
                    } else {
                        result.setValue(null);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "error " + e.getMessage());
                    result.setValue(null);
                }
            }

            @Override
            public void onError(String e) {
                // The error string is not used, so observers cannot tell a network failure from an
                // empty result.
                result.setValue(null);
            }
        });
        return result;
    }
}
