/*
 * Fetches the recommended group list and the group play list for group_id (3 here) via ApiRequests
 * and exposes each as LiveData that is filled in later by a callback. Each getter returns a new
 * MutableLiveData before the request finishes. A non-empty parsed list is posted. Empty replies
 * and network errors post null. Only the play-list callback catches parse exceptions.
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

public class KDHViewModel extends BaseListViewModel {
    private static final String TAG = "KDHViewModel";
    /**
     * Passed to both requests when a getter is called; setting it first switches which group later
     * calls fetch.
     */
    public int group_id = 3;

    public KDHViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<GroupBean>> getDHGroupListData() {
        MutableLiveData<List<GroupBean>> result = new MutableLiveData<>();
        ApiRequests.getRecommandInfo(group_id, new ApiRequests.OnNetCallBack() {
            @Override
            public void onCallBack(String json) {
                // Logs the whole raw reply at error level before parsing.
                LogUtil.e(TAG, "json " + json);
                // There is no try here, so an exception thrown by Gson on malformed JSON is not
                // turned into a null value.
                GroupInfo groupInfo = new Gson().fromJson(json, GroupInfo.class);
                if (groupInfo == null) {
                    result.setValue(null);
                    return;
                }
                GroupInfo.ListBean listBean = groupInfo.getList();
                // Returning without setValue leaves the LiveData unset, so observers receive
                // nothing for this reply.
                if (listBean == null) {
                    return;
                }
                List<GroupBean> list1 = listBean.getInfo();
                if (list1 != null && list1.size() > 0) {
                    result.setValue(list1);
                } else {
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
        // setValue works only on the main thread, so both getters rely on ApiRequests delivering
        // callbacks there.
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
                    if (list == null) {
                        // A null list leaves the result unset. An empty list reaches the else
                        // branch below and becomes null.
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
                result.setValue(null);
            }
        });
        return result;
    }
}
