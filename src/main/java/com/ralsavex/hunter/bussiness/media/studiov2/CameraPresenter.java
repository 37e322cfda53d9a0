/*
 * Handles camera captures for the studio and observes its selection data. saveSnapshot writes
 * captured bytes to a "ralsavex" folder under the public Pictures directory on an IO thread and
 * stamps Exif fields. On the main thread it then either opens an edit page or replaces the current
 * selection with the new file. onCameraSnapshot does only that replacement step, for a path that
 * is already on disk. Selection state is read from the observed MediaStudioVo through
 * getObservable(), and init must run before any method that uses studioView.
 */
package com.ralsavex.hunter.bussiness.media.studiov2;

import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.bussiness.media.studiov2.data.SelectionData;
import com.ralsavex.hunter.bussiness.media.studiov2.data.StudioData;
import com.ralsavex.hunter.bussiness.media.studiov2.data.StudioDataObserver;
import com.ralsavex.hunter.support.config.SupportConfig;
import com.ralsavex.hunter.support.pictureselect.util.ExifHelper;
import com.ralsavex.hunter.support.util.FileUtil;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * isValid and onDataChanged cast each incoming StudioData to SelectionData and forward it to
 * isAllowed and onStudioItemChanged, which subclasses can override.
 */
public class CameraPresenter extends StudioDataObserver {

    /**
     * PatchProxy参数
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in init; apart from getHostActivity, the methods that use it do not check it for null.
     */
    private StudioView studioView;
    /**
     * Index into getRatioOptions(); switchRatio only ever sets it to 0 or 1.
     */
    private int ratioIndex = 0;
    private List<String> ratioOptions;
    /** 当前选择数量 */
    private int currentCapture;
    /** 最多选择数量 */
    private int maxCapture;
    /**
     * Restored from the saved Bundle in init under the key "fromSource".
     */
    private String fromSource;
    /** 拍照结果 */
    private final ArrayList<ImageViewVo> resultImages = new ArrayList<>();

    /**
     * Static factory: a patch can supply the instance, otherwise a new presenter is returned with
     * default fields and no view until init is called.
     */
    public static CameraPresenter newInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null,
                changeQuickRedirect, true, 7506, new Class[0],
                CameraPresenter.class);
        if (proxyResult.isSupported) {
            return (CameraPresenter) proxyResult.result;
        }
        return new CameraPresenter();
    }

    /**
     * Returns true unconditionally, so the attachment checks in saveSnapshot's callbacks always
     * pass.
     */
    public boolean isViewAttached() {
        return true;
    }

    /**
     * Reads the saved values only when a Bundle is given; Bundle defaults make a missing int key
     * read as 0 and a missing string key read as null.
     */
    public void init(Bundle savedInstanceState, StudioView studioView) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState, studioView}, this,
                changeQuickRedirect, false, 7507,
                new Class[]{Bundle.class, StudioView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (savedInstanceState != null) {
            currentCapture = savedInstanceState.getInt("currentCapture");
            maxCapture = savedInstanceState.getInt("maxCapture");
            fromSource = savedInstanceState.getString("fromSource");
        }
        this.studioView = studioView;
    }

    /**
     * Only picks a free name; the file itself is created later by the FileOutputStream in
     * saveSnapshot.
     */
    private File createImageFile(File dir, int hashCode) {
        Object[] objs = new Object[] { dir, hashCode };
        PatchProxyResult proxyResult = PatchProxy.proxy(objs, this, changeQuickRedirect, false,
                7509, new Class[] { File.class, int.class}, File.class);
        if(proxyResult.isSupported) {
            return (File)proxyResult.result;
        }
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // A negative hash keeps its sign, as in IMG_<stamp>_-42.
        String imageFileName = "IMG_" + timeStamp + "_" + hashCode;
        File file = new File(dir, imageFileName + ".jpg");
        int count = 0;
        while (file.exists()) {
            // The pre-increment makes the first retry suffix 1: if IMG_<stamp>_42.jpg exists,
            // IMG_<stamp>_42_1.jpg is tried, then _2, and so on until a name is free.
            file = new File(dir, imageFileName + "_" + ++count + ".jpg");
        }
        return file;
    }


    private FragmentActivity getHostActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 7508, new Class[0], FragmentActivity.class);
        if (proxyResult.isSupported) {
            return (FragmentActivity) proxyResult.result;
        }
        // Returns null before init has supplied a view.
        return studioView == null ? null : studioView.getActivity();
    }

    /**
     * The bytes are written unchanged to a new .jpg file. Arrays.hashCode(data) goes into the name
     * so that captures in the same second usually differ, and the exists loop in createImageFile
     * resolves any clash that remains.
     */
    public void saveSnapshot(final byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7510,
                new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The OnSubscribe body runs on an io() thread when subscribe is called, and emits exactly
        // one string before onCompleted.
        Observable.create(new Observable.OnSubscribe<String>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 写入图片
             */
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Every exit path below calls sufRunMethod so that each preRunMethod is paired
                // with it, including the early patch return.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false,
                        7530, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                File file = null;
                // Stays empty; it only fills the log message when the failure happens before a
                // file name was chosen.
                String path = "";
                FileOutputStream outputStream = null;
                try {
                    File dir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "ralsavex");
                    // The directory is created before a name is chosen, because createImageFile
                    // checks for existing files in it.
                    FileUtil.createDirectory(dir);
                    file = createImageFile(dir, Arrays.hashCode(data));
                    outputStream = new FileOutputStream(file);
                    outputStream.write(data);
                    // The stream is closed here so the bytes are flushed before ExifHelper reopens
                    // the file by path; closeQuietly in finally covers the paths where this line
                    // is not reached.
                    outputStream.close();
                    // If the Exif step throws, the catch emits an empty path even though the image
                    // bytes are already on disk.
                    ExifHelper exif = ExifHelper.create(file.getAbsolutePath());
                    exif.save(SupportConfig.getLongitude(), SupportConfig.getLatitude(),
                            System.currentTimeMillis(),
                            UtilsRegistry.networkInfo.getIpAddress(),
                            UtilsRegistry.networkInfo.getCarrierName(), "zhuan", -1, -1, 0.0D, 0.0D, "zhuan");
                    // A path is emitted only after the write and the Exif save both succeed. On
                    // any failure an empty path is emitted, so the Action1 below can still clear
                    // the busy state.
                    subscriber.onNext(file.getAbsolutePath());
                } catch (Exception e) {
                    // path is logged when no file was picked yet, otherwise the file's absolute
                    // path, followed by the exception text.
                    Logger.v("CameraPresenter--> Cannot write to " + (file == null ? path :
                            file.getAbsolutePath()) + e);
                    subscriber.onNext("");
                } catch (Error e) {
                    Logger.v("CameraPresenter--> Cannot write to " + (file == null ? path :
                            file.getAbsolutePath()) + e);
                    System.gc();
                    subscriber.onNext("");
                } finally {
                    FileUtil.closeQuietly(outputStream);
                    // onCompleted runs in finally, so it follows the single onNext on every path.
                    subscriber.onCompleted();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(final String filePath) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false,
                                7527, new Class[]{String.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }

                        if (!isViewAttached()) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        // An empty path means the save failed, so only the busy state is cleared
                        // and nothing else happens.
                        if (UtilsRegistry.stringUtils.isEmpty(filePath, true)) {
                            studioView.setOnBusy(false, false);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        } else if (studioView.getActivity() == null || studioView.getActivity().isFinishing() || studioView
                                .getActivity().isDestroyed()) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        // This callback already runs on the main thread, and
                        // Activity.runOnUiThread runs the Runnable immediately when it is called
                        // from the UI thread.
                        studioView.getActivity().runOnUiThread(new Runnable() {

                            public static ChangeQuickRedirect changeQuickRedirect;
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                        false, 7529, new Class[0], Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                // The busy state is cleared here after a path was delivered; an
                                // empty path clears it in the callback above.
                                studioView.setOnBusy(false, false);
                                if (!isViewAttached()) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                // The current item is read from the observed MediaStudioVo; a null
                                // item or a null template means no jump.
                                final ImageViewVo current = ((MediaStudioVo) getObservable())
                                        .getCurrentItem();
                                // The edit page opens only when the template's templateId equals
                                // "true", ignoring case.
                                boolean isJumpEdit = current != null
                                        && current.getTemplateVo() != null
                                        && "true".equalsIgnoreCase(
                                        current.getTemplateVo().templateId);
                                if (isJumpEdit) {
                                    // Opens core/defectImageEdit for the new file with request
                                    // code 100; show_add_text is true only while fewer than 20
                                    // items are selected, e.g. 19 gives true and 20 gives false.
                                    RouteHelper.newJumpBus()
                                            .setModule("core")
                                            .setPage("defectImageEdit").setAction("jump")
                                            .putString("defectImageUrl", filePath)
                                            .putBoolean("show_add_text",
                                                    getSelectedCount() < 20)
                                            .setRequestCode(100)
                                            .navigate(getHostActivity());
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    // The selection is left unchanged on the edit path.
                                    return;
                                }
                                // Otherwise the new file becomes an item tagged "fromCamera" in
                                // its videoMd5 field, and it replaces the selection under the
                                // "snapshot" tag with a fixed false as the last argument.
                                final ImageViewVo replaceItem = new ImageViewVo();
                                replaceItem.setActualPath(filePath);
                                replaceItem.setVideoMd5("fromCamera");
                                ((MediaStudioVo) getObservable()).replaceSelected(replaceItem,
                                        "snapshot", 1, false);
                            // Refreshes the view's count from resultImages and asks it to refresh
                            // its selection as well.
                            studioView.refreshCaptureCount(resultImages,true);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });

    }

    /**
     * Runs the same replacement as the end of saveSnapshot for a path that was already saved, but
     * passes isSetting through instead of false; no busy state is cleared here. For the proxy call
     * the boolean is boxed as Byte 1 or 0.
     */
    public void onCameraSnapshot(String actualPath, boolean isSetting) {
        if (PatchProxy.proxy(
                new Object[] { actualPath, new Byte(isSetting ? (byte) 1 : (byte) 0) },
                this, changeQuickRedirect, false, 7520,
                new Class[] { String.class, Boolean.TYPE },
                Void.TYPE).isSupported) {
            return;
        }
        final ImageViewVo replaceItem = new ImageViewVo();
        replaceItem.setActualPath(actualPath);
        replaceItem.setVideoMd5("fromCamera");
        ((MediaStudioVo) getObservable()).replaceSelected(replaceItem,
                "snapshot", 1, isSetting);
        studioView.refreshCaptureCount(resultImages,true);
    }

    /**
     * Builds the two labels on first use; index 0 is " 4 : 3 " and index 1 is " 1 : 1 ", and the
     * surrounding spaces are part of the displayed text.
     */
    private List<String> getRatioOptions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 7511, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        if (ratioOptions == null) {
            ratioOptions = new ArrayList<>();
            ratioOptions.add(" 4 : 3 ");
            ratioOptions.add(" 1 : 1 ");
        }
        return ratioOptions;
    }

    /**
     * With isNext false the index toggles between 0 and 1, e.g. 0 becomes 1 and the view shows " 1
     * : 1 ". With isNext true the index stays and the current label is set again.
     */
    public void switchRatio(boolean isNext) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNext ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 7512, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isNext) {
            ratioIndex = (ratioIndex == 0 ? 1 : 0);
        }
        String currentRatio = getRatioOptions().get(ratioIndex);
        studioView.setRatioText(currentRatio);
    }

    @Override
    public boolean isValid(@Nullable StudioData data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { data },
                this, changeQuickRedirect, false, 7521,
                new Class[] { StudioData.class }, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return isAllowed((SelectionData) data);
    }

    @Override
    public void onDataChanged(@Nullable StudioData data) {
        if (PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect,
                false, 7522, new Class[] { StudioData.class }, Void.TYPE).isSupported) {
            return;
        }
        onStudioItemChanged((SelectionData) data);
    }

    /**
     * The base class answers false, so isValid rejects every data item unless a subclass overrides
     * this method.
     */
    public boolean isAllowed(@Nullable SelectionData data) {
        return false;
    }

    public void onStudioItemChanged(@Nullable SelectionData data) {
    }

    /**
     * Reports the observed MediaStudioVo's isChanged() flag and assumes that an observable is
     * attached.
     */
    public boolean isSingleMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 7514, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return ((MediaStudioVo) getObservable()).isChanged();
    }

    /**
     * 获取快照数量
     */
    public int getSnapshotCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 7515, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Counts resultImages through the collection utility rather than calling size() directly.
        return UtilsRegistry.collectionUtils.getSize(resultImages);
    }

    /**
     * Not clamped: for example maxCapture 9 and currentCapture 3 give 6, and a currentCapture
     * above maxCapture gives a negative result.
     */
    public int getRemainingCapture() {
        return maxCapture - currentCapture;
    }

    public int getSelectedCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 7517, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Item count of the observed studio data; saveSnapshot compares it with 20 to decide
        // show_add_text.
        return ((MediaStudioVo) getObservable()).getItemCount();
    }

    public int getMaxImageCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 7518, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Returns the observable's countValid() value, which despite the method name comes from
        // the data and is not a fixed limit.
        return ((MediaStudioVo) getObservable()).countValid();
    }

    public ArrayList<ImageViewVo> getImageList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 7519, new Class[0], ArrayList.class);

        if (proxyResult.isSupported) {
            return (ArrayList<ImageViewVo>) proxyResult.result;
        }

        // Returns null both when no observable is attached and when getSnapshots or the cast to
        // ArrayList throws, so callers must handle null.
        if (getObservable() != null) {
            try {
                return (ArrayList<ImageViewVo>) ((MediaStudioVo) getObservable()).getSnapshots();
            } catch (Exception exception) {
                return null;
            }
        }

        return null;
    }
}
