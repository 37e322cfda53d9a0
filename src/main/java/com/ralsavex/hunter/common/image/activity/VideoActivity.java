/*
 * Shows a horizontally paged viewer of the images and videos passed in the launching intent,
 * opening on the item whose id matches the "selectedItem" extra. onCreate reads the list,
 * locateSelectedItem finds the start index and primes the shared PlayerManager, and
 * setupRecyclerView wires the adapter, a PagerSnapHelper and a scroll listener. When a scroll
 * settles on a new page, the previous video holder is reset and updateSnapView either starts
 * playback for a video page or pauses the player. A long press leads, after a storage-permission
 * check on older Android releases, to a one-entry bottom menu that downloads the url with Glide
 * and saves it to the gallery. The PlayerManager singleton is shared state, paused in onPause and
 * released in onDestroy.
 */
package com.ralsavex.hunter.common.image.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.image.adapter.VideoImageAdapter;
import com.ralsavex.hunter.common.image.PlayerManager;
import com.ralsavex.hunter.common.image.holder.VideoViewHolder;
import com.ralsavex.hunter.common.image.vo.VideoImageVo;
import app.common.ui.toast.ToastMaker;
import lib.common.ui.toast.ToastStyle;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.UsageScene;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.lib.util.AppHolder;
import app.privacy.PrivacyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Video播放类
 */
@NBSInstrumented
public class VideoActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recyclerView;
    private TextView pageIndicator;
    private LinearLayoutManager layoutManager;
    private VideoImageAdapter adapter;
    private PagerSnapHelper snapHelper;
    /**
     * Items from the "dataList" parcelable extra; when it is null or empty, onCreate stops before
     * the list views are set up.
     */
    private ArrayList<VideoImageVo> dataList;
    private ImageView closeButton;
    /**
     * Holder of the page now on screen, set after the first layout and on each settled scroll, so
     * the previous video page can be reset when the user moves on.
     */
    private RecyclerView.ViewHolder currentHolder;
    /**
     * Id read from the "selectedItem" extra and matched against each item's getId to choose the
     * start page.
     */
    private String selectedItemId = "";
    /**
     * Start position; stays 0 when no item id matches.
     */
    private int currentIndex = 0;
    /**
     * Position of the last settled page; the scroll listener compares against it to skip settles
     * that land on the same page.
     */
    private int lastVisiblePosition = 0;
    /**
     * Time in milliseconds of the last accepted save-menu tap, used for the tap debounce; starting
     * at 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    private void locateSelectedItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The player is initialised before the empty check, so this happens even when there is
        // nothing to show.
        PlayerManager.INSTANCE.init(this);
        if (AppHolder.LIST_UTIL.isEmpty(this.dataList)) {
            return;
        }
        // The loop does not stop at a match, so with duplicate ids the last match wins. Example:
        // matches at 1 and 4 leave currentIndex 4.
        for (int i = 0; i < this.dataList.size(); i++) {
            if (this.selectedItemId.equals(this.dataList.get(i).getId())) {
                this.currentIndex = i;
                this.lastVisiblePosition = i;
                // Only items of type "2" hand their position to the player; an image start page
                // leaves the player position unchanged.
                if (Objects.equals(this.dataList.get(i).getType(), "2")) {
                    PlayerManager.INSTANCE.setCurrentPosition(i);
                }
            }
        }
    }

    private void saveImageWithPermission(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8926, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Above Android 10 the menu opens straight away; on 10 and below, WRITE_EXTERNAL_STORAGE
        // is requested first with a description of saving an image or video.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            showSaveMenu(url);
        } else {
            // The callback runs once the user answers, so the menu appears later and only through
            // onPermissionResult.
            PrivacyManager.getPermission().requestPermissions(this, RequestParams.create().usageScene(UsageScene.UNKNOWN).addPermission(new PermissionItem2("android.permission.WRITE_EXTERNAL_STORAGE", DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.writeExternalStorage.getName(), "保存图片或视频"))), isAllowed -> onPermissionResult(url, isAllowed));
        }
    }

    /**
     * Needs locateSelectedItem to have run, because the page indicator and the deferred holder
     * lookup both read currentIndex. Example: currentIndex 2 with five items shows "3 / 5".
     */
    @SuppressLint({"SetTextI18n"})
    private void setupRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.layoutManager = new LinearLayoutManager(this);
        this.layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new VideoImageAdapter();
        this.adapter.setVideos(this.dataList, this);
        this.adapter.setClickListener(view -> onCloseClicked(view));
        this.adapter.setLongClickListener(url -> onSaveRequested(url));
        this.snapHelper = new PagerSnapHelper();
        // SnapHelper.attachToRecyclerView throws if a fling listener is already set, so any
        // existing one is cleared first.
        this.recyclerView.setOnFlingListener(null);
        this.snapHelper.attachToRecyclerView(this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        this.pageIndicator.setText((this.currentIndex + 1) + " / " + this.dataList.size());
        // Deferred with post so the lookup runs after the view hierarchy has had a layout pass; if
        // the view at currentIndex is still absent, currentHolder stays unset.
        this.recyclerView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override // java.lang.Runnable
            public void run() {
                // Each exit path, including the patched early return, calls sufRunMethod so the
                // begin and end markers stay paired.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8940, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                View itemView = VideoActivity.this.layoutManager.findViewByPosition(VideoActivity.this.currentIndex);
                if (itemView != null) {
                    VideoActivity.this.currentHolder = VideoActivity.this.recyclerView.getChildViewHolder(itemView);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 8941, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the idle state is handled, so dragging and settling frames do no page work.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItemPosition = VideoActivity.this.layoutManager.findFirstVisibleItemPosition();
                    // A drag that snaps back to the same page ends here and leaves the player as
                    // it is.
                    if (VideoActivity.this.lastVisiblePosition == firstVisibleItemPosition) {
                        return;
                    }
                    // The old holder is reset before currentHolder is replaced, otherwise its
                    // cover and play button would stay hidden when it is shown again.
                    if (VideoActivity.this.currentHolder != null && (VideoActivity.this.currentHolder instanceof VideoViewHolder)) {
                        VideoActivity.this.restoreHolderViews((VideoViewHolder) VideoActivity.this.currentHolder);
                    }
                    View itemView = VideoActivity.this.layoutManager.findViewByPosition(firstVisibleItemPosition);
                    if (itemView != null) {
                        VideoActivity.this.currentHolder = VideoActivity.this.recyclerView.getChildViewHolder(itemView);
                    }
                    // Updated before updateSnapView, which compares it with the player's current
                    // position.
                    VideoActivity.this.lastVisiblePosition = firstVisibleItemPosition;
                    VideoActivity.this.updateSnapView(recyclerView);
                }
            }

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 8942, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                int firstVisiblePosition = VideoActivity.this.layoutManager.findFirstVisibleItemPosition();
                VideoActivity.this.pageIndicator.setText((firstVisiblePosition + 1) + " / " + VideoActivity.this.dataList.size());
            }
        });
    }

    private void onPermissionResult(String url, Boolean isAllowed) {
        // The Boolean is unboxed here; a denied permission returns quietly without any message.
        if (PatchProxy.proxy(new Object[]{url, isAllowed}, this, changeQuickRedirect, false, 8933, new Class[]{String.class, Boolean.class}, Void.TYPE).isSupported || !isAllowed.booleanValue()) {
            return;
        }
        showSaveMenu(url);
    }

    /**
     * Item tap handler from the adapter; the NBS enter and exit calls are paired on both return
     * paths.
     */
    private void onCloseClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8935, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Long-press handler from the adapter, which passes the item's url on to the permission check.
     */
    private void onSaveRequested(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8934, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        saveImageWithPermission(url);
    }

    /**
     * Shows a busy state, downloads the url as a file through Glide, and clears the busy state on
     * either the failure path in the listener or the save path in the target.
     */
    private void loadImageForSave(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8928, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setOnBusyWithString(true, getString(R.string.y3));
        Glide.with(this).download(url).listener(new RequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.bumptech.glide.request.RequestListener
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target target, boolean isFirstResource) {
                Object[] objArr = {e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                Class[] clsArr = new Class[4];
                clsArr[0] = GlideException.class;
                clsArr[1] = Object.class;
                clsArr[2] = Target.class;
                clsArr[3] = Boolean.TYPE;
                PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8946, clsArr, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                Logger.v("onLoadFailed: " + url + " " + e);
                VideoActivity.this.setOnBusy(false);
                ToastMaker.make(VideoActivity.this.getString(R.string.y4), ToastStyle.ERROR).show();
                // Returning false lets Glide carry on with its normal failure handling after the
                // message is shown.
                return false;
            }

            @Override // com.bumptech.glide.request.RequestListener
            public boolean onResourceReady(@NonNull Object resource, @NonNull Object model, Target target, @NonNull DataSource dataSource, boolean isFirstResource) {
                Object[] objArr = {resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                Class[] clsArr = new Class[5];
                clsArr[0] = Object.class;
                clsArr[1] = Object.class;
                clsArr[2] = Target.class;
                clsArr[3] = DataSource.class;
                clsArr[4] = Boolean.TYPE;
                PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8947, clsArr, Boolean.TYPE);
                return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : handleResource((File) resource, model, target, dataSource, isFirstResource);
            }

            // Returning false leaves the request unconsumed, so Glide still delivers the file to
            // the CustomTarget below, which does the saving.
            public boolean handleResource(@NonNull File file, @NonNull Object model, Target<File> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(new CustomTarget() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.bumptech.glide.request.target.Target
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 8945, new Class[]{Object.class, Transition.class}, Void.TYPE).isSupported) {
                    return;
                }
                saveResource((File) resource, transition);
            }

            // The name is the numeric sum of the current time and the activity hash, computed as
            // longs before ".jpg" is added. Example: time 5000 and hash 20 give "5020.jpg".
            public void saveResource(@NonNull File file, @Nullable Transition<? super File> transition) {
                if (PatchProxy.proxy(new Object[]{file, transition}, this, changeQuickRedirect, false, 8944, new Class[]{File.class, Transition.class}, Void.TYPE).isSupported) {
                    return;
                }
                com.ralsavex.hunter.common.image.ImageSaver.saveToGallery(file, VideoActivity.this, (System.currentTimeMillis() + VideoActivity.this.hashCode()) + ".jpg", "");
                // The busy state is cleared only after the save call returns, followed by the
                // success toast.
                VideoActivity.this.setOnBusy(false);
                ToastMaker.make(VideoActivity.this.getString(R.string.y5), ToastStyle.SUCCESS).show();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable errorDrawable) {
            }
        });
    }

    /**
     * Decides playback for the page the snap helper has settled on: a non-video page pauses the
     * shared player, a video page is switched in if needed and started.
     */
    private void updateSnapView(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 8929, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        View snapView = this.snapHelper.findSnapView(this.layoutManager);
        // No snap view, or one that is a RelativeLayout, ends the method without touching the
        // player.
        if (snapView == null || (snapView instanceof RelativeLayout)) {
            return;
        }
        RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(snapView);
        if (!(recyclerView.getChildViewHolder(snapView) instanceof VideoViewHolder)) {
            PlayerManager.INSTANCE.pause();
            return;
        }
        PlayerManager playerManager = PlayerManager.INSTANCE;
        // Example: moving from a video at 1 to a video at 3 gives 3 against player position 1, so
        // the adapter is told to play position 3 before start.
        if (this.lastVisiblePosition != playerManager.getCurrentPosition()) {
            this.adapter.setPlayingPosition(this.lastVisiblePosition);
        }
        VideoViewHolder videoViewHolder = (VideoViewHolder) childViewHolder;
        // The cover gives way to the video view just before playback starts.
        videoViewHolder.getThumbnail().setVisibility(View.GONE);
        videoViewHolder.getPlayerView().setVisibility(View.VISIBLE);
        playerManager.start();
    }

    /**
     * Puts a video page back in its idle look, cover and play button visible, and pauses the
     * single shared player; the player view's own visibility is left as it is.
     */
    private void restoreHolderViews(VideoViewHolder videoViewHolder) {
        if (PatchProxy.proxy(new Object[]{videoViewHolder}, this, changeQuickRedirect, false, 8930, new Class[]{VideoViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        videoViewHolder.getThumbnail().setVisibility(View.VISIBLE);
        PlayerManager.INSTANCE.pause();
        videoViewHolder.getPlayPauseButton().setVisibility(View.VISIBLE);

    }

    private void showSaveMenu(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8927, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // One entry, so the dialog reports code 0 for it.
        String[] menuItems = {"保存图片"};
        rx.Observable.just(1000L, TimeUnit.MILLISECONDS).subscribe();
        DialogBuilder.create().setDialogType("BottomSingleSelectMenuDialog").setParams(new DialogParams<>().setData(menuItems)).setLayoutConfig(new DialogLayoutConfig().setCancelable(true).setPosition(1)).setCallback(new DialogCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEvent(DialogEvent option) {
                if (PatchProxy.proxy(new Object[]{option}, this, changeQuickRedirect, false, 8943, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Null events and any code other than 0 are ignored.
                if (option != null && option.getCode() == 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // ignore repeated taps within 500 ms
                    long elapsed = currentTimeMillis - VideoActivity.this.lastClickTime;
                    // Example: taps at 1000 and 1400 are 400 apart, so the second is dropped;
                    // lastClickTime stays 1000, so a tap at 1600 is accepted.
                    if (elapsed <= 500) {
                        return;
                    }
                    VideoActivity.this.lastClickTime = currentTimeMillis;
                    VideoActivity.this.loadImageForSave(url);
                }
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * Runs before the list is checked, so the close button works even when loading fails.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closing goes through onCloseButtonClicked, which finishes the activity.
        this.closeButton = (ImageView) findViewById(R.id.a6m);
        this.closeButton.setOnClickListener(view -> onCloseButtonClicked(view));
    }

    private void onCloseButtonClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8936, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8922, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // Order matters: the close button is wired first, then the list is read and checked, then
        // the start index is found before the recycler is built and scrolled.
        setContentView(R.layout.a1p);
        initView();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.dataList = extras.getParcelableArrayList("dataList");
        }
        // With no items an error toast is shown and the pager is never built; the screen stays
        // open with only the close button active.
        if (AppHolder.LIST_UTIL.isEmpty(this.dataList)) {
            ToastMaker.make("加载失败，请稍后重试", ToastStyle.ERROR).show();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        this.selectedItemId = getIntent().getStringExtra("selectedItem");
        this.recyclerView = (RecyclerView) findViewById(R.id.b6m);
        // A view cache size of 0 means pages scrolled away are not kept bound in the cache and go
        // to the recycled pool instead.
        this.recyclerView.setItemViewCacheSize(0);
        this.pageIndicator = (TextView) findViewById(R.id.el);
        locateSelectedItem();
        setupRecyclerView();
        // lastVisiblePosition already equals currentIndex, so a later settle on this start page is
        // ignored by the scroll listener.
        this.recyclerView.scrollToPosition(this.currentIndex);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The shared player is released after the base teardown, so it must be initialised again
     * before any later use.
     */
    @Override // com.ralsavex.base.page.BaseActivity, android.app.Activity
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        PlayerManager.INSTANCE.release();
    }

    /**
     * Pausing here stops playback while the activity is not in the foreground.
     */
    @Override // com.ralsavex.base.page.BaseActivity, android.app.Activity
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        PlayerManager.INSTANCE.pause();
    }

    /**
     * Touch events are reported to the instrumentation agent before normal dispatch, and the
     * framework's return value is passed through unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are recorded by the agent, and handling stays with the framework.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides below wrap their super calls in begin and end instrumentation
     * markers; onStop reports with a single call before super.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
