/*
 * Lets the user crop an image and turns the crop into a single scanned code for the host activity.
 * The source image comes from the host activity's intent data and is shown in a crop view. On
 * confirm, the crop is drawn through a preview view into a bitmap, saved as a JPEG in the cache
 * directory and uploaded. The returned path is sent to a recognition API. One code goes straight
 * back as the activity result, several open a chooser dialog, and none shows a toast and closes
 * the activity.
 */
package com.ralsavex.hunter.bussiness.scancode.imei.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.scancode.imei.ClipImageActivity;
import com.ralsavex.module.scanner.media.FilePathResolver;
import com.ralsavex.hunter.bussiness.scancode.imei.view.ClipViewLayout;
import com.ralsavex.hunter.bussiness.scancode.imei.vo.ImeiCodeVo;
import com.ralsavex.hunter.common.capture.vo.ScanCodeApi;
import com.ralsavex.hunter.common.capture.vo.StringItemWarrperVo;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.hunter.support.pictureselect.imageupload.ImageUrlConfig;
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme;
import com.ralsavex.hunter.common.util2.ThrottleUtil;
import com.ralsavex.module.media.upload.base.UploadException;
import com.ralsavex.module.media.upload.base.UploadResultListener;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.util2.UtilsRegistry;
import app.image.compress.ImageHashInfo;
import app.image.compress.ImageUploadLauncher;
import app.image.compress.ImageUploadRequest;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Busy state is switched on once the upload starts and is switched off again on every later
 * failure, and when the recognition result arrives.
 */
public class ClipViewFragment extends CheckSupportBaseFragment implements View.OnClickListener {

    private ClipViewLayout clipView;
    private ImageView closeButton;
    private TextView cancelButton;
    private TextView confirmButton;
    private ImageView previewImage; // 用于显示裁剪后的结果

    /**
     * Used only to delay closing the activity after a recognition that found no code.
     */
    private android.os.Handler handler = new android.os.Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.aa, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化控件
     */
    public void initView(View view) {
        // These ids must stay in step with the ids compared in onClick.
        clipView = view.findViewById(R.id.lz);
        closeButton = view.findViewById(R.id.a6d);
        cancelButton = view.findViewById(R.id.h_);
        confirmButton = view.findViewById(R.id.h0);

        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The preview gets no listener; it only serves as the surface the cropped bitmap is drawn
        // from.
        previewImage = view.findViewById(R.id.a7q);
    }

    /**
     * 重写点击响应
     */
    @Override
    public void onClick(View v) {

        int vId = v.getId(); // 获得当前点击控件的id
        if (vId == R.id.a6d) {
            // Close and cancel both go through finish() without setting any result.
            finish();
        } else if (vId == R.id.h_) {
            finish();
        } else if (vId == R.id.h0) {
            // 防止重复点击
            if (ThrottleUtil.isWithinInterval(1000)) {
                return;
            }
            saveCroppedImage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        clipView.setVisibility(View.VISIBLE);
        // The image is set again on every resume from the host activity's intent data.
        clipView.setImageSrc(getActivity().getIntent().getData());
    }

    @Override
    public StatusBarTheme useDarkStatusBar() {
        return StatusBarTheme.LIGHT;
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    /**
     * 保存裁剪好的图片
     */
    private void saveCroppedImage() {
        // The saved file is the preview view as drawn at its measured size, not this bitmap
        // directly, so the preview's scaling decides the output pixels.
        Bitmap bitmap = clipView.clip();
        previewImage.setImageBitmap(bitmap);

        Bitmap drawingCache = null;
        try {
            drawingCache = copyViewToBitmap(previewImage);
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        // If drawing failed, the flow stops here without busy state or any message. For example, a
        // preview measured at 0 by 0 makes Bitmap.createBitmap throw.
        if (drawingCache == null) {
            return;
        }

        File cacheDir = getActivity().getCacheDir();
        // The millisecond timestamp keeps successive crops from overwriting each other in the
        // cache directory.
        File tempFile = new File(cacheDir, "cropped_" + System.currentTimeMillis() + ".jpg");
        Uri croppedUri = Uri.fromFile(tempFile);

        if (croppedUri != null) {
            // 将 drawingCache 写入 croppedUri 文件
            OutputStream outStream = null;
            try {
                outStream = getActivity().getContentResolver().openOutputStream(croppedUri);
                if (outStream != null) {
                    // JPEG at quality 90; the bitmap's alpha is dropped by the format.
                    drawingCache.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                }
            } catch (IOException e) {
                String msg = "Cannot open file: " + croppedUri;
            } finally {
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Upload is attempted even when writing failed; in that case getFileFromUri finds no
            // file and the user sees the file-missing toast.
            uploadCroppedFile(croppedUri);
        }
    }

    /**
     * The ARGB_8888 config uses 4 bytes per pixel, so a 1080 by 1080 preview costs 1080 × 1080 × 4
     * = 4,665,600 bytes.
     */
    private static Bitmap copyViewToBitmap(final View view) {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        Logger.log("jdoe-copyByCanvas: width=" + width + ",height=" + height);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //view中的内容绘制到bitmap对象中
        Canvas canvas = new Canvas(bitmap);

        // draw() renders the view's current content into the canvas, which writes straight into
        // the bitmap.
        view.draw(canvas);
        canvas.save();

        return bitmap;
    }

    private void uploadCroppedFile(Uri croppedUri) {
        // Busy is set before the file check, so the early return below must clear it again.
        setOnBusy(true);
        // The file URI is resolved back to a path and accepted only if the file exists.
        File srcFile = getFileFromUri(croppedUri);
        if (srcFile == null) {
            setOnBusy(false);
            ToastBuilder.make("文件不存在", CroutonStyle.ALERT).show();
            return;
        }

        ImageUploadRequest request =
                new ImageUploadRequest(requireContext(), "media_upload_imei_ocr", srcFile);

        // Progress is multiplied by 100 for the log, so 0.42 is logged as 42.0%.
        ImageUploadLauncher.launch(request, (progress) -> {
                    Logger.log(
                            "ClipViewFragment 上传进度=" + (progress * 100.0d) + "%");
                }, new UploadResultListener<ImageUploadRequest, ImageHashInfo>() {
                    @Override
                    public void onUploadFail(@NonNull ImageUploadRequest imageRequest,
                            @NonNull UploadException exception) {
                        setOnBusy(false);
                        ToastBuilder.make("图片上传失败", CroutonStyle.ALERT).show();
                    }

                    @Override
                    public void onUploadSuccess(@NonNull ImageUploadRequest imageRequest,
                            @NonNull ImageHashInfo hashInfo) {
                        // Busy stays on here; it is cleared only once recognition answers or a
                        // later step fails.
                        handleUploadResult(hashInfo, srcFile);
                    }
                }
        );
    }

    private void handleUploadResult(@NonNull ImageHashInfo hashInfo,
            @NonNull File srcFile) {
        String imageUrl = hashInfo.getUrl();
        // A success without a URL is handled like a failure.
        if (TextUtils.isEmpty(imageUrl)) {
            setOnBusy(false);
            WebCookieUtils.showShareErrorToast();
            return;
        }
        // Recognition only needs the remote URL, so the local source and crop files can be removed
        // before the request.
        deleteTempFiles(srcFile);

        // The returned path is relative and is joined to imageBaseUrl before being sent for
        // recognition.
        recognizeImage(ImageUrlConfig.imageBaseUrl + imageUrl);
    }

    private void recognizeImage(@NonNull String requestUrl) {

        // Hosts other than ClipImageActivity send an empty draft id.
        String orderId = "";
        if (getActivity() instanceof ClipImageActivity) {
            orderId = ((ClipImageActivity) getActivity()).getDraftId();
        }
        Logger.log("ClipViewFragment 图片下载链接" + requestUrl);
        // The three callbacks cover the possible outcomes: result, transport error and server
        // failure. Each one ends the busy state, directly or through handleCodeList.
        ZZGlobalConfig.getClientConfig()
                .create(ScanCodeApi.class)
                .listImeiByImage(requestUrl, orderId)
                .send(new ZZCallback<ImeiCodeVo>() {
                    @Override
                    public void onSuccess(@Nullable ImeiCodeVo result) {
                        handleCodeList(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        setOnBusy(false);
                        WebCookieUtils.showShareErrorToast();
                    }

                    @Override
                    public void onFail(int errCode, @Nullable String errMsg) {
                        setOnBusy(false);
                        WebCookieUtils.showFailToast(errMsg);
                    }
                });
    }

    @Nullable
    public File getFileFromUri(@NonNull Uri uri) {
        // Uses the application context from the registry, so path resolution does not depend on
        // getActivity().
        Context context = UtilsRegistry.appUtil.getContext();
        String filePath = FilePathResolver.Companion.getPath(context, uri);
        Logger.log("ClipViewFragment 文件路径=" + filePath);

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        File file = new File(filePath);
        // Returns null both for an unresolvable path and for a path whose file is gone.
        return file.exists() ? file : null;
    }

    private void deleteTempFiles(@NonNull File srcFile) {
        String filePathFromUri = "";
        deleteFile(srcFile, "原始文件");
        // Without the crop view only the source file is deleted.
        if (clipView == null) {
            return;
        }
        // Any exception here, for example new File throwing on a null path, is swallowed so
        // recognition still goes ahead.
        try {
            filePathFromUri = clipView.getFilePathFromUri();
            deleteFile(new File(filePathFromUri), "裁剪文件");
        } catch (Exception ignored) {

        }
    }

    private void deleteFile(@NonNull File file, @NonNull String name) {
        String absolutePath = file.getAbsolutePath();
        // The delete outcome is only logged and never changes the flow.
        UtilsRegistry.fileUtil.delete(file, deleted -> {
            Logger.log("ClipViewFragment 删除" + name + "：" + absolutePath + " -> " + deleted);
        });
    }

    private void handleCodeList(@Nullable ImeiCodeVo result) {
        setOnBusy(false);
        ArrayList<String> codeList = result != null ? result.getCodeList() : null;
        // The toast shows first and the activity closes 1000 ms later. The null check covers a
        // fragment that has been detached by then.
        if (UtilsRegistry.collectionUtil.isEmpty(codeList)) {
            ToastBuilder.make("图片识别失败，请重新拍摄", CroutonStyle.ALERT).show();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }, 1000);
        }
        int count = UtilsRegistry.collectionUtil.getSize(codeList);
        // Exactly one code is returned straight away with no dialog.
        if (count == 1) {
            String code = UtilsRegistry.collectionUtil.getItem(codeList, 0);
            returnImei(code);
        }

        // With two or more codes, for example three, the user picks one from a dialog listing all
        // three.
        if (count > 1 && getActivity() != null) {
            StringItemWarrperVo warrperVo = new StringItemWarrperVo();
            warrperVo.setItems(codeList);
            // An outside touch cannot dismiss the dialog, so apart from the back key it ends only
            // through the events handled below.
            DialogBuilder.create()
                    .setTag("choose_string_item_dialog")
                    .setConfig(
                            new DialogParams<StringItemWarrperVo>()
                                    .setData(warrperVo))
                    .setSettings(
                            new DialogLayoutConfig().setCancelable(false)
                                    .setTranslucentStatusBar(false)
                                    .setContainerClickable(false)
                                    .setGravity(0))
                    .setCallbacks(new DialogCallbacks() {
                        @Override
                        public void onEvent(DialogEvent e) {
                            if (e == null) {
                                return;
                            }
                            // Code 1000 finishes the host activity with no result set. Code 1002
                            // takes the chosen string from the event tag and returns it. Other
                            // codes are ignored.
                            switch (e.code) {
                                case 1000:
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                    break;
                                case 1002:
                                    String msg = e.getTag();
                                    returnImei(msg);
                                    break;
                            }
                        }
                    })
                    .show(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * A detached fragment returns silently, since there is no activity to receive the result.
     */
    private void returnImei(String code) {
        if (getActivity() == null) {
            return;
        }

        // 将识别到的码返回给调用方
        Intent intent = new Intent();
        // Callers read the code from the "imei_code" extra.
        intent.putExtra("imei_code", code);
        // The result must be set before finish() so that the caller receives RESULT_OK with this
        // intent.
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Only defers to the base class and adds no behavior.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
}
