/*
 * Shows a black full-screen media pager over android.R.id.content and lets the user save a
 * long-pressed image to a "ralsavex" folder under DCIM. Callers feed it with setMediaData or
 * setMediaList and setFirstPosition, then call show(); onCreateView pushes every stored setting
 * into a new LocalMediaPager through createPagerLayout. A long press opens a one-item menu, then a
 * storage-permission request, then saveImageToGallery, which either copies a file through an Rx io
 * task or downloads a bitmap through Fresco. Both save paths report a result code as Message.what
 * to an ImageSaveHandler bound to the main looper. isDismissed pairs show with dismiss and
 * onDestroyView, and on destroy the view fades out before it is detached 300 ms later.
 */
package com.ralsavex.base.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.imagepreviewer.common.PicInfoVo;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.imagepreviewer.common.MediaViewStatusBarHandler;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.module.coreutils.interf.StatusBarController;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.image.ImageSaveHandler;
import com.ralsavex.uilib.image.IndexCallback;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.util.StatusBarUtils;
import com.ralsavex.uilib.video.ZZVideoPlayer;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import com.ralsavex.hunter.R;
import com.dortefen.cache.util.FileUtils;
import app.privacy.PrivacyManager;
import foundation.shared.ext.ui.bar.StatusBarHolder;
import app.common.util.ServiceLocator;

import com.dortefen.common.log.AppLogger;
import com.ralsavex.im.sdk.utils.StringUtils2;
import com.dortefen.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Full-screen pager fragment that shows a list of MediaVo items over the activity's content view
 * and can save the long-pressed image to the DCIM "ralsavex" folder. Every method first asks
 * PatchProxy whether an installed patch handles the call; when isSupported is true, the patch's
 * result is used and the body below it is skipped.
 */
@NBSInstrumented
public class LocalMediaView extends BaseFragment implements View.OnClickListener, IndexCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built by createPagerLayout, or as a bare instance by setImagePosition, and set to null by
     * removeFromParent; while it is null, the setters only store fields for the next layout.
     */
    private LocalMediaPager pager;
	private View rootView;
	/**
	 * Both lists are replaced by fresh copies in setMediaData and setMediaList, and refilled from
	 * the Bundle by restoreState, so callers never share them with this fragment.
	 */
	private List<MediaVo> allMedia = new ArrayList<>();
    private List<MediaVo> selectedMedia = new ArrayList<>();
	/**
	 * Passed to the pager as the selection maximum; it starts at 0 here, but restoreState uses 1
	 * when the Bundle has no "size" key.
	 */
	private int selectionLimit = 0;
	private String mode = "SELECT_MODE";
	/**
	 * Holds the item from the latest long press; it is read only later, after the permission
	 * callback, so a second long press before the callback changes what gets saved.
	 */
	private MediaVo currentMedia;
    private LocalMediaPager.RefreshListener refreshListener;
	private String fromWhere;
	private List<String> mediaDescription;
	private ImageSaveHandler imageHandler;
	public static String TAG = "LocalMediaView";
	/**
	 * When true, createPagerLayout pads the pager's top by the status bar height; onViewCreated
	 * may set that padding again.
	 */
	private boolean statusBarPadding;
	private boolean transparentHeader;
	/**
	 * volumeControlled gates both volume paths: pauseVideo (from onStop or dismiss) stores the
	 * current music volume in originalVolume and applies volumeLevel, and restoreVolume (from
	 * onStart) writes originalVolume back.
	 */
	private int volumeLevel;
	private boolean volumeControlled;
	private int originalVolume;

	/**
	 * Sets STREAM_MUSIC through the application context, so it does not depend on getActivity();
	 * FLAG_PLAY_SOUND asks the system to play its feedback sound for the change.
	 */
	private void setSystemVolume(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 2147, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AudioManager audioManager = (AudioManager) ServiceLocator.getApplicationHolder().getContext().getSystemService(Context.AUDIO_SERVICE);
		int flags = AudioManager.FLAG_PLAY_SOUND;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, flags);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2127, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// Registered in onCreate so the status bar handler observes the fragment's lifecycle from
		// the start.
		getLifecycle().addObserver(new MediaViewStatusBarHandler());
		Logger.info("LocalMediaView onCreate");
	}

    /**
     * Forwards straight to the pager and does not touch selectedMedia, so a call made before
     * createPagerLayout or after removeFromParent is dropped.
     */
    public void updateSelected(List<MediaVo> medias) {
        if (PatchProxy.proxy(new Object[]{medias}, this, changeQuickRedirect, false, 2125, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
		}
		if (pager != null) {
            pager.setSelectedChange(medias);
        }
	}

	/**
	 * Checked against allMedia.size() in setFirstPosition, so set the media list before the first
	 * position.
	 */
	private int firstPosition = 0;
	/**
	 * Updated by pageChangeListener; pauseVideo and stopVideo use it as the index into the pager's
	 * item view list.
	 */
	private int currentPosition;
	private long initVideoPosition = 0;
    /**
     * Starts as true so that the first show() adds the fragment; show sets it to false, and
     * dismiss and onDestroyView set it back.
     */
    private boolean isDismissed = true;

    public void show(@Nullable FragmentManager manager) {
		if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 2117, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
			return;
		}
        // A null manager, or a call while already shown, does nothing; this stops the fragment
        // from being added twice.
        if (manager != null && isDismissed) {
            isDismissed = false;
            FragmentTransaction ftx = manager.beginTransaction();
            // The fragment goes over the activity's content view and onto the back stack under
            // TAG, so dismiss can pop it back off; commitAllowingStateLoss lets this run even
            // after the activity state was saved.
            ftx.add(android.R.id.content, this);
            ftx.addToBackStack(TAG);
            ftx.commitAllowingStateLoss();
        }
    }

	/**
	 * Returns true only for a non-empty string that the app's URL validator accepts; for example
	 * "" gives false, and a local path the validator rejects also gives false, which sends it to
	 * the local-copy branch of saveImageToGallery.
	 */
	private boolean isSavable(String url) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2145, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (ServiceLocator.getUrlValidator().isValidUrl(url)) {
            return true;
        }
        return false;
    }

	/**
	 * The copy runs on the io scheduler and the result is delivered on the main thread; the
	 * copyFile return value becomes Message.what and the target path becomes Message.obj.
	 */
	private void saveImageAsync(final SaveTask task) {
		if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2143, new Class[]{SaveTask.class}, Void.TYPE).isSupported) {
			return;
		}
        Observable.just(task)
                .map(new Func1<SaveTask, SaveTask>() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public SaveTask call(SaveTask task) {
						NBSRunnableInstrumentation.preRunMethod(this);
						PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2169, new Class[]{SaveTask.class}, SaveTask.class);
						if (proxyResult.isSupported) {
							SaveTask patched = (SaveTask) proxyResult.result;
							NBSRunnableInstrumentation.sufRunMethod(this);
							return patched;
						}
						// task.url is either a Fresco cache file path or a local path; copyFile
						// writes it to the DCIM target and its return value is used as the result
						// code.
						task.resultCode = ServiceLocator.getFileUtil().copyFile(task.url, task.filePath);
						NBSRunnableInstrumentation.sufRunMethod(this);
						return task;
					}
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SaveTask>() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void call(SaveTask task) {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2165, new Class[]{SaveTask.class}, Void.TYPE).isSupported) {
							NBSRunnableInstrumentation.sufRunMethod(this);
							return;
						}
                        // getImageHandler creates a new handler if onDestroyView has cleared the
                        // field, so a save that finishes late still posts its result.
                        Message msg = getImageHandler().obtainMessage();
                        msg.what = task.resultCode;
                        msg.obj = task.filePath;
                        getImageHandler().sendMessage(msg);
						NBSRunnableInstrumentation.sufRunMethod(this);
					}
				}, new Action1<Throwable>() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void call(Throwable throwable) {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 2167, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
							NBSRunnableInstrumentation.sufRunMethod(this);
							return;
						}
                        // Any error in the chain reports -1 with no obj, so the handler cannot
                        // tell which file failed.
                        Message msg = getImageHandler().obtainMessage();
                        msg.what = -1;
                        getImageHandler().sendMessage(msg);
						NBSRunnableInstrumentation.sufRunMethod(this);
					}
				});
	}


	/**
	 * The 300 ms length matches the delay onDestroyView waits before detaching the view.
	 */
	private Animation createFadeInAnimation() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2133, new Class[0], Animation.class);
		if (proxyResult.isSupported) {
			return (Animation) proxyResult.result;
		}
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        return animation;
    }

	private Animation createFadeOutAnimation() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2134, new Class[0], Animation.class);
		if (proxyResult.isSupported) {
			return (Animation) proxyResult.result;
		}
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);
        // Fill-after keeps the view transparent once the fade ends, until removeFromParent
        // detaches it.
        animation.setFillAfter(true);
        return animation;
    }

	/**
	 * Builds a full-screen black FrameLayout and creates the pager that every other method reads;
	 * all fields set before onCreateView (mode, lists, limit, listeners, description) take effect
	 * here.
	 */
	private View createPagerLayout() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2131, new Class[0], View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout pagerLayout = new FrameLayout(getActivity());
        pagerLayout.setLayoutParams(params);
		pagerLayout.setBackgroundColor(Color.BLACK);

		// The pager spans the full width but only wraps its content's height inside the black
		// frame.
		FrameLayout.LayoutParams localParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        pager = new LocalMediaPager(getActivity());
        pager.setFirstPosition(firstPosition);
        pager.setInitVideoPosition(initVideoPosition);
        pager.setLayoutParams(localParams);
		if (statusBarPadding) {
            pager.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
        }
        pager.setMode(mode);
		pager.setFromWhere(fromWhere);
		pager.setMediaAndSelection(allMedia, selectedMedia, selectionLimit);
		pager.setMediaDescription(mediaDescription);
		pager.setTransparentHeader(transparentHeader);
        // Both the back button (through onClick) and the pager's own dismiss request end in
        // dismiss(), so both paths are guarded by isDismissed.
        pager.setOnBackClickListener(this);
        pager.setOnDismissListener(new LocalMediaPager.DismissListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
            public void onDismiss() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2163, new Class[0], Void.TYPE).isSupported) {
					return;
				}
                LocalMediaView.this.dismiss();
            }
        });
        pager.setRefreshListener(refreshListener);
        pager.setImageLongClickListener(this);
		// The long-press callback goes through IndexCallback to onImageLongClick, and page changes
		// update currentPosition.
		pager.setOnPageChangeListener(pageChangeListener);

		pagerLayout.addView(pager);
		return pagerLayout;
	}

    /**
     * Reads the current STREAM_MUSIC level; pauseVideo stores this reading in originalVolume.
     */
    private int getSystemVolume() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2148, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        AudioManager audioManager = (AudioManager) ServiceLocator.getApplicationHolder().getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Only onPageSelected does any work; it records the index that the video pause and stop
     * methods look up.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

		@Override
		public void onPageSelected(int position) {
			if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2161, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
            currentPosition = position;
        }

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * Lazily creates the handler on the main looper, so handleMessage runs on the UI thread even
	 * when the message is sent from saveUrlImage's raw worker thread.
	 */
	private ImageSaveHandler getImageHandler() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2129, new Class[0], ImageSaveHandler.class);
		if (proxyResult.isSupported) {
			return (ImageSaveHandler) proxyResult.result;
		}
        if (imageHandler == null) {
            imageHandler = new ImageSaveHandler(Looper.getMainLooper());
        }
        return imageHandler;
    }
    /**
     * A detached fragment passes a null activity, and the request is then dropped with no
     * feedback. Otherwise it asks for WRITE_EXTERNAL_STORAGE under the browse-images usage scene
     * and sends the answer to onPermissionResult.
     */
    private void requestStoragePermission(final FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2141, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        RequestParams params = RequestParams.create()
                .usageScene(PermissionPresets.UsageScenes.browseImages)
                .addPermission(
                    new PermissionItem2(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        DefaultDescriptionGenerator.describe(
                            PermissionPresets.PermissionDetails.legacyWriteExternalStorage.getName(),
                            "浏览图片"
                        )
                    )
                );
        PrivacyManager.getPermission().requestPermissions(activity, params,
            granted -> {
                onPermissionResult(activity, granted);
            }
        );
    }

    /**
     * A denied request only shows a failure toast. A granted one starts the save at once, using
     * whatever currentMedia was set by onImageLongClick.
     */
    private void onPermissionResult(FragmentActivity activity, Boolean granted) {
        if (PatchProxy.proxy(new Object[]{activity, granted}, this, changeQuickRedirect, false, 2157, new Class[]{FragmentActivity.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (granted) {
            saveImageToGallery();
        } else {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Precondition: onImageLongClick has set currentMedia. There are three paths. A URL that Fresco already
     * has on disk is copied from the cache file. A URL that is not cached is downloaded and
     * re-encoded by saveUrlImage. A non-URL, non-empty path is copied as a local file. An empty
     * path saves nothing.
     */
    private void saveImageToGallery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2142, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        // Any other content type, such as VideoVo, leaves path as "", so neither branch below
        // saves anything.
        String path = "";
        if (currentMedia.getContent() instanceof String) {
            path = (String) currentMedia.getContent();
		} else if (currentMedia.getContent() instanceof PicInfoVo) {
            PicInfoVo vo = (PicInfoVo) currentMedia.getContent();
            path = vo.pic;
		}
        if (isSavable(path)) {
            // The cache path must be non-null and also reported as cached by FileUtils; otherwise
            // the image is downloaded again through saveUrlImage.
            if (FrescoImageUtils.getCachedFilePathFromString(path) != null && FileUtils.isCached(FrescoImageUtils.getCachedFilePathFromString(path))) {
                // The name comes from the URL's hash, so the same URL always gives the same file
                // name; for a hash of Integer.MIN_VALUE, Math.abs stays negative and the name
                // starts with '-'.
                String fileName = Math.abs(path.hashCode()) + ".png";
                // If the public DCIM directory is null, nothing is saved and no result message is
                // sent.
                File galleryFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                if (galleryFile != null) {
                    String filePath = galleryFile.getAbsolutePath() + "/ralsavex" + File.separator + fileName;
                    SaveTask task = new SaveTask();
                    task.url = FrescoImageUtils.getCachedFilePathFromString(path);
                    task.filePath = filePath;
                    saveImageAsync(task);
                }
            } else {
                saveUrlImage(path);
            }
        } else if (!StringUtils2.isEmpty(path)) {
            // Local files are named from the MediaVo's hashCode rather than the path's, so the
            // name depends on how MediaVo implements hashCode.
            String fileName = Math.abs(currentMedia.hashCode()) + ".png";
            File galleryFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (galleryFile != null) {
                String filePath = galleryFile.getAbsolutePath() + "/ralsavex" + File.separator + fileName;
                SaveTask task = new SaveTask();
                task.url = path;
                task.filePath = filePath;
                saveImageAsync(task);
            }
        }
    }

    @Override
	public void onImageLongClick(final int position) {
		if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2140, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
        if (allMedia != null) {
            currentMedia = allMedia.get(position);
        }
        String[] strings = new String[]{"保存图片"};
        DialogBuilder.create()
            .setTag("BottomSingleSelectMenuDialog")
            .setConfig(
                new DialogParams<String[]>().setData(strings))
            .setSettings(
                new DialogLayoutConfig()
                    .setCancelable(true)
                    .setGravity(Gravity.CENTER_HORIZONTAL))
            .setCallbacks(new DialogCallbacks() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEvent(DialogEvent dialogEvent) {
                    if (PatchProxy.proxy(new Object[]{dialogEvent}, this, changeQuickRedirect, false, 2164, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (dialogEvent == null) {
                        return;
                    }
                    // Code 0 is the single menu entry and starts the permission request; code 1
                    // calls onSaveCancelled, which is empty; any other code is ignored.
                    switch (dialogEvent.getCode()) {
                        case 0:
                            requestStoragePermission(LocalMediaView.this.getActivity());
                            break;
                        case 1:
                            onSaveCancelled();
                            break;
                    }
                }
            })
            .show(getFragmentManager());
    }
    private void onSaveCancelled() {
    }

    /**
     * Runs from onStart, after onStop has stored originalVolume through pauseVideo.
     */
    private void restoreVolume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2151, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        if (volumeControlled) {
            setSystemVolume(originalVolume);
        }
    }

	/**
	 * Besides pausing, this swaps the music volume when volumeControlled is set. Because dismiss
	 * and onStop both call it, it can run twice, and the second call stores the already-changed
	 * volume as originalVolume.
	 */
	private void pauseVideo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2152, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        if (volumeControlled) {
            originalVolume = getSystemVolume();
            setSystemVolume(volumeLevel);
        }
        if (pager == null) {
            return;
        }
        // The item at currentPosition is treated as a VideoCacheView; a null entry returns early,
        // and a page whose view has no video_player_view gives a null player, so nothing is
        // paused.
        VideoCacheView cacheView = (VideoCacheView) pager.getItemViewList().get(currentPosition);
        if (cacheView == null) {
            return;
        }
		ZZVideoPlayer player = cacheView.getView().findViewById(R.id.video_player_view);
        if (player != null) {
            player.pause();
        }
    }

	/**
	 * Same lookup as pauseVideo, but it stops playback and leaves the volume alone.
	 */
	private void stopVideo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2153, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        if (pager == null) {
            return;
        }
        VideoCacheView cacheView = (VideoCacheView) pager.getItemViewList().get(currentPosition);
        if (cacheView == null) {
            return;
        }
		ZZVideoPlayer player = cacheView.getView().findViewById(R.id.video_player_view);
        if (player != null) {
            player.stop();
        }
    }

	/**
	 * Reads the keys written by saveState, with defaults of 1 for the limit, "" for the source and
	 * SELECT_MODE for the mode. Both lists are cleared first, so the restored data replaces
	 * anything set before recreation.
	 */
	private void restoreState(Bundle state) {
		if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 2155, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
        selectionLimit = state.getInt("size", 1);
        fromWhere = state.getString("from", "");
        mode = state.getString("mode", "SELECT_MODE");
        // A Gson failure stops parsing; items parsed before it stay in the list, and the error is
        // only printed.
        try {
            Gson gson = new Gson();
            allMedia.clear();
            ArrayList<String> stringArrayList = state.getStringArrayList("allData");
            if (stringArrayList != null) {
                for (String s : stringArrayList) {
                    MediaVo vo = gson.fromJson(s, MediaVo.class);
                    allMedia.add(vo);
                }
            }
            selectedMedia.clear();
            ArrayList<String> stringArrayList1 = state.getStringArrayList("selData");
            if (stringArrayList1 != null) {
                for (String s : stringArrayList1) {
                    MediaVo vo = gson.fromJson(s, MediaVo.class);
                    selectedMedia.add(vo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Writes the limit, the source, the mode and both lists as JSON strings, one per MediaVo.
	 */
	private void saveState(Bundle outState) {
		if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 2156, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
        outState.putInt("size", selectionLimit);
        outState.putString("from", fromWhere);
        outState.putString("mode", mode);
        try {
            Gson gson = new Gson();
            if (allMedia != null) {
                ArrayList<String> allData = new ArrayList<>();
                for (MediaVo vo : allMedia) {
					// Only String and VideoVo content is kept; for example [String, PicInfoVo,
					// String] saves two entries, so after recreation the positions of later items
					// shift down by one.
					if (vo != null && (vo.getContent() instanceof String || vo.getContent() instanceof VideoVo)) {
						allData.add(gson.toJson(vo));
                    }
                }
                outState.putStringArrayList("allData", allData);

            }
            if (selectedMedia != null) {
                ArrayList<String> selData = new ArrayList<>();
                for (MediaVo vo : selectedMedia) {
					if (vo != null && (vo.getContent() instanceof String || vo.getContent() instanceof VideoVo)) {
						selData.add(gson.toJson(vo));
                    }
                }
                outState.putStringArrayList("selData", selData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 2154, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

	/**
	 * Creates a bare pager when none exists so the position can be applied early;
	 * createPagerLayout later replaces it, and onViewCreated re-applies firstPosition through this
	 * method.
	 */
	public void setImagePosition(int position) {
		if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2135, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
        if (pager == null) {
            pager = new LocalMediaPager(getActivity());
            pager.setFirstPosition(firstPosition);
        }
        pager.setImagePosition(position);
    }

    /**
     * Repeated calls return early once isDismissed is true. pager is kept until removeFromParent
     * has stopped the video, because pauseVideo and stopVideo read it.
     */
    public void dismiss() {
        // Pauses the video and records the volume before the fragment is removed, then tries the
        // normal back-stack pop.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isDismissed) {
            return;
        }
        pauseVideo();
        isDismissed = true;
		try {
			// popBackStack undoes the transaction added in show(); if it throws
			// IllegalStateException, the fragment is removed with its own state-loss-tolerant
			// transaction instead.
			getFragmentManager().popBackStack();
		} catch (IllegalStateException e) {
			Logger.verbose(e.toString());
			try {
				FragmentTransaction fm = getFragmentManager().beginTransaction();
				fm.remove(this);
				fm.commitAllowingStateLoss();
				// 回退栈弹出失败时，手动移除后需要停止视频
				stopVideo();
			} catch (Exception e2) {
				Logger.verbose(e2.toString());
            }
		}
    }

    /**
     * Called 300 ms after onDestroyView. The video is stopped before pager is set to null, because
     * stopVideo returns early when pager is null. It needs rootView to be set, which onCreateView
     * and onViewCreated do.
     */
    public void removeFromParent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		stopVideo();
		pager = null;
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
		    parent.removeView(rootView);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2139, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2128, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (proxyResult.isSupported) {
			View patched = (View) proxyResult.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(this);
			return patched;
		}
        // The state must be restored before createPagerLayout, which copies the restored fields
        // into the new pager.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
		// Hides any open soft keyboard so that it does not sit over the full-screen viewer; this
		// needs an attached activity.
		hideKeyboard();
        rootView = createPagerLayout();
		NBSFragmentSession.fragmentOnCreateViewEnd(this);
		return rootView;
	}

	private void hideKeyboard() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2132, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager != null && inputMethodManager.isActive()) {
			View focusView = getActivity().getCurrentFocus();
			if (focusView != null) {
				inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
			}
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 2126, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            rootView = view;
            // Re-applies firstPosition to the pager built in onCreateView, then fades the root
            // view in over 300 ms.
            setImagePosition(firstPosition);
            rootView.startAnimation(createFadeInAnimation());
        }
        StatusBarController statusBarController = StatusBarHolder.CONTROLLER;
        // In full-screen activities the pager's top is padded by the controller's status bar
        // height, replacing any padding from statusBarPadding.
        if (statusBarController.isFullScreen(getActivity())) {
            pager.setPadding(0, statusBarController.getStatusBarHeight(), 0, 0);
        }
    }

    @Override
    public void onDestroyView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2130, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        // Dropping the handler means later save results go to a new handler created by
        // getImageHandler.
        if (imageHandler != null) {
            imageHandler = null;
        }
        if (getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity.isNeedImmersionStatusBar()) {
                StatusBarUtils.setImmersionStatusBar(baseActivity);
            }
        }
		// Fades out first and detaches 300 ms later, matching the animation length, so the fade
		// stays visible; removeFromParent also stops the video then.
		rootView.startAnimation(createFadeOutAnimation());
        rootView.postDelayed(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;
			public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

			@Override
            public void run() {
				NBSRunnableInstrumentation.preRunMethod(this);
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2162, new Class[0], Void.TYPE).isSupported) {
					NBSRunnableInstrumentation.sufRunMethod(this);
					return;
				}
                LocalMediaView.this.removeFromParent();
				NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 300);
        // Reset here so that show() can add this fragment again after it has been destroyed by
        // other means.
        isDismissed = true;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2149, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }
        super.onStart();
        restoreVolume();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        pauseVideo();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

	public void setMode(String mode) {
		this.mode = mode;
    }

    /**
     * Copies both lists so that later changes by the caller do not reach the pager, and turns null
     * lists into empty ones. If the pager already exists, the mode, source and data are pushed to
     * it at once.
     */
    public void setMediaData(List<MediaVo> allMedia, List<MediaVo> selectedMedia, int max) {
		if (PatchProxy.proxy(new Object[]{allMedia, selectedMedia, new Integer(max)}, this, changeQuickRedirect, false, 2120, new Class[]{List.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
        selectionLimit = max;
		List<MediaVo> allCopy = new ArrayList<>();
		if (allMedia != null) {
			allCopy.addAll(allMedia);
        }
		List<MediaVo> selectedCopy = new ArrayList<>();
		if (selectedMedia != null) {
			selectedCopy.addAll(selectedMedia);
        }
        this.allMedia = allCopy;
        this.selectedMedia = selectedCopy;
        if (pager != null) {
            pager.setMode(mode);
			pager.setFromWhere(fromWhere);
            pager.setMediaAndSelection(this.allMedia, this.selectedMedia, selectionLimit);
        }
    }

	/**
	 * Replaces only allMedia and keeps the current selection; the pager gets the new list only if
	 * it exists.
	 */
	public void setMediaList(List<MediaVo> allMedia) {
		if (PatchProxy.proxy(new Object[]{allMedia}, this, changeQuickRedirect, false, 2121, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		List<MediaVo> allCopy = new ArrayList<>();
		if (allMedia != null) {
			allCopy.addAll(allMedia);
		}
		this.allMedia = allCopy;
		if (pager != null) {
			pager.setMode(mode);
			pager.setMedia(this.allMedia);
		}
	}

	public void setFirstPosition(int position) {
		if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2136, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Out-of-range values fall back to 0; for example, with 5 items, both 5 and -1 give 0. The
		// value is only stored and is read when the pager is built or positioned.
		if (position >= 0 && position < allMedia.size()) {
			firstPosition = position;
		} else {
			firstPosition = 0;
		}
    }


	/**
	 * Replaces the media list after the caller edits it and keeps the position within range.
	 */
	public void updateMedia(List<MediaVo> allMedia, int position) {
		if (PatchProxy.proxy(new Object[]{allMedia, position}, this, changeQuickRedirect, false, 2138, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// An empty list closes the viewer: the back stack is popped, and the fragment is also
		// removed explicitly, even if the pop failed.
		if (allMedia.size() == 0) {
			if (getFragmentManager() == null) {
				return;
			}
			try {
				getFragmentManager().popBackStack();
			} catch (Exception e) {
				e.printStackTrace();
			}
			FragmentTransaction fm = getFragmentManager().beginTransaction();
			fm.remove(this);
			fm.commitAllowingStateLoss();
		} else {
			// The position is clamped like this: with 4 items, 4 becomes 3 (the last item), while
			// 7 or -2 becomes 0.
			if (position < 0 || position > allMedia.size()) {
				position = 0;
			} else {
				if (position == allMedia.size()) {
					position--;
				}
			}
			// Nothing is stored when there is no pager, so this call has no effect before
			// createPagerLayout or after removeFromParent.
			if (pager != null) {
				pager.resetAdapter();
				setMediaList(allMedia);
				pager.setImagePosition(position);
			}
		}
	}

	public void setRefreshListener(LocalMediaPager.RefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * A mutable holder passed through the Rx chain; the url and filePath go in, and resultCode is
	 * filled in on the io thread. The private constructor limits creation to this class.
	 */
	public class SaveTask {
		public int resultCode;
		public String url;
		public String filePath;

		private SaveTask() {
		}
	}

	/**
	 * Downloads and decodes the image, then writes it as PNG into DCIM/ralsavex. Results: 0 if the
	 * compress succeeds; -1 if it fails, the bitmap is missing, the file is not found or the fetch
	 * fails; -2 for an IOException; -3 for any other Throwable; -4 if closing the stream fails.
	 */
	public void saveUrlImage(final String url) {
		if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2144, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (!isSavable(url)) {
			return;
		}
		// The file name below is hashed from this resized URL, not the original, so it differs
		// from the name that the cache-copy branch uses for the same image.
		String path = FrescoImageUtils.resizeUrl(url, 800);
		ImageRequest imageRequest = ImageRequest.fromUri(path);
		DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
				.fetchDecodedImage(imageRequest, ServiceLocator.getApplicationHolder());
		// The executor starts a new Thread for each command, so decoding callbacks and file writes
		// run off the main thread.
		dataSource.subscribe(new BaseBitmapDataSubscriber() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2171, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                Message msg = getImageHandler().obtainMessage();
				msg.what = -1;
                if (bitmap != null && !bitmap.isRecycled()) {
					FileOutputStream os = null;
					// 目标文件已存在时不再写入，结果码为 1
					msg.what = 1;
					try {
						String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/ralsavex";
						msg.obj = dirPath;
						String fileName = Math.abs(path.hashCode()) + ".png";
						AppLogger.log("kvd", "fileName:" + fileName + "----dirPath:" + dirPath);
						File fileFolder = new File(dirPath);
						if (!fileFolder.exists()) {
							fileFolder.mkdirs();
						}
						File pictureFile = new File(dirPath, fileName);
						// An existing file is left untouched, and the result code set above is
						// reported.
						if (!pictureFile.exists()) {
							pictureFile.createNewFile();
							os = new FileOutputStream(pictureFile);
							// The PNG quality is 100; a false return from compress reports -1
							// instead of 0.
							msg.what = (bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) ? 0 : -1;
							os.flush();
							os.close();
						}
					} catch (FileNotFoundException e) {
						msg.what = -1;
					} catch (IOException e) {
						msg.what = -2;
						e.printStackTrace();
					} catch (Throwable e) {
						msg.what = -3;
						e.printStackTrace();
					} finally {
						// A failure to close overrides any earlier result code with -4.
						if (os != null) {
							try {
								os.close();
							} catch (IOException e) {
								msg.what = -4;
								e.printStackTrace();
							}
						}
					}
				}
				getImageHandler().sendMessage(msg);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 2172, new Class[]{DataSource.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On a fetch failure, the result reference and the data source are released before
                // -1 is sent with no obj.
                CloseableReference.closeSafely(dataSource.getResult());
                dataSource.close();
                getImageHandler().sendEmptyMessage(-1);
            }
        }, new Executor() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
            public void execute(@Nullable Runnable command) {
                if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 2173, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null command is ignored, so that callback simply never runs.
                if (command != null) {
                    new Thread(command).start();
                }
            }
        });
    }
}
