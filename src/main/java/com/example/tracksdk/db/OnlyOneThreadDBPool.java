/*
 * Runs submitted tasks on one shared background thread. A fixed pool of size one runs them one at
 * a time, in the order they were submitted. The single instance is created when the class loads
 * and is handed out by getInstance.
 */
package com.example.tracksdk.db;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OnlyOneThreadDBPool
{
    private static OnlyOneThreadDBPool INSTANCE = new OnlyOneThreadDBPool();
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);

    private OnlyOneThreadDBPool()
    {

    }

    public static OnlyOneThreadDBPool getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new OnlyOneThreadDBPool();
        }
        return INSTANCE;
    }

    public void runTask(Runnable task)
    {
        if (fixedThreadPool == null)
        {
            INSTANCE = new OnlyOneThreadDBPool();
        }
        fixedThreadPool.execute(task);
    }
}
