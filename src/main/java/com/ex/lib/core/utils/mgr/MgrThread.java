/*
 * Runs submitted tasks on one shared cached thread pool, reached through a singleton that the
 * holder class creates on the first getInstance call.
 */
package com.ex.lib.core.utils.mgr;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 线程管理器
 * 
 */
public class MgrThread {

    /**
     * Static, so every caller shares one pool that reuses idle threads and adds new ones on
     * demand.
     */
    private static Executor executor = Executors.newCachedThreadPool();

    private static class ThreadHolder {
        private static final MgrThread mgr = new MgrThread();
    }

    public static MgrThread getInstance() {
        return ThreadHolder.mgr;
    }

    /**
     * 执行一个线程
     * 
     * @param runnable
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
