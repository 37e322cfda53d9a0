/*
 * Keeps offline web resource packages in step with a remote list and holds the current package
 * list in memory. checkForUpdate starts a chain that moves between a background thread and the
 * main thread. Local configs are loaded (packages are installed first when the package directory
 * is missing) and checked for integrity. They are then compared with the remote config list, and
 * changed or new groups are downloaded, installed and merged. The packageConfigs field is replaced
 * at several steps, mostly with results of mergePackageConfigs, which also writes each list to
 * disk. The updating flag blocks overlapping runs and is cleared through finishUpdate at the end
 * points of the chain.
 */
package app.offline;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.ralsavex.module.zzwebresource.common.network.NetworkApi;
import com.ralsavex.lib.zzhotfix.common.NetworkResponse;
import com.ralsavex.module.zzwebresource.common.network.ResponseCallback;
import com.ralsavex.module.zzwebresource.entity.OfflineConfig;
import com.ralsavex.module.zzwebresource.entity.PackageConfig;

import app.offline.config.WebResourceManager;
import webview.offline.OfflinePaths;
import webview.offline.SkeletonSwitchKeys;
import app.error.ErrorReporter;
import com.dortefen.log.Logger;
import app.webres.intercept.ResourceInterceptor;
import app.webres.intercept.ResourceInterceptorImpl;
import app.offline.manager.BuiltInPackageUtil;
import app.offline.manager.OfflineConfigHelper;
import app.offline.manager.OfflinePackageUtil;
import app.offline.manager.OfflineResourceCache;
import app.report.FileUtils2;
import app.report.ListUtils;
import app.report.PreferenceHelper;
import app.report.StatReporter;
import app.report.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 离线页资源管理工具类
 */
public class OfflineResourceManager {

    /**
     * True from the start of checkForUpdate until the main-thread runnable posted by finishUpdate
     * runs. It gates both new checks and clearOfflineResources.
     */
    private boolean updating = false;
    /**
     * Set only when the remote config request succeeds, so a failed request does not start the
     * two-minute wait.
     */
    private long lastCheckTime = 0;
    /**
     * Current installed package list. It is written from worker threads and the main thread. Null
     * means no usable list, which getOfflineState reports as "0".
     */
    private PackageConfig[] packageConfigs;
    /**
     * Created once in the constructor and handed out unchanged by getInterceptor.
     */
    private ResourceInterceptor store;

    /**
     * Start of the current timed stage; logTimeCost reads it and moves it forward.
     */
    private long stageStartTime;

    public OfflineResourceManager() {
        this.store = new ResourceInterceptorImpl();
    }

    /**
     * 保存离线开关
     *
     * @param state true:开启，false:关闭
     */
    public void saveOfflineEnabled(boolean state) {
        // Before WebResourceManager is initialized the switch is not stored at all.
        if (!WebResourceManager.isInitialized()) {
            return;
        }
        PreferenceHelper.getInstance().putBoolean(SkeletonSwitchKeys.switchKey, state);
    }

    /**
     * 重置上次检查时间
     */
    public void resetLastCheckTime() {
        // With zero stored, the next checkForUpdate passes the interval check, since the current
        // time is far beyond two minutes.
        lastCheckTime = 0;
    }

    private boolean isOnlineMode() {
        // Online mode is simply the inverse of the configured offline flag.
        return !WebResourceManager.isOfflineEnabled();
    }

    /**
     * 检查离线包更新，在后台线程读取本地配置后拉取远程配置
     */
    @UiThread
    public void checkForUpdate() {
        // Guards run in order: initialization, offline switch, an update already running, then the
        // minimum interval.
        if (!WebResourceManager.isInitialized()) {
            return;
        }
        if (!isOfflineEnabled()) {
            log("offline-> 离线开关关闭状态，直接返回");
            return;
        }
        if (updating) {
            return;
        }
        long curTime = System.currentTimeMillis();
        // Minimum interval is 120000 ms. With lastCheckTime at 1000000, a call at 1100000 returns
        // here, while a call at 1120000 proceeds.
        if (curTime - lastCheckTime < 2 * 60 * 1000) {
            log("距离上次更新小于最小时间间隔，不更新");
            return;
        }
        // Set on the calling thread before any background work starts, so a second call made
        // before the work begins is already rejected.
        updating = true;
        stageStartTime = System.currentTimeMillis();
        log("-----------------离线包更新开始-----------------");
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                PackageConfig[] packageConfigs;
                // A missing package directory is taken as a first run: directories are created,
                // the built-in package is optionally prepared, and every loaded local config is
                // installed.
                if (!new File(OfflinePaths.packageDir).exists()) {
                    log("offline-> 没有资源目录，开始初始化");

                    BuiltInPackageUtil.ensureDirs();
                    log("offline-> 资源目录，初始化完毕");

                    // The stat event records "0" for a prepared built-in package and "1" for a
                    // failure; either way the flow continues.
                    if (WebResourceManager.isSwitchEnabled()) {
                        if (!BuiltInPackageUtil.prepareBuiltInPackage()) {
                            log("offline-> 内置离线包初始化失败");
                            StatReporter.report("mOfflinePage", "localOfflineInit", "state", "1");
                        } else {
                            log("offline-> 内置离线包初始化成功");

                            StatReporter.report("mOfflinePage", "localOfflineInit", "state", "0");
                        }
                    } else {
                        log("offline-> 未启用内置离线包功能");
                    }

                    //资源安装
                    packageConfigs = OfflinePackageUtil.loadLocalConfigs();
                    for (PackageConfig config : packageConfigs) {
                        OfflineResourceCache.installPackage(config);
                    }
                    logTimeCost("初始化资源耗时");
                } else {
                    packageConfigs = OfflinePackageUtil.loadLocalConfigs();
                }
                // When the first-run branch ran, this measures only the time since the install
                // step, because logTimeCost already reset the stage timer.
                logTimeCost("读取本地配置耗时");

                //本地已下载资源完整性校验
                final PackageConfig[] finalPackageConfigs = checkPackageIntegrity(packageConfigs);
                logTimeCost("检查本地资源完整性耗时");

                //获取远程配置
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        fetchRemoteOfflineConfigs(finalPackageConfigs);
                    }
                });
            }
        });
    }

    /**
     * 拉取远程离线列表配置
     *
     * @param packageConfigs 本地离线资源列表
     */
    private void fetchRemoteOfflineConfigs(final PackageConfig[] packageConfigs) {
        NetworkApi.fetchOfflineConfig(new ResponseCallback<NetworkResponse<OfflineConfig[]>>() {
            @Override
            public void onFailure(Exception e) {
                // Network or format errors end the run with state -10 and leave lastCheckTime
                // unchanged.
                logTimeCost("拉取离线配置接口耗时");
                //获取离线配置接口网络或格式错误
                StatReporter.report("mOfflinePage", "mOfflineState", "state", "-10");
                log("offline-> 网络或接口错误");
                finishUpdate();
            }

            @Override
            public void onSuccess(@NonNull final NetworkResponse<OfflineConfig[]> response) {
                logTimeCost("拉取离线配置接口耗时");
                lastCheckTime = System.currentTimeMillis();
                // A non-zero code is reported as the state value itself, and the run ends without
                // touching local packages.
                if (response.getRespCode() != 0) {
                    //返回的code不是0
                    StatReporter.report("mOfflinePage", "mOfflineState", "state", String.valueOf(response.getRespCode()));
                    log("offline-> 接口返回code!=0，不使用离线模式");
                    finishUpdate();
                    return;
                }
                if (response.getRespData() == null) {
                    //获取离线配置数据错误
                    StatReporter.report("mOfflinePage", "mOfflineState", "state", "-11");
                    log("offline-> 获取离线配置接口数据错误");
                    finishUpdate();
                    return;
                }

                // Comparing and deleting touch disk, so the work moves back to a background
                // thread.
                ThreadUtils.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        syncOfflineConfigs(response.getRespData(), packageConfigs);
                    }
                });
            }
        });
    }

    /**
     * 对比远程与本地配置，删除远程已没有的业务组，
     * 并请求升级版本变化或新增的业务组
     *
     * @param remoteConfigs 远程配置
     * @param localConfigs  本地配置
     */
    @WorkerThread
    private void syncOfflineConfigs(OfflineConfig[] remoteConfigs, PackageConfig[] localConfigs) {
        // bizidList collects groups to download; deleteBizs collects local groups the remote list
        // no longer has.
        List<String> bizidList = new ArrayList<>();
        List<String> deleteBizs = new ArrayList<>();
    // collect to update

        if (localConfigs != null) {
            // The loop iterates PackageConfig elements as OfflineConfig, so PackageConfig must be
            // assignable to OfflineConfig. The labelled continue stops at the first remote entry
            // with the same bizid.
            loop1:
            for (OfflineConfig localConfig : localConfigs) {
                for (OfflineConfig remoteConfig : remoteConfigs) {
                    // Entries with a null bizid on either side never match here. TextUtils.equals
                    // below treats two null versions as equal.
                    if (localConfig.getBizid() != null && remoteConfig.getBizid() != null
                            && localConfig.getBizid().equals(remoteConfig.getBizid())) {
                        if (!TextUtils.equals(localConfig.getVer(), remoteConfig.getVer())) {
                            bizidList.add(localConfig.getBizid());
                            // The local version is kept until a downloaded config replaces the
                            // entry, so a failed or partial download is requested again later.
                        }
                        continue loop1;
                    }
                }
            }

            // Example: local {A v1, B v1} and remote {A v2, C v1} give bizidList [A, C] and
            // deleteBizs [B].
            for (OfflineConfig localConfig : localConfigs) {
                if (!OfflineConfigHelper.collectBizids(remoteConfigs).contains(localConfig.getBizid())) {
                    deleteBizs.add(localConfig.getBizid());
                }
            }
        }

        // Remote groups with no local entry are requested as new downloads.
        for (OfflineConfig remoteConfig : remoteConfigs) {
            if (!OfflineConfigHelper.collectBizids(localConfigs).contains(remoteConfig.getBizid())) {
                bizidList.add(remoteConfig.getBizid());
            }
        }

        if (deleteBizs.size() > 0) {
            log("offline-> 需要删除的本地离线业务组" + deleteBizs);
            // Package records and the extracted resource directories are both removed before the
            // trimmed list is written.
            OfflinePackageUtil.deletePackages(deleteBizs);
            OfflineResourceCache.deleteBizDirs(deleteBizs);
            //getting merge result
            localConfigs = mergePackageConfigs(localConfigs, null, deleteBizs);
        }

        // Without deletions the field takes the local list as is, still holding the old versions
        // of groups that are about to be updated.
        packageConfigs = localConfigs;
        log("offline-> 现在内存配置：" + Arrays.toString(packageConfigs));
        logTimeCost("处理离线配置耗时");

        final List<String> updateList = bizidList;

        // Nothing to download counts as a successful check with state 0.
        if (ListUtils.isEmpty(updateList)) {
            StatReporter.report("mOfflinePage", "mOfflineState", "state", "0");
            finishUpdate();
            return;
        }

        log("offline-> 请求升级离线业务组" + updateList);
        // The download request is started from the main thread, mirroring the config request.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                downloadPackageConfigs(updateList);
            }
        });
    }

    /**
     * 下载远程资源文件列表和相关配置信息
     *
     * @param bizidList 离线业务组列表
     */
    private void downloadPackageConfigs(List<String> bizidList) {
        NetworkApi.fetchOfflinePackages(bizidList, new ResponseCallback<NetworkResponse<PackageConfig[]>>() {
            @Override
            public void onFailure(Exception e) {
                // A failed request and a success with null data both reach the null branch of
                // handlePackageConfigs. The response code is not checked here.
                handlePackageConfigs(null);
            }

            @Override
            public void onSuccess(@NonNull NetworkResponse<PackageConfig[]> response) {
                handlePackageConfigs(response.getRespData());
            }
        });
    }

    private void handlePackageConfigs(final PackageConfig[] packageConfigs) {
        logTimeCost("拉取离线包接口耗时");
        // A failed package request drops the whole in-memory list, so getOfflineState reports "0"
        // until a later check rebuilds it.
        if (packageConfigs == null) {
            log("offline-> 更新离线包配置接口返回错误");
            this.packageConfigs = null;
            finishUpdate();
            return;
        }

        //下载资源包
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> curFailList = new ArrayList<>();
                    int upgradeState;
                    for (PackageConfig packageConfig : packageConfigs) {
                        // upgradePackage returns 0 on success. Any other value is recorded as the
                        // state in the download event and marks the group as failed.
                        upgradeState = OfflinePackageUtil.upgradePackage(packageConfig);
                        if (upgradeState != 0) {
                            curFailList.add(packageConfig.getBizid());
                            StatReporter.reportParams("mOfflinePage", "mOfflineDownload",
                                    "bizid", packageConfig.getBizid(), "state", String.valueOf(upgradeState));
                        } else {
                            StatReporter.reportParams("mOfflinePage", "mOfflineDownload",
                                    "bizid", packageConfig.getBizid(), "state", "0");
                            // A downloaded package that fails to install also counts as failed and
                            // is reported as an unzip error with state -1.
                            if (!OfflineResourceCache.installPackage(packageConfig)) {
                                curFailList.add(packageConfig.getBizid());
                                StatReporter.reportParams("mOfflinePage", "mOfflineUnZip",
                                        "bizid", packageConfig.getBizid(), "state", "-1");
                            } else {
                                StatReporter.reportParams("mOfflinePage", "mOfflineUnZip",
                                        "bizid", packageConfig.getBizid(), "state", "0");
                            }
                        }
                    }
                    // Merges into the list set earlier by syncOfflineConfigs. Failed groups are
                    // removed, so a group whose new version failed loses its old entry too.
                    final PackageConfig[] tmpPackageConfigs = mergePackageConfigs(OfflineResourceManager.this.packageConfigs, packageConfigs, curFailList);
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The field is assigned on the main thread. A null result means the
                            // merge had no base list or the write to disk failed.
                            OfflineResourceManager.this.packageConfigs = tmpPackageConfigs;

                            if (OfflineResourceManager.this.packageConfigs != null) {
                                logTimeCost("升级离线包完成，耗时");
                                StatReporter.report("mOfflinePage", "mOfflineState", "state", "0");
                                StatReporter.report("mOfflinePage", "mOfflineUpdate", "state", "0");
                            } else {
                                logTimeCost("升级失败，耗时");
                                StatReporter.report("mOfflinePage", "mOfflineState", "state",
                                        "-12");
                                StatReporter.report("mOfflinePage", "mOfflineUpdate", "state", "-1");
                            }
                        }
                    });
                } catch (Throwable t) {
                    ErrorReporter.getInstance().report("onLoadPackageConfig error", t);
                }
                // Runs after the try block even when an exception was caught, so the updating flag
                // is still cleared.
                finishUpdate();
            }
        });
    }

    /**
     * 更新离线包下载失败列表，同时更新 packageConfig，
     * 更新本地磁盘已安装离线包列表
     */
    @WorkerThread
    private PackageConfig[] mergePackageConfigs(PackageConfig[] local, PackageConfig[] remote, List<String> curFailList) {
        // Locks the manager so that list writes from different worker threads do not interleave.
        synchronized (OfflineResourceManager.this) {
            if (local == null) {
                // A null base returns null without writing anything to disk.
                return null;
            }
            if (remote != null) {
                log("offline-> 需要更新的配置:" + Arrays.toString(remote));
                List<PackageConfig> mergedConfigs = new ArrayList<>();
                Collections.addAll(mergedConfigs, local);
                List<String> localBizids = OfflineConfigHelper.collectBizids(local);

                for (PackageConfig remoteConfig : remote) {
                    //全量替换
                    if (localBizids.contains(remoteConfig.getBizid())) {
                        // A replaced entry is removed from its old position and the new one is
                        // appended at the end. Example: local [A1, B1] and remote [A2, C1] give
                        // [B1, A2, C1].
                        mergedConfigs.remove(OfflineConfigHelper.indexOfBizid(mergedConfigs, remoteConfig.getBizid()));
                        mergedConfigs.add(remoteConfig);
                    } else {
                        mergedConfigs.add(remoteConfig);
                    }
                }
                PackageConfig[] tmp = new PackageConfig[mergedConfigs.size()];
                for (int i = 0; i < mergedConfigs.size(); i++) {
                    tmp[i] = mergedConfigs.get(i);
                }
                local = tmp;
            }

            int curFailCount = ListUtils.size(curFailList);
            if (curFailCount > 0) {
                Logger.warn("offline-> 需要删除的配置:" + curFailList);
                // The array size is local.length minus the fail count, so each failed bizid must
                // match exactly one entry of local. Continuing the example, failing [C] leaves
                // [B1, A2].
                PackageConfig[] tmpConfigs = new PackageConfig[local.length - curFailList.size()];
                int index = 0;
                for (PackageConfig itemConfig : local) {
                    if (!curFailList.contains(itemConfig.getBizid())) {
                        tmpConfigs[index] = itemConfig;
                        index++;
                    }
                }
                local = tmpConfigs;
            }

            log("offline-> 写配置到文件, " + Arrays.toString(local));
            // A failed write returns null, and callers store that null as the current list.
            if (!OfflinePackageUtil.saveLocalConfigs(local)) {
                Logger.warn("offline-> 写配置到文件 failed");
                return null;
            } else {
                log("offline-> 写配置到文件 success" + Arrays.toString(local));
                // The resource cache is cleared only after the new list has been saved.
                OfflineResourceCache.clearCache();
            }
            return local;
        }
    }

    /**
     * 本地离线资源完整性校验，删除对应错误的离线包
     *
     * @param localOfflineConfigs 本地配置列表
     */
    @WorkerThread
    private PackageConfig[] checkPackageIntegrity(final PackageConfig[] localOfflineConfigs) {
        List<String> curFailList = new ArrayList<>();
        for (PackageConfig packageConfig : localOfflineConfigs) {
            // Any config whose package is not fully installed has its directory deleted and is
            // dropped from the list.
            if (!OfflineResourceCache.isPackageInstalled(packageConfig)) {
                curFailList.add(packageConfig.getBizid());
            }
        }

        PackageConfig[] newPackageConfigs = localOfflineConfigs;
        if (curFailList.size() > 0) {
            log("offline-> 删除错误的list：" + curFailList);
            OfflineResourceCache.deleteBizDirs(curFailList);
            //merge,and
            newPackageConfigs = mergePackageConfigs(localOfflineConfigs, null, curFailList);
        }
        return newPackageConfigs;
    }

    /**
     * 是否启用了离线功能，优先使用本地保存的开关
     *
     * @return true：表示开启离线功能
     */
    public boolean isOfflineEnabled() {
        if (!WebResourceManager.isInitialized()) {
            return false;
        }
        // The saved switch takes priority. Without one, the default comes from
        // WebResourceManager.isOfflineEnabled(), the double negation of isOnlineMode.
        return PreferenceHelper.getInstance()
                .getBoolean(SkeletonSwitchKeys.switchKey, !isOnlineMode());
    }

    /**
     * 获取缓存中的离线包信息
     *
     * @return 离线包数据
     */
    public PackageConfig[] getPackageConfigs() {
        return packageConfigs;
    }

    /**
     * 获取离线包上次检查的时间
     *
     * @return 毫秒时间戳
     */
    public long getLastCheckTime() {
        return lastCheckTime;
    }

    /**
     * 获取离线包状态，是否已下载
     *
     * @return "1":已下载
     */
    public String getOfflineState() {
        // Any non-null list counts as downloaded, including an empty one.
        return packageConfigs != null ? "1" : "0";
    }

    /**
     * 获取资源拦截器
     *
     * @return ResourceInterceptor
     */
    public ResourceInterceptor getInterceptor() {
        return store;
    }

    /**
     * 是否正处于更新状态
     *
     * @return true:正在更新
     */
    public boolean isUpdating() {
        return updating;
    }

    private void finishUpdate() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Cleared on the main thread, where checkForUpdate and clearOfflineResources read
                // it.
                updating = false;
                log("-----------------离线包更新结束-----------------");
            }
        });
    }

    /**
     * 未在更新时清除内存配置及本地离线资源
     */
    public boolean clearOfflineResources() {
        // While an update runs, nothing is deleted and false is returned so the caller knows the
        // clear was refused.
        if (!updating) {
            packageConfigs = null;
            OfflineResourceCache.clearCache();
            FileUtils2.deleteDir(new File(OfflinePaths.packageDir));
            FileUtils2.deleteDir(new File(OfflinePaths.localResourceDir));
            return true;
        }
        return false;
    }

    /**
     * 输出当前阶段耗时并开始计时下一阶段
     */
    private void logTimeCost(String msg) {
        // Example: with stageStartTime at 1000 and the current time at 1350, this logs 350 and the
        // next stage starts counting from 1350.
        long curTime = System.currentTimeMillis();
        log("offline-> " + msg + ":" + (curTime - stageStartTime));
        stageStartTime = curTime;
    }

    private void log(String message) {
        Logger.logf("[%s] %s", "ResourceManager", message);
    }

    /**
     * 上报 url 的离线拦截情况
     */
    public void reportOfflineIntercept(String url) {
        // Every non-empty url is reported as an intercept event. The success event follows only
        // when at least one offline directory matches the url.
        if (!TextUtils.isEmpty(url)) {
            StatReporter.reportParams("mOfflinePage", "offlineInterceptEvent",
                    "url", url, "cleanUrl", cleanUrl(url));
            List<String> dirInfo = OfflineResourceCache.findOfflineDirs(url);
            if (dirInfo != null && !dirInfo.isEmpty()) {
                log("offline-> 离线接口-> 离线包成功拦截" + url);
                StatReporter.reportParams("mOfflinePage", "offlineInterceptSuccess",
                        "url", url, "cleanUrl", cleanUrl(url));
            }
        }
    }

    /**
     * Builds a report key from host and path, leaving out scheme and query. For host h, path /a/b,
     * query x=1 and fragment /page?y=2, the result is h/a/b#/page.
     */
    @NonNull
    private String cleanUrl(@Nullable String url) {
        if (url == null) {
            return "";
        }
        Uri uri = Uri.parse(url);
        StringBuilder builder = new StringBuilder();
        String host = uri.getHost();
        if (host != null) {
            builder.append(host);
        }
        String path = uri.getPath();
        if (path != null) {
            builder.append(path);
        }
        String fragment = uri.getFragment();
        // A fragment is parsed again as its own Uri, so only its path part is kept and its own
        // query is dropped.
        if (!TextUtils.isEmpty(fragment)) {
            String fragPath = Uri.parse(fragment).getPath();
            if (fragPath != null) {
                builder.append("#").append(fragPath);
            }
        }
        return builder.toString();
    }
}
