/*
 * Downloads a face group's zip on a background thread, resuming from any partial file, then unzips
 * it and writes the group and its faces to the greenDAO database. downloadFaceGroup chains
 * downloadZip, unzipFaceGroup and updateDatabase in one Observable, failing with an IOException at
 * the first step that fails. Progress and results reach a weakly held listener on the main thread.
 * Running downloads are kept per group id in subscriptions, which stopDownload cancels and
 * progress posts check.
 */
package com.ralsavex.module.im.common.utils.face;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.ralsavex.module.im.common.utils.FileUtil;
import com.ralsavex.module.im.common.utils.AppInfoStore;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupZipAttr;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.storagelibrary.dao.DaoSession;
import com.ralsavex.storagelibrary.dao.DaoSessionUtil;
import com.ralsavex.storagelibrary.dao.FaceGroupInfo;
import com.ralsavex.storagelibrary.dao.FaceItemInfo;

import de.greenrobot.dao.AbstractDao;

import app.common.util.ServiceLocator;
import http.client.HttpClientFacade;

import com.dortefen.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkUrlFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Description:表情下载协助工具
 *
 */

public class FaceGroupDownloader {

    private final String tag = FaceGroupDownloader.class.getSimpleName();

    /**
     * Posts progress callbacks from the io thread onto the main thread, where the progress check
     * reads subscriptions.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Live download per group id; added after subscribing and removed on success, completion,
     * error or stopDownload.
     */
    private LongSparseArray<Subscription> subscriptions;

    public FaceGroupDownloader() {
        subscriptions = new LongSparseArray<>();
    }

    public interface DownloadListener2 {

        /**
         * 下载进度的变化
         */
        void onProgress(ChatFaceGroupVo chatFaceGroupVo, float percent);

        /**
         * 下载完成回调
         */
        void onDownloadSuccess(ChatFaceGroupVo chatFaceGroupVo, List<ChatFaceVo> chatFaceVos);

        /**
         * 下载失败
         */
        void onDownloadFailed(ChatFaceGroupVo chatFaceGroupVo);
    }


    /**
     * Streams the group zip into its tmp file and returns its absolute path, or null if any step
     * throws; cached bytes are kept and only the rest is requested.
     */
    @Nullable
    private String downloadZip(ChatFaceGroupVo chatFaceGroupVo, WeakReference<DownloadListener2> listener) {

        long gid = chatFaceGroupVo.getGid();
        String path = ChatFacePaths.getTmpDir(gid);

        RandomAccessFile out = null;
        InputStream in = null;
        URL url;
        HttpURLConnection conn = null;
        try {
            File zipFile = new File(path);

            FileUtil.createParentDir(zipFile);

            // Bytes already on disk from an earlier attempt; zero when the file is new or empty.
            long offset = zipFile.length();
            offset = offset > 0L ? offset : 0L;

            out = new RandomAccessFile(zipFile, "rw");
            out.seek(offset);
            url = new URL(ChatFacePaths.getDownloadUrl(gid));
            conn = new OkUrlFactory(HttpClientFacade.getClient()).open(url);

            //offset为本地缓存的数据
            if (offset > 0L) {
                // Asks the server for the remainder only; with 500 bytes cached this sends
                // bytes=500-.
                conn.addRequestProperty("Range", "bytes=" + offset + "-");
            }
            conn.setConnectTimeout(10000);
            //获取远程文件大小
            long contentLength = conn.getContentLength();
            Logger.log(tag + " -> downloadZip gid:" + gid + " hasDownloaded:" + offset+ " connSize:" + contentLength);
            //获取不到contentLength时使用默认大小
            contentLength = (contentLength <= 0L) ? 1048576L : contentLength;

            // getContentLength was read above, so for a ranged 206 reply it counts only the
            // remaining bytes, while for a 200 reply it is the whole file.
            int conncode = conn.getResponseCode();
            Logger.log(tag + " -> downloadZip url:" + url.toString() + " conn:" + conncode);
            // A 200 reply to a ranged request carries the whole file, so rewrite from byte 0.
            if (offset > 0L && conncode == HttpURLConnection.HTTP_OK) {
                // Truncates the cached bytes and resets offset so the progress arithmetic below
                // treats the full body as the whole file.
                out.setLength(0L);
                out.seek(0L);
                offset = 0L;
            }
            // 416 means the requested range is not satisfiable; the cached copy is deleted so a
            // later attempt starts from byte zero.
            if (conncode == 416) {
                FileUtil.deleteFile(zipFile);
            }
            in = conn.getInputStream();

            byte[] buf = new byte[4096];
            int len;
            int getLen = 0;
            float lastPercent = 0.0F;
            while ((len = in.read(buf)) != -1) {
                getLen += len;
                out.write(buf, 0, len);
                if (listener != null && listener.get() != null) {
                    // Progress covers cached plus new bytes. With 500 cached, a 1500-byte
                    // remainder and 300 read: (300 + 500) / (1500 + 500) = 0.4. When no length was
                    // reported, the remainder is taken as 1048576 bytes.
                    float percent = (getLen + offset) * 1.0F / (contentLength + offset);
                    final float finalPercent = percent;
                    //下载进度变化大于0.1%时回调
                    if ((percent - lastPercent) > 0.001F) {
                        // Reports only when the fraction rose by more than 0.001, i.e. 0.1
                        // percent, to limit main-thread posts.
                        lastPercent = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                 //取消之后，就不回调回去了
                                Subscription subscription = subscriptions.get(chatFaceGroupVo.getGid());
                                // The runnable runs later, so it rechecks that the download was
                                // not stopped or finished meanwhile; the listener is rechecked
                                // because its referent may be cleared.
                                if (subscription == null || subscription.isUnsubscribed()) {
                                    Logger.log(tag + " -> onProgress subscription is cancel");
                                    return;
                                }
                                Logger.log(tag + " -> onProgress scale:" + finalPercent);
                                if (listener.get() != null) {
                                    listener.get().onProgress(chatFaceGroupVo, finalPercent);
                                }
                            }
                        });
                    }
                }
            }
            return zipFile.getAbsolutePath();
        } catch (Exception e) {
            Logger.log(tag + " -> downloadzip exception gid:" + gid);
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Any exception, including a failed connection, ends here with null; the partial file
        // stays on disk unless a 416 deleted it.
        return null;
    }

    /**
     * Extracts the zip into the group's directory; returns false when the unzip utility reports
     * failure or throws.
     */
    private boolean unzipFaceGroup(ChatFaceGroupVo chatFaceGroupVo, String zipSourcePath) {

        //解压ZIP到对应目录
        String dstPath = ChatFacePaths.getGroupDir(chatFaceGroupVo.getGid());

        Logger.log(tag + " -> unzip dstPath: " + dstPath);

        boolean parseSuccess = false;
        try {
            parseSuccess = app.report.ZipUtils.unzip(zipSourcePath, dstPath);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(tag + " -> unzip failure");
        }
        return parseSuccess;
    }

    /**
     * 返回null，表示失败，否则返回List<ChatFaceVo>
     *
     */

    private List<ChatFaceVo> updateDatabase(
            ChatFaceGroupVo chatFaceGroupVo) {
        // Reads the attribute file unpacked from the zip, decodes it as UTF-8 JSON into a
        // ChatFaceGroupZipAttr, and returns null at the first missing piece: file, parse result,
        // non-empty face list, DAO session or either DAO.
        byte[] contents = FileUtil.readFileToBytes(new File(ChatFacePaths.getAttrDir(chatFaceGroupVo.getGid())));
        if (contents == null) {
            return null;
        }
        String contentString;
        try {
            contentString = new String(contents, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.log(tag + " -> updateDatabase : " + e);
            return null;
        }
        ChatFaceGroupZipAttr chatFaceGroupZipAttr = ServiceLocator.getJsonUtil().fromJson3(contentString, ChatFaceGroupZipAttr.class);
        if (chatFaceGroupZipAttr == null
                || ServiceLocator.getListUtil().isEmpty(chatFaceGroupZipAttr.getFaceList())) {
            return null;
        }
        List<ChatFaceVo> targetChatFaceVos = chatFaceGroupZipAttr.getFaceList();

        DaoSession daoSeesion = DaoSessionUtil.getDaoSessionUtil();
        if (daoSeesion == null) {
            return null;
        }
        AbstractDao faceItemInfoDao = daoSeesion.getFaceItemInfoDao();
        if (faceItemInfoDao == null) {
            return null;
        }
        AbstractDao faceGroupInfoDao = daoSeesion.getFaceGroupInfoDao();
        if (faceGroupInfoDao == null) {
            return null;
        }

        List<FaceItemInfo> faceItemInfoList = new ArrayList<>();
        // index counts only non-null faces, so positions stay contiguous: entries [a, null, b] get
        // positions 0 and 1.
        int index = 0;
        long gid = chatFaceGroupVo.getGid();
        for (ChatFaceVo chatFaceVo : targetChatFaceVos) {
            if (chatFaceVo == null) {
                continue;
            }
            FaceItemInfo faceItemInfo = new FaceItemInfo();
            // Row key built from gid and sid; insertOrReplaceInTx below overwrites any row already
            // stored under it.
            faceItemInfo.setId(ChatFacePaths.buildFaceKey(gid, chatFaceVo.getSid()));
            faceItemInfo.setSid(chatFaceVo.getSid());
            faceItemInfo.setName(chatFaceVo.getName());
            faceItemInfo.setGid(gid);
            faceItemInfo.setPosition(index);
            faceItemInfoList.add(faceItemInfo);
            index++;
        }

        long updateTime = System.currentTimeMillis();
        // needDownload is forced to false only for the converted database row, then restored on
        // the in-memory object after the write, so the caller keeps its flag.
        boolean needDownload = chatFaceGroupVo.isNeedDownload();
        chatFaceGroupVo.setNeedDownload(false);
        // Name, type and version come from the zip's attribute file and overwrite the values on
        // the caller's object.
        chatFaceGroupVo.setName(chatFaceGroupZipAttr.getName());
        chatFaceGroupVo.setType(chatFaceGroupZipAttr.getType());
        chatFaceGroupVo.setVersion(chatFaceGroupZipAttr.getVersion());
        FaceGroupInfo faceGroupInfo = chatFaceGroupVo.convertToDb();
        faceGroupInfo.setUpdateTime(updateTime);

        //数据库写入
        faceGroupInfoDao.insertOrReplace(faceGroupInfo);
        chatFaceGroupVo.setUpdateTime(updateTime);
        chatFaceGroupVo.setNeedDownload(needDownload);
        //下载完成，将远程分组保存到本地
        faceItemInfoDao.insertOrReplaceInTx(faceItemInfoList);
        // Returns the parsed list as is, null entries included, while only the non-null faces were
        // stored.
        return chatFaceGroupZipAttr.getFaceList();
    }

    /**
     * Starts an asynchronous download, unzip and database import of one group; a null group is
     * ignored and results reach listener2 on the main thread.
     */
    public void downloadFaceGroup(final ChatFaceGroupVo chatFaceGroupVo,
                                       final DownloadListener2 listener2) {

        if (null == chatFaceGroupVo) {
            return;
        }
        final WeakReference<DownloadListener2> listener = new WeakReference<>(listener2);

        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<ChatFaceVo>>() {
            @Override
            public void call(Subscriber<? super List<ChatFaceVo>> subscriber) {
                // Runs on an io thread (subscribeOn below); each step reports failure by returning
                // null or false, turned here into an IOException for onError.
                String zipFilePath = downloadZip(chatFaceGroupVo, listener);
                if (zipFilePath == null) {
                    subscriber.onError(new IOException("DOWNLOAD FAILED"));
                    Logger.log(tag + " -> downloadZip failed " + chatFaceGroupVo.getGid());
                    return;
                }

                Logger.log(tag + " -> downloadZip success path:" + zipFilePath);

                boolean unzipSuccess = unzipFaceGroup(chatFaceGroupVo, zipFilePath);

                if (!unzipSuccess) {
                    Logger.log(tag + " -> unzip failed");
                    // A bad archive is discarded with its length record so the next attempt
                    // downloads it fresh instead of resuming.
                    clearDownloadRecord(zipFilePath, chatFaceGroupVo.getGid());
                    subscriber.onError(new IOException("UNZIP FAILED"));
                    return;
                }

                List<ChatFaceVo> targetChatFaceVos = updateDatabase(chatFaceGroupVo);


                if (targetChatFaceVos == null) {
                    Logger.log(tag + " -> updateDatabase failed " + chatFaceGroupVo.getGid());
                    subscriber.onError(new IOException("UPDATE DB FAILED"));
                    return;
                }
                // Only after a full import is the zip deleted; after a download or database
                // failure it stays on disk.
                clearDownloadRecord(zipFilePath, chatFaceGroupVo.getGid());
                subscriber.onNext(targetChatFaceVos);
                subscriber.onCompleted();
                Logger.log(tag + " -> downloadFaceGroup success " + chatFaceGroupVo.getGid());
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ChatFaceVo>>() {
                    // Runs on the main thread because of observeOn; the entry is dropped after the
                    // success callback.
                    @Override
                    public void onNext(List<ChatFaceVo> objects) {
                        DownloadListener2 downloadListener2 = listener.get();
                        Logger.log(tag + " -> onNext " + (downloadListener2 != null));
                        if (downloadListener2 != null) {
                            downloadListener2.onDownloadSuccess(chatFaceGroupVo, objects);
                        }
                        subscriptions.remove(chatFaceGroupVo.getGid());

                    }

                    @Override
                    public void onCompleted() {
                        Logger.log(tag + " -> onComplete");
                        subscriptions.remove(chatFaceGroupVo.getGid());
                    }

                    @Override
                    public void onError(Throwable e) {
                        DownloadListener2 downloadListener2 = listener.get();
                        Logger.log(tag + " -> onError " + (downloadListener2 != null));
                        if (downloadListener2 != null) {
                            downloadListener2.onDownloadFailed(chatFaceGroupVo);
                        }
                        subscriptions.remove(chatFaceGroupVo.getGid());
                        unsubscribe();
                    }
                });

        // Registered after subscribe returns; a second call for the same gid replaces the entry,
        // so stopDownload then cancels only the newer download.
        subscriptions.put(chatFaceGroupVo.getGid(), subscription);
    }

    /**
     * Prefix for the AppInfoStore key of a group; gid 7 gives ZIP_FILE_LENGTH_KEY7.
     */
    private String zipFileLengthKey = "ZIP_FILE_LENGTH_KEY";


    /**
     * 删除本地存储的zip文件缓存记录和文件
     */
    private void clearDownloadRecord(String filePath, long gid) {
        FileUtil.deleteAndGetSize(filePath);
        AppInfoStore.getInstance().removeByKey(zipFileLengthKey + gid);
    }



    /**
     * 停止某个分组表情下载
     */
    public void stopDownload(ChatFaceGroupVo chatFaceGroupVo) {
        Logger.log(tag +" -> stopDownload");
        if (null == chatFaceGroupVo) {
            return;
        }
        // Unsubscribing stops results reaching the listener, and queued progress runnables find no
        // entry and return without calling it.
        Subscription subscription = subscriptions.get(chatFaceGroupVo.getGid());
        if (subscription != null){
            Logger.log(tag +" -> stopDownload unsubscribe");
            subscription.unsubscribe();
        }
        subscriptions.remove(chatFaceGroupVo.getGid());
    }

}
