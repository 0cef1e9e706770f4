/*
 * Shares one thread pool across the process through the eagerly created instance. With one core
 * thread, one maximum thread and an unbounded LinkedBlockingQueue, submitted runnables run one at
 * a time in submission order.
 */
package com.zendatro.API;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class HttpAsyncManager {
	//设置线程池规则
	private static final int CORE_POOL_SIZE = 1;
	//设置的最大线程数
	private static final int MAXIMUM_POOL_SIZE = 1;
	//线程池中超过corePoolSize数目的空闲线程最大存活时间，就会被销毁回收掉。
	private static final long KEEP_ALIVE_TIME = 1;
	//keepAliveTime 时间的单位，它是一个枚举类型
	private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

	private static final HttpAsyncManager instance = new HttpAsyncManager();

	private BlockingQueue<Runnable> mHttpRequestWorkQueue =
			new LinkedBlockingQueue<Runnable>();

	private final ThreadPoolExecutor mHttpRequestThreadPool = new ThreadPoolExecutor(
			CORE_POOL_SIZE,
			MAXIMUM_POOL_SIZE,
			KEEP_ALIVE_TIME,
			KEEP_ALIVE_TIME_UNIT,
			mHttpRequestWorkQueue);

	private HttpAsyncManager() {
	}

	public static HttpAsyncManager getInstance(){
		return instance;
	}


	/**
	 * execute returns at once and rejects nothing for lack of room, since the queue is unbounded;
	 * a runnable that throws ends its worker thread, and the pool starts a new one.
	 */
	public void excuteAsyncAction(Runnable runnable){
		mHttpRequestThreadPool.execute(runnable);
	}

}
