/*
 * Tracks one playing episode at a time. startMonitor notes the program, its duration and the start
 * time. endMonitor reports once, then clears the program so a second end call does nothing.
 */
package com.norvomex.main.util;

import android.app.Activity;

import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.net.LogReport;

/**
 * 播放监测：记录一集的开始时间，结束时经 LogReport.statDHW 上报（status 1 看完，0 未看完）
 */
public class MonitorRecorder {

    private Activity mActivity;
    private ProgramEntity mProgram;
    private long mStartTime;
    private int mDuration;

    public MonitorRecorder(Activity activity) {
        mActivity = activity;
    }

    public void startMonitor(ProgramEntity program, int duration) {
        mProgram = program;
        mDuration = duration;
        mStartTime = System.currentTimeMillis();
    }

    public void endMonitor(ProgramEntity program, long position) {
        // Compared by reference, so the same object passed to startMonitor must be passed here.
        if (mProgram == null || program != mProgram) return;
        long vid = program.getResid() == null ? 0 : program.getResid();
        // An episode counts as finished when position is within 1000 of duration: a duration of
        // 60000 and a position of 59200 give 1, while a duration of 0 always gives 0.
        LogReport.statDHW(vid, mStartTime, mDuration > 0 && position >= mDuration - 1000 ? 1 : 0);
        mProgram = null;
    }

    /**
     * Drops the current program without reporting it.
     */
    public void endRecord() {
        mProgram = null;
        mStartTime = 0;
    }

    public void releaseContext() {
        mActivity = null;
    }
}
