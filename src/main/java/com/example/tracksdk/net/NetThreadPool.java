/*
 * Gives callers one shared single-thread executor. Tasks passed to runTask run one after another,
 * in submission order, on a background thread. The instance is built eagerly when the class loads.
 */
package com.example.tracksdk.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetThreadPool
{
    private static NetThreadPool INSTANCE = new NetThreadPool();
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);

    private NetThreadPool()
    {

    }

    public static NetThreadPool getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new NetThreadPool();
        }
        return INSTANCE;
    }

    public void runTask(Runnable task)
    {
        if (fixedThreadPool == null)
        {
            INSTANCE = new NetThreadPool();
        }
        fixedThreadPool.execute(task);
    }
}
