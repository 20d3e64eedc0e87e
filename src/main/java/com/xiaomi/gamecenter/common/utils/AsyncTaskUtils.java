/*
 * Routes AsyncTask instances and plain Runnables onto one of three thread pools chosen by an
 * integer level. A one-thread backup pool receives anything a level pool rejects. init() must run
 * before any submission: it fills the shared executors array and, by reflection, sets AsyncTask's
 * default executor to the platform THREAD_POOL_EXECUTOR. exe, exeNetWorkTask and exeIOTask catch
 * and log every submission failure. execute lets only a bad level reach the caller.
 */
package com.xiaomi.gamecenter.common.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncTaskUtils {

    public static final int ASYNC_EXECUTOR_LEVEL_URGENT = 0;//紧急的task，不怎么耗时

    public static final int ASYNC_EXECUTOR_LEVEL_LOCAL_IO = 1;//耗费io的task

    public static final int ASYNC_EXECUTOR_LEVEL_NETWORK = 2;//访问网络等耗时较久的task

    /**
     * Indexed by the level constants 0, 1 and 2; every slot stays null until init() fills it.
     */
    private static ThreadPoolExecutor[] executors = new ThreadPoolExecutor[3];

    /**
     * 线程池满时接收被拒绝的任务
     */
    private static final ThreadPoolExecutor backupExe = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    /**
     * Shared by all three level pools. A rejected task goes to backupExe, whose SynchronousQueue
     * holds nothing, so if its one thread is busy backupExe throws and the task is dropped after a
     * warning log.
     */
    private static final RejectedExecutionHandler rehHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            try {
                backupExe.execute(r);
            } catch (Throwable tr) {
                Log.w("GC_TASK", tr);
            }
        }
    };

    /**
     * 如果任务队列已满，新加入的任务会被抛弃
     *
     * @param level  网络相关的任务请使用ASYNC_EXECUTOR_LEVEL_NETWORK,
     *               io相关的任务请使用ASYNC_EXECUTOR_LEVEL_LOCAL_IO
     *               否则请使用ASYNC_EXECUTOR_LEVEL_URGENT，
     *               受该类调用execute(Runnable r, int level)约束
     */
    @SuppressLint("NewApi")
    public static <Params, Progress, Result> void exe(int level, AsyncTask<Params, Progress, Result> task, Params... params) {
        try {
            // Below HONEYCOMB the level is ignored and the task runs through plain execute().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(getExecutorByLevel(level), params);
            } else {
                task.execute(params);
            }
        } catch (RejectedExecutionException exception) {
            // Rejections inside a level pool are absorbed by rehHandler, so this catch sees only
            // failures raised before the pool accepts the task.
            Log.w("GC_TASK", "async task pool full");
        } catch (Throwable th) {
            // Other failures, such as an AsyncTask executed twice or a null pool before init(),
            // are logged here; the task does not run and nothing is rethrown.
            Log.w("GC_TASK", th);
        }
    }

    /**
     * 如果任务队列已满，新加入的任务会被抛弃
     */
    public static <Params, Progress, Result> void exeNetWorkTask(AsyncTask<Params, Progress, Result> task, Params... params) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(getExecutorByLevel(ASYNC_EXECUTOR_LEVEL_NETWORK), params);
            } else {
                task.execute(params);
            }
        } catch (RejectedExecutionException exception) {
            Log.w("GC_TASK", "async task pool full");
        } catch (Throwable th) {
            Log.w("GC_TASK", th);
        }
    }

    /**
     * 如果任务队列已满，新加入的任务会被抛弃
     */
    public static <Params, Progress, Result> void exeIOTask(AsyncTask<Params, Progress, Result> task, Params... params) {
        try {
            // Failures are printed rather than logged under GC_TASK, and the task does not run.
            task.executeOnExecutor(getExecutorByLevel(ASYNC_EXECUTOR_LEVEL_LOCAL_IO), params);
        } catch (RejectedExecutionException exception) {
            exception.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private static Executor getExecutorByLevel(int level) {
        // Only 0, 1 and 2 pass; the slot returned is null if init() has not run yet.
        if (level < ASYNC_EXECUTOR_LEVEL_URGENT || level > ASYNC_EXECUTOR_LEVEL_NETWORK)
            throw new IllegalArgumentException("wrong level");
        return executors[level];
    }

    /**
     * 在指定级别的线程池中执行任务
     *
     * @param level 网络相关的任务请使用ASYNC_EXECUTOR_LEVEL_NETWORK, io相关的任务请使用ASYNC_EXECUTOR_LEVEL_LOCAL_IO
     *              否则请使用ASYNC_EXECUTOR_LEVEL_URGENT
     */
    public static void execute(Runnable r, int level) {
        if (level < ASYNC_EXECUTOR_LEVEL_URGENT || level > ASYNC_EXECUTOR_LEVEL_NETWORK)
            throw new IllegalArgumentException("wrong level");
        // A saturated pool hands r to rehHandler instead of throwing, so only an out-of-range
        // level reaches the caller.
        executors[level].execute(r);
    }

    public static void init() {
        // Runs first, so AsyncTask.execute calls that bypass this class use the platform pool.
        setDefaultExecutor();
        ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat("common-asynctaskpool-urgent-%d").build();
        // With a SynchronousQueue nothing waits in line: up to 10 threads run at once, the 11th
        // concurrent task goes to rehHandler, and idle threads above 3 exit after 5 s.
        executors[ASYNC_EXECUTOR_LEVEL_URGENT] = new ThreadPoolExecutor(3, 10, 5, TimeUnit.SECONDS,
                new SynchronousQueue(), factory, rehHandler);
        //处理io任务, 数据库读写，写文件等
        factory = new ThreadFactoryBuilder().setNameFormat("common-asynctaskpool-io-%d").build();
        // With an unbounded queue, tasks wait once 3 core threads are busy instead of spawning new
        // threads, so this pool grows no further than 3 threads and does not call rehHandler while
        // the queue accepts tasks.
        executors[ASYNC_EXECUTOR_LEVEL_LOCAL_IO] = new ThreadPoolExecutor(3, 15, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue(), factory, rehHandler);//无界队列，接收所有任务
        // Lets even the 3 core threads exit after 10 s idle.
        executors[ASYNC_EXECUTOR_LEVEL_LOCAL_IO].allowCoreThreadTimeOut(true);
        //网络任务
        factory = new ThreadFactoryBuilder().setNameFormat("common-asynctaskpool-network-%d").build();
        // Same shape as the urgent pool but with a 15 s keep-alive; core threads may also time
        // out.
        executors[ASYNC_EXECUTOR_LEVEL_NETWORK] = new ThreadPoolExecutor(3, 10, 15, TimeUnit.SECONDS,
                new SynchronousQueue(), factory, rehHandler);
        executors[ASYNC_EXECUTOR_LEVEL_NETWORK].allowCoreThreadTimeOut(true);
    }

    @SuppressLint("NewApi")
    private static void setDefaultExecutor() {
        // getMethod finds only public members; if the method or field is absent, the Throwable is
        // logged and AsyncTask's default stays as it was.
        try {
            Class clazz = Class.forName("android.os.AsyncTask");
            Method method = clazz.getMethod("setDefaultExecutor",
                    Executor.class);
            method.setAccessible(true);
            Field field = clazz.getField("THREAD_POOL_EXECUTOR");
            field.setAccessible(true);
            // Both members are static, so a null receiver is passed for the call and for the field
            // read.
            method.invoke((Object) null, field.get((Object) null));
        } catch (Throwable e) {
            Log.w("", e);
        }
    }

    private AsyncTaskUtils() {
    }

}
