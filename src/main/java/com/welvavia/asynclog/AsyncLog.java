package com.welvavia.asynclog;

import com.welvavia.asynclog.types.LogBase;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Entry point for asynclog API usage
 */
public final class AsyncLog {

    /**
     * The queue is unbounded, so offer() in log() only returns false once Integer.MAX_VALUE
     * entries are pending.
     */
    private static BlockingQueue<LogBase> queue = new LinkedBlockingQueue<LogBase>();

    static {
        // Runs once, when the class is first loaded. A single worker thread drains the queue, so
        // logs are written one at a time in the order they were queued.
        LogProcessor logProcessor = new LogProcessor(queue);
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(logProcessor);
    }

    private AsyncLog() {

    }

    /**
     * Push a log into LogProcessor threadExecutor queue
     *
     * @param log the log to be evaluated for persisting
     * @return true if the log was added to the queue or false if some error happen
     */
    public static boolean log(LogBase log) {
        // Passing null throws NullPointerException rather than returning false.
        return queue.offer(log);
    }

    /**
     * Just for testing queue status
     * @return true if there are no pending logs in the queue
     */
    public static boolean isQueueEmpty() {
        return queue.isEmpty();
    }

}
