/*
 * Configure through builder(): method supplies the work, onResult and onException supply the
 * optional callbacks, then run() starts it. A handler left unset is simply not called.
 */
package com.drabevo.vsuite.android.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread and hands its result, or the exception it threw, to the main
 * thread.
 */
public class AsyncRunner {

    /**
     * Cached pool shared by all runs: it starts a thread when none is idle and reuses finished
     * ones, so jobs never queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface RunHandler {
        Object run() throws Exception;
    }

    public interface ResultHandler {
        void handle(Object result);
    }

    public interface ExceptionHandler {
        void handle(Exception e);
    }

    public static AsyncBuilder builder() {
        return new AsyncBuilder();
    }

    public static class AsyncBuilder {
        private RunHandler method;
        private ResultHandler resultHandler;
        private ExceptionHandler exceptionHandler;

        public AsyncBuilder method(RunHandler method) {
            this.method = method;
            return this;
        }

        public AsyncBuilder onResult(ResultHandler resultHandler) {
            this.resultHandler = resultHandler;
            return this;
        }

        public AsyncBuilder onException(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public void run() {
            // Bound to the main looper, so run() may be called from any thread and the callbacks
            // still land on the main thread.
            final Handler mainThread = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An unset method throws NullPointerException here, which the catch below
                        // handles like any other failure.
                        final Object result = method.run();
                        if (resultHandler != null) {
                            // Posting makes the result handler run later on the main thread, after
                            // this worker has moved on.
                            mainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    resultHandler.handle(result);
                                }
                            });
                        }
                    } catch (final Exception e) {
                        // Every failure is logged, even when no exception handler is set. Only
                        // Exception is caught, so an Error escapes on the worker thread.
                        LogUtil.e(e);
                        if (exceptionHandler != null) {
                            mainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    exceptionHandler.handle(e);
                                }
                            });
                        }
                    }
                }
            });
        }
    }
}
