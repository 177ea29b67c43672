/*
 * A thread base class that calls doWork again and again, sleeping intervalMs (180 ms by default)
 * after each call. The volatile looping flag pauses and resumes the work, while running keeps the
 * thread alive. While paused, the thread rechecks every 1.5 seconds, so a resume can take up to
 * that long to take effect.
 */
package com.velrovo.control.system;

/** 循环执行任务的线程 */ 
public abstract class LoopThread extends Thread {
    
	/** 工作状态 */
	protected volatile boolean looping;
	
	/** 系统状态，用于管理线程的运行 */
	protected volatile boolean running = false;

    // 时间间隔
    protected int intervalMs = 0xB4;

    // 设定时间间隔
    public final void setIntervalMs(int value) {
        intervalMs = value;
    }

    // 构造器
    public LoopThread() {
        // Both flags start true, so start alone, without begin, also begins working at once.
        running = true;
        looping = true;
        setName("text");
    }

    /** 抽象方法
     */
    public abstract void doWork();

    // 开始工作
    public final void begin() {
        looping = true;
        running = true;
        // begin may be called many times; start is called only while the thread is not alive.
        if (!isAlive()) {
            start();
        }
    }

    // 暂停工作
    public final void pauseLoop() {
        // The pause takes effect after the current doWork and sleep finish.
        looping = false;
    }

    // 停止工作
    public final void stopLoop() {
        looping = false;
        // With running cleared, run returns after the current sleep and the thread ends.
        running = false;
    }

    /** 这里的暂停工作要花点时间
     */
    @Override
    public void run() {

        while (running) {
            while (looping) {
            	/* 线程里面需要做的事情 */
                doWork();
                try {
                    Thread.sleep(intervalMs);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                Thread.sleep(1500);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
