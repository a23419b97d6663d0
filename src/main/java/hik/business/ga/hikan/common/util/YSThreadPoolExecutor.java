/*
 * Creates one shared fixed-size executor for background tasks when the class loads and exposes it
 * as EXECUTOR.
 */
package hik.business.ga.hikan.common.util;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description: 设备相关AsyncTask共用的线程池（executeOnExecutor），任务可并行执行<br/>
 */
public class YSThreadPoolExecutor {

    private static final int CORE_POOL_SIZE = 4;

    public static final Executor EXECUTOR;

    static {
        // Core and maximum sizes are both 4 and the queue is unbounded, so at most four tasks run
        // at once and the rest wait in order. Threads are named with a rising counter.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "YSThreadPool #" + count.getAndIncrement());
            }
        });
        // Lets even core threads exit after 30 idle seconds, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR = executor;
    }
}
