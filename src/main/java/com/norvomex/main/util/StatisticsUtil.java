/*
 * Forwards each event to two analytics SDKs so that their errors never reach the caller.
 */
package com.norvomex.main.util;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计：事件同时发给百度统计与友盟
 */
public class StatisticsUtil {

    public static void clickStatistics(Context context, String eventId, String label) {
        // Both SDKs get the same id and label; a failure in either, even a missing class, is
        // caught as a Throwable and only logged, and a failure in the first skips the second.
        try {
            StatService.onEvent(context, eventId, label);
            MobclickAgent.onEvent(context, eventId, label);
        } catch (Throwable e) {
            LogUtil.e("StatisticsUtil", "clickStatistics " + e.getMessage());
        }
    }

    /** duration 为毫秒 */
    public static void onEventDuration(Context context, String eventId, String label, long duration) {
        try {
            StatService.onEventDuration(context, eventId, label, duration);
            Map<String, String> map = new HashMap<>();
            map.put("label", label);
            // Umeng takes whole seconds, so the milliseconds are divided with truncation: 2500
            // becomes 2 and anything under 1000 becomes 0; the label is sent in a map under
            // "label".
            MobclickAgent.onEventValue(context, eventId, map, (int) (duration / 1000));
        } catch (Throwable e) {
            LogUtil.e("StatisticsUtil", "onEventDuration " + e.getMessage());
        }
    }
}
