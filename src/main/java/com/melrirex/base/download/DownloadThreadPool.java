/*
 * Runs IRequest tasks on three worker threads that share one priority queue, set up once through a
 * lazily created singleton. addTask and removeTask change the queue under its monitor and wake any
 * waiting workers. Each worker polls every 30 ms while the queue is empty, takes the head, and
 * runs it outside the lock, so a long task ties up only its own worker. Destroy tells every worker
 * to stop and empties the queue.
 */
package com.melrirex.base.download;

import java.util.concurrent.PriorityBlockingQueue;

public final class DownloadThreadPool {

    //引用阻塞队列
    private PriorityBlockingQueue<IRequest> mNetworkQueue = new PriorityBlockingQueue<IRequest>();
    //用于工作的线程
    public PoolWorker[] mWorkers;
    //工作线程的个数
    private static int WORKER_NUM = 3;

    private static volatile DownloadThreadPool mInst;

    public static DownloadThreadPool getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (mInst == null) {
            synchronized (DownloadThreadPool.class) {
                if (mInst == null) {
                    mInst = new DownloadThreadPool();
                }
            }
        }
        return mInst;
    }

    private DownloadThreadPool() {
        mWorkers = new PoolWorker[WORKER_NUM];
        // PoolWorker starts its own thread in its constructor, so all three workers are running
        // once this loop ends.
        for (int i = 0; i < mWorkers.length; i++) {
            mWorkers[i] = new PoolWorker();
        }
    }

    public void addTask(IRequest task) {
        synchronized (mNetworkQueue) {
            mNetworkQueue.add(task);
            mNetworkQueue.notifyAll();
        }
    }

    public void removeTask(IRequest task) {
        synchronized (mNetworkQueue) {
            // Removes only a task still waiting in the queue; a task already taken keeps running.
            mNetworkQueue.remove(task);
            mNetworkQueue.notifyAll();
        }
    }

    public synchronized void destroy() {
        for (int i = 0; i < WORKER_NUM; i++) {
            // A worker stops at its next flag check, which for a busy worker means after its
            // current task returns.
            mWorkers[i].stopWorker();
            mWorkers[i] = null;
        }

        mNetworkQueue.clear();
    }

    /**
     * 内部类
     */
    private class PoolWorker extends Thread {
        private volatile boolean isRunning = true;

        public PoolWorker() {
            start();
        }

        public void stopWorker() {
            this.isRunning = false;
        }

        @Override
        public void run() {
            while (isRunning) {
                IRequest task = null;
                synchronized (mNetworkQueue) {
                    while (isRunning && mNetworkQueue.isEmpty()) {
                        try {
                            mNetworkQueue.wait(30);
                        } catch (Exception e) {
                        }
                    }
                    if (!isRunning) {
                        break;
                    }
                    try {
                        task = mNetworkQueue.take();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (null != task) {
                    try {
                        task.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
