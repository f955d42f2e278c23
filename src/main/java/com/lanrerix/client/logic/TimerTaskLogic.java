/*
 * Runs two repeating background ticks that post empty messages: TaskMessage.VIEWPAGER_SCROLL every
 * 3000 ms and TaskMessage.CALLTIME_COUNT every 1000 ms. Each start method creates a TimerThread
 * only when none of that kind exists or the existing one has stopped. Each cancel method clears
 * that thread's flag and drops the reference, so the next start creates a fresh thread. The
 * taskType number given to TimerThread, 1 or 2, selects which message its ticks send.
 */
package com.lanrerix.client.logic;

import android.content.Context;
import com.lanrerix.client.common.LogicMessageType.TaskMessage;

import com.lanrerix.client.logic.i.ITimerTaskLogic;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.utils.LogUtil;

/**
 * 描述：定时任务逻辑
 *
 */
public class TimerTaskLogic extends BaseLogic implements ITimerTaskLogic {

    /**
     * 轮播图轮播线程
     */
    private TimerThread viewPagerThread;

    /**
     * 计时线程
     */
    private TimerThread callTimeThread;


    public TimerTaskLogic(Context context) {
        super(context);
    }

    @Override
    public void startViewPagerTask() {
        if (viewPagerThread == null || !viewPagerThread.isRunning()) {
            // startTime is taken just before start(), so the elapsed time seen in run() is usually
            // 0 or a few ms, and the first tick comes about 3000 ms later.
            viewPagerThread = new TimerThread(System.currentTimeMillis(), 3000, 1);
            viewPagerThread.start();
        }
    }

    @Override
    public void cancelViewPagerTask() {
        if (viewPagerThread != null) {
            // cancel only sets the flag. A thread asleep in Thread.sleep keeps sleeping to the end
            // of its interval; runTimeTask then sees the flag cleared, sends nothing, and the loop
            // ends.
            viewPagerThread.cancel();
            viewPagerThread = null;
        }
    }

    @Override
    public void startCallTimeTask() {
        if (callTimeThread == null || !callTimeThread.isRunning()) {
            callTimeThread = new TimerThread(System.currentTimeMillis(), 1000, 2);
            callTimeThread.start();
        }
    }

    @Override
    public void canceCallTimeTask() {
        if (callTimeThread != null) {
            callTimeThread.cancel();
            callTimeThread = null;
        }
    }

    class TimerThread extends Thread {

        private boolean isRunning = true;

        private long startTime;

        private long interval;

        private int taskType;

        public TimerThread(long startTime, long interval, int taskType) {
            this.startTime = startTime;
            this.interval = interval;
            this.taskType = taskType;
        }

        public void cancel() {
            isRunning = false;
        }

        public boolean isRunning() {
            return isRunning;
        }

        @Override
        public void run() {
            // Any exception, including an InterruptedException thrown while sleeping, ends the
            // loop and marks the thread as not running, so the next start call creates a new
            // thread.
            try {
                long currentTime = System.currentTimeMillis();
                // The first tick is aligned to startTime. For example, with interval 1000 and
                // run() starting 5 ms after startTime, intervalTemp is 5, so the thread sleeps 995
                // ms, ticks, then ticks every 1000 ms after that. With intervalTemp 0, or negative
                // if the clock went back, neither branch runs and the loop's first sleep produces
                // the first tick.
                long intervalTemp = currentTime - startTime;
                if (intervalTemp >= interval) {
                    runTimeTask();
                } else if (intervalTemp > 0) {
                    Thread.sleep(interval - intervalTemp);
                    runTimeTask();
                }
                while (isRunning) {
                    Thread.sleep(interval);
                    runTimeTask();
                }
            } catch (Exception e) {
                isRunning = false;
                LogUtil.d(TAG, "Exception : " + e.getMessage());
            }
        }

        private void runTimeTask() {
            try {
                // The flag is checked again here because it may have been cleared while the thread
                // slept.
                if (isRunning) {
                    // A taskType other than 1 or 2 sends nothing.
                    switch (taskType) {
                        case 1:
                            runViewPagerTask();
                            break;
                        case 2:
                            runCallTimeTask();
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void runViewPagerTask() {
            sendEmptyMesage(TaskMessage.VIEWPAGER_SCROLL);
        }

        private void runCallTimeTask() {
            sendEmptyMesage(TaskMessage.CALLTIME_COUNT);
        }
    }

}
