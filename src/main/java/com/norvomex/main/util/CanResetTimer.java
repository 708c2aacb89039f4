/*
 * Counts ticks of a java.util.Timer and reports two milestones: an optional switch tick and a
 * final timeout. Each TimerTask run posts a message to a Handler, so counting and listener calls
 * happen on the thread whose looper created the Handler, not on the timer thread. start counts
 * from zero and startSwitch from the switch tick. stop cancels the task and zeroes the count, and
 * destroy also cancels the Timer.
 */
package com.norvomex.main.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class CanResetTimer {

  private static final int EVENT_TICK = 1;
  private static final int EVENT_SWITCH = 2;
  private static final int NORMAL = 0;
  private static final int STOP = 1;
  private static final int RESET = 2;
  private long delay;
  private long interval;
  private final int totalTicks;
  /**
   * Holds 0 when no switch tick is given or when it is not below totalTicks, and 0 turns the
   * switch milestone off.
   */
  private final int switchTicks;

  int count = 0;
  private Timer mTimer;
  private TimerTask mTimerTask;

  private OnTimingListener mTimingListener;
  private OnSwitchListener mSwitchListener;

  private Handler mTimerHander = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == EVENT_TICK) {
        count++;
        // The switch check comes first, but switchTicks is always below totalTicks, so both
        // milestones can fire. Example after start with totalTicks 10 and switchTicks 3: onSwitch
        // on tick 3, onTimeout on tick 10.
        if (count == switchTicks && switchTicks > 0) {
          if (mSwitchListener != null) {
            mSwitchListener.onSwitch();
          }
        } else if (count == totalTicks) {
          // stop runs before onTimeout, so the listener can call start again without its new task
          // being cancelled.
          stop();
          if (mTimingListener != null) {
            mTimingListener.onTimeout();
          }
        }
      }
    }
  };

  public CanResetTimer(long delay, long interval, int totalTicks, int... switchTicks) {
    this.delay = delay;
    this.interval = interval;
    this.totalTicks = totalTicks;

    if (switchTicks == null || switchTicks.length == 0) {
      this.switchTicks = 0;
    } else {
      // Example: totalTicks 5 with a switch tick of 5 stores 0, and with a switch tick of 2 stores
      // 2.
      this.switchTicks = totalTicks > switchTicks[0] ? switchTicks[0] : 0;
    }

    mTimer = new Timer();
  }

  public void destroy() {
    stop();
    // A cancelled Timer accepts no more tasks, so start and startSwitch throw
    // IllegalStateException after destroy.
    mTimer.cancel();
  }

  public void reset() {
    // Restarts the count without rescheduling, so the running task keeps ticking.
    count = 0;
  }

  public void onSwitch() {
    // Jumps the count to the switch tick without calling the switch listener, leaving totalTicks -
    // switchTicks ticks until timeout.
    if (switchTicks > 0) {
      count = switchTicks;
    }
  }

  public void setOnTimingListener(OnTimingListener timingListener) {
    mTimingListener = timingListener;
  }

  public void setOnSwitchListener(OnSwitchListener switchListener) {
    mSwitchListener = switchListener;
  }

  public void startSwitch() {
    // With totalTicks 10 and switchTicks 3 the count starts at 3, which skips the switch
    // milestone, and onTimeout follows on the 7th tick.
    count = 0;
    if (switchTicks > 0) {
      count = switchTicks;
    }

    // Cancelling the earlier task leaves only one task posting ticks.
    if (mTimerTask != null) {
      mTimerTask.cancel();
    }
    mTimerTask = new TimerTask() {

      @Override
      public void run() {
        Message msg = mTimerHander.obtainMessage();
        msg.what = EVENT_TICK;
        mTimerHander.sendMessage(msg);
      }
    };
    mTimer.schedule(mTimerTask, delay, interval);
  }

  public void start() {
    count = 0;
    if (mTimerTask != null) {
      mTimerTask.cancel();
    }
    mTimerTask = new TimerTask() {

      @Override
      public void run() {
        Message msg = mTimerHander.obtainMessage();
        msg.what = EVENT_TICK;
        mTimerHander.sendMessage(msg);
      }
    };
    // The first tick runs after delay. With delay 0, totalTicks 5 and interval 1000 ms, the timeout
    // fires about 4 s after start.
    mTimer.schedule(mTimerTask, delay, interval);
  }

  public void stop() {
    if (mTimerTask != null) {
      mTimerTask.cancel();
    }
    reset();
  }

  public interface OnTimingListener {

    void onTimeout();
  }

  public interface OnSwitchListener {

    void onSwitch();
  }
}
