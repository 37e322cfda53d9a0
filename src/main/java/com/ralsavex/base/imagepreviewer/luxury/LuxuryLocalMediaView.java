/*
 * Shows a full-screen pager of MediaVo items over the activity content and reports user actions to
 * a CompletionCallback as LocalMediaCallbackInfo events such as slide, close and videoNotVisible.
 * Callers configure it through setters and then call show(). createContentView copies fields such
 * as pageId, selectMode and the titles into the LuxuryLocalMediaPager, so those must be set before
 * the view is created. A top thumbnail strip follows the current page's tab, which is found by
 * walking per-tab image counts. Long press saves the image, either by copying a cached file into a
 * DCIM folder or by fetching watermark images, composing them on an io thread and writing a PNG.
 */
package com.ralsavex.base.imagepreviewer.luxury;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.im.sdk.utils.StringUtils2;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.imagepreviewer.common.LocalMediaCallbackInfo;
import com.ralsavex.base.imagepreviewer.common.LuxuryImageData;
import com.ralsavex.base.imagepreviewer.common.LuxuryMediaData;
import com.ralsavex.base.imagepreviewer.common.MediaViewStatusBarHandler;
import com.ralsavex.base.imagepreviewer.common.PicInfoVo;
import com.ralsavex.base.imagepreviewer.common.TopImageData;
import com.ralsavex.base.imagepreviewer.common.WatermarkVo;
import com.ralsavex.base.imagepreviewer.luxury.data.LuxuryLocalMediaViewInput;
import com.ralsavex.base.imagepreviewer.luxury.data.LuxuryLocalMediaViewModel;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.preview.PreviewTracker;
import com.ralsavex.module.coreutils.interf.CompletionCallback;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.module.subsamplingscaleimageview.download.ImageDownloadManager;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.image.ImageSaveHandler;
import com.ralsavex.uilib.image.IndexCallback;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.zpm.buz.ZpmTracker;

import com.ralsavex.hunter.R;
import app.privacy.PrivacyManager;
import app.common.util.ServiceLocator;
import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.CustomToast;
import app.lib.uikit.toast.ToastBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 奢侈品本地媒体预览页，通过 {@link #show(FragmentManager)} 添加到页面中。
 */
@NBSInstrumented
public class LuxuryLocalMediaView extends BaseFragment implements View.OnClickListener, IndexCallback {
    /**
     * Passed to every PatchProxy.proxy call in this class. Whenever that call reports isSupported,
     * the method returns the proxy's result, or does nothing, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Handed to the view model only in onCreate, so setInput must be called before the fragment is
     * created for the view model to see it.
     */
    @Nullable
    private LuxuryLocalMediaViewInput input;

    /**
     * Starts true so the first show() can add the fragment. show() sets it false, and dismiss()
     * and onDestroyView() set it back to true. This keeps the fragment from being added twice and
     * keeps notifyClose from firing twice.
     */
    private boolean isDismissed = true;

    /**
     * Taken from the inflated layout in createContentView, or created by showImageAt while still
     * null. releasePager releases and clears it, which is why each use checks for null.
     */
    private LuxuryLocalMediaPager pager;

    /**
     * Page the preview opens on. createContentView hands it to the pager, onViewCreated shows it,
     * and it also picks the opening tab of the top strip.
     */
    private int firstPosition = 0;

    /**
     * Position of the page on screen, changed only in onPageSelected. notifySlide, notifyClose,
     * notifyVideoNotVisible and trackVideoShowTime read it to find the media they report.
     */
    private int currentIndex;

    /**
     * Every previewed item. setMediaLists replaces it with a fresh copy, and restoreState refills
     * it in place from the saved Bundle.
     */
    private List<MediaVo> allMedia = new ArrayList<>();

    /**
     * Second list handed to the pager next to allMedia; it is copied, saved and restored the same
     * way.
     */
    private List<MediaVo> selectedMedia = new ArrayList<>();

    /**
     * Handed to the pager with both lists; restoreState falls back to 1 when the Bundle has no
     * value.
     */
    private int selectionSize = 0;

    /**
     * Passed to pager.setMode; restoreState uses this same default when the Bundle lacks a mode.
     */
    private String selectMode = "SELECT_MODE";

    /**
     * Only written to and read back from the saved Bundle under the key from; nothing else in this
     * class reads it.
     */
    private String fromSource;

    /**
     * Item under the last long press. saveImageToGallery reads its content for the URL, and
     * saveImageFromUrl hashes it for a file name.
     */
    private MediaVo currentMedia;

    /**
     * Positions already sent to trackPicturePreview, so each page is reported at most once per
     * fragment instance, even when the user swipes back to it.
     */
    private Set<Integer> trackedPositions = new HashSet<>();

    /**
     * Tracking page id, also passed to the pager; trackImageView reports nothing while it is
     * empty.
     */
    private String pageId;

    /**
     * Only the exact value "1" routes saving through the watermark request; any other value, null
     * included, saves the plain image.
     */
    private String watermarkEnabled;

    /**
     * Argument of the watermark request made in saveImageToGallery.
     */
    private String watermarkRequestId;

    /**
     * Filled from the WatermarkVo when its watermark picture is not blank; this URL and the two
     * below are then fetched and composed.
     */
    private String watermarkPicUrl;

    /**
     * fetchBitmapSync compares each URL with this field and with descPicUrl. A matching bitmap is
     * redrawn through duplicateBitmap instead of Bitmap.copy.
     */
    private String miniQrCodePicUrl;

    /**
     * Description image URL from the same WatermarkVo; its bitmap becomes the footer under the
     * watermarked picture.
     */
    private String descPicUrl;

    /**
     * Indexed by global page position in updateTopImage, and its entries carry the TopImageData to
     * highlight for each page. A position at or past its size leaves the top strip as it is.
     */
    private List<LuxuryMediaData> mediaDataList = new ArrayList<>();

    /**
     * One thumbnail list per tab, looked up by tab index in getTopImages; a missing entry hides
     * the strip.
     */
    private List<ArrayList<TopImageData>> topImageLists = new ArrayList<>();

    /**
     * Horizontal thumbnail RecyclerView. It is shown only when topUiType is 1, and updateTopImage
     * hides it when the current page has no top image.
     */
    private ZZRecyclerView topImageList;

    /**
     * Stays null unless topUiType is 1 and the opening tab has a non-empty list; while it is null,
     * updateTopImage only hides the strip.
     */
    private LuxuryLocalTopImageAdapter topImageAdapter;

    /**
     * Per-tab groups parallel to topImageLists. On a thumbnail click, the first image of the
     * clicked group becomes the adapter's selected item.
     */
    private List<List<LuxuryTabItemVo.NewTopImageData>> topImageGroups;

    /**
     * Paint alpha for drawing both the source picture and the tiled watermark in
     * scaleAndTileBitmap. 255 is fully opaque, so only the watermark's own transparency lets the
     * source show through.
     */
    private int overlayAlpha = 255;

    /**
     * Registered on the pager in createContentView. It times the page being left, then reports the
     * newly selected page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
		public void onPageSelected(int position) {
			if (!PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 680, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
				// Kept because currentIndex is overwritten below, and the pager data of the page
				// being left is still needed for the videoNotVisible event.
				int previousIndex = currentIndex;
				// 计算本次浏览时长(ms)
				currentTime = Calendar.getInstance().getTimeInMillis();
				// Elapsed time since the previous page change or onStart, for example 12000 - 9500
				// = 2500 ms. trackVideoShowTime reads currentIndex, which still holds the page
				// being left at this point.
				trackVideoShowTime(currentTime - lastShowTime);
				// Set before notifySlide so the slide event carries the new position and its
				// media.
				currentIndex = position;
				// Restarts the timer for the new page; onStop and the next page change measure
				// from here.
				lastShowTime = Calendar.getInstance().getTimeInMillis();
				notifySlide();
				// 通知之前页面的视频已不可见
				if (pager != null) {
					// The event's position is read from currentIndex, which now holds the new
					// page, while its media data comes from the page that was left.
					notifyVideoNotVisible(pager.getMediaDataAt(previousIndex));
				}
				// trackImageView reports each position once, so swiping back to a page does not
				// report it again.
				trackImageView(position);
				// 更新顶部图片
				updateTopImage(position);
			}
		}

        @Override
		public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Tabs in display order. Each tab's getImageCount covers the next run of global positions,
     * which findTabIndex and getTabName walk. The list is stored by reference, so clearing
     * imgTopTip in the top-tip listener changes the caller's objects too.
     */
    private List<LuxuryTabItemVo> tabItems;

    /**
     * -1 until a tab is chosen. findTabIndex's own body never returns below 0, so the first
     * updateTopImage call treats the tab as changed.
     */
    private int topTabIndex = -1;
    /**
     * Only 1 shows the top thumbnail strip; the value is also passed to the pager.
     */
    @Nullable
    private String topUiType;
    @Nullable
    private String indexUiType;
    private String templateType;
    /**
     * Only 1 makes the top thumbnail adapter selectable.
     */
    @Nullable
    private String topImageSelectable;

    /**
     * Root of the content view; the fade-in and fade-out animations are started on it.
     */
    private View rootView;

    /**
     * Start of the current page's display time, set in onStart and on each page change.
     */
    private long lastShowTime;
    /**
     * End of the last measured interval; trackVideoShowTime is given currentTime minus
     * lastShowTime.
     */
    private long currentTime;

    /**
     * Receives every event this fragment reports, and each sender checks it for null. onCreate
     * also hands it to the view model.
     */
    private CompletionCallback<LocalMediaCallbackInfo> resultCallback;

    /**
     * Taken from ViewModelProvider with the activity as owner. It outlives this fragment and is
     * shared with anything in the same activity that asks for this class.
     */
    private LuxuryLocalMediaViewModel viewModel;

    private int feedbackRequestCode;

    /**
     * Held weakly so this preview does not keep the target fragment alive.
     */
    private WeakReference<Fragment> feedbackJumpFragment;
    private List<String> mediaDescription;

    private boolean transparentHeader;

    private String titleText;

    private String subtitleText;

    private Float initialScale;

    /**
     * Passed with initialScale to pager.setScales in onViewCreated; null values are passed through
     * as they are.
     */
    private Float minScale;
    /**
     * 离开页面时设置的媒体音量
     */
    private int defaultVolume;
    /**
     * 当前是否调节过媒体音量
     */
    private boolean volumeAdjusted;
    /**
     * 离开页面前保存的媒体音量，用于返回时恢复
     */
    private int savedVolume;

    /**
     * Created on the main looper by getMessageHandler when first needed. onDestroyView drops it,
     * and a later save result creates a new one.
     */
    private ImageSaveHandler messageHandler;


    /**
     * Played on the root view in onViewCreated, fading from transparent to opaque in 300 ms.
     */
    private Animation createFadeInAnimation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 622, new Class[0], Animation.class);
        if (proxyResult.isSupported) {
            return (Animation) proxyResult.result;
        }
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(300);
        return fadeIn;
    }

    /**
     * fillAfter keeps the view transparent after the 300 ms end, until the delayed call in
     * onDestroyView releases the pager.
     */
    private Animation createFadeOutAnimation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 623, new Class[0], Animation.class);
        if (proxyResult.isSupported) {
            return (Animation) proxyResult.result;
        }
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(300);
        fadeOut.setFillAfter(true);
        return fadeOut;
    }

    /**
     * Clamps to a valid index of allMedia, so setMediaLists must come first. With 3 items, 2 stays
     * 2 while 5 or -1 becomes 0; with an empty list every index becomes 0.
     */
    public void setCurrentIndex(int index) {
        if (!PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 625, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (index >= 0 && index < allMedia.size()) {
                firstPosition = index;
            } else {
                firstPosition = 0;
            }
        }
    }

    /**
     * Called by the pager through IndexCallback. It remembers the pressed item, then opens a
     * one-entry menu whose choice starts the permission request.
     */
    @Override
    public void onImageLongClick(int index) {
        if (!PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 629, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // index must be a valid position in allMedia, or get throws IndexOutOfBoundsException
            // before the menu opens.
            if (allMedia != null) {
                currentMedia = allMedia.get(index);
            }
            final String[] items = {"保存图片"};
            DialogBuilder.create()
                    .setTag("BottomSingleSelectMenuDialog")
                    .setConfig(new DialogParams<String[]>()
                            .setData(items))
                    .setSettings(new DialogLayoutConfig()
                            .setCancelable(true)
                            .setGravity(Gravity.CENTER_HORIZONTAL))
                    .setCallbacks(new DialogCallbacks<DialogEvent>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onEvent(DialogEvent dialogEvent) {
                            if (!PatchProxy.proxy(new Object[]{dialogEvent}, this, changeQuickRedirect, false, 716, new Class[]{DialogEvent.class}, Void.TYPE).isSupported && dialogEvent != null) {
                                // Event code 0 means the menu's only entry was picked and leads to
                                // the storage request. Code 1 goes to onMenuCancel, which does
                                // nothing, and other codes are ignored.
                                int code = dialogEvent.getCode();
                                if (code != 0) {
                                    if (code == 1) {
                                        onMenuCancel();
                                    }
                                } else {
                                    requestStoragePermission(getActivity());
                                }
                            }
                        }
                    })
                    .show(getFragmentManager());
        }
    }

    private void onMenuCancel() {
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through the privacy manager, with a description built for
     * the image browsing scene; the answer arrives in onStoragePermissionResult. A null activity,
     * for example after the fragment is detached, ends the request quietly.
     */
    private void requestStoragePermission(FragmentActivity act) {
        if (!PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, 630, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            if (act == null) {
                return;
            }
            RequestParams params = RequestParams.create()
                    .usageScene(PermissionPresets.UsageScenes.browseImages)
                    .addPermission(new PermissionItem2(Manifest.permission.WRITE_EXTERNAL_STORAGE, DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.legacyWriteExternalStorage.getName(), "浏览图片")));

            PrivacyManager.getPermission().requestPermissions(act, params, (grant) -> onStoragePermissionResult(act, grant));
        }
    }

    /**
     * A granted permission starts saveImageToGallery; a refusal only shows a short failure toast.
     */
    private void onStoragePermissionResult(FragmentActivity act, Boolean grant) {
        if (!PatchProxy.proxy(new Object[]{act, grant}, this, changeQuickRedirect, false, 662, new Class[]{FragmentActivity.class, Boolean.class}, Void.TYPE).isSupported) {
            if (grant) {
                saveImageToGallery();
            } else {
                Toast.makeText(act, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Adds this fragment over android.R.id.content and onto the back stack, so the back button
     * pops it. commitAllowingStateLoss lets the add run even after the host saved its state,
     * though the add is then missing from that saved state. Nothing happens for a null manager or
     * while the preview is already shown.
     */
    public void show(@Nullable FragmentManager manager) {
        if (!PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 605, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            if (manager != null && isDismissed) {
                isDismissed = false;
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(android.R.id.content, this);
                transaction.addToBackStack("LuxuryLocalMediaView");
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Forwards to the pager. Before the view exists or after the pager is released, the call has
     * no effect and the state is not remembered.
     */
    public void setPagerSwitchState(boolean state) {
        if (!PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 618, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (pager != null) {
                pager.setSwitchState(state);
            }
        }
    }

    /** Shows or hides the whole preview layer without closing it. */
    public void setPagerVisible(boolean visible) {
        // getView() is null before onCreateView and after onDestroyView, so the call then does
        // nothing; GONE also frees the layout space.
        View root = getView();
        if (root != null) {
            root.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Order matters: playback state is released and the close event sent while currentIndex and
     * the pager are still valid. isDismissed is set before popping so onDestroyView does not send
     * close a second time.
     */
    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 606, new Class[0], Void.TYPE).isSupported) {
            if (isDismissed) {
                return;
            }
            releasePlaybackState();
            notifyClose();
            isDismissed = true;
            try {
                // popBackStack throws IllegalStateException once the host has saved its state. The
                // fallback removes the fragment with commitAllowingStateLoss and releases the
                // pager right away.
                getFragmentManager().popBackStack();
            } catch (IllegalStateException e2) {
                Logger.v(e2.toString());
                try {
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.remove(this);
                    fragmentTransaction.commitAllowingStateLoss();
                    releasePager();
                } catch (Exception e3) {
                    Logger.v(e3.toString());
                }
            }
        }
    }


    /**
     * Installed as the pager's back click listener, so a click routed here closes the preview.
     */
    @Override
    public void onClick(View v) {
        // The NBSActionInstrumentation enter and exit calls bracket both paths, so the exit call
        // also runs when the proxy takes over.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 628, new Class[]{View.class}, Void.TYPE).isSupported) {
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
        } else {
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Prepares what the view needs: the preferred bitmap config of SubsamplingScaleImageView, a
     * static setting shared by all its instances; a status bar lifecycle observer; and the view
     * model's input and callback.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 603, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            // 设置 ARGB_8888 精度
            SubsamplingScaleImageView.setPreferredBitmapConfig(Bitmap.Config.ARGB_8888);
            getLifecycle().addObserver(new MediaViewStatusBarHandler());
            // getActivity() must be non-null here. The input and callback are copied at this
            // moment, so later setInput or setResultCallback calls do not reach the view model.
            viewModel = new ViewModelProvider(getActivity()).get(LuxuryLocalMediaViewModel.class);
            viewModel.setInput(input);
            viewModel.setCallback(resultCallback);
        }
    }

    /**
     * Restores saved lists before createContentView so the rebuilt pager gets them, and hides the
     * keyboard so it does not cover the preview.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 616, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View view = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        hideSoftInput();
        rootView = createContentView(inflater, container);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    /**
     * Starts the fade-out, then releases the pager 300 ms later on the main thread so the
     * animation can finish over live content.
     */
    @Override
    public void onDestroyView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 620, new Class[0], Void.TYPE).isSupported) {
            if (messageHandler != null) {
                messageHandler = null;
            }
            // 播放淡出动画，300ms 后释放 pager
            rootView.startAnimation(createFadeOutAnimation());
            Observable.just("")
                    .delay(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // The string is the single placeholder value emitted above and is not
                        // used.
                        public void onDelayed(String s) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 714, new Class[]{String.class}, Void.TYPE).isSupported) {
                                releasePager();
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 715, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                onDelayed((String) obj);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
            // Covers a close that did not go through dismiss(), such as the back button popping
            // the fragment; dismiss() has already sent close and set the flag.
            if (!isDismissed) {
                notifyClose();
            }
            isDismissed = true;
            super.onDestroyView();
        }
    }

    /**
     * Writes the media lists into the Bundle through saveState after the base class has saved its
     * own state.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (!PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 657, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onSaveInstanceState(outState);
            saveState(outState);
        }
    }

    /**
     * Brings back the volume saved at the last stop and resumes the pager. It also restarts the
     * timer so time spent in the background is not counted as display time.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 651, new Class[0], Void.TYPE).isSupported) {
            super.onStart();
            restoreMediaVolume();
            if (pager != null) {
                pager.onHostStart();
            }
            lastShowTime = Calendar.getInstance().getTimeInMillis();
            NBSFragmentSession.fragmentStartEnd(this);
        } else {
            NBSFragmentSession.fragmentStartEnd(this);
        }
    }


    /**
     * Mirror of onStart: swaps the volume and reports the hidden video, pauses the pager, then
     * reports how long the current page was shown. Only video items produce a showTime record.
     */
    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 652, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
            releasePlaybackState();
            if (pager != null) {
                pager.onHostStop();
            }
            currentTime = Calendar.getInstance().getTimeInMillis();
            trackVideoShowTime(currentTime - lastShowTime);
        }
    }

    /**
     * Moves the pager to firstPosition, which also tracks that page and updates the top strip. It
     * then applies the scales and fades the view in.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 615, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            super.onViewCreated(view, savedInstanceState);
            rootView = view;
            showImageAt(firstPosition);
            if (pager != null) {
                pager.setScales(initialScale, minScale);
            }
            rootView.startAnimation(createFadeInAnimation());
        }
    }

    public void setInput(LuxuryLocalMediaViewInput arguments) {
        this.input = arguments;
    }

    /**
     * Writes the three simple values and two pairs of parallel string lists: each item's JSON, and
     * a type tag at the same index. Only items whose content is a String, VideoVo or
     * LuxuryImageData are written; others, such as PicInfoVo content, are left out, so restored
     * lists can be shorter. For [String, PicInfoVo, VideoVo] the result is two JSON entries tagged
     * String and VideoVo.
     */
    private void saveState(@NonNull Bundle outState) {
        if (!PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 659, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // 保存基本参数
            outState.putInt("size", selectionSize);
            outState.putString("from", fromSource);
            outState.putString("mode", selectMode);

            // 使用 Gson 序列化 MediaVo 对象
            Gson gson = new Gson();

            try {
                // 保存所有数据及其类型信息
                if (allMedia != null) {
                    ArrayList<String> allData = new ArrayList<>();
                    ArrayList<String> allDataTypes = new ArrayList<>();

                    for (MediaVo media : allMedia) {
                        // A null item is skipped in the same check, which keeps allData and
                        // allDataTypes the same length.
                        if (media != null && (media.getContent() instanceof String ||
                                media.getContent() instanceof VideoVo ||
                                media.getContent() instanceof LuxuryImageData)) {
                            // 序列化为 JSON 字符串
                            String json = gson.toJson(media);
                            allData.add(json);

                            // 保存类型信息
                            if (media.getContent() instanceof VideoVo) {
                                allDataTypes.add("VideoVo");
                            } else if (media.getContent() instanceof LuxuryImageData) {
                                allDataTypes.add("LuxuryImageData");
                            } else {
                                allDataTypes.add("String");
                            }
                        }
                    }

                    outState.putStringArrayList("allData", allData);
                    outState.putStringArrayList("allDataTypes", allDataTypes);
                }

                // 保存选中媒体数据及其类型信息
                if (selectedMedia != null) {
                    ArrayList<String> selData = new ArrayList<>();
                    ArrayList<String> selDataTypes = new ArrayList<>();

                    for (MediaVo media : selectedMedia) {
                        if (media != null && (media.getContent() instanceof String ||
                                media.getContent() instanceof VideoVo ||
                                media.getContent() instanceof LuxuryImageData)) {
                            // 序列化为 JSON 字符串
                            String json = gson.toJson(media);
                            selData.add(json);

                            // 保存类型信息
                            if (media.getContent() instanceof VideoVo) {
                                selDataTypes.add("VideoVo");
                            } else if (media.getContent() instanceof LuxuryImageData) {
                                selDataTypes.add("LuxuryImageData");
                            } else {
                                selDataTypes.add("String");
                            }
                        }
                    }

                    outState.putStringArrayList("selData", selData);
                    outState.putStringArrayList("selDataTypes", selDataTypes);
                }
            } catch (Exception e) {
                // An exception ends the work early, so the Bundle may hold allData without
                // selData; restoreState treats a missing key as an empty list.
                e.printStackTrace();
            }

        }
    }

    /**
     * Gson reads MediaVo's content as a LinkedTreeMap when the JSON holds an object, so the saved
     * tag decides what to parse it into a second time. String content comes back as a String with
     * no extra step. Missing keys fall back to size 1, an empty source and SELECT_MODE.
     */
    private void restoreState(@NonNull Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 658, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // 恢复基本参数
            selectionSize = savedInstanceState.getInt("size", 1);
            fromSource = savedInstanceState.getString("from", "");
            selectMode = savedInstanceState.getString("mode", "SELECT_MODE");

            // 使用 Gson 反序列化 MediaVo 对象
            Gson gson = new Gson();

            // allMedia and selectedMedia are cleared before refilling, so a restore replaces lists
            // set from earlier arguments instead of adding to them.
            try {
                // 恢复所有数据，根据类型信息进行反序列化
                allMedia.clear();
                ArrayList<String> allData = savedInstanceState.getStringArrayList("allData");
                ArrayList<String> allDataTypes = savedInstanceState.getStringArrayList("allDataTypes");

                if (allData != null) {
                    for (int i = 0; i < allData.size(); i++) {
                        String json = allData.get(i);
                        MediaVo mediaVo = gson.fromJson(json, MediaVo.class);

                        // 根据类型信息进行反序列化
                        if (allDataTypes != null && i < allDataTypes.size()) {
                            // The i < size check guards against a tag list shorter than the data
                            // list; an item without a tag keeps its LinkedTreeMap content.
                            String type = allDataTypes.get(i);
                            if ("VideoVo".equals(type) && mediaVo.getContent() instanceof LinkedTreeMap) {
                                // 如果是VideoVo类型，进行重新反序列化
                                String content = gson.toJson(mediaVo.getContent());
                                VideoVo videoVo = gson.fromJson(content, VideoVo.class);
                                mediaVo.setContent(videoVo);
                            } else if ("LuxuryImageData".equals(type) && mediaVo.getContent() instanceof LinkedTreeMap) {
                                // 先反序列化为LuxuryMediaData
                                String content = gson.toJson(mediaVo.getContent());
                                LuxuryMediaData luxuryMediaData = gson.fromJson(content, LuxuryMediaData.class);
                                // A LuxuryImageData tag is parsed as LuxuryMediaData and applied
                                // only when the item's type is 5; otherwise the content stays a
                                // LinkedTreeMap.
                                if (luxuryMediaData != null && mediaVo.getType() == 5) {
                                    // 将LuxuryMediaData包装在MediaVo中
                                    luxuryMediaData.setXRayScan(true);
                                    mediaVo.setContent(luxuryMediaData);
                                }
                            }
                        }

                        allMedia.add(mediaVo);
                    }
                }

                // 恢复选中的媒体数据，根据类型信息进行反序列化
                selectedMedia.clear();
                ArrayList<String> selData = savedInstanceState.getStringArrayList("selData");
                ArrayList<String> selDataTypes = savedInstanceState.getStringArrayList("selDataTypes");

                // Same per-item steps as for allMedia, on the selected list.
                if (selData != null) {
                    for (int i = 0; i < selData.size(); i++) {
                        String json = selData.get(i);
                        MediaVo mediaVo = gson.fromJson(json, MediaVo.class);

                        // 根据类型信息进行反序列化
                        if (selDataTypes != null && i < selDataTypes.size()) {
                            String type = selDataTypes.get(i);
                            if ("VideoVo".equals(type) && mediaVo.getContent() instanceof LinkedTreeMap) {
                                // 如果是VideoVo类型，进行重新反序列化
                                String content = gson.toJson(mediaVo.getContent());
                                VideoVo videoVo = gson.fromJson(content, VideoVo.class);
                                mediaVo.setContent(videoVo);
                            } else if ("LuxuryImageData".equals(type) && mediaVo.getContent() instanceof LinkedTreeMap) {
                                // 先反序列化为LuxuryMediaData
                                String content = gson.toJson(mediaVo.getContent());
                                LuxuryMediaData luxuryMediaData = gson.fromJson(content, LuxuryMediaData.class);
                                if (luxuryMediaData != null && mediaVo.getType() == 5) {
                                    // 将LuxuryMediaData包装在MediaVo中
                                    luxuryMediaData.setXRayScan(true);
                                    mediaVo.setContent(luxuryMediaData);
                                }
                            }
                        }

                        selectedMedia.add(mediaVo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Reads the URL from the long-pressed item, then either saves it directly or, when
     * watermarkEnabled is 1, requests the watermark first.
     */
    private void saveImageToGallery() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 631, new Class[0], Void.TYPE).isSupported) {
            String picUrl;
            // currentMedia is set by onImageLongClick before the menu opens. Content that is not a String,
            // PicInfoVo or LuxuryImageData yields an empty URL.
            if (currentMedia.getContent() instanceof String) {
                picUrl = (String) currentMedia.getContent();
            } else if (currentMedia.getContent() instanceof PicInfoVo) {
                picUrl = ((PicInfoVo) currentMedia.getContent()).pic;
            } else if (currentMedia.getContent() instanceof LuxuryImageData) {
                picUrl = ((LuxuryImageData) currentMedia.getContent()).getUrl();
            } else {
                picUrl = "";
            }
            // 根据 watermarkEnabled 决定是否需要加水印
            if ("1".equals(watermarkEnabled)) {
                // Captured for the callback, which runs later when the network response arrives.
                String originalPicUrl = picUrl;
                // 需要加水印，调用水印接口
                ZZGlobalConfig.getClientConfig()
                        .create(WatermarkService.class)
                        .getWatermark(watermarkRequestId)
                        .enqueue(new ZZCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            // A null WatermarkVo ends here with no save and no toast. A blank
                            // watermark picture falls back to the plain image. Otherwise the three
                            // URLs are stored in fields before loading, because fetchBitmapSync
                            // compares against miniQrCodePicUrl and descPicUrl.
                            public void handleWatermark(@Nullable WatermarkVo watermarkVo) {
                                if (!PatchProxy.proxy(new Object[]{watermarkVo}, this, changeQuickRedirect, false, 717, new Class[]{WatermarkVo.class}, Void.TYPE).isSupported && watermarkVo != null) {
                                    if (StringUtils2.isBlank(watermarkVo.getWatermarkPic())) {
                                        // 没有水印图片，直接保存原图
                                        saveImageFromUrl(originalPicUrl);
                                    } else {
                                        // 有水印图片，保存水印图片相关信息
                                        watermarkPicUrl = watermarkVo.getWatermarkPic();
                                        miniQrCodePicUrl = watermarkVo.getMiniQrCodePicUrl();
                                        descPicUrl = watermarkVo.getDescPic();
                                        
                                        // 异步下载并合成水印图片后再保存
                                        loadAndComposeWatermark(originalPicUrl, watermarkPicUrl, miniQrCodePicUrl, descPicUrl);
                                    }
                                }
                            }

                            // Both failure callbacks show the same toast and save nothing.
                            @Override
                            public void onFail(int respCode, @Nullable String respMsg) {
                                if (!PatchProxy.proxy(new Object[]{Integer.valueOf(respCode), respMsg}, this, changeQuickRedirect, false, 718, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                    CustomToast.makeTypedToast(getActivity(), "网络异常，请稍后重试...", 4).show();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable throwable) {
                                if (!PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 719, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                    CustomToast.makeTypedToast(getActivity(), "网络异常，请稍后重试...", 4).show();
                                }
                            }

                            @Override
                            public void onSuccess(@Nullable Object obj) {
                                if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 720, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    // The response object is cast to WatermarkVo; a null response
                                    // reaches handleWatermark and is ignored there.
                                    handleWatermark((WatermarkVo) obj);
                                }
                            }
                        });
            } else {
                // 不需要加水印，直接保存原图
                saveImageFromUrl(picUrl);
            }
        }
    }

    /**
     * 在子线程中加载原图、水印、二维码和描述图并合成，完成后保存到相册
     */
    private void loadAndComposeWatermark(String picUrl, String watermarkUrl, String qrCodeUrl, String describeUrl) {
        // The chain runs on an io thread: flatMap loads the four bitmaps, map composes them, and
        // the result is saved on the main thread. Only the original picture is required; a missing
        // watermark, QR code or description bitmap makes composeWatermarkBitmap fall back to a
        // simpler result. Any error shows a toast.
        if (!PatchProxy.proxy(new Object[]{picUrl, watermarkUrl, qrCodeUrl, describeUrl}, this, changeQuickRedirect, false, 633, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            Observable.just(new String[]{picUrl, watermarkUrl, qrCodeUrl, describeUrl})
                    .flatMap(new Func1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        private void loadBitmaps(String[] urls, rx.Subscriber subscriber) {
                            if (PatchProxy.proxy(new Object[]{urls, subscriber}, this, changeQuickRedirect, false, 689, new Class[]{String[].class, rx.Subscriber.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            try {
                                // Loaded one after another, each waiting up to 2 seconds, so a
                                // slow network can hold the io thread for about 8 seconds.
                                Bitmap originalBitmap = fetchBitmapSync(urls[0]);
                                Bitmap watermarkBitmap = fetchBitmapSync(urls[1]);
                                Bitmap qrCodeBitmap = fetchBitmapSync(urls[2]);
                                Bitmap describeBitmap = fetchBitmapSync(urls[3]);
                                // Only the original picture decides success; the other three may
                                // be null and are passed on as they are.
                                if (originalBitmap != null) {
                                    subscriber.onNext(new Bitmap[]{originalBitmap, watermarkBitmap, qrCodeBitmap, describeBitmap});
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new Exception("图片加载失败"));
                                }
                            } catch (Exception e) {
                                subscriber.onError(e);
                            }
                        }

                        public Observable<Bitmap[]> createBitmapsObservable(String[] urls) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 687, new Class[]{String[].class}, Observable.class);
                            if (proxyResult.isSupported) {
                                Observable patched = (Observable) proxyResult.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            // Deferred until subscription, so loading runs on the io scheduler
                            // chosen by subscribeOn below rather than on the caller's thread.
                            Observable observable = Observable.create(subscriber -> loadBitmaps(urls, subscriber));
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return observable;
                        }

                        @Override
                        public Object call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 688, new Class[]{Object.class}, Object.class);
                            if (proxyResult.isSupported) {
                                Object patched = proxyResult.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            Observable<Bitmap[]> observable = createBitmapsObservable((String[]) obj);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return observable;
                        }
                    })
                    .map(new Func1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public Bitmap compose(Bitmap[] bitmaps) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmaps}, this, changeQuickRedirect, false, 685, new Class[]{Bitmap[].class}, Bitmap.class);
                            if (proxyResult.isSupported) {
                                Bitmap patched = (Bitmap) proxyResult.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            // Array order is original, watermark, QR code, description, matching
                            // the URL order given to Observable.just above.
                            Bitmap bitmap = composeWatermarkBitmap(bitmaps[0], bitmaps[1], bitmaps[2], bitmaps[3]);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return bitmap;
                        }

                        @Override
                        public Object call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 686, new Class[]{Object.class}, Object.class);
                            if (proxyResult.isSupported) {
                                Object patched = proxyResult.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            Bitmap bitmap = compose((Bitmap[]) obj);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return bitmap;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onComposed(Bitmap bitmap) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 681, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                                // picUrl is the original image URL, so the saved file name comes
                                // from the source picture's hash, not from a watermark URL.
                                saveBitmapToGallery(bitmap, picUrl);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 682, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                onComposed((Bitmap) obj);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onComposeError(Throwable t) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 683, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                CustomToast.makeTypedToast(getActivity(), "网络异常，请稍后重试...", 3).show();
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 684, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                onComposeError((Throwable) obj);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        }
    }

    /**
     * 将合成后的图片写入相册目录，结果通过 Handler 通知
     */
    private void saveBitmapToGallery(Bitmap bitmap, String picUrl) {
        if (!PatchProxy.proxy(new Object[]{bitmap, picUrl}, this, changeQuickRedirect, false, 641, new Class[]{Bitmap.class, String.class}, Void.TYPE).isSupported) {
            // A null bitmap, which composeWatermarkBitmap returns when even copying the original
            // fails, only shows a toast.
            if (bitmap == null) {
                CustomToast.makeTypedToast(getActivity(), "网络异常，请稍后重试...", 3).show();
                return;
            }
            // The write runs on an io thread into a folder under the public DCIM directory, and
            // the result goes to the message handler on the main thread.
            Observable.just(new Object[]{bitmap, picUrl})
                    .map(new Func1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public String writeToFile(Object[] args) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 694, new Class[]{Object[].class}, String.class);
                            if (proxyResult.isSupported) {
                                String patched = (String) proxyResult.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            Bitmap source = (Bitmap) args[0];
                            String url = (String) args[1];
                            String savedPath = "";
                            try {
                                // Created when missing. If mkdirs fails, opening the stream
                                // throws, the catch below leaves the path empty, and the handler
                                // gets -1.
                                String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/exampleapp";
                                File dir = new File(dirPath);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                // The same URL always maps to the same name, so saving again
                                // replaces the earlier file. Math.abs leaves Integer.MIN_VALUE
                                // negative, so that one hash yields a name starting with a minus
                                // sign.
                                String fileName = Math.abs(url.hashCode()) + ".png";
                                File file = new File(dirPath, fileName);
                                if (file.exists()) {
                                    file.delete();
                                }
                                FileOutputStream stream = new FileOutputStream(file);
                                boolean compressed;
                                try {
                                    // PNG is lossless, so the quality value 100 has no effect;
                                    // only a true return from compress counts as saved.
                                    compressed = source.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                    stream.flush();
                                } finally {
                                    // Closed in finally so the file handle is released even when
                                    // compress throws.
                                    stream.close();
                                }
                                if (compressed) {
                                    savedPath = file.getAbsolutePath();
                                }
                            } catch (Exception e) {
                                savedPath = "";
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return savedPath;
                        }

                        @Override
                        public Object call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 695, new Class[]{Object.class}, Object.class);
                            if (proxyResult.isSupported) {
                                Object patched = proxyResult.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            String path = writeToFile((Object[]) obj);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return path;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onSaved(String path) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 690, new Class[]{String.class}, Void.TYPE).isSupported) {
                                // Handler message 0 carries the saved path; -1 reports a blank
                                // path, which covers any failure caught inside writeToFile.
                                if (!StringUtils2.isBlank(path)) {
                                    Message message = getMessageHandler().obtainMessage();
                                    message.what = 0;
                                    message.obj = path;
                                    getMessageHandler().sendMessage(message);
                                } else {
                                    Message message = getMessageHandler().obtainMessage();
                                    message.what = -1;
                                    getMessageHandler().sendMessage(message);
                                }
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 691, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                onSaved((String) obj);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onSaveError(Throwable t) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 692, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                // An error that escapes the map step is reported with the same -1
                                // code and no path.
                                Message message = getMessageHandler().obtainMessage();
                                message.what = -1;
                                getMessageHandler().sendMessage(message);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 693, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                onSaveError((Throwable) obj);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        }
    }

    // 创建ContentView
    private View createContentView(@NonNull LayoutInflater inflater, ViewGroup container) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 617, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflates the layout, paints it black, and wires up the top strip and the pager. Values
        // passed to the pager here are read once, so fields changed later by plain setters do not
        // reach it.
        View rootView = inflater.inflate(R.layout.image_previewer_original_fragment, container, false);
        ((FrameLayout) rootView).setBackgroundColor(Color.BLACK);
        pager = (LuxuryLocalMediaPager) rootView.findViewById(R.id.luxury_local_media_pager);
        topImageList = (ZZRecyclerView) rootView.findViewById(R.id.rv_top_img);
        //TopUiType 不为1则不显示顶部图片View
        if ("1".equals(topUiType)) {
            topImageList.setVisibility(View.VISIBLE);
            // The strip opens on the tab that holds firstPosition; with counts [3, 4] and
            // firstPosition 5, that is tab 1.
            topTabIndex = findTabIndex(firstPosition);
            ArrayList<TopImageData> topImageDataList = getTopImages(topTabIndex);
            if (topImageDataList != null && !topImageDataList.isEmpty()) {
                // 设置左侧外边距为20dp
                if (topImageDataList.size() >= 5) {
                    topImageList.setPadding(ServiceLocator.app().dp2px(20.0F), 0, 0, 0);
                } else {
                    topImageList.setPadding(0, 0, 0, 0);
                }
                // Built only for a non-empty list. Otherwise the strip stays visible with a null
                // adapter until updateTopImage hides it.
                topImageAdapter = new LuxuryLocalTopImageAdapter(topImageDataList, "1".equals(topImageSelectable));
                topImageAdapter.setOnItemClickListener(new LuxuryLocalTopImageAdapter.OnItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemClick(@NonNull View view, int position, @NonNull TopImageData data) {
                        if (PatchProxy.proxy(new Object[]{view, new Integer(position), data}, this, changeQuickRedirect, false, 701, new Class[]{View.class, Integer.TYPE, TopImageData.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (topImageAdapter != null) {
                            //从topImageGroup中获取当前tab的topImageList
                            List<LuxuryTabItemVo.NewTopImageData> topImageList = getTopImageGroup(topTabIndex);
                            // Highlights the first image of the clicked group; get(position)
                            // expects the group list to be at least as long as the thumbnail list.
                            if (topImageList != null && topImageList.get(position) != null && topImageList.get(position).topImgList != null && !topImageList.get(position).topImgList.isEmpty()) {
                                topImageAdapter.updateItem(topImageList.get(position).topImgList.get(0));
                            }
                            //获取当前tab的顶部图片列表
                            ArrayList<TopImageData> topImageDataList = getTopImages(topTabIndex);
                            //点击topItem，跳转到指定图片
                            if (topImageDataList != null && topImageDataList.get(position) != null) {
                                // Jumps to the global page index stored on the thumbnail.
                                // showImageAt then tracks that page and refreshes the strip
                                // through updateTopImage.
                                showImageAt(topImageDataList.get(position).getImgMediaDataIndex());
                            }
                        }
                    }
                });
            }
            topImageList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            topImageList.setAdapter(topImageAdapter);
        } else {
            topImageList.setVisibility(View.GONE);
        }
        pager.setActivityResultLauncher(this);
        pager.setPageId(pageId);
        pager.setLuxuryTabVo(tabItems);
        pager.setFirstPosition(firstPosition);
        pager.setMode(selectMode);
        // Passes the current list instances; a later setMediaLists call swaps in new instances and
        // forwards them again.
        pager.setMediaLists(allMedia, selectedMedia, selectionSize);
        pager.setMediaDescription(mediaDescription);
        pager.setTransparentHeader(transparentHeader);
        pager.setTitleTexts(titleText, subtitleText);
        // The back button closes through onClick, and the pager's own dismiss request goes through
        // the listener below; both paths end in dismiss().
        pager.setOnBackClickListener(this);
        pager.setOnDismissListener(new LuxuryLocalMediaPager.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 709, new Class[0], Void.TYPE).isSupported) {
                    dismiss();
                }
            }
        });
        pager.setImageLongClickListener(this);
        pager.setOnPageChangeListener(pageChangeListener);
        pager.setFeedbackRequestCode(feedbackRequestCode);
        pager.setFeedbackJumpFragment(feedbackJumpFragment);
        // Both feedback hooks only forward an event name to resultCallback: onPageShow sends
        // feedbackClickClose and onPageHide sends feedbackClickJump.
        pager.setOnFeedBackListener(new XRayPageLifecycle() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageShow() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 711, new Class[0], Void.TYPE).isSupported && resultCallback != null) {
                    LocalMediaCallbackInfo info = new LocalMediaCallbackInfo();
                    info.setEventType("feedbackClickClose");
                    resultCallback.onComplete(info);
                }
            }

            @Override
            public void onPageHide() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 710, new Class[0], Void.TYPE).isSupported && resultCallback != null) {
                    LocalMediaCallbackInfo info = new LocalMediaCallbackInfo();
                    info.setEventType("feedbackClickJump");
                    resultCallback.onComplete(info);
                }
            }
        });
        // 图片顶部提示监听
        pager.setOnImageTopTipListener(new OnImageTopTipListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClose() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 712, new Class[0], Void.TYPE).isSupported) {
                    // Clears the top tip on every tab so it is not shown again, then reports
                    // imgTopTipClose to the caller.
                    for (LuxuryTabItemVo tabItemVo : tabItems) {
                        tabItemVo.imgTopTip = null;
                    }
                    if (resultCallback != null) {
                        LocalMediaCallbackInfo info = new LocalMediaCallbackInfo();
                        info.setEventType("imgTopTipClose");
                        resultCallback.onComplete(info);
                    }
                }
            }
        });
        // AI识别瑕疵按钮点击事件监听
        pager.setOnAIFlawButtonListener(new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(@NonNull String content) {
                // Forwards the pager's string as the extra of an AIFlawButtonClick event.
                if (!PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 713, new Class[]{String.class}, Void.TYPE).isSupported && resultCallback != null) {
                    LocalMediaCallbackInfo info = new LocalMediaCallbackInfo();
                    info.setEventType("AIFlawButtonClick");
                    info.setExtra(content);
                    resultCallback.onComplete(info);
                }
            }
        });
        pager.setTopUiType(topUiType);
        pager.setTemplateType(templateType);
        pager.setIndexUIType(indexUiType);
        return rootView;
    }

    /**
     * Moves the pager to the given global position, records the view for tracking and syncs the
     * top strip. When no pager exists yet, it creates a new one that is not part of the inflated
     * layout.
     */
    public void showImageAt(int imagePosition) {
        if (!PatchProxy.proxy(new Object[]{imagePosition}, this, changeQuickRedirect, false, 624, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (pager == null) {
                pager = new LuxuryLocalMediaPager(getActivity());
                pager.setFirstPosition(firstPosition);
            }
            pager.setImagePosition(imagePosition);
            trackImageView(imagePosition);
            // 更新顶部图片
            updateTopImage(imagePosition);
        }
    }


    public void setWatermarkEnabled(String watermarkEnabled) {
        this.watermarkEnabled = watermarkEnabled;
    }

    /**
     * Stores the list reference and forwards it to the pager when one exists, so tabs can change
     * after the view is created.
     */
    public void setTabItems(List<LuxuryTabItemVo> tabItems) {
        if (!PatchProxy.proxy(new Object[]{tabItems}, this, changeQuickRedirect, false, 656, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.tabItems = tabItems;
            if (pager != null) {
                pager.setLuxuryTabVo(tabItems);
            }
        }
    }

    /**
     * Stored by reference and read by updateTopImage on every page change.
     */
    public void setMediaDataList(List<LuxuryMediaData> mediaDataList) {
        this.mediaDataList = mediaDataList;
    }

    public void setTopImageLists(List<ArrayList<TopImageData>> topImageLists) {
        this.topImageLists = topImageLists;
    }

    public void setWatermarkRequestId(String watermarkRequestId) {
        this.watermarkRequestId = watermarkRequestId;
    }

    /**
     * Copies both lists so the caller's later changes do not affect the preview, and null lists
     * become empty. The pager receives the current selectMode here, so a mode set afterwards
     * reaches the pager only through createContentView.
     */
    public void setMediaLists(List<MediaVo> mediaList, List<MediaVo> selectedMediaList, int selectionSize) {
        if (!PatchProxy.proxy(new Object[]{mediaList, selectedMediaList, new Integer(selectionSize)}, this, changeQuickRedirect, false, 609, new Class[]{List.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.selectionSize = selectionSize;
            // 确保每次都使用新的列表实例
            List<MediaVo> newMediaList = new ArrayList<>();
            if (mediaList != null) {
                newMediaList.addAll(mediaList);
            }
            List<MediaVo> newSelectedMediaList = new ArrayList<>();
            if (selectedMediaList != null) {
                newSelectedMediaList.addAll(selectedMediaList);
            }
            allMedia = newMediaList;
            selectedMedia = newSelectedMediaList;

            // 如果pager已经创建，需要更新pager中的列表
            if (pager != null) {
                pager.setMode(selectMode);
                pager.setMediaLists(allMedia, selectedMedia, this.selectionSize);
            }
        }
    }

    public void setSelectMode(String selectMode) {
        this.selectMode = selectMode;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setTopImageSelectable(String topImageSelectable) {
        this.topImageSelectable = topImageSelectable;
    }

    public void setTopUiType(String topUiType) {
        this.topUiType = topUiType;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Reports a page view once per position, and only when tabItems and a non-empty pageId are
     * present. The position is marked before the item is read, so a missing item still counts as
     * tracked. Type 1 with VideoVo content reports the video URL as both picture and video URL
     * with isVideo 1. Type 0 reports a String or LuxuryImageData URL, and other types report a
     * null picture URL.
     */
    private void trackImageView(int position) {
        if (!PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 597, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && tabItems != null && !UtilsRegistry.stringUtil.isEmpty(pageId) && !trackedPositions.contains(position)) {
            trackedPositions.add(position); // 添加到已记录
            MediaVo mediaVo = UtilsRegistry.listUtil.getItem(allMedia, position);
            String picUrl = null;
            String isVideo = "0";
            String videoUrl = "";
            if (mediaVo != null) {
                if (mediaVo.getType() == 1) {
                    // 是视频
                    if (mediaVo.getContent() instanceof VideoVo) {
                        videoUrl = ((VideoVo) mediaVo.getContent()).getVideoUrl();
                        isVideo = "1";
                        picUrl = videoUrl;
                    }

                } else if (mediaVo.getType() == 0) {
                    // 是图片
                    if (mediaVo.getContent() instanceof String) {
                        picUrl = (String) mediaVo.getContent();
                    } else if (mediaVo.getContent() instanceof LuxuryImageData) {
                        picUrl = ((LuxuryImageData) mediaVo.getContent()).getUrl();
                    }
                }
                HashMap<String, String> extData = new HashMap<>();
                extData.put("isVideo", isVideo);
                extData.put("videoUrl", videoUrl);
                extData.put("sectionId", "432");
                ZpmTracker.instance.trackPicturePreview(
                        pageId,
                        picUrl,
                        getTabName(position),
                        position,
                        extData
                );
            }
        }
    }

    /**
     * Maps a global position to its tab by subtracting each tab's image count in turn. With counts
     * [3, 4, 2], position 5 gives 5 - 3 = 2, and 2 < 4 picks tab 1. Positions past the total, 9 or
     * more here, and a null or empty tab list give 0.
     */
    private int findTabIndex(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 598, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (tabItems != null && !tabItems.isEmpty()) {
            for (int i = 0; i < tabItems.size(); i++) {
                int count = tabItems.get(i).getImageCount();
                if (position < count) {
                    return i;
                }
                position -= count;
            }
        }
        return 0;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Reads the music stream volume from the application context's AudioManager.
     */
    private int getMediaVolume() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 650, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        AudioManager am = (AudioManager) UtilsRegistry.appUtil.getContext().getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * FLAG_PLAY_SOUND makes the system play its feedback sound when the volume changes.
     */
    private void setMediaVolume(int volume) {
        if (!PatchProxy.proxy(new Object[]{volume}, this, changeQuickRedirect, false, 649, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            AudioManager am = (AudioManager) UtilsRegistry.appUtil.getContext().getSystemService(Context.AUDIO_SERVICE);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                    AudioManager.FLAG_PLAY_SOUND);
        }
    }


    /**
     * 恢复之前调节过的媒体音量
     */
    private void restoreMediaVolume() {
        // Runs only when volumeAdjusted is true, putting back the savedVolume that
        // releasePlaybackState stored when the page was left.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 653, new Class[0], Void.TYPE).isSupported && volumeAdjusted) {
            setMediaVolume(savedVolume);
        }
    }

    private ImageSaveHandler getMessageHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 619, new Class[0], ImageSaveHandler.class);
        if (proxyResult.isSupported) {
            return (ImageSaveHandler) proxyResult.result;
        }
        // Created lazily on the main looper, so save results sent from the main-thread subscribers
        // are handled on that thread too.
        if (messageHandler == null) {
            messageHandler = new ImageSaveHandler(Looper.getMainLooper());
        }
        return messageHandler;
    }

    /**
     * Same walk as findTabIndex, but returns the tab's name. It returns null for a null tab list
     * or a position past the total; with counts [3, 4], position 5 gives the second tab's name.
     */
    private String getTabName(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 602, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (tabItems == null) return null;
        LuxuryTabItemVo targetTab = null;
        for (LuxuryTabItemVo tab : tabItems) {
            int count = tab.getImageCount();
            if (position < count) {
                targetTab = tab;
                break;
            } else {
                position -= count;
            }
        }
        if (targetTab != null) {
            return targetTab.name;
        } else {
            return null;
        }
    }

    /**
     * 根据当前图片位置更新顶部图片列表
     */
    private void updateTopImage(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 601, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positions without a mediaDataList entry leave the strip untouched, so an empty
        // mediaDataList stops every update for non-negative positions.
        if (position >= mediaDataList.size()) {
            return;
        }
        int newTopTabIndex = findTabIndex(position);
        // The thumbnail list is swapped only when the page moves into another tab; within a tab,
        // only the highlighted item changes below.
        if (newTopTabIndex != topTabIndex) {
            topTabIndex = newTopTabIndex;
            ArrayList<TopImageData> topImageDataList = getTopImages(topTabIndex);
            if (topImageAdapter != null) {
                // An empty list for the new tab hides the strip and skips the per-page highlight.
                if (topImageDataList == null || topImageDataList.isEmpty()) {
                    topImageList.setVisibility(View.GONE);
                    return;
                }
                topImageAdapter.setDataList(topImageDataList);
                topImageList.setVisibility(View.VISIBLE);
                if(topImageDataList.size() >= 5) {
                    topImageList.setPadding(ServiceLocator.app().dp2px(20.0F), 0,0,0);
                } else {
                    topImageList.setPadding(0, 0,0,0);
                }
            }
        }
        if (mediaDataList.get(position) != null && mediaDataList.get(position).getTopImageData() != null) {
            if (topImageAdapter != null) {
                topImageList.setVisibility(View.VISIBLE);
                topImageAdapter.updateItem(mediaDataList.get(position).getTopImageData());
                // Scrolls so that the highlighted thumbnail's group index is on screen.
                topImageList.scrollToPosition(mediaDataList.get(position).getTopImageData().getGroupIndex());
            } else {
                // topImageAdapter为空，保持topImageList隐藏
                topImageList.setVisibility(View.GONE);
            }
        } else {
            // 当前位置没有顶部图片数据，隐藏顶部图片
            topImageList.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for a null list or an index outside it, including the -1 start value of
     * topTabIndex.
     */
    private List<LuxuryTabItemVo.NewTopImageData> getTopImageGroup(int topTabIndex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(topTabIndex)}, this, changeQuickRedirect, false, 600, new Class[]{Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (topImageGroups == null || topTabIndex < 0 || topTabIndex >= topImageGroups.size()) {
            return null;
        }
        return topImageGroups.get(topTabIndex);
    }

    /**
     * 获取顶部图片列表
     */
    private ArrayList<TopImageData> getTopImages(int topTabIndex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(topTabIndex)}, this, changeQuickRedirect, false, 599, new Class[]{Integer.TYPE}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        // Null for a missing list or an out-of-range tab index; callers treat null like an empty
        // list.
        if (topImageLists == null || topTabIndex < 0 || topTabIndex >= topImageLists.size()) {
            return null;
        }
        return topImageLists.get(topTabIndex);
    }

    public void setTopImageGroups(List<List<LuxuryTabItemVo.NewTopImageData>> topImageGroups) {
        this.topImageGroups = topImageGroups;
    }

    // 隐藏软键盘
    private void hideSoftInput() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 621, new Class[0], Void.TYPE).isSupported) {
            // Does nothing when there is no activity, it is finishing, or no view has focus;
            // otherwise hides the keyboard from the focused view's window.
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                View focusedView = activity.getCurrentFocus();
                if (focusedView != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null && inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                }
            }
        }
    }

    /**
     * Sends videoNotVisible even when videoData is null, leaving that case to the callback; the
     * position comes from currentIndex.
     */
    private void notifyVideoNotVisible(LuxuryMediaData videoData) {
        if (!PatchProxy.proxy(new Object[]{videoData}, this, changeQuickRedirect, false, 660, new Class[]{LuxuryMediaData.class}, Void.TYPE).isSupported) {
            LocalMediaCallbackInfo info = new LocalMediaCallbackInfo();
            info.setEventType("videoNotVisible");
            info.setPosition(currentIndex);
            info.setMediaData(videoData);
            if (resultCallback != null) {
                resultCallback.onComplete(info);
            }
        }
    }

    /**
     * Called from dismiss() and onStop(). When volumeAdjusted is set, it saves the current music
     * volume and switches to defaultVolume. It then reports the pager's current media as no longer
     * visible.
     */
    private void releasePlaybackState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 654, new Class[0], Void.TYPE).isSupported) {
            // 记录当前音量并切换媒体音量
            if (volumeAdjusted) {
                savedVolume = getMediaVolume();
                setMediaVolume(defaultVolume);
            }
            if (pager != null) {
                LuxuryMediaData videoData = pager.getCurrentMediaData();
                notifyVideoNotVisible(videoData);
            }
        }
    }

    /**
     * Builds the saved picture: the original with the watermark tiled over it, stacked above a
     * footer made from the description image, with a round QR code drawn near the footer's right
     * edge. Each step may return null, and the result then falls back to a copy of the original or
     * of the tiled image. The four inputs are passed as the skip argument, so they are not
     * recycled here.
     */
    private Bitmap composeWatermarkBitmap(Bitmap originalBitmap, Bitmap watermarkBitmap, Bitmap qrCodeBitmap, Bitmap describeBitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originalBitmap, watermarkBitmap, qrCodeBitmap, describeBitmap}, this, changeQuickRedirect, false, 634, new Class[]{Bitmap.class, Bitmap.class, Bitmap.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (originalBitmap == null) {
            return null;
        }

        Bitmap resultBitmap = null;
        Bitmap tiledWatermark = null;
        Bitmap scaledWatermark = null;
        Bitmap scaledImages = null;
        Bitmap stackedBitmap = null;
        Bitmap overlaidBitmap = null;

        try {
            // With a 1080x1440 original and a 750x200 description image, the tile is 1080x1440,
            // the footer becomes 1080x288, the QR code a 184x184 circle, and the final picture
            // 1080x1728.
            tiledWatermark = scaleAndTileBitmap(originalBitmap, watermarkBitmap);
            if (tiledWatermark == null) {
                // Without a watermark bitmap, the original is copied, so the result is still a
                // separate bitmap.
                resultBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
            } else {
                // copyBitmap returns null when the QR code or the description image is missing;
                // the tiled image is then saved without a footer.
                scaledWatermark = copyBitmap(qrCodeBitmap, describeBitmap);
                if (scaledWatermark == null) {
                    resultBitmap = tiledWatermark.copy(tiledWatermark.getConfig(), true);
                } else {
                    scaledImages = scaleBitmapToWidth(scaledWatermark, tiledWatermark.getWidth());
                    if (scaledImages == null) {
                        resultBitmap = tiledWatermark.copy(tiledWatermark.getConfig(), true);
                    } else {
                        // When no round QR code can be made, the intermediates are recycled and a
                        // copy of the original is used, dropping the tiled watermark as well.
                        stackedBitmap = scaleAndRoundBitmap(scaledImages, qrCodeBitmap);
                        if (stackedBitmap == null) {
                            if (tiledWatermark != originalBitmap) {
                                tiledWatermark.recycle();
                            }
                            if (scaledWatermark != describeBitmap) {
                                scaledWatermark.recycle();
                            }
                            if (scaledImages != scaledWatermark) {
                                scaledImages.recycle();
                            }
                            resultBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
                        } else {
                            overlaidBitmap = overlayBitmap(stackedBitmap, scaledImages);
                            if (overlaidBitmap == null) {
                                if (tiledWatermark != originalBitmap) {
                                    tiledWatermark.recycle();
                                }
                                if (scaledWatermark != describeBitmap) {
                                    scaledWatermark.recycle();
                                }
                                if (scaledImages != scaledWatermark) {
                                    scaledImages.recycle();
                                }
                                if (stackedBitmap != qrCodeBitmap) {
                                    stackedBitmap.recycle();
                                }
                                resultBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
                            } else {
                                // Tile on top and footer below; if stacking fails, a copy of the
                                // original is used instead.
                                resultBitmap = stackBitmapsVertically(tiledWatermark, overlaidBitmap);
                                if (resultBitmap == null) {
                                    if (tiledWatermark != originalBitmap) {
                                        tiledWatermark.recycle();
                                    }
                                    if (scaledWatermark != describeBitmap) {
                                        scaledWatermark.recycle();
                                    }
                                    if (scaledImages != scaledWatermark) {
                                        scaledImages.recycle();
                                    }
                                    if (stackedBitmap != qrCodeBitmap) {
                                        stackedBitmap.recycle();
                                    }
                                    if (overlaidBitmap != scaledImages) {
                                        overlaidBitmap.recycle();
                                    }
                                    resultBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
                                }
                            }
                        }
                    }
                }
            }

        } catch (OutOfMemoryError oome) {
            // On out of memory, a collection is requested and intermediates are freed before
            // trying one copy of the original. finally repeats the recycling harmlessly, because
            // recycleBitmap skips bitmaps that are already recycled.
            System.gc();
            // 清理所有中间Bitmap
            recycleBitmap(tiledWatermark, originalBitmap);
            recycleBitmap(scaledWatermark, describeBitmap);
            recycleBitmap(scaledImages, scaledWatermark);
            recycleBitmap(stackedBitmap, qrCodeBitmap);
            recycleBitmap(overlaidBitmap, scaledImages);
            // 失败时返回原图副本
            try {
                // A copy that fails with an Exception gives null, which saveBitmapToGallery turns
                // into a toast.
                resultBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
            } catch (Exception e) {
                // 如果原图也无法拷贝，返回null
                resultBitmap = null;
            }
        } catch (Exception e) {
            // 清理所有中间Bitmap
            recycleBitmap(tiledWatermark, originalBitmap);
            recycleBitmap(scaledWatermark, describeBitmap);
            recycleBitmap(scaledImages, scaledWatermark);
            recycleBitmap(stackedBitmap, qrCodeBitmap);
            recycleBitmap(overlaidBitmap, scaledImages);
            // 失败时返回原图副本
            try {
                resultBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
            } catch (Exception copyException) {
                resultBitmap = null;
            }
        } finally {
            // 清理所有中间Bitmap
            recycleBitmap(tiledWatermark, originalBitmap);
            recycleBitmap(scaledWatermark, describeBitmap);
            recycleBitmap(scaledImages, scaledWatermark);
            recycleBitmap(stackedBitmap, qrCodeBitmap);
            recycleBitmap(overlaidBitmap, scaledImages);
        }

        return resultBitmap;
    }

    /**
     * 将leftBitmap叠加绘制到rightBitmap上
     *
     * @param leftBitmap  叠加的Bitmap
     * @param rightBitmap 底图Bitmap
     * @return 叠加后的Bitmap，任一参数为null时返回null
     */
    private Bitmap overlayBitmap(Bitmap leftBitmap, Bitmap rightBitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{leftBitmap, rightBitmap}, this, changeQuickRedirect, false, 637, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (leftBitmap == null || rightBitmap == null) {
            return null;
        }

        // 创建结果Bitmap，保持右侧Bitmap的尺寸
        Bitmap resultBitmap = Bitmap.createBitmap(rightBitmap.getWidth(), rightBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        // 设置Paint
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        // 绘制右侧底图
        canvas.drawBitmap(rightBitmap, 0, 0, paint);

        // 计算左侧图片在底图上的位置：中心位于底图宽度的86%处，垂直居中
        int offsetX = (int) (rightBitmap.getWidth() * 0.86f) - leftBitmap.getWidth() / 2;
        // For a 1080x288 footer and a 184x184 QR code, x = 928 - 92 = 836 and y = (288 - 184) / 2
        // = 52.
        int offsetY = (rightBitmap.getHeight() - leftBitmap.getHeight()) / 2;

        // 确保左侧图片不会超出右侧图片边界
        offsetX = Math.max(0, Math.min(offsetX, rightBitmap.getWidth() - leftBitmap.getWidth()));
        // The min is applied first and the max last, so a QR code larger than the footer gets
        // offset 0 and is cut at the far edge instead of placed at a negative offset.
        offsetY = Math.max(0, Math.min(offsetY, rightBitmap.getHeight() - leftBitmap.getHeight()));

        // 绘制左侧图片
        canvas.drawBitmap(leftBitmap, offsetX, offsetY, paint);

        return resultBitmap;
    }


    /**
     * 通过Fresco同步获取Bitmap
     * 使用Fresco的ImagePipeline进行图片加载，复用Fresco的缓存机制
     * 注意：必须在子线程中调用此方法
     *
     * @param url 图片地址
     * @return 加载成功的Bitmap，失败返回null
     */
    private Bitmap fetchBitmapSync(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 642, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // An empty URL returns null at once, which composeWatermarkBitmap treats as a missing
        // layer.
        if (StringUtils2.isEmpty(url)) {
            return null;
        }

        DataSource<CloseableReference<CloseableImage>> dataSource = null;
        try {
            // 判断URL是否为miniQrCodePicUrl或descPicUrl，如果是则通过重新绘制创建副本
            boolean needCopy = url.equals(miniQrCodePicUrl) || url.equals(descPicUrl);
            
            // 使用 Fresco 的 ImageRequest 加载图片
            ImageRequest imageRequest = ImageRequest.fromUri(FrescoImageUtils.normalizeImageUrl(url, 0));
            dataSource = Fresco.getImagePipeline()
                    .fetchDecodedImage(imageRequest, UtilsRegistry.appUtil);

            // 使用 CountDownLatch 实现同步等待
            final CountDownLatch latch = new CountDownLatch(1);
            final Bitmap[] result = new Bitmap[1];

            // The bitmap handed to onNewResultImpl belongs to the data source, which is closed in
            // finally, so a copy is kept instead of the bitmap itself.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 696, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        try {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                // duplicateBitmap redraws into a new ARGB_8888 bitmap, while copy
                                // keeps the decoded config.
                                if (needCopy) {
                                    result[0] = duplicateBitmap(bitmap);
                                } else {
                                    // 对于其他图片，直接拷贝Bitmap（因为需要在后续处理中使用）
                                    result[0] = bitmap.copy(bitmap.getConfig(), true);
                                }
                            }
                        } catch (OutOfMemoryError oome) {
                            // 内存不足时，返回原始Bitmap引用
                            result[0] = bitmap;
                        } catch (Exception e) {
                            // 拷贝失败时，返回原始Bitmap引用
                            result[0] = bitmap;
                        }
                        // Counted down after any result, including a null or recycled bitmap,
                        // which leaves result[0] null.
                        latch.countDown();
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (!PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 697, new Class[]{DataSource.class}, Void.TYPE).isSupported) {
                        latch.countDown();
                    }
                }
            }, new Executor() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute(@Nullable Runnable command) {
                    if (!PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 698, new Class[]{Runnable.class}, Void.TYPE).isSupported && command != null) {
                        // Each callback runs on a new thread, so it can count down the latch while
                        // this io thread waits in await.
                        new Thread(command).start();
                    }
                }
            });

            // 等待加载完成，最多等待2秒
            try {
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

            // After a timeout, result[0] is still null unless the callback has already set it, so
            // a slow image counts as missing.
            return result[0];
        } catch (OutOfMemoryError oome) {
            // 清理内存
            System.gc();
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            // Releases the data source whether or not the image arrived in time.
            if (dataSource != null) {
                try {
                    dataSource.close();
                } catch (Exception e) {
                    // 忽略关闭异常
                }
            }
        }
    }

    /**
     * 从URL保存图片到本地相册目录
     */
    private void saveImageFromUrl(String picUrl) {
        if (!PatchProxy.proxy(new Object[]{picUrl}, this, changeQuickRedirect, false, 632, new Class[]{String.class}, Void.TYPE).isSupported) {
            // A non-empty URL is saved from the image download cache. The cached file is copied
            // into the DCIM folder under the absolute URL hash with a .jpg name. When the cache
            // has no file, only a toast is shown and nothing is downloaded.
            if (hasText(picUrl)) {
                // 从图片下载缓存中取出文件
                File imageFile = ImageDownloadManager.Companion.getInstance().getCacheManager().getCacheFile(picUrl);
                if (imageFile.exists()) {
                    String fileName = Math.abs(picUrl.hashCode()) + ".jpg";
                    String localPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/exampleapp" + File.separator + fileName;
                    CopyTask task = new CopyTask();
                    task.sourcePath = imageFile.getAbsolutePath();
                    task.targetPath = localPath;
                    downloadToGallery(task);
                } else {
                    ToastBuilder.makeText("文件不存在，图片下载失败", CroutonStyle.ALERT).show();
                }
            } else {
                // Reached only for a URL that TextUtils sees as empty. The file name then comes
                // from currentMedia's hash, and picUrl itself is the source path.
                if (!StringUtils2.isEmpty(picUrl)) {
                    String fileName = Math.abs(currentMedia.hashCode()) + ".png";
                    File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    if (downloadDir != null) {
                        String localPath = downloadDir.getAbsolutePath() + "/exampleapp" + File.separator + fileName;
                        CopyTask task = new CopyTask();
                        task.sourcePath = picUrl;
                        task.targetPath = localPath;
                        downloadToGallery(task);
                    }
                }
            }
        }
    }

    /**
     * Builds a slide event for the page at currentIndex. Video pages put the video URL in remark
     * and the cover URL in content; String and LuxuryImageData pages put their URL in content;
     * other content leaves both unset. Nothing is sent without a callback or an item.
     */
    private void notifySlide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MediaVo vo = UtilsRegistry.listUtil.getItem(allMedia, currentIndex);
        if (resultCallback != null && vo != null) {
            LocalMediaCallbackInfo info = new LocalMediaCallbackInfo();
            info.setPosition(currentIndex);
            info.setEventType("slide");
            if (vo.getContent() instanceof VideoVo) {
                VideoVo videoVo = (VideoVo) vo.getContent();
                info.setRemark(videoVo.getVideoUrl());
                info.setContent(videoVo.getPicUrl());
            } else if (vo.getContent() instanceof String) {
                info.setContent((String) vo.getContent());
            } else if (vo.getContent() instanceof LuxuryImageData) {
                info.setContent(((LuxuryImageData) vo.getContent()).getUrl());
            }
            resultCallback.onComplete(info);
        }
    }

    /**
     * Same fields as notifySlide under the close event. dismiss() and onDestroyView() call it, and
     * isDismissed guards both calls so close is sent once per showing.
     */
    private void notifyClose() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 607, new Class[0], Void.TYPE).isSupported) {
            MediaVo vo = UtilsRegistry.listUtil.getItem(allMedia, currentIndex);
            if (resultCallback != null && vo != null) {
                LocalMediaCallbackInfo info = new LocalMediaCallbackInfo();
                info.setEventType("close");
                info.setPosition(currentIndex);
                if (vo.getContent() instanceof VideoVo) {
                    VideoVo videoVo = (VideoVo) vo.getContent();
                    info.setRemark(videoVo.getVideoUrl());
                    info.setContent(videoVo.getPicUrl());
                } else if (vo.getContent() instanceof String) {
                    info.setContent((String) vo.getContent());
                } else if (vo.getContent() instanceof LuxuryImageData) {
                    info.setContent(((LuxuryImageData) vo.getContent()).getUrl());
                }
                resultCallback.onComplete(info);
            }
        }
    }

    /**
     * Reports showTime in milliseconds only when the page at currentIndex is type 1 with VideoVo
     * content; other pages are timed but not reported.
     */
    private void trackVideoShowTime(long showTime) {
        if (!PatchProxy.proxy(new Object[]{new Long(showTime)}, this, changeQuickRedirect, false, 604, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            // 根据 currentIndex 获取当前显示的媒体
            MediaVo currentMedia = UtilsRegistry.listUtil.getItem(allMedia, currentIndex);
            if (currentMedia != null && currentMedia.getType() == 1) {
                if (currentMedia.getContent() instanceof VideoVo) {
                    VideoVo videoVo = (VideoVo) currentMedia.getContent();
                    PreviewTracker.track("pageVideoPre", "videoShowTime", "videoUrl", videoVo.getVideoUrl(), "showTime", String.valueOf(showTime));
                }
            }
        }
    }

    /**
     * Stored for event reporting here; the view model receives it only in onCreate.
     */
    public void setResultCallback(CompletionCallback<LocalMediaCallbackInfo> resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setFeedbackJumpFragment(Fragment suggestPage) {
        if (!PatchProxy.proxy(new Object[]{suggestPage}, this, changeQuickRedirect, false, 614, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            this.feedbackJumpFragment = new WeakReference<>(suggestPage);
        }
    }

    public void setFeedbackRequestCode(int feedbackRequestCode) {
        this.feedbackRequestCode = feedbackRequestCode;
    }

    public void setTitleTexts(String titleText, String subtitleText) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * 缩放并填充底图Bitmap
     * 将底图Bitmap平铺填充到源图尺寸，底部多余部分直接裁切
     *
     * @param sourceBitmap 源图Bitmap（用于获取目标尺寸）
     * @param baseBitmap        底图Bitmap（平铺填充的图片）
     * @return 填充后的Bitmap，处理失败时返回源图副本，副本也无法创建时返回null
     */
    private Bitmap scaleAndTileBitmap(Bitmap sourceBitmap, Bitmap baseBitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceBitmap, baseBitmap}, this, changeQuickRedirect, false, 644, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (sourceBitmap == null || baseBitmap == null) {
            return null;
        }

        Bitmap resultBitmap = null;
        Bitmap scaledBitmap = null;

        try {
            // 获取源图尺寸
            int sourceWidth = sourceBitmap.getWidth();
            int sourceHeight = sourceBitmap.getHeight();

            // 计算底图在源图宽度下的缩放后的高度
            float baseAspectRatio = (float) sourceWidth / baseBitmap.getWidth();
            // With a 1080x1440 source and a 540x400 watermark, the ratio is 2.0 and the scaled
            // watermark is 1080x800. That is shorter than the source, so it is drawn twice: rows
            // 0-800 in full and rows 800-1440 from its top 640 rows.
            int scaledHeight = Math.round(baseBitmap.getHeight() * baseAspectRatio);

            // 缩放底图到源图宽度
            scaledBitmap = Bitmap.createScaledBitmap(baseBitmap, sourceWidth, scaledHeight, true);

            // 创建结果Bitmap（与源图尺寸相同）
            resultBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);

            // 设置Paint
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setAlpha(overlayAlpha);

            // 先绘制源图
            canvas.drawBitmap(sourceBitmap, 0, 0, paint);

            // 检查缩放后的底图高度是否足够填充
            if (scaledHeight >= sourceHeight) {
                // 缩放后的底图高度 >= 源图高度，直接绘制一次（超出边界的部分会被裁切）
                canvas.drawBitmap(scaledBitmap, 0, 0, paint);
            } else {
                // 缩放后的底图高度 < 源图高度，进行重复绘制
                int startY = 0;
                int endY;
                // 循环绘制缩放后的底图，直到填满源图高度（超出的部分直接裁切）
                while (startY < sourceHeight) {
                    // 计算当前段落的高度
                    int segmentHeight = Math.min(scaledHeight, sourceHeight - startY);
                    // 定义源矩形（缩放后的底图的一部分）和目标矩形（在最终图片上的位置）
                    Rect src = new Rect(0, 0, sourceWidth, segmentHeight);
                    endY = startY + segmentHeight;
                    Rect dst = new Rect(0, startY, sourceWidth, endY);
                    // 绘制
                    canvas.drawBitmap(scaledBitmap, src, dst, paint);
                    // 更新起始位置
                    startY = endY;
                }
            }

        } catch (OutOfMemoryError oome) {
            // 内存不足时，清理内存
            System.gc();
            try {
                // 尝试返回原始sourceBitmap的副本
                resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
            } catch (Exception e) {
                // 如果失败，返回null，表示无法处理
                resultBitmap = null;
            }
        } catch (Exception e) {
            try {
                // 其他异常，尝试返回原始sourceBitmap的副本
                resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
            } catch (Exception copyException) {
                resultBitmap = null;
            }
        } finally {
            // 清理中间Bitmap
            if (scaledBitmap != null && scaledBitmap != baseBitmap) {
                // Only the scaled watermark is temporary here; the result and both inputs are left
                // to the caller.
                try {
                    scaledBitmap.recycle();
                } catch (Exception e) {
                    // 忽略回收异常
                }
            }
        }

        return resultBitmap;
    }

    /**
     * 安全的单Bitmap回收
     *
     * @param bitmap 要回收的Bitmap
     * @param skip   被跳过的Bitmap（不会回收）
     */
    private void recycleBitmap(Bitmap bitmap, Bitmap skip) {
        if (!PatchProxy.proxy(new Object[]{bitmap, skip}, this, changeQuickRedirect, false, 635, new Class[]{Bitmap.class, Bitmap.class}, Void.TYPE).isSupported) {
            try {
                // Null, skipped and already recycled bitmaps are left alone, which lets
                // composeWatermarkBitmap call this several times on the same bitmap.
                if (bitmap != null && bitmap != skip && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                // 忽略回收异常
            }
        }
    }

    /**
     * 安全的 Bitmap 复制方法，支持处理内存回收的 Bitmap
     * <p>
     * 该方法用于在 Fresco 数据源关闭后，安全地复制 Bitmap
     * 避免访问已回收的 Bitmap 导致崩溃
     *
     * @param bitmap 要复制的 Bitmap
     * @return 复制的 Bitmap，如果失败则返回原始 bitmap 或 null
     */
    private Bitmap duplicateBitmap(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 643, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (bitmap == null) {
            return null;
        }

        try {
            // 创建 Bitmap 副本
            Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // The copy is always ARGB_8888 and the same size, whatever the source config. On
            // failure, the source reference is returned instead of a copy.
            Canvas canvas = new Canvas(copy);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            return copy;
        } catch (OutOfMemoryError oome) {
            // 内存不足时，返回原始 bitmap 的引用（可能仍然可以使用）
            return bitmap;
        } catch (Exception e) {
            // 其他异常，返回原始 bitmap 的引用
            return bitmap;
        }
    }

    // 下载到相册
    private void downloadToGallery(CopyTask task) {
        if (!PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 645, new Class[]{CopyTask.class}, Void.TYPE).isSupported) {
            // 异步复制文件，完成后通过 Handler 通知结果
            Observable.just(task)
                    .map(new Func1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public CopyTask process(CopyTask copyTask) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{copyTask}, this, changeQuickRedirect, false, 704, new Class[]{CopyTask.class}, CopyTask.class);
                            if (proxyResult.isSupported) {
                                CopyTask patched = (CopyTask) proxyResult.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            // fileUtil.copyFile runs on the io thread. Its return value becomes
                            // resultCode, which the handler receives as message.what together with
                            // the target path.
                            copyTask.resultCode = UtilsRegistry.fileUtil.copyFile(copyTask.sourcePath, copyTask.targetPath);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return copyTask;
                        }

                        @Override
                        public Object call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 705, new Class[]{Object.class}, Object.class);
                            if (proxyResult.isSupported) {
                                Object patched = proxyResult.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return patched;
                            }
                            CopyTask copied = process((CopyTask) obj);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return copied;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onCopied(CopyTask t) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 699, new Class[]{CopyTask.class}, Void.TYPE).isSupported) {
                                Message message = getMessageHandler().obtainMessage();
                                message.what = t.resultCode;
                                message.obj = t.targetPath;
                                getMessageHandler().sendMessage(message);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 700, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                onCopied((CopyTask) obj);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onCopyError(Throwable t) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 702, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                // A thrown error is reported as -1 without a path.
                                Message message = getMessageHandler().obtainMessage();
                                message.what = -1;
                                getMessageHandler().sendMessage(message);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }

                        @Override
                        public void call(Object obj) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 703, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                onCopyError((Throwable) obj);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        }
    }

    private void releasePager() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 655, new Class[0], Void.TYPE).isSupported) {
            // Called from the delayed callback in onDestroyView and from the dismiss fallback; a
            // second call finds pager null and does nothing.
            LuxuryLocalMediaPager tempPager = pager;
            if (tempPager != null) {
                tempPager.release();
                pager = null;
            }
        }
    }

    public void setMinScale(Float minScale) {
        this.minScale = minScale;
    }

    public void setInitialScale(Float initialScale) {
        this.initialScale = initialScale;
    }

    public void setIndexUiType(String indexUiType) {
        this.indexUiType = indexUiType;
    }

    /**
     * Carries one copy job through downloadToGallery: saveImageFromUrl fills both paths, and the
     * io step sets resultCode. The private constructor limits creation to this class.
     */
    public static class CopyTask {
        public String sourcePath;
        public String targetPath;
        public int resultCode;

        private CopyTask() {
        }
    }

    /**
     * True for any non-null, non-empty string, including one made only of spaces.
     */
    private boolean hasText(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 647, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return !TextUtils.isEmpty(str);
    }

    private Bitmap scaleAndRoundBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap1, bitmap2}, this, changeQuickRedirect, false, 638, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (bitmap1 == null || bitmap2 == null) {
            return null;
        }
        // The QR code's side is 64% of bitmap1's height, so a footer 288 pixels high gives (int)
        // 184.32 = 184. The scaled square is recycled only when rounding produced a new bitmap; if
        // rounding fell back, the square itself is returned.
        int foregroundWidth = (int) (bitmap1.getHeight() * 0.64f);
        Bitmap scaledForeground = Bitmap.createScaledBitmap(bitmap2, foregroundWidth, foregroundWidth, true);
        Bitmap roundedForeground = roundBitmapCorners(scaledForeground);
        if (roundedForeground != scaledForeground) {
            scaledForeground.recycle();
        }
        return roundedForeground;
    }

    /**
     * The radius is half the height, so a square becomes a circle; on failure the unrounded input
     * is returned.
     */
    private Bitmap roundBitmapCorners(Bitmap squareBitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{squareBitmap}, this, changeQuickRedirect, false, 661, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (squareBitmap == null || squareBitmap.isRecycled()) {
            return null;
        }
        try {
            float radius = squareBitmap.getHeight() / 2f;
            Bitmap roundedBitmap = Bitmap.createBitmap(
                    squareBitmap.getWidth(),
                    squareBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(roundedBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            RectF rect = new RectF(0, 0, squareBitmap.getWidth(), squareBitmap.getHeight());
            Path path = new Path();
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
            canvas.drawBitmap(squareBitmap, 0, 0, paint);
            return roundedBitmap;
        } catch (OutOfMemoryError oome) {
            System.gc();
            return squareBitmap;
        } catch (Exception e) {
            return squareBitmap;
        }
    }

    /**
     * Keeps the aspect ratio: 750x200 scaled to width 1080 gives ratio 1.44 and height 288. The
     * int cast truncates, so a very flat image can reach height 0, which createScaledBitmap
     * rejects with an exception that composeWatermarkBitmap catches.
     */
    private Bitmap scaleBitmapToWidth(Bitmap bitmap, int targetWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(targetWidth)}, this, changeQuickRedirect, false, 639, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (bitmap == null) {
            return null;
        }
        float ratio = (float) targetWidth / bitmap.getWidth();
        int targetHeight = (int) (bitmap.getHeight() * ratio);
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

    /**
     * The canvas is as wide as the wider bitmap and as tall as both together. Each bitmap is
     * centered horizontally, with the offset halved in integer math before it becomes a float. A
     * 1080x1440 top and a 1080x288 bottom give 1080x1728.
     */
    private Bitmap stackBitmapsVertically(Bitmap topBitmap, Bitmap bottomBitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{topBitmap, bottomBitmap}, this, changeQuickRedirect, false, 640, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (topBitmap == null || bottomBitmap == null) {
            return null;
        }
        int maxWidth = Math.max(topBitmap.getWidth(), bottomBitmap.getWidth());
        int combinedHeight = topBitmap.getHeight() + bottomBitmap.getHeight();
        Bitmap stackedBitmap = Bitmap.createBitmap(maxWidth, combinedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stackedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        float topLeft = (maxWidth - topBitmap.getWidth()) / 2;
        float topTop = 0f;
        canvas.drawBitmap(topBitmap, topLeft, topTop, paint);
        float bottomLeft = (maxWidth - bottomBitmap.getWidth()) / 2;
        float bottomTop = topBitmap.getHeight();
        canvas.drawBitmap(bottomBitmap, bottomLeft, bottomTop, paint);
        return stackedBitmap;
    }

    /**
     * Returns a new ARGB_8888 bitmap of targetBitmap's size with targetBitmap drawn into it;
     * originalBitmap is only checked for null and is not drawn.
     */
    private Bitmap copyBitmap(Bitmap originalBitmap, Bitmap targetBitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originalBitmap, targetBitmap}, this, changeQuickRedirect, false, 636, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (originalBitmap == null || targetBitmap == null) {
            return null;
        }
        Bitmap stackedBitmap = Bitmap.createBitmap(targetBitmap.getWidth(), targetBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stackedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        float topLeft = 0f;
        canvas.drawBitmap(targetBitmap, topLeft, topLeft, paint);
        return stackedBitmap;
    }
}
