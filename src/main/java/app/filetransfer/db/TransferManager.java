/*
 * Process-wide registry and launcher for download and upload tasks: getInstance hands out one
 * shared instance from Holder2, and startTask or onNetworkChanged build tasks, submit them to a
 * fixed pool and record them under their id. Every started task goes into the static tasks map and
 * also into downloadTasks or uploadTasks, and removeTask clears an id from all three. Connectivity
 * events drive restarts: a change stops and rebuilds tasks with the same settings, and a
 * disconnect stops everything. Executors, maps, DAO and resolvers are created lazily on the first
 * getter call.
 */
package app.filetransfer.db;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.ralsavex.module.filetransfer.netmonitor.NetUtils;

import app.filetransfer.chunk.UploadTask2;
import app.filetransfer.launch.ChunkThreadNameFactory;
import app.filetransfer.launch.FileSizeLevel;
import app.filetransfer.launch.LaunchDownloadTask;
import app.filetransfer.launch.ThreadNameProvider;
import app.log2.LogUtil2;
import filetransfer.listener.DownloadListener2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TransferManager {

    /**
     * Set through setContext; getTransferDao reads it only once, so it must be set before the
     * first DAO access.
     */
    public static Context applicationContext;
    /**
     * Static, unlike the download and upload maps; holds every task of both kinds keyed by task
     * id.
     */
    private static Map<String, TransferTask> tasks;
    /**
     * Fixed pool sizes: at most three transfers run at once, and further submissions wait in the
     * pool's queue.
     */
    private static int taskExecutorCount = 3;
    private static int callbackExecutorCount = 5;

    private ExecutorService taskExecutor;
    private ExecutorService callbackExecutor;
    private TransferDao transferDao;
    private SizePolicy sizePolicy;
    private FileSizeLevel defaultSizePolicy;
    private NameResolver nameResolver;
    private ThreadNameProvider defaultNameResolver;
    private NameResolver pathResolver;
    private ChunkThreadNameFactory defaultPathResolver;

    private Map<String, LaunchDownloadTask> downloadTasks;
    private Map<String, UploadTask2> uploadTasks;

    /**
     * A non-null pathResolver override wins; otherwise the shared ChunkThreadNameFactory from
     * Holder2 is cached and returned, the same pattern getNameResolver and getSizePolicy follow.
     */
    public NameResolver getPathResolver() {
        if (defaultPathResolver == null) {
            defaultPathResolver = TransferManager.Holder2.defaultPathResolver;
        }
        return pathResolver == null ? defaultPathResolver : pathResolver;
    }

    public ExecutorService getTaskExecutor() {
        if (taskExecutor == null) {
            taskExecutor = Executors.newFixedThreadPool(taskExecutorCount);
        }
        return taskExecutor;
    }

    public ExecutorService getCallbackExecutor() {
        if(callbackExecutor == null) {
            callbackExecutor = Executors.newFixedThreadPool(callbackExecutorCount);
        }
        return callbackExecutor;
    }

    public SizePolicy getSizePolicy() {
        if (defaultSizePolicy == null) {
            defaultSizePolicy = TransferManager.Holder2.defaultSizePolicy;
        }
        return sizePolicy == null ? defaultSizePolicy : sizePolicy;
    }

    /**
     * Built once with the context current at the first call; later setContext calls do not reach
     * this DAO.
     */
    public TransferDao getTransferDao() {
        if (transferDao == null) {
            transferDao = new TransferDao(applicationContext);
        }
        return transferDao;
    }

    /**
     * Touching Holder2 makes the JVM initialize it once, creating the single instance together
     * with the default resolvers, size policy and Gson.
     */
    public static TransferManager getInstance() {
        return TransferManager.Holder2.instance;
    }

    public Map<String, LaunchDownloadTask> getDownloadTasks() {
        if (downloadTasks == null) {
            downloadTasks = new HashMap<>();
        }
        return downloadTasks;
    }

    public NameResolver getNameResolver() {
        if (defaultNameResolver == null) {
            defaultNameResolver = Holder2.defaultNameResolver;
        }
        return nameResolver == null ? defaultNameResolver : nameResolver;
    }

    public Map<String, UploadTask2> getUploadTasks() {
        if (uploadTasks == null) {
            uploadTasks = new HashMap<>();
        }
        return uploadTasks;
    }

    public TransferTask getTask(String id) {
        return getTasks().get(id);
    }

    public Map<String, TransferTask> getTasks() {
        if (tasks == null) {
            tasks = new HashMap<>();
        }
        return tasks;
    }

    public void setContext(Context context) {
        applicationContext = context;
    }

    /**
     * Both thresholds are strict: a sync is due only after more than 65,536 bytes and more than
     * 100 ms. For example 70,000 bytes after 150 ms is due, while 70,000 bytes after 100 ms, or
     * 65,536 bytes after 5 s, is not.
     */
    public static boolean isSyncDue(long bytesSinceSync, long millisSinceSync) {
        return bytesSinceSync > 64 * 1024L && millisSinceSync > 100L;
    }

    /**
     * Does nothing when no network is available, checked through FileTransferManager.context
     * rather than applicationContext. On Wi-Fi every tracked task is restarted; on other networks
     * only tasks not marked Wi-Fi-only are, and Wi-Fi-only tasks are neither stopped nor
     * restarted, just logged.
     */
    public void onNetworkChanged(NetUtils.NetType netType) {
        if (!NetUtils.isNetworkAvailable(FileTransferManager.context)) {
            //网络不可用时，不能上传或下载。
            return;
        }

        // Either the reported type or the live Wi-Fi check can select this branch.
        if (netType == NetUtils.NetType.WIFI || NetUtils.isWifiConnected(FileTransferManager.context)) {
            //wifi环境下，文件上传和文件下载都重新执行
            for (Map.Entry<String, LaunchDownloadTask> entry : getDownloadTasks().entrySet()) {
                LaunchDownloadTask launchDownloadTask = entry.getValue();
                if (launchDownloadTask != null) {
                    // Stops the old task, then rebuilds one from the same url, path, listeners,
                    // Wi-Fi flag, notification flag and finish intent, and registers it under its
                    // id in both maps, replacing any entry with that id.
                    launchDownloadTask.stop(false);
                    LaunchDownloadTask task = new LaunchDownloadTask.LaunchDownloadTaskBuilder()
                            .setUrl(launchDownloadTask.getUrl())
                            .setLocalPath(launchDownloadTask.getLocalPath())
                            .setDownloadListenerList(launchDownloadTask.getDownloadListenerList())
                            .setOnlyWifi2(launchDownloadTask.isOnlyWifi())
                            .setEnabledNotification(launchDownloadTask.isEnabledNotification())
                            .setTransferFinshedIntent(launchDownloadTask.getTransferFinshedIntent())
                            .build();

                    getTaskExecutor().execute(task);
                    String taskId = task.getId();
                    getTasks().put(taskId, task);
                    getDownloadTasks().put(taskId, task);
                }
            }

            for (Map.Entry<String, UploadTask2> entry : getUploadTasks().entrySet()) {
                UploadTask2 uploadTask = entry.getValue();
                if (uploadTask != null) {
                    // Same restart as for downloads; the copy keeps host, local path, break-point
                    // support, calculate entity, listeners, interceptor and Wi-Fi flag.
                    uploadTask.stop(false);

                    UploadTask2 task = new UploadTask2.UploadTaskBuilder<>()
                            .host(uploadTask.getHost())
                            .localPath(uploadTask.getLocalPath())
                            .supportBreakPoint(uploadTask.isSupportBreakPoint())
                            .calculateEntity(uploadTask.getCalculateEntity())
                            .uploadListeners(uploadTask.getUploadListenerList())
                            .uploadRequestInterceptor(uploadTask.getUploadRequestInterceptor())
                            .onlyWifi(uploadTask.isOnlyWifi())
                            .build();

                    getTaskExecutor().execute(task);
                    String taskId = task.getId();
                    getTasks().put(taskId, task);
                    getUploadTasks().put(taskId, task);
                }
            }

        } else {
            //Wifi环境下所有的任务都可以自动执行。在这里只针对用了手机流量网络情况进行处理
            for (Map.Entry<String, LaunchDownloadTask> entry : getDownloadTasks().entrySet()) {
                LaunchDownloadTask launchDownloadTask = entry.getValue();
                // Only tasks allowed on mobile data are stopped and rebuilt here.
                if (!launchDownloadTask.isOnlyWifi()) {
                    launchDownloadTask.stop(false);
                    LaunchDownloadTask task = new LaunchDownloadTask.LaunchDownloadTaskBuilder()
                            .setUrl(launchDownloadTask.getUrl())
                            .setLocalPath(launchDownloadTask.getLocalPath())
                            .setDownloadListenerList(launchDownloadTask.getDownloadListenerList())
                            .setOnlyWifi2(launchDownloadTask.isOnlyWifi())
                            .setEnabledNotification(launchDownloadTask.isEnabledNotification())
                            .setTransferFinshedIntent(launchDownloadTask.getTransferFinshedIntent())
                            .build();
                    getTaskExecutor().execute(task);
                    String taskId = task.getId();
                    getTasks().put(taskId, task);
                    getDownloadTasks().put(taskId, task);
                } else {
                    LogUtil2.logTrace("" + netType + ",但是该任务只能在wifi下运行，所以不能执行");
                }
            }

            for (Map.Entry<String, UploadTask2> entry : getUploadTasks().entrySet()) {
                UploadTask2 uploadTask = entry.getValue();
                if (!uploadTask.isOnlyWifi()) {
                    uploadTask.stop(false);

                    UploadTask2 task = new UploadTask2.UploadTaskBuilder<>()
                            .host(uploadTask.getHost())
                            .localPath(uploadTask.getLocalPath())
                            .supportBreakPoint(uploadTask.isSupportBreakPoint())
                            .calculateEntity(uploadTask.getCalculateEntity())
                            .uploadListeners(uploadTask.getUploadListenerList())
                            .uploadRequestInterceptor(uploadTask.getUploadRequestInterceptor())
                            .onlyWifi(uploadTask.isOnlyWifi())
                            .build();

                    getTaskExecutor().execute(task);
                    String taskId = task.getId();
                    getTasks().put(taskId, task);
                    getUploadTasks().put(taskId, task);
                } else {
                    LogUtil2.logTrace("" + netType + ",但是该任务只能在wifi下运行，所以不能执行");
                }
            }
        }
    }

    /**
     * 网络断开时，所有的上传/下载任务都会被停止
     */
    public void onNetworkDisconnected() {
        // Passes true to stop, whereas restarts and replacements pass false; entries stay in all
        // maps, so a later onNetworkChanged can rebuild them.
        LogUtil2.logTrace("网络断开，停止所有的上传/下载任务");
        for (Map.Entry<String, TransferTask> entry : getTasks().entrySet()) {
            TransferTask task = entry.getValue();
            task.stop(true);
        }
    }

    /**
     * Removes the id from the combined map and both kind-specific maps without stopping the task.
     */
    public void removeTask(String id) {
        if (getTasks().containsKey(id)) {
            getTasks().remove(id);
        }
        getDownloadTasks().remove(id);
        getUploadTasks().remove(id);
    }

    /**
     * Builds a download task and stops any task already registered under the same id with
     * stop(false). It then submits the new task, overwrites the map entries and returns the id for
     * later getTask or removeTask calls.
     */
    public String startTask(String url, String localPath, DownloadListener2 downloadListener2, boolean onlyWifi, boolean enabledNotification, Intent intent) {

        LaunchDownloadTask task = new LaunchDownloadTask.LaunchDownloadTaskBuilder()
                .setUrl(url)
                .setLocalPath(localPath)
                .addDownloadListener2(downloadListener2)
                .setOnlyWifi2(onlyWifi)
                .setEnabledNotification(enabledNotification)
                .setTransferFinshedIntent(intent)
                .build();

        TransferTask oldTask = getTask(task.getId());
        if (oldTask != null) {
            LogUtil2.logTrace("该任务正在运行，重复启动会覆盖结束上一个任务，开始新的任务");
            oldTask.stop(false);
        }
        getTaskExecutor().execute(task);
        //加入到总的task容器中管理
        String taskId = task.getId();
        getTasks().put(taskId, task);
        getDownloadTasks().put(taskId, task);
        return taskId;
    }

    /**
     * Its fields are all created together when the class is first initialized, giving one shared
     * TransferManager and one default for each strategy.
     */
    public static class Holder2 {
        static TransferManager instance = new TransferManager();
        static ThreadNameProvider defaultNameResolver = new ThreadNameProvider();
        static ChunkThreadNameFactory defaultPathResolver = new ChunkThreadNameFactory();
        static FileSizeLevel defaultSizePolicy = new FileSizeLevel();
        static Gson gson = new Gson();
    }
}
