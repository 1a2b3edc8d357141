package com.nordalor.wetrackgps.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

/**
 * Runs {@link #call()} on a background thread, then reports on the main thread: onSuccess with the
 * result (an exception thrown there goes to onException), or onException with what call() threw,
 * and onFinally after either. The same instance may be executed again, e.g. to refresh; each
 * execute() is a new run. A run stopped by cancel reports nothing.
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "SafeAsyncTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    private FutureTask<ResultT> future;

    public void execute() {
        final Handler handler = new Handler(Looper.getMainLooper());
        future = new FutureTask<ResultT>(this) {
            @Override
            protected void done() {
                if (isCancelled())
                    return;
                final FutureTask<ResultT> run = this;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(run);
                    }
                });
            }
        };
        EXECUTOR.execute(future);
    }

    /**
     * Cancels the run in progress, if any; it then reports nothing.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    private void report(FutureTask<ResultT> run) {
        try {
            try {
                onSuccess(run.get());
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                throw cause instanceof Exception ? (Exception) cause : new RuntimeException(cause);
            }
        } catch (Exception e) {
            onException(e);
        } finally {
            onFinally();
        }
    }

    protected void onSuccess(ResultT result) throws Exception {
    }

    protected void onException(Exception e) throws RuntimeException {
        Ln.e(e, "Exception in %s", getClass().getName());
    }

    protected void onFinally() throws RuntimeException {
    }
}
