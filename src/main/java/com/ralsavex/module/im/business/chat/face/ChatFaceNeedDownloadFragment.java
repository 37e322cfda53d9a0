/*
 * Shows a chat face group that is not yet on the device, with its cover, name, a download button
 * and a progress panel, and drives its download through the shared ChatFaceDownloadManager.
 * onCreateView finds the views, then bindData registers this fragment as a listener under TAG and
 * takes the downloading flag and progress either from saved state or from the manager. Clicks
 * start a download or open a cancel dialog, while the manager's onProgress and onDownloadFailed
 * callbacks move the progress bar and switch the visible panel. The fields downloading and
 * lastScale are shared by all these paths and saved in onSaveInstanceState, and the listener is
 * removed again in onDestroy.
 */
package com.ralsavex.module.im.business.chat.face;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.common.utils.FileUtil;
import com.ralsavex.module.im.common.utils.face.ChatFaceDownloadManager;
import com.ralsavex.module.im.common.utils.face.ChatFacePaths;
import com.ralsavex.module.im.common.utils.face.ChatFaceProxy;
import com.ralsavex.module.im.common.utils.face.FaceGroupDownloader;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZProgressBar;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.core.im.R;
import app.common.util.ServiceLocator;

import java.util.List;

/**
 * 表情组未下载界面
 */
@NBSInstrumented
public class ChatFaceNeedDownloadFragment extends ChatFaceDisplayBaseFragment implements View.OnClickListener, FaceGroupDownloader.DownloadListener2 {

    /**
     * 表情组封面图片
     */
    ZZSimpleDraweeView faceImageView;
    /**
     * 表情组名字
     */
    ZZTextView faceNameView;
    /**
     * 下载按钮
     */
    ZZButton downloadButton;
    /**
     * 正在下载界面
     */
    View downloadingLayout;
    /**
     * 进度条
     */
    ZZProgressBar progressBar;
    /**
     * 停止下载按钮
     */
    ZZImageView stopDownloadButton;
    /**
     * 进度条最大值
     */
    final int progressMax = 1000;
    /**
     * 设置进度时差异阀值
     */
    final int progressThreshold = 10;
    /**
     * 是否正在下载
     */
    boolean downloading;
    /**
     * 上一个进度比例
     */
    float lastScale;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_need_download_face, container, false);
        // initView must run before bindData, because setDownloadingState and updateProgress do
        // nothing while the views are still null.
        initView(view);
        bindData(savedInstanceState);
        return view;
    }

    private void bindData(@Nullable Bundle savedInstanceState) {
        Logger.log(TAG + " -> bindData " + (savedInstanceState != null));
        // Registered under TAG so onDestroy can remove the same entry; progress and failure
        // callbacks can arrive from here on.
        ChatFaceDownloadManager.getInstance().addListener(TAG, this);
        // Saved state is used only when its gid matches the current group; otherwise the manager
        // is asked. The saved lastScale is in bar units (0 to 1000), so dividing by progressMax
        // turns it back into a fraction, e.g. 500 becomes 0.5, before updateProgress multiplies it
        // again.
        if (savedInstanceState != null && savedInstanceState.getLong("gid") == faceSelectListener.group.getGid()) {
            this.downloading = savedInstanceState.getBoolean("isDownloading", false);
            this.lastScale = savedInstanceState.getFloat("lastScale") / progressMax;
        } else {
            boolean isDownloading = ChatFaceDownloadManager.getInstance().isDownloading(faceSelectListener.group.getGid());
            float scale = ChatFaceDownloadManager.getInstance().getProgress(faceSelectListener.group.getGid());
            Logger.log(TAG + " -> initView scale:" + scale + " lastScale:" + lastScale);
            // The page shows as downloading only when the manager reports isDownloading for this gid
            // together with a non-negative progress. Otherwise the flag is cleared and lastScale
            // is set to -1.
            if (!(isDownloading && scale >= 0)) {
                this.downloading = false;
                this.lastScale = -1.0F;
            } else {
                this.downloading = true;
                this.lastScale = scale;
            }
        }
        // Both calls push the chosen state onto the views, and updateProgress also replaces
        // lastScale with the bar value it writes.
        setDownloadingState(this.downloading);
        updateProgress(lastScale);
    }

    private void updateProgress(float scale) {
        if (progressBar != null) {
            // Converts the fraction to the bar's 0..1000 range by truncation and drops changes
            // smaller than progressThreshold against the last written value. Example: last 500,
            // scale 0.505 gives 505, a difference of 5, so nothing is set; 0.52 gives 520 and is
            // applied.
            int progress = (int) (scale * progressMax);
            if (Math.abs(progress - lastScale) < progressThreshold) {
                return;
            }
            lastScale = progress;
            progressBar.setProgress(progress);
        }
    }

    private void confirmCancelDownload() {
        // The download is cancelled before the dialog appears, so choosing to continue starts it
        // again through startDownload.
        ChatFaceDownloadManager.getInstance().cancelDownload(faceSelectListener.group, TAG);
        DialogBuilder.create()
                .setTag("titleContentLeftAndRightTwoBtnType")
                .setConfig(new DialogParams<>()
                        .setTitle(ServiceLocator.resources().getString(R.string.cancel_download_face_group_prompt))
                        .setItems(new String[]{
                                ServiceLocator.resources().getString(R.string.continue_download_face_group),
                                ServiceLocator.resources().getString(R.string.stop_download_download_face_group),
                        })
                ).setSettings(new DialogLayoutConfig().setGravity(0))
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        switch (event.getCode()) {
                            // Nothing here changes the downloading flag, so the panel stays as it
                            // was while startDownload begins again.
                            case 1000:
                            case 1001:
                                // 继续下载
                                ChatFaceDownloadManager.getInstance().startDownload(faceSelectListener.group, TAG, ChatFaceNeedDownloadFragment.this);
                                break;
                            case 1002:
                                // 停止下载
                                setDownloadingState(false);
                                // 异步删除临时文件夹
                                rx.Observable.just(0).subscribeOn(rx.schedulers.Schedulers.io())
                                        .observeOn(rx.schedulers.Schedulers.immediate())
                                        .subscribe(new rx.functions.Action1() {
                                            @Override
                                            public void call(Object ignore) {
                                                FileUtil.deleteAndGetSize(ChatFacePaths.getTmpDir(faceSelectListener.group.getGid()));
                                            }
                                        });
                                break;
                        }
                    }
                }).show(getFragmentManager());
    }

    private void setDownloadingState(boolean downloading) {
        // The flag is stored before the null check so the state is kept even when this is called
        // before the views exist.
        this.downloading = downloading;
        if (downloadingLayout == null || progressBar == null || downloadButton == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the space each view takes in the layout when the two
        // are swapped.
        downloadButton.setVisibility(downloading ? View.INVISIBLE : View.VISIBLE);
        downloadingLayout.setVisibility(downloading ? View.VISIBLE : View.INVISIBLE);
        if (!downloading) {
            // A stopped or failed download resets the bar to empty.
            progressBar.setProgress(0);
        }
    }

    private void initView(View view) {
        faceImageView = view.findViewById(R.id.sdv_face_item);
        faceNameView = view.findViewById(R.id.tv_face_name);
        downloadButton = view.findViewById(R.id.btn_download);
        downloadingLayout = view.findViewById(R.id.layout_downloading);
        stopDownloadButton = view.findViewById(R.id.img_stop_download);
        progressBar = view.findViewById(R.id.progress_bar);
        // The bar range matches progressMax so updateProgress can write values from 0 to 1000
        // directly.
        progressBar.setMax(progressMax);
        // Both buttons share onClick, which decides by the downloading flag rather than by which
        // view was tapped.
        downloadButton.setOnClickListener(this);
        stopDownloadButton.setOnClickListener(this);
        // Without a listener from the base class, a page over an empty ChatFaceGroupVo is created
        // so the getGid and getName calls here and later have a group to read.
        if (faceSelectListener == null) {
            faceSelectListener = new ChatFaceProxy.FacePage(new ChatFaceGroupVo());
        }
        faceNameView.setText(faceSelectListener.group.getName());
        Uri coverFaceUri = ChatFacePaths.getFaceUri(faceSelectListener.group.getGid(), true);
        Uri normalFaceUri = ChatFacePaths.getFaceUri(faceSelectListener.group.getGid(), false);
        ChatNormalFaceDisplayFragment.FaceDownloadListener listener = new ChatNormalFaceDisplayFragment.FaceDownloadListener();
        listener.groupId = faceSelectListener.group.getGid();
        listener.faceKey = String.valueOf(-2);
        // imageUrl falls back to an empty string when no normal face URI exists.
        listener.imageUrl = normalFaceUri == null ? "" : normalFaceUri.toString();
        // setFirstAvailableImageRequests tries the cover URI first and uses the normal face URI
        // only when the cover is not available.
        ImageRequest[] requests = new ImageRequest[]{ImageRequest.fromUri(coverFaceUri), ImageRequest.fromUri(normalFaceUri)};
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setFirstAvailableImageRequests(requests)
                .setOldController(faceImageView.getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(listener)
                .build();
        faceImageView.setController(controller);
    }

    @Override
    public void onDownloadFailed(ChatFaceGroupVo groupInfo) {
        Logger.log(TAG + " -> downloadFaceGroup onFailure");
        // Callbacks are ignored when hasCancelCallback() from the base class returns true.
        if (hasCancelCallback()) {
            return;
        }
        setDownloadingState(false);
        // The page returns to its download button so the user can try again.
        Toast.makeText(getActivity(), R.string.download_face_group_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(ChatFaceGroupVo groupInfo, float scale) {
        Logger.log(TAG + " -> downloadFaceGroup onProgress " + scale);
        if (hasCancelCallback()) {
            return;
        }
        // scale is the fraction reported by the manager; updateProgress converts it to bar units
        // and throttles it.
        updateProgress(scale);
    }

    @Override
    public void onClick(View v) {
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // While downloading, a tap on either button asks for confirmation before stopping.
        if (downloading) {
            confirmCancelDownload();
        } else {
            // The panel switches at once rather than waiting for the first progress callback.
            ChatFaceDownloadManager.getInstance().startDownload(faceSelectListener.group, TAG, this);
            setDownloadingState(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.log(TAG + " -> onSaveInstanceState " + (outState != null));
        super.onSaveInstanceState(outState);
        // lastScale is saved in bar units, and gid lets bindData reject state that belongs to
        // another group.
        if (outState != null) {
            outState.putBoolean("isDownloading", downloading);
            outState.putFloat("lastScale", lastScale);
            outState.putLong("gid", faceSelectListener.group.getGid());
        }
    }

    @Override
    public void onDestroy() {
        Logger.log(TAG + " -> onDestroy");
        super.onDestroy();
        // Matches the addListener call in bindData so the manager stops calling back into this
        // fragment.
        ChatFaceDownloadManager.getInstance().removeListener(TAG);
    }

    @Override
    public void onDownloadSuccess(ChatFaceGroupVo groupInfo, List<ChatFaceVo> images) {
        // Completion only logs here; this page changes no view on success.
        Logger.log(TAG + " -> downloadFaceGroup onSuccess");
    }
}
