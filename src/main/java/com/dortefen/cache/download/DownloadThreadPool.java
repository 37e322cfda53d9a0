/*
 * Runs file downloads as Android AsyncTask handlers on a shared ThreadPoolExecutor and caps how
 * many run at once by pre-empting the handler at the front of activeHandlers. Both download entry
 * points build OkHttp requests and wrap them in a single-file or multi-file handler. They then go
 * through an execute method that first pauses the front handler if one more would exceed
 * maxThreadPoolCount, and then starts the new handler. The pause methods stop, cancel and remove
 * handlers from that list, which is the state all these methods share.
 */
package com.dortefen.cache.download;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadThreadPool {

  private static final String TAG = "DownloadThreadPool";

  /**
   * Static, so setMaxConnections and setTimeOut on any instance change the values for every
   * instance.
   */
  static int maxConnections = 10;

  static int socketTimeout = 5000;


  private boolean isPreemptedFileTaskInList = false;

  private boolean isPreemptedState = true;

  private int maxThreadPoolCount = 3;

  /**
   * Handed to a newly started handler as its thread priority when the pool is at its limit or a
   * pre-emption just happened.
   */
  public int currentHighestPriority = 4;

  /**
   * Names threads with a running counter and gives them the lowest Java priority, so download work
   * yields to other threads.
   */
  private final ThreadFactory sNormalThreadFactory = new ThreadFactory() {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
      Thread t = new Thread(r, "OkHttpClient #" + threadNumber.getAndIncrement());
      t.setPriority(Thread.MIN_PRIORITY);
      return t;
    }
  };

  int maxRetries = 1;

  int priority = 5;

  /**
   * Public and mutable; pause removes entries, and index 0 is the handler chosen for pre-emption.
   */
  public ArrayList<AsyncTask> activeHandlers = new ArrayList<AsyncTask>();

  private ThreadPoolExecutor mDownloadThreadPoolExecutor;

  public DownloadThreadPool(int maxThreadPoolCount) {
    this.maxThreadPoolCount = maxThreadPoolCount;
    // The queue is unbounded, so the pool never grows past its core size: extra tasks wait in the
    // queue instead, and the 10-second keep-alive and Integer.MAX_VALUE cap have no effect in
    // practice.
    this.mDownloadThreadPoolExecutor =
        new ThreadPoolExecutor(maxThreadPoolCount, Integer.MAX_VALUE, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    this.mDownloadThreadPoolExecutor.setThreadFactory(sNormalThreadFactory);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void executeFileDownload(HttpFileHandler handler, Request request, String fileName,
      boolean append) {
    AsyncTask asyncTask = null;
    boolean isPreempted = false;
    // With maxThreadPoolCount 3 and three active handlers, 3 + 1 > 3, so the handler at index 0 is
    // paused and the queue is purged of its cancelled task.
    if (getActiveHandleList().size() + 1 > this.maxThreadPoolCount) {
      isPreempted = true;
      asyncTask = getFirstActiveHandler();
      pause(asyncTask);
      mDownloadThreadPoolExecutor.purge();// 清除队列中已取消的任务
    }

    if (handler.getStatus() != AsyncTask.Status.RUNNING) {
      // For example, with a limit of 3 and two active handlers, the new one is the last to fit and
      // gets currentHighestPriority.
      if ((getActiveHandleList().size() == this.maxThreadPoolCount - 1) || isPreempted) {
        handler.setCurrentThreadPriority(currentHighestPriority);
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        handler.executeOnExecutor(mDownloadThreadPoolExecutor, request, fileName, true);
      } else {
        handler.execute(request, fileName, true);
      }
    }
    if (asyncTask == null) {
      return;
    }

    // The pre-empted handler is either restarted as a fresh instance on this call's request and
    // file name, or told through its callback that it failed with code -100.
    if(isPreempted && asyncTask instanceof HttpFileHandler) {
      if(isPreemptedFileTaskInList) {
        AsyncTask newhandler = HttpFileHandler.newInstanceAsyncTask((HttpFileHandler) asyncTask);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          newhandler.executeOnExecutor(mDownloadThreadPoolExecutor,request, fileName, true);
        } else {
          newhandler.execute(request, fileName, true);
        }
      } else {
        ((HttpFileHandler)asyncTask).getCallback().onFailure(new Throwable(), -100, "Be Preempted");
      }
    }
  }

  /**
   * Same pre-emption and start sequence as executeFileDownload, but for a multi-file handler with
   * parallel request and path arrays.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void executeFilesDownload(HttpFilesHandler handler, Request[] requests, String[] filePaths, boolean isNeedWrapContent) {
    String test = "LogFilesThreadPool activeHandlers" + activeHandlers.size();

    AsyncTask asyncTask = null;
    boolean isPreempted = false;
    if (getActiveHandleList().size() + 1 > this.maxThreadPoolCount) {
      isPreempted = true;
      asyncTask = getFirstActiveHandler();
      pause(asyncTask);
      mDownloadThreadPoolExecutor.purge();// 清除队列中已取消的任务
    }

    if (handler.getStatus() != AsyncTask.Status.RUNNING) {
      if ((getActiveHandleList().size() == this.maxThreadPoolCount - 1) || isPreempted) {
        handler.setCurrentThreadPriority(currentHighestPriority);
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        handler.executeOnExecutor(mDownloadThreadPoolExecutor, requests, filePaths, true);
      } else {
        handler.execute(requests, filePaths, true);
      }
    }
    if (asyncTask == null) {
      return;
    }

    if(isPreempted && asyncTask instanceof HttpFilesHandler) {
      if(isPreemptedFileTaskInList) {
        AsyncTask newhandler = HttpFilesHandler.newInstanceAsyncTask((HttpFilesHandler) asyncTask);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          newhandler.executeOnExecutor(mDownloadThreadPoolExecutor,requests, filePaths, true);
        } else {
          newhandler.execute(requests, filePaths, true);
        }
      } else {
        ((HttpFilesHandler)asyncTask).getCallback().onFailure(new Throwable(), -100, "Be Preempted");
      }
    }
  }

  public void LogFileThreadPool() {
    StringBuffer TPStat = new StringBuffer();
    TPStat.append("Active:" + mDownloadThreadPoolExecutor.getActiveCount())
        .append("#Complete:" + mDownloadThreadPoolExecutor.getCompletedTaskCount())
        .append("#TaskCount:" + mDownloadThreadPoolExecutor.getTaskCount());
  }

  /**
   * Each call creates its own OkHttpClient and handler, and returns the handler so the caller can
   * pause it later.
   */
  public AsyncTask downloadFile(String url, String filePath, boolean isNeedWrapContent,
      FileDownloadFinishCallBack callback) {
    OkHttpClient c = new OkHttpClient();
    Request request = new Request.Builder()
            .url(url)
            .build();
    HttpFileHandler handler = null;
    if (isNeedWrapContent) {
      handler = new HttpFileHandler(url, c, callback, isNeedWrapContent);
    } else {
      handler = new HttpFileHandler(url, c, callback, isNeedWrapContent);
    }
    executeFileDownload(handler, request, filePath, true);
    LogFileThreadPool();
    return handler;
  }

  public AsyncTask downloadFiles(String[] urls, String[] filePaths, boolean isNeedWrapContent,
      FileDownloadFinishCallBack callback) {
    // Returns null without starting anything when either array is null or their lengths differ, so
    // every request index has a matching file path.
    if (urls == null || filePaths == null || (urls.length != filePaths.length)) {
      return null;
    }
    OkHttpClient c = new OkHttpClient();

    Request[] requests = new Request[urls.length];
    for (int i = 0; i < requests.length; i++) {
      String url = urls[i];
      url.trim();
      try {
        requests[i] = new Request.Builder()
                .url(url)
                .build();
      } catch(Exception e) {
        // Request.Builder.url throws on an unparseable URL, so a placeholder request fills that
        // slot to keep requests aligned with filePaths.
        requests[i] = new Request.Builder()
                .url("http://null")
                .build();
      }

    }
    HttpFilesHandler handler = new HttpFilesHandler(urls, c, callback, isNeedWrapContent);

    executeFilesDownload(handler, requests, filePaths, true);
    LogFileThreadPool();
    return handler;
  }

  public ArrayList<AsyncTask> getActiveHandleList() {
    return activeHandlers;
  }

  public ThreadPoolExecutor getFileDownloadThreadPool() {
    return this.mDownloadThreadPoolExecutor;
  }

  /**
   * Returns null when the list is empty, which makes pause a no-op during pre-emption.
   */
  public AsyncTask getFirstActiveHandler() {
    if (null != activeHandlers && activeHandlers.size() > 0)
      return activeHandlers.get(0);
    return null;
  }

  public ThreadPoolExecutor getThreadPoolExecutor() { return this.mDownloadThreadPoolExecutor; }

  /**
   * Interrupts running tasks and discards queued ones; the executor cannot accept new handlers
   * afterwards.
   */
  public void onDestroy(){
    mDownloadThreadPoolExecutor.shutdownNow();
  }

  /**
   * Stops the handler's own download, then cancels it with interruption and drops it from
   * activeHandlers; a null argument does nothing.
   */
  public void pause(AsyncTask asyncTask) {
    if (asyncTask == null) {
      return;
    }
    if (asyncTask instanceof HttpFileHandler) {
      ((HttpFileHandler) asyncTask).stop();
    }
    if (asyncTask instanceof HttpFilesHandler) {
      ((HttpFilesHandler)asyncTask).stop();
    }
    asyncTask.cancel(true);
    try {
      if (null != activeHandlers
          && activeHandlers.contains(asyncTask))
        activeHandlers.remove(asyncTask);
    } catch (Exception e) {
    }
  }

  public void pauseAll() {
    if (null == activeHandlers)
      return;
    // pause() removes from activeHandlers, so iterate over a copy
    for (AsyncTask asyncTask : new ArrayList<AsyncTask>(activeHandlers)) {
      pause(asyncTask);
    }
  }


  public void pauseOthers() {
    if (null == activeHandlers)
      return;
    // pause() removes from activeHandlers, so iterate over a copy
    ArrayList<AsyncTask> handlers = new ArrayList<AsyncTask>(activeHandlers);
    // Leaves the last entry running: with three handlers, indices 0 and 1 are paused and index 2
    // continues.
    for (int i = 0; i < handlers.size() - 1; i++) {
      AsyncTask asyncTask = handlers.get(i);
      pause(asyncTask);
    }
  }

  public void setMaxConnections(int maxConnections) {
    DownloadThreadPool.maxConnections = maxConnections;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  /**
   * Values outside 1 to 3 are ignored. For example, setThreadPoolCoreSize(5) changes neither the
   * limit nor the executor's core size.
   */
  public void setThreadPoolCoreSize(int coreSize) {
    if (coreSize < 1 || coreSize > 3) {
      return;
    }
    this.maxThreadPoolCount = coreSize;
    mDownloadThreadPoolExecutor.setCorePoolSize(coreSize);
  }

  public void setTimeOut(int timeOut) {
    socketTimeout = timeOut;
  }

  /**
   * Convenience overload that passes isNeedWrapContent as false.
   */
  public AsyncTask downloadFile(String url, String filePath,
      FileDownloadFinishCallBack callback) {
    return downloadFile(url, filePath, false, callback);
  }
}
