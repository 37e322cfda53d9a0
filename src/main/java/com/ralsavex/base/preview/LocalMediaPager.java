/*
 * Shows a list of images and videos in a swipeable pager with a header whose controls depend on a
 * mode string, and reports edits, deletes, check changes and completion to a RefreshListener.
 * Callers pass data through setMediaAndSelection or setMedia, which rewrite network image URLs
 * from the tiny to the big form and hand the list to the inner MediaPagerAdapter; its setData then
 * selects firstPosition to sync the header. The adapter reads the outer fields images,
 * mediaDescriptions, mode, longPressMode and refreshPages directly. It records each video page in
 * videoViews by position so scrolling can pause and release playback. Videos not found locally are
 * downloaded through VideoCacheManager before playing, and detaching the view releases that
 * manager.
 */
package com.ralsavex.base.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jakewharton.rxbinding.view.RxView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.dortefen.download.core.DownloadListener;
import com.dortefen.download.core.DownloadResult;
import com.dortefen.download.core.DownloadTask;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.ralsavex.hunter.R;
import base.lib.media.cache.CacheDirProvider;
import com.ralsavex.base.media.VideoCacheManager;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.uilib.common.HackyViewPager;
import com.ralsavex.uilib.common.ProgressWheel;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.image.IndexCallback;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;
import com.ralsavex.uilib.image.zoomable.subscale.OnPhotoTapListener;
import com.ralsavex.uilib.image.zoomable.subscale.OnViewTapListener;
import com.ralsavex.uilib.video.ZZVideoPlayer;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import app.common.util.ServiceLocator;
import http.client.HttpClientFacade;
import lib.core.ui.tip.TipStyle;
import lib.core.ui.tip.Tips;
import lib.util.base.export.Utils;

import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 类描述：媒体预览类
 *
 */
@NBSInstrumented
public class LocalMediaPager extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener{
    /**
     * Used for resource lookups, the delete dialog's fragment manager (which casts it to
     * BaseActivity) and the offline alert; only the two-argument constructor sets it.
     */
    private Context context;
    /**
     * 刷新、选择事件 监听
     */
    private RefreshListener refreshListener;
    /**
     * Layout
     */
    private LayoutInflater layoutInflater;
    /**
     * 图片显示
     */
    private HackyViewPager viewPager;
    /**
     * 图片adapter
     */
    private MediaPagerAdapter adapter;
    /**
     * 图片集合
     */
    private List<MediaVo> images;
    /**
     * 页面改变监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * 头部布局
     */
    private ZZRelativeLayout headLayout;
    /**
     * 返回按钮
     */
    private ZZImageView backButton;
    /**
     * 单选框布局
     */
    private ZZLinearLayout checkLayout;
    /**
     * 选中
     */
    private ZZImageView checkedIcon;
    /**
     * 未选(普通)
     */
    private ZZImageView normalIcon;
    /**
     * 删除按钮
     */
    private ZZImageView deleteButton;
    /**
     * 页面标题信息
     */
    private ZZTextView titleText;
    /**
     * 选为首页
     */
    private ZZTextView chooseText;
    /**
     * menuBar and menuBarLayout are found from the same id, layout_menu_bar: updateModeViews hides
     * it through menuBar only in REVIEW_MODE, while onPageSelected shows or hides it through
     * menuBarLayout by media type.
     */
    private View menuBar;
    /**
     * 编辑文字
     */
    private ZZTextView editText;
    /**
     * 完成
     */
    private ZZTextView completeText;
    private ZZRelativeLayout menuBarLayout;
    /**
     * 需要刷新的页
     */
    private List<Integer> refreshPages;
    /**
     * 显示模式
     */
    private String mode;
    /**
     * 最多选择图片数
     */
    private int maxSelectCount = 0;
    /**
     * 已选择图片
     */
    private List<MediaVo> selectedMedia;
    /**
     * 当前显示的图片的mediavo
     */
    private MediaVo currentMedia = null;
    /**
     * 是否可以长按
     */
    private int longPressMode = -1;
    /**
     * Receives the page position when an image page is long-pressed; bindImageItem attaches the
     * long-press handler only when longPressMode allows it.
     */
    private IndexCallback longClickListener;
    /**
     * Parallel to images by index; a page's entry becomes the caption shown under the image once
     * its final image has loaded.
     */
    private List<String> mediaDescriptions;
    /**
     * 来源
     */
    private String fromWhere;
    /**
     * Index of the page currently chosen as the cover. setMedia and setMediaAndSelection start it
     * at the first image-type entry, and the choose-text click moves it to the shown page.
     * Example: types [1, 0, 0] give 1.
     */
    private int currentPosition;

    /**
     * Called on a photo tap, and only while mode is REVIEW_MODE.
     */
    private DismissListener dismissListener;
    /**
     * Maps page position to the VideoCacheView built by bindVideoItem; onPageScrolled reads it to
     * pause videos leaving the screen, and loadVideo reads it to find a page's views and media.
     */
    private WeakHashMap<Integer,VideoCacheView> videoViews = new WeakHashMap<Integer, VideoCacheView>();
    /**
     * When true, the pager's BELOW rule is cleared so it is laid out under the header rather than
     * beneath it; setTransparentHeader applies this to the live layout params.
     */
    private boolean transparentHeader;

    /**
     * 刷新修改回调
     */
    public interface RefreshListener {
        /**
         * Called from the edit button with the current media and the pager's current index.
         */
        void onEdit(MediaVo media, int position);

        /**
         * Receives a copy of images without the removed page, plus that page's index; the pager
         * keeps showing the old list until new data is passed in.
         */
        void onDelete(List<MediaVo> list, int currentItem);

        /**
         * checked is true to add the media to the selection and false to remove it; the
         * choose-text click and the complete button also report true.
         */
        void onCheckChanged(MediaVo currentMedia, boolean checked);

        /**
         * Called from the complete button, after the automatic check of the current media when
         * nothing was selected.
         */
        void onComplete();
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * 构造函数
     */
    public LocalMediaPager(Context context) {
        // Delegates to the inflating constructor with no attributes.
        this(context, null);
    }

    public LocalMediaPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout, so the findViewById calls below can find them.
        layoutInflater.inflate(R.layout.local_image_pager_version_two, this);

        viewPager = (HackyViewPager) findViewById(R.id.image_pager_viewpager);
        // This view is the pager's own listener, so onPageSelected and onPageScrolled can update
        // the header and pause videos before forwarding to pageChangeListener.
        viewPager.setOnPageChangeListener(this);
        adapter = new MediaPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Photo taps in image pages are forwarded to this view's onClick through the adapter's
        // click listener.
        adapter.setItemClickListener(this);
        if (transparentHeader && viewPager.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) viewPager.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
        }
        headLayout = (ZZRelativeLayout) findViewById(R.id.image_pager_headlayout);
        headLayout.setOnClickListener(this);
        backButton = (ZZImageView) findViewById(R.id.back_btn);
        checkLayout = (ZZLinearLayout) findViewById(R.id.image_pager_check_layout);
        checkedIcon = (ZZImageView) findViewById(R.id.image_pager_item_check);
        normalIcon = (ZZImageView) findViewById(R.id.image_pager_item_normal);
        deleteButton = (ZZImageView) findViewById(R.id.image_pager_delete);
        titleText = (ZZTextView) findViewById(R.id.image_pager_title);
        chooseText = (ZZTextView) findViewById(R.id.choose_text);
        menuBar = findViewById(R.id.layout_menu_bar);
        editText = (ZZTextView) findViewById(R.id.image_pager_edit);
        completeText = (ZZTextView) findViewById(R.id.image_pager_complete);
        menuBarLayout = (ZZRelativeLayout) findViewById(R.id.layout_menu_bar);

        checkLayout.setOnClickListener(this);
        // Edit clicks go through RxView with throttleFirst, so only the first click in any
        // one-second window reaches onEdit.
        RxView.clicks(editText).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The instrumentation pre and post calls bracket the handler body; new code
                // belongs between them.
                NBSRunnableInstrumentation.preRunMethod(this);
                // The bounds check keeps onEdit from firing for an index past the end of images,
                // such as while a list is being replaced.
                if (viewPager != null && images != null
                        && viewPager.getCurrentItem() < images.size()) {
                    if (refreshListener != null) {
                        refreshListener.onEdit(currentMedia, viewPager.getCurrentItem());
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

        completeText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        chooseText.setOnClickListener(this);
    }

    public LocalMediaPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 转换图片路径，小图变大图
     */
    private List<MediaVo> getConvertMediaVos() {
        // Returns null when no list is set; setData treats that as an empty page list.
        if (images == null) return null;
        List<MediaVo> newList = new ArrayList<>();
        // The returned list holds the same MediaVo objects, and setContent changes them in place,
        // so the caller's list sees the rewritten URLs as well.
        for (MediaVo mediaVo : images) {
            if (mediaVo.getType() == 0) {
                String content = (String) mediaVo.getContent();
                TextUtils.isEmpty(content);
                // Only network image URLs are rewritten, and local paths and videos (type 1) pass
                // through unchanged. Example: a URL containing /tiny/a.jpg becomes one containing
                // /big/a.jpg.
                if (Utils.url().isNetUrl(content)) {//网络图片
                    content = content.replace("/tiny/", "/big/");
                }
                mediaVo.setContent(content);
            }
            newList.add(mediaVo);
        }
        return newList;
    }

    /**
     * 更新 "设为首图"的入口
     */
    private void updateChooseText() {
        if (viewPager != null && chooseText != null) {
            // When the shown page is already the cover, the entry shows the already-chosen text in
            // its dim color and is disabled so it cannot be chosen again; any other page gets the
            // enabled white entry.
            if (currentPosition == viewPager.getCurrentItem()) {
                chooseText.setText(Utils.res().getString(R.string.has_been_first_page));
                chooseText.setTextColor(Utils.res().getColor(R.color.choose_first_page_color));
                chooseText.setEnabled(false);
            } else {
                chooseText.setText(Utils.res().getString(R.string.choose_to_first_page));
                chooseText.setTextColor(Utils.res().getColor(R.color.white));
                chooseText.setEnabled(true);
            }
        }
    }

    public void setFirstPosition(int firstPosition) {
        // Set this before data: setData selects this page, and bindVideoItem uses it to decide
        // which video may auto-play.
        adapter.setFirstPosition2(firstPosition);
    }

    public void setInitVideoPosition(long initVideoPosition) {
        // Used only when a video auto-plays in playVideo.
        adapter.setInitVideoPosition2(initVideoPosition);
    }

    /**
     * 更新标题位置信息
     */
    private void updatePageIndicator(int position) {
        if (titleText != null) {
            // Shows a one-based index: position 2 in a list of 5 reads "3 / 5". images must be
            // non-null here.
            titleText.setText((position + 1) + " / " + images.size());
        }
        // mode must be non-null before any page is selected, since it is compared here and in
        // onPageSelected.
        if (mode.equals("SELECT_MODE")) {// 选择模式下需要更新选中状态
            updateSelectState();
        }
    }

    /**
     * 删除对话框
     */
    private void showDeleteDialog() {
        // The dialog is shown on the fragment manager of context, so this view must live in a
        // BaseActivity.
        DialogBuilder.create().setTag("titleContentLeftAndRightTwoBtnType")
                .setConfig(new DialogParams<>().setTitle(Utils.res().getString(R.string.image_pager_want_delete))
                        .setButtons(new String[]{Utils.res().getString(R.string.cancel), Utils.res().getString(R.string.delete_picture)}))
                .setSettings(new DialogLayoutConfig().setPosition(0))
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent result) {
                        // Only result code 1002 deletes; any other result leaves the list
                        // untouched.
                        if (result.getCode() == 1002) {
                            if (viewPager != null && images != null
                                    && viewPager.getCurrentItem() < images.size()) {
                                // The index is read again when the user confirms, so it refers to
                                // the page shown at that moment rather than when the dialog
                                // opened.
                                int currentPosition = viewPager.getCurrentItem();
                                if (currentPosition < 0 || currentPosition >= images.size()) return;
                                List<MediaVo> newImages = new ArrayList<MediaVo>();
                                // Builds the remaining list by skipping one index: with four items
                                // and index 1, the listener gets items 0, 2 and 3 together with
                                // index 1.
                                for (int i = 0; i < images.size(); i++) {
                                    if (i != currentPosition) {
                                        newImages.add(images.get(i));
                                    }
                                }
                                if (refreshListener != null) {//代理删除回调
                                    refreshListener.onDelete(newImages, currentPosition);
                                }
                            }
                        }
                    }
                }).show(((BaseActivity) context).getSupportFragmentManager());

    }

    /**
     * 非空且不是网络地址，认为是本地路径
     */
    private static boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && !Utils.url().isNetUrl(path);
    }

    /**
     * 更新头部各个控件状态
     */
    private void updateModeViews() {
        // Each known mode sets the visibility of every header control; a mode string matching none
        // of the five branches leaves them as they were.
        Logger.log("asdf", "mMode:" + mode);
        if (mode.equals("SELECT_MODE")) {// 选择模式
            checkLayout.setVisibility(View.VISIBLE);
            completeText.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            chooseText.setVisibility(View.GONE);
        } else if (mode.equals("DELETE_MODE")) {
            checkLayout.setVisibility(View.GONE);
            completeText.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            chooseText.setVisibility(View.GONE);
        } else if (mode.equals("EDIT_MODE")) {
            checkLayout.setVisibility(View.GONE);
            completeText.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            chooseText.setVisibility(View.GONE);
        } else if (mode.equals("REVIEW_MODE")) {
            // REVIEW_MODE is the only branch that touches menuBar.
            menuBar.setVisibility(View.GONE);
            checkLayout.setVisibility(View.GONE);
            completeText.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            chooseText.setVisibility(View.GONE);
        } else if (mode.equals("COVER_EDIT_MODE")) {
            checkLayout.setVisibility(View.GONE);
            completeText.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            chooseText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新图片的选中状态
     */
    private void updateSelectState() {
        // selectedMedia must be non-null; with an empty selection the current media is shown as
        // unchecked.
        if (selectedMedia.size() == 0) {
            checkedIcon.setVisibility(View.GONE);
            normalIcon.setVisibility(View.VISIBLE);
            return;
        }
        for (int i = 0; i < selectedMedia.size(); i++) {
            // equals decides membership, and reaching the last element with no match shows the
            // normal icon. Example: selection [A, B] with current C shows the normal icon at index
            // 1.
            if (selectedMedia.get(i).equals(currentMedia)) {
                checkedIcon.setVisibility(View.VISIBLE);
                normalIcon.setVisibility(View.GONE);
                return;
            }
            if (i == selectedMedia.size() - 1) {
                checkedIcon.setVisibility(View.GONE);
                normalIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获得图片集合
     */
    public List<MediaVo> getImages() {
        return images;
    }

    public WeakHashMap<Integer,VideoCacheView> getItemViewList(){
        return videoViews;
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls wrap the whole handler; every return path must call
        // onClickEventExit, as the choose-text branch does.
        NBSActionInstrumentation.onClickEventEnter(v);
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.image_pager_check_layout) {
            // The toggle direction is read from the icons: a hidden checked icon plus a shown
            // normal icon means add, anything else means remove. The icons change only when the
            // listener calls back through setSelectedChange.
            boolean isAdd = checkedIcon.getVisibility() != View.VISIBLE && normalIcon.getVisibility() == View.VISIBLE;
            if (refreshListener != null) {
                refreshListener.onCheckChanged(currentMedia, isAdd);
            }
        } else if (id == R.id.image_pager_complete) {
            if (refreshListener != null) {
                // With nothing selected, the shown media is reported as checked before completion,
                // so completing still yields at least that item.
                if (selectedMedia.size() == 0) {
                    refreshListener.onCheckChanged(currentMedia, true);
                }
                refreshListener.onComplete();
            }
        } else if (id == R.id.image_pager_delete) {
            showDeleteDialog();
        } else if (id == R.id.image_pager_item_photoview) {
            if (mode.equals("REVIEW_MODE") && dismissListener != null) {
                dismissListener.onDismiss();
            }
        }else if(id == R.id.choose_text){ // 点击选为首页控件

            /**
             * currentPosition 上一次设置为首页的图片位置，
             * viewPager.getCurrentItem()显示的位置
             * 两个位置相同不进行重新设置
             */
            if(currentPosition == viewPager.getCurrentItem()){
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The new cover index is stored before the entry is refreshed, so updateChooseText
            // sees the shown page as the cover and disables it.
            currentPosition = viewPager.getCurrentItem();
            updateChooseText();
            if (refreshListener != null) {
                refreshListener.onCheckChanged(currentMedia, true);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the shared video cache manager whenever this view leaves the window.
        VideoCacheManager.release();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        VideoCacheView cacheView = null;
        // Between offsets 0.2 and 0.8 one video page is checked: from 0.5 up to 0.8 the page at
        // position + 1 ends up chosen, and above 0.2 and below 0.5 the page at position. Example:
        // position 3 with offset 0.6 checks page 4. Outside these bands nothing is paused.
        if (positionOffset >= 0.5 && positionOffset < 0.8) {
            cacheView = videoViews.get(position);
            cacheView = videoViews.get(position+1);
        }
        if (positionOffset > 0.2 && positionOffset < 0.5) {
            cacheView = videoViews.get(position+1);
            cacheView = videoViews.get(position);
        }
        if (cacheView != null) {
            ZZVideoPlayer videoPlayer = (ZZVideoPlayer)cacheView.getView().findViewById(R.id.video_player_view);
            if (videoPlayer != null) {
                // A playing or buffering player is paused, its playback position is stored in the
                // cache view and the video is released, so a page swiped away stops playing.
                if (videoPlayer.isPlaying()||videoPlayer.isBuffering()) {
                    videoPlayer.pause();
                    cacheView.setPosition(videoPlayer.getCurrentPosition());
                    videoPlayer.releaseVideo();
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Returns before anything else when there is no data, so currentMedia keeps its old value.
        if (Utils.list().isEmpty(images)) return;

        // position must be within images; setData calls this with firstPosition.
        currentMedia = images.get(position);
        updatePageIndicator(position);
        PreviewTracker.track("pageImageBrowse", "topBigPhotoSlide");
        // 重置“选为首页”控件中的字符
        updateChooseText();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }

        // Image pages (type 0) show the menu bar and reapply the mode's controls, while video
        // pages (type 1) hide the menu bar and the edit text. Other types leave the header as it
        // was.
        switch (currentMedia.getType()) {
            case 0:
                menuBarLayout.setVisibility(View.VISIBLE);
                updateModeViews();
                break;
            case 1:
                menuBarLayout.setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置图片集合、选中的图片集合和最大数
     */
    public void setMediaAndSelection(List<MediaVo> images, List<MediaVo> selectedMedia, int maxCount) {
        if (images != null) {
            // The cover index starts at the first image-type entry; if there is none,
            // currentPosition keeps its previous value.
            for (int i = 0;i<images.size();i++) {
                MediaVo mediaVo = images.get(i);
                if (mediaVo != null) {
                    int type = mediaVo.getType();
                    if (type == 0) {
                        currentPosition = i;
                        break;
                    }
                }
            }
        }
        // The fields are assigned before setData runs, because setData selects firstPosition and
        // the header update reads images and selectedMedia.
        this.maxSelectCount = maxCount;
        this.selectedMedia = selectedMedia;
        this.images = images;
        if (adapter != null) {
            adapter.setData(getConvertMediaVos());
        }
        // selectedMedia must be non-null. The label appends the counts, so two selected out of a
        // maximum of nine reads the complete text followed by " (2/9)".
        completeText.setText(getResources().getString(R.string.complete) + " (" + selectedMedia.size() + "/" + maxSelectCount + ")");
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setImageLongClickListener(IndexCallback longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setImagePosition(int position) {
        if (viewPager != null) {
            // Positions at or past the end of images are ignored.
            if (images != null && images.size() > position) {
                currentMedia = images.get(position);
                // setCurrentItem triggers onPageSelected only when the page changes, so the
                // indicator and cover entry are also updated directly.
                viewPager.setCurrentItem(position);
                updatePageIndicator(position);
                updateChooseText();
            }
        }
    }

    /**
     * 设置图片集合
     */
    public void setMedia(List<MediaVo> medias) {
        Logger.log("asdf", "LocalImagePager setImages arg[1]");
        if (medias != null) {
            for (int i = 0;i<medias.size();i++) {
                MediaVo mediaVo = medias.get(i);
                if (mediaVo != null) {
                    int type = mediaVo.getType();
                    if (type == 0) {
                        currentPosition = i;
                        break;
                    }
                }
            }
        }
        // Unlike setMediaAndSelection, this leaves selectedMedia and maxSelectCount untouched.
        this.images = medias;
        if (adapter != null) {
            adapter.setData(getConvertMediaVos());
        }
    }

    public void setMediaDescription(List<String> descriptions) {
        this.mediaDescriptions = descriptions;
    }

    /**
     * 设置显示显示模式
     */
    public void setMode(String mode) {
        // The values handled are SELECT_MODE, DELETE_MODE, EDIT_MODE, REVIEW_MODE and
        // COVER_EDIT_MODE. Set this before passing data, because setting data selects a page and
        // that path compares mode; bindImageItem also reads it for long press.
        this.mode = mode;
        updateModeViews();
    }

    /**
     * 返回键的点击事件处理
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so any earlier listener stays attached. playVideo's
        // small-screen action also triggers this button's click.
        if (listener != null) {
            backButton.setOnClickListener(listener);
        }
    }

    /**
     * 销毁事件处理
     */
    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setRefreshPage(int refreshPage) {
        // Listed positions are reported as POSITION_NONE once by getItemPosition during the next
        // notifyDataSetChanged, so those pages are rebuilt. setData clears any leftovers right
        // after notifying, so call this before setMedia or setMediaAndSelection. This overload
        // replaces the list with a single position.
        if (this.refreshPages == null) {
            this.refreshPages = new ArrayList<Integer>();
        } else {
            this.refreshPages.clear();
        }
        this.refreshPages.add(refreshPage);
    }

    public void setRefreshPage(List<Integer> refreshPages) {
        // Replaces the list with a copy of the given positions; null leaves it empty.
        if (this.refreshPages == null) {
            this.refreshPages = new ArrayList<Integer>();
        } else {
            this.refreshPages.clear();
        }
        if (refreshPages != null) {
            this.refreshPages.addAll(refreshPages);
        }
    }

    public void setSelectedChange(List<MediaVo> selectedMedia) {
        // Replacing the selection refreshes the check icons for the current media and the count on
        // the complete label.
        this.selectedMedia = selectedMedia;
        updateSelectState();
        completeText.setText(getResources().getString(R.string.complete) + " (" + selectedMedia.size() + "/" + maxSelectCount + ")");
    }

    public void setSupportLongPress(boolean isSupport) {
        // 1 always allows long press and 0 never does; without this call longPressMode stays -1,
        // which allows it only in REVIEW_MODE. It is read when image pages are bound, so pages
        // already built keep their handlers.
        this.longPressMode = isSupport ? 1 : 0;
    }

    public void setTransparentHeader(boolean transparentHeader) {
        this.transparentHeader = transparentHeader;
        if (viewPager != null && viewPager.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            // addRule with anchor 0 removes the BELOW rule, letting the pager extend under the
            // header.
            if (transparentHeader) {
                layoutParams.addRule(RelativeLayout.BELOW, 0);
            } else {
                layoutParams.addRule(RelativeLayout.BELOW, R.id.image_pager_headlayout);
            }
            viewPager.requestLayout();
        }
    }

    public void resetAdapter(){
        // Pending refresh positions are dropped along with the old adapter.
        if (this.refreshPages!=null)
            this.refreshPages.clear();

        // The new adapter starts empty with firstPosition 0, initVideoPosition 0 and firstLoad
        // true, so data and the first position have to be set again.
        adapter = new MediaPagerAdapter();
        viewPager.setAdapter(adapter);
    }

    /**
     * 类描述：销毁监听接口
     */
    public static interface DismissListener {
        public void onDismiss();
    }

    /**
     * 类描述：Adapter
     */
    @NBSInstrumented
    public class MediaPagerAdapter extends PagerAdapter implements View.OnClickListener {
        /**
         * Copy of the converted list, used only for the page count. instantiateItem reads the
         * outer images list by position, so both must hold the same number of items; setData keeps
         * them in step.
         */
        private List<MediaVo> mPhotos;
        private View.OnClickListener clickListener;
        /**
         * The page that the header is synced to after data is set, and the only page that may
         * auto-play on its first bind or raise the offline alert.
         */
        private int firstPosition;
        /**
         * Start position handed to the controller when a video auto-plays, and only when it is
         * greater than 0.
         */
        long initVideoPosition;

        MediaPagerAdapter() {
        }

        private void setInitVideoPosition2(long initVideoPosition) {
            this.initVideoPosition = initVideoPosition;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object returned by instantiateItem is the page view itself, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mPhotos != null ? mPhotos.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // Each page view carries its position as a tag set in instantiateItem.
            int position = (Integer) ((View) object).getTag();
            if (position >= 0 && refreshPages != null && refreshPages.contains(position)) {
                // The Integer cast makes this remove the matching value rather than the element at
                // that index, so each listed position is consumed once. Example: refreshPages [2]
                // rebuilds page 2 and leaves the list empty.
                refreshPages.remove((Integer) position);
                return POSITION_NONE;
            }
            // Pages not listed keep their existing views, even when their data changed.
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page views are their own keys.
            return view.equals(object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The layout is chosen by media type: 0 inflates an image page and 1 a video page.
            MediaVo photo = images.get(position);
            String description = Utils.list().getItem(mediaDescriptions, position);
            View view = null;
            switch (photo.getType()) {
                case 0:
                    view = layoutInflater.inflate(R.layout.image_pager_item, container, false);
                    bindImageItem(view, photo, description,position);
                    break;
                case 1:
                    view = layoutInflater.inflate(R.layout.video_pager_item, container,false);
                    bindVideoItem(view,photo,position);
                    break;
            }
            // This tag is what getItemPosition reads back.
            if (view != null) view.setTag(position);
            container.addView(view, 0);
            return view;
        }

        private void bindImageItem(View view, MediaVo photo, String description, int position) {
            String url = (String) photo.getContent();
            if (isLocalPath(url)) {
                url = "file://" + url;
            }

            final ZZTextView descTextView = (ZZTextView) view.findViewById(R.id.image_pager_item_description);
            // The caption stays hidden until onFinalImageSet shows it with a non-null description.
            descTextView.setText("");
            descTextView.setVisibility(View.GONE);
            final ExcellentDraweeView photoView = (ExcellentDraweeView) view.findViewById(R.id.image_pager_item_photoview);
            // Taps on the photo and taps elsewhere in the view both forward to the click listener
            // with the photo view, whose id lets LocalMediaPager.onClick recognise it.
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (clickListener != null) clickListener.onClick(photoView);
                }
            });
            photoView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    if (clickListener != null) clickListener.onClick(photoView);
                }
            });
            final ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
            // Local images load without a progress wheel, while network images start it at 0%.
            if (isLocalPath(url)) {
                progressWheel.setVisibility(View.GONE);
            } else {
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.setProgress(0);
                progressWheel.setText("0%");
            }

            // With longPressMode -1, long press is enabled only in REVIEW_MODE; with 1 it is
            // always enabled, and with 0 never.
            if ((longPressMode == -1 && "REVIEW_MODE".equals(mode)) || longPressMode == 1) {
                photoView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        NBSActionInstrumentation.onLongClickEventEnter(v);
                        if (longClickListener != null) longClickListener.onImageLongClick(position);
                        NBSActionInstrumentation.onLongClickEventExit();
                        // Returning true consumes the long press.
                        return true;
                    }
                });
            }
            // Keeps the zoom matrix in step with loading: failures hide the wheel and turn the
            // matrix off, and a set image turns it on and passes the image size to update.
            BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    progressWheel.setVisibility(View.GONE);
                    photoView.setEnableDraweeMatrix(false);
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    super.onIntermediateImageFailed(id, throwable);
                    progressWheel.setVisibility(View.GONE);
                    photoView.setEnableDraweeMatrix(false);
                }

                @Override
                public void onRelease(String id) {
                    super.onRelease(id);
                }

                @Override
                public void onSubmit(String id, Object callerContext) {
                    super.onSubmit(id, callerContext);
                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    progressWheel.setVisibility(View.GONE);
                    photoView.setEnableDraweeMatrix(true);
                    if (imageInfo != null) {
                        photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                        // The caption appears only for a final image with non-null info and a
                        // non-null description.
                        if (description != null) {
                            descTextView.setText(description);
                            descTextView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    super.onIntermediateImageSet(id, imageInfo);
                    photoView.setEnableDraweeMatrix(true);
                    if (imageInfo != null) {
                        photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }
            };

            // ResizeOptions(800, 800) asks the pipeline to downsample the decoded image to about
            // that size.
            Uri uri = Uri.parse(url);
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(800, 800))
                    .build();

            // setOldController lets the builder reuse the view's existing controller, and
            // tap-to-retry is turned off.
            AbstractDraweeController controller;
            if (UriUtil.isLocalFileUri(uri)) {
                controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setControllerListener(listener)
                        .setTapToRetryEnabled(false)
                        .setOldController(photoView.getController())
                        .build();
            } else {
                controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setControllerListener(listener)
                        .setTapToRetryEnabled(false)
                        .setOldController(photoView.getController())
                        .build();
            }

            // The image is fitted to the center, the failure drawable is stretched to fill, and
            // the progress drawable is used only for its level callback.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setFailureImage(context.getResources().getDrawable(R.drawable.publish_fail), ScalingUtils.ScaleType.FIT_XY)
                    .setProgressBarImage(new ProgressBarDrawable() {
                        @Override
                        protected boolean onLevelChange(int level) {
                            // The drawable level runs from 0 to 10000: level 5000 gives 180
                            // degrees on the wheel and "50%".
                            progressWheel.setProgress((int) ((level / 10000.0) * 360));
                            progressWheel.setText((level / 100) + "%");
                            return true;
                        }
                    }).build();
            // An OutOfMemoryError while attaching leaves the page without the new controller or
            // hierarchy; the handler prints it and requests garbage collection.
            try {
                photoView.setController(controller);
                photoView.setHierarchy(hierarchy);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                System.runFinalization();
                System.gc();
            }
        }

        private void bindVideoItem(View view, final MediaVo mediaVo,final int position) {
            // The cache view is stored before any loading starts, because loadVideo and
            // onPageScrolled look it up by position.
            VideoCacheView videoCacheView = new VideoCacheView(view);
            videoCacheView.setMediaVo(mediaVo);
            videoViews.put(position,videoCacheView);
            final VideoVo videoVo = (VideoVo) mediaVo.getContent();
            final ZZVideoPlayer player = (ZZVideoPlayer)view.findViewById(R.id.video_player_view);
            final ProgressWheel wheel = (ProgressWheel)view.findViewById(R.id.progress_wheel);
            final TextView errorTip = (TextView)view.findViewById(R.id.error_tip);
            final SimpleDraweeView bgPic = (SimpleDraweeView)view.findViewById(R.id.bg_first_pic);
            final ImageView playIcon = (ImageView)view.findViewById(R.id.play_icon);

            int playerWidth;
            int playerHeight;
            //初始化ui
            if (videoVo.getWidth() != 0 && videoVo.getHeight() != 0) {
                int screenWidth = Utils.app().getScreenWidth();
                int videoHeight = (int)((screenWidth * 1.0f * videoVo.getHeight()) / videoVo.getWidth());
                playerWidth = screenWidth;
                playerHeight = videoHeight;
            } else {
                int screenWidth = Utils.app().getScreenWidth();
                int videoHeight = screenWidth;
                playerWidth = screenWidth;
                playerHeight = videoHeight;
            }
            ViewGroup.LayoutParams picParams = bgPic.getLayoutParams();
            picParams.width = playerWidth;
            picParams.height = playerHeight;
            bgPic.setLayoutParams(picParams);
            player.setContainerHeight(playerHeight);

            // A video plays straight from its local path only when that path is non-empty, is not
            // a network URL and the file exists; otherwise the page shows the cover and waits for
            // a download.
            if (!TextUtils.isEmpty(videoVo.getVideoLocalPath()) && isLocalPath(videoVo.getVideoLocalPath()) && new File(videoVo.getVideoLocalPath()).exists()) {
                //本地视频文件
                wheel.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                errorTip.setVisibility(View.GONE);
                bgPic.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                // Only the first bind of firstPosition auto-plays. firstLoad is shared by every
                // page of this adapter and is cleared here, so binding that page again later does
                // not start playback automatically.
                if (position == firstPosition && firstLoad) {
                    firstLoad = false;
                    playVideo(wheel, player,videoVo.getVideoLocalPath(), position, videoVo,true);
                } else {
                    playVideo(wheel, player, videoVo.getVideoLocalPath(), position, videoVo,false);
                }
            } else {
                //网络视频文件
                String geturl = FrescoImageUtils.resizeUrl(videoVo.getPicUrl(), 800);
                FrescoImageUtils.setImageUrlsWithFallback(bgPic,videoVo.getPicLocalPath(), geturl);
                bgPic.setVisibility(View.VISIBLE);

                wheel.setVisibility(View.GONE);
                player.setVisibility(View.GONE);
                errorTip.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
                // Tapping play swaps the icon for a 0% wheel, then downloads the video and
                // auto-plays it.
                playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        WmdaAgent.onViewClick(view);
                        playIcon.setVisibility(View.GONE);
                        wheel.setVisibility(View.VISIBLE);
                        wheel.setProgress(0);
                        wheel.setText("0%");
                        loadVideo(position,true);
                        PreviewTracker.track("pageVideoPre", "centerStartClick");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // The first bind of firstPosition starts the download at once, without waiting for
                // a tap.
                if (position == firstPosition && firstLoad) {
                    firstLoad = false;
                    playIcon.setVisibility(View.GONE);
                    //加载视频时的ui
                    wheel.setVisibility(View.VISIBLE);
                    wheel.setProgress(0);
                    wheel.setText("0%");
                    loadVideo(position,true);
                }
            }


        }

        private void loadVideo(int position, final boolean autoPlay) {
            VideoCacheView videoCacheView = videoViews.get(position);
            // Returns quietly if the position was never bound as a video page, or if its view or
            // media is missing.
            if (videoCacheView == null) return;
            final View view = videoCacheView.getView();
            final MediaVo mediaVo = videoCacheView.getMediaVo();
            if (view == null || mediaVo == null) return;
            final VideoVo videoVo = (VideoVo) mediaVo.getContent();
            final ZZVideoPlayer player = (ZZVideoPlayer)view.findViewById(R.id.video_player_view);
            final ProgressWheel wheel = (ProgressWheel)view.findViewById(R.id.progress_wheel);
            final TextView errorTip = (TextView)view.findViewById(R.id.error_tip);
            final SimpleDraweeView bgPic = (SimpleDraweeView)view.findViewById(R.id.bg_first_pic);
            final ImageView playIcon = (ImageView)view.findViewById(R.id.play_icon);
            // The download uses the shared HTTP client and cache directory, and its listener moves
            // the page's views through each stage.
            DownloadTask zzFileDownloadListener = new DownloadTask.Builder(getContext())
                    .setClient(HttpClientFacade.getClient())
                    .setCacheDir(CacheDirProvider.getCacheDir())
                    .setListener(new DownloadListener() {
                        @Override
                        public void start() {
                            // While downloading, the page shows the cover and a 0% wheel and hides
                            // the player, error tip and play icon.
                            String geturl = FrescoImageUtils.resizeUrl(videoVo.getPicUrl(), 800);
                            FrescoImageUtils.setImageUrlsWithFallback(bgPic,videoVo.getPicLocalPath(), geturl);
                            bgPic.setVisibility(View.VISIBLE);

                            wheel.setVisibility(View.VISIBLE);
                            player.setVisibility(View.GONE);
                            errorTip.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                            wheel.setProgress(0);
                            wheel.setText("0%");
                        }

                        @Override
                        public void onProgress(String url, long total, long current, float progress) {
                            // progress runs from 0 to 1: 0.25 gives 90 degrees and "25%".
                            wheel.setProgress((int) (360 * progress));
                            wheel.setText(((int) (progress * 100)) + "%");
                        }

                        @Override
                        public void onFinish(@NonNull DownloadResult event) {
                            bgPic.setVisibility(View.GONE);
                            // Code 0 plays the downloaded file at the result path, using the
                            // caller's autoPlay flag.
                            if (event.getCode() == 0) {
                                wheel.setVisibility(View.GONE);
                                player.setVisibility(View.VISIBLE);
                                errorTip.setVisibility(View.GONE);
                                event.getPath();
                                playVideo(wheel, player,event.getPath(), position, videoVo,autoPlay);
                            } else if (event.getCode() == Integer.MIN_VALUE) {
                                // Integer.MIN_VALUE returns the page to its idle state with the
                                // cover and play icon, so playback can be started again.
                                bgPic.setVisibility(View.VISIBLE);

                                wheel.setVisibility(View.GONE);
                                player.setVisibility(View.GONE);
                                errorTip.setVisibility(View.GONE);
                                playIcon.setVisibility(View.VISIBLE);
                            } else {
                                // Any other code shows the deleted-video tip and reports the
                                // result text as an error.
                                errorTip.setVisibility(View.VISIBLE);
                                errorTip.setText(Utils.res().getString(R.string.video_delete_tip));

                                wheel.setVisibility(View.GONE);
                                player.setVisibility(View.GONE);
                                ServiceLocator.getErrorReportUtil().reportStack("LocalMediaPager",event.toString());
                            }
                        }
                    })
                    .build();
            // A download starts only when the network is available; otherwise an inline tip
            // replaces the player and cover.
            if (Utils.app().isNetworkAvailable()) {
                VideoCacheManager.download(videoVo.getVideoUrl(), zzFileDownloadListener);
            } else {
                //网络不可用的判断
                errorTip.setVisibility(View.VISIBLE);
                errorTip.setText(Utils.res().getString(R.string.net_useless_tip));
                wheel.setVisibility(View.GONE);
                player.setVisibility(View.GONE);
                bgPic.setVisibility(View.GONE);
                // The offline alert appears only for firstPosition and only when context is an
                // Activity; other pages show just the inline tip.
                if (context instanceof Activity && position == firstPosition) {
                    Tips.show((Activity) context, Utils.res().getString(R.string.net_useless_tip), TipStyle.ALERT);
                }
            }
        }

        /**
         * Shared by all pages of this adapter and consumed by the first bind of firstPosition in
         * bindVideoItem.
         */
        boolean firstLoad = true;

        private void playVideo(final ProgressWheel wheel, final ZZVideoPlayer player, final String realUrl,final int position, final VideoVo videoVo,boolean autoPlay) {
            wheel.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
            // Each call builds a new controller for this player.
            BigImageController controller = new BigImageController(LocalMediaPager.this.getContext());
            controller.setSmallScreenRunnable(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (backButton != null) {
                        // The controller's small-screen action clicks the back button, running
                        // whatever listener setOnBackClickListener installed.
                        backButton.performClick();
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
            controller.setInitUi(videoVo.getRecordTime());
            controller.setPreImage(videoVo.getPicLocalPath(), videoVo.getPicUrl());
            player.setController(controller);
            // realUrl is either the existing local file or the downloaded cache file.
            player.setUp(realUrl, null);
            // Uses the same aspect rule as bindVideoItem, here to size the preview image.
            int playerHeight = 0;
            if (videoVo.getWidth() != 0 && videoVo.getHeight() != 0) {
                int w = Utils.app().getScreenWidth();
                int h = (int) ((w * 1.0f * videoVo.getHeight()) / videoVo.getWidth());
                playerHeight = h;
            } else {
                int w = Utils.app().getScreenWidth();
                int h = w;
                playerHeight = h;
            }
            controller.setPreImageHeight(playerHeight);
            if (autoPlay) {
                player.start();
                // After starting, a positive initVideoPosition is cast to int and passed to the
                // controller as the position to resume from.
                if (initVideoPosition > 0) {
                    controller.setLastPosition((int) initVideoPosition);
                }
            }
        }

        /**
         * 设置图片集合数据
         */
        private void setData(List<MediaVo> photos) {
            // Copies photos into mPhotos, so later changes to the caller's list do not alter the
            // count until setData runs again.
            if (mPhotos == null) {
                mPhotos = new ArrayList<MediaVo>();
            } else {
                mPhotos.clear();
            }
            if (photos != null) mPhotos.addAll(photos);
            // notifyDataSetChanged makes the pager ask getItemPosition about existing pages,
            // consuming refreshPages; leftovers are then cleared.
            notifyDataSetChanged();
            if (refreshPages != null) {
                refreshPages.clear();
            }
            // Selecting firstPosition directly syncs currentMedia and the header even when the
            // pager's current item does not change; this reads the outer images list and requires
            // mode to be set.
            onPageSelected(firstPosition);
        }

        public void setItemClickListener(View.OnClickListener listener) {
            clickListener = listener;
        }

        public void setFirstPosition2(int firstPosition){
            this.firstPosition = firstPosition;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            WmdaAgent.onViewClick(v);
            // Forwards the click to the outer view's onClick when a listener is set.
            if (clickListener != null) clickListener.onClick(v);
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No state is saved, so after recreation the pages are rebuilt only when data is set
            // again.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }
}
