/*
 * Runs one camera session: it keeps the photos taken on this screen and drives a
 * PictureSelectView. saveImage writes captured JPEG bytes to a folder under the public Pictures
 * directory on an IO thread and stores location, time and device EXIF data. Back on the main
 * thread it appends an ImageViewVo tagged with the current ratio label and redraws the view. init
 * must run first, because most methods use the view field without a null check. The capture quota
 * comes from the init arguments. finishWithResult sends a media scan for each file and returns the
 * list to the calling activity.
 */
package com.ralsavex.hunter.support.pictureselect.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.dortefen.log.Logger;
import com.ralsavex.hunter.support.config.SupportConfig;
import com.ralsavex.hunter.support.pictureselect.helper.RecyclerViewItemTouchHelpCallback;
import com.ralsavex.hunter.support.pictureselect.util.ExifHelper;
import com.ralsavex.hunter.support.pictureselect.view.PictureSelectView;
import com.ralsavex.hunter.support.util.FileUtil;
import com.ralsavex.module.coreutils.interf.NetworkInfo2;
import com.ralsavex.uilib.vo.ImageViewVo;

import util.lib.common.export.UtilExport;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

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
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 拍照页面的presenter。
 */

public class CameraPresenter implements RecyclerViewItemTouchHelpCallback.ItemTouchListener {
    /**
     * - 类型：int
     * - 描述：当前拍了多少张照片
     */
    private int currentCount;
    /**
     * - 类型：int
     * - 描述：最多拍多少张照片
     */
    private int maxCount;
    /**
     * - 类型：int
     * - 描述：比例的下标，画幅比例 0为1:1，1为4:3
     * - 该参数只对拍照有效
     * - 该参数只在调用相机时使用
     * - 该默认必须是0
     */
    private int ratioIndex;

    // 拍照页面
    private PictureSelectView view;
    // 已拍的照片
    private final ArrayList<ImageViewVo> photos = new ArrayList<>();
    // 比例列表
    private List<String> ratioOptions;

    /**
     * Read from the init arguments and handed back unchanged by getFromSource.
     */
    private String fromSource;

    /**
     * 构造拍照的presenter
     *
     * @return <link>CameraPresenter</link>
     */
    public static CameraPresenter create() {
        // Until init runs, both counts are zero, the ratio index is 0 (1:1) and view is null.
        return new CameraPresenter();
    }

    /**
     * 获取宿主Activity
     *
     * @return view所在的Activity，view为空时返回null
     */
    private FragmentActivity getHostActivity() {
        // finishWithResult checks this, so a presenter that has no view never sets a result or
        // finishes.
        return view == null ? null : view.getActivity();
    }

    /**
     * 获取比例列表clip
     *
     * @return <link>List<String></link>
     */
    private List<String> getRatioOptions() {
        // Built once on first use. Entries 0 and 1 must match the two values ratioIndex can hold,
        // and the chosen label is also stored in each saved ImageViewVo.
        if (ratioOptions == null) {
            ratioOptions = new ArrayList<>();
            // 1:1
            ratioOptions.add(" 1 : 1 ");
            // 4:3
            ratioOptions.add(" 4 : 3 ");
        }
        return ratioOptions;
    }

    /**
     * 添加到系统图库
     */
    private void notifyMediaScanner() {
        try {
            for (ImageViewVo vo : photos) {
                UtilExport.APP.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + vo.getActualPath())));
            }
        } catch (Exception e) {
            // 通知图库失败时忽略
        }
    }


    /**
     * Finish with result.
     */
    public void finishWithResult() {
        // With no photos this does nothing and the activity stays open. Otherwise the caller
        // receives the list under the key "takePhotoResult".
        if (getHostActivity() != null && !UtilExport.ARRAY.isEmpty(photos)) {
            notifyMediaScanner();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("takePhotoResult", photos);
            intent.putExtras(bundle);
            getHostActivity().setResult(111, intent);
            getHostActivity().finish();
        }
    }

    /**
     * Switch ratio.
     *
     * @param click 是否点击切换，true表示，点击切换
     */
    public void switchRatio(boolean click) {
        if (!click) {
            // A non-click call toggles the index before showing the label. For example, index 0
            // becomes 1 and the toast shows " 4 : 3 ". A click call leaves the index alone and
            // only shows the current label.
            ratioIndex = ratioIndex == 0 ? 1 : 0;
        }
        String ratio = getRatioOptions().get(ratioIndex);
        view.showToast(ratio);
    }

    /**
     * 拍立得完成照片的生成、保存、读取功能
     *
     * @param jpegData 照片资料
     */
    public void saveImage(final byte[] jpegData) {
        // The file write runs on the io scheduler, and both callbacks run on the Android main
        // thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                FileOutputStream fos = null;
                File file = null;
                try {
                    // FileUtil.createDirectory prepares the "marketplace" folder under the public
                    // Pictures directory before any file is named in it.
                    File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "marketplace");
                    FileUtil.createDirectory(directory);
                    // The hash of the bytes becomes the name suffix. Identical bytes saved within
                    // the same second give the same name, and createImageFile's counter separates
                    // them.
                    file = createImageFile(directory, Arrays.hashCode(jpegData));
                    // 创建一个新文件输出流
                    fos = new FileOutputStream(file);
                    // 把照片的输出流写道文件系统
                    fos.write(jpegData);
                    // 关闭输出流
                    fos.close();
                    // 读取照片的exif信息
                    ExifHelper exifInterface = ExifHelper.create(file.getAbsolutePath());

                    // 获取照片地理位置信息
                    double[] location = {SupportConfig.getLatitude(), SupportConfig.getLongitude()};
                    // The EXIF time is the moment of saving, not the moment the camera captured
                    // the bytes.
                    long time = System.currentTimeMillis();
                    NetworkInfo2 networkInfo = UtilExport.NETWORK;

                    // 保存图片的地理位置信息
                    exifInterface.save(location[0], location[1],
                            time, android.os.Build.MANUFACTURER, android.os.Build.MODEL, "market", -1, -1,
                            0.0, 0.0, "market"
                    );

                    // The path is emitted only after both the write and the EXIF save succeed. Any
                    // Exception or Error before that point goes to onError instead.
                    subscriber.onNext(file.getAbsolutePath());
                    new StringBuilder().append("file size:").append(file.length()).append(",getBuzPath:").append(file.getAbsolutePath());

                } catch (Exception error) {
                    Logger.error("CameraPresenter--> Cannot write to " + ((file != null) ? file.getAbsolutePath() : "") + error);
                    subscriber.onError(error);
                } catch (Error error) {
                    Logger.error("CameraPresenter--> Cannot write to " + ((file != null) ? file.getAbsolutePath() : "") + error);
                    subscriber.onError(error);
                    // After an Error, such as running out of memory, a garbage collection is
                    // requested once the error has been delivered.
                    System.gc();
                } finally {
                    FileUtil.closeQuietly(fos);
                    // onCompleted runs in finally, so the stream always ends. On failure the
                    // error is delivered and the main-thread error callback runs.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String imagePath) {
                // The quota is checked only when the result arrives, after the file has been
                // written. When full, the path is not added and the toast shows maxCount minus
                // currentCount; for example, max 9 and current 3 shows 6.
                if (isCaptureFull()) {
                    ToastBuilder.make(String.format("最多拍摄%d张图片", getRemainingCapture()), CroutonStyle.DEFAULT).show();
                } else {
                    if (!UtilExport.STRING.isEmpty(imagePath, true)) {
                        // The ratio label is read when the result is delivered, so it reflects
                        // ratioIndex at that moment.
                        ImageViewVo vo = ImageViewVo.newInstance(imagePath, getRatioOptions().get(ratioIndex));
                        photos.add(vo);
                        view.showImages(photos, true);
                        view.dismissLoading();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any failure while writing or saving EXIF ends here: the loading indicator is
                // hidden and a save-failed toast is shown.
                view.dismissLoading();
                view.showToast("照片保存失败");
            }
        });
    }

    /**
     * 产生图片的路径
     *
     * @param directory 目录
     * @param timestamp 图片数据的哈希值
     * @return <link>File</link> current photo file
     */
    private File createImageFile(File directory, int timestamp) {
        // 文件时间
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // 文件名
        String imageFileName = "IMG_" + timeStamp + "_" + timestamp;
        // 照片文件
        File imageFile = new File(directory, imageFileName + ".jpg");
        // If "IMG_<time>_<hash>.jpg" already exists, the names "_1", "_2" and so on are tried
        // until one is free.
        int counter = 0;
        // 如果存在同名文件
        while (imageFile.exists()) {
            // 在文件名末尾加上下标
            imageFile = new File(directory, imageFileName + "_" + ++counter + ".jpg");
        }

        return imageFile;
    }

    /**
     * 获取可以拍摄多少照片
     *
     * @return <link>maxCount - currentCount</link> 剩余可拍张数
     */
    public int getRemainingCapture() {
        // This counts the room left before this session began; photos taken here are not
        // subtracted.
        return maxCount - currentCount;
    }

    /**
     * @return 当前已选中图片数量
     */
    public int getPhotoCount() {
        // Same count as getSelectedCount, taken through the UtilExport helper.
        return UtilExport.ARRAY.getSize(photos);
    }

    /**
     * @return 是否已拍满
     */
    public boolean isCaptureFull() {
        // Full once the session's photos reach the remaining quota. For example, max 9 and current
        // 3 makes it full at 6 photos.
        return UtilExport.ARRAY.getSize(photos) >= maxCount - currentCount;
    }

    /**
     * @return 照片集合是否为空
     */
    public boolean isPhotoListEmpty() {
        return UtilExport.ARRAY.isEmpty(photos);
    }

    /**
     * 初始化参数
     *
     * @param arguments   参数的bundle
     * @param activityDTO <link>PictureSelectView</link>
     */
    public void init(Bundle arguments, PictureSelectView activityDTO) {
        if (arguments != null) {
            // A missing key reads as 0 from Bundle.getInt, so a missing maxCapture makes
            // isCaptureFull true from the start. A null bundle keeps the previous values.
            currentCount = arguments.getInt("currentCapture");
            maxCount = arguments.getInt("maxCapture");
            fromSource = arguments.getString("fromSource");
        }
        this.view = activityDTO;
    }

    /**
     * 根据位置弹出预览
     *
     * @param position 位置
     */
    public void previewPhoto(int position) {
        // 如果位置合法
        if (position >= 0 && photos.size() > position) {
            // Positions outside the list are ignored without notice.
            view.addImage(photos.get(position), position);
        }
    }

    /**
     * 删除照片
     *
     * @param index        要删除的index
     * @param currentIndex 当前要显示的index
     */
    public void removePhoto(int index, int currentIndex) {
        if (index < 0) {
            return;
        }

        // An index past the end removes nothing, but loading is still dismissed and the total is
        // still reported.
        if (photos.size() > index) {
            photos.remove(index);
            view.showImages(photos, false);
        }

        view.dismissLoading();

        // When the view reports a max count of 1, the preview is re-pointed. If the removed index
        // is more than one away from currentIndex, the method returns before removeImage is
        // called.
        if (view.getMaxCount() == 1) {
            if (Math.abs(index - currentIndex) > 1) {
                return;
            }
            // 如果index超过了剩余数量
            if (index >= photos.size()) {
                // index调整为剩余数量
                index = photos.size() - 1;
            }
            // 如果index合法
            if (index >= 0 && photos.size() > index) {
                // For example, removing index 2 of 3 photos leaves 2, so index is clamped to 1 and
                // that photo is shown. When the list empties, index becomes -1 and the view
                // refreshes instead.
                view.addImage(photos.get(index), index);
            } else {
                view.refresh();
            }
        }
        // The view receives the earlier count plus this session's photos.
        view.removeImage(getTotalCount());
    }


    /**
     * 获取图片总数
     *
     * @return <link>currentCount + photos.size()</link> 拍摄之前的张数与刚拍摄张数之和
     */
    public int getTotalCount() {
        // For example, current 3 with 2 new photos gives 5.
        return currentCount + photos.size();
    }

    /**
     * 获取当前已选中图片数量
     *
     * @return <link>photos.size()</link> 已选中图片数量
     */
    public int getSelectedCount() {
        return photos.size();
    }

    /**
     * 拖拽完成(ItemTouchListener回调)
     *
     * @param fromPosition 原始位置
     * @param toPosition   拖拽之后位置
     * @return <link>true</link> 数据在集合中完成移位
     */
    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        //通过from和to的postion更新adapter的数据源
        if (photos != null) {
            // photos is final and initialised, so this branch is always taken. Positions outside
            // the list make Collections.swap throw.
            Collections.swap(photos, fromPosition, toPosition);
            view.updateCount(fromPosition, toPosition);
            return true;
        }
        return false;
    }

    /**
     * 滑动删除(ItemTouchListener回调)
     *
     * @param position 位置
     *                 <li>空实现</li>
     */
    @Override
    public void onItemSwiped(int position) {

    }

    /**
     * 拖拽移动完成(ItemTouchListener回调)
     *
     * @param oldPosition 原始位置
     * @param newPosition 拖拽后位置
     */
    @Override
    public void onMoved(int oldPosition, int newPosition) {
        // Only logs the move; the reordering itself happens in onMove.
        Logger.info("onMoved ->  from = " + oldPosition + " , to = " + newPosition);
    }

    /**
     * 拖拽移动选中(ItemTouchListener回调)
     *
     * @param position 拖拽后位置
     *                 <li>空实现</li>
     */
    @Override
    public void onItemSelected(int position) {

    }

    /**
     * 获取来源 or SOURCE（自定义埋点使用）
     *
     * @return 来源source string
     */
    public String getFromSource() {
        // Null when init got no bundle or the bundle had no fromSource key.
        return fromSource;
    }
}
