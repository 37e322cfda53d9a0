/*
 * Presenter for a picture and video selection page, holding settings read from a route Bundle
 * (tips, counts, limits, video data). injectArguments must run before the first updateSelection,
 * because initSelectedPictureVo copies those fields into a SelectedPictureVo once. updateSelection
 * then pushes that same instance to every PictureSelectFragment2 in the activity. On back press,
 * handleBackPressed either finishes with a result at once (images only), compresses each selected
 * video before finishing, or asks whether to discard an unsent video. The committable flag links
 * successive back presses.
 */
package com.ralsavex.check.base.pictureselect.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.page.dnka.ExcludeAnnotation;
import com.ralsavex.hunter.support.page.dnka.IncludeAnnotation;
import com.ralsavex.check.base.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.pictureselect.vo.SelectedPictureVo;
import com.ralsavex.check.base.contract.view.BaseActivityProvider;
import com.ralsavex.check.base.picture.contract.PictureSelectFragment2;
import com.dortefen.cache.util.FileUtils;
import app.common.base.storage.StoragePathUtil;
import com.ralsavex.hunter.support.videoasync.VideoCompressor;
import com.ralsavex.uilib.dialog.config.DialogConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import framework.common.router.inject.RouteInjector;
import framework.common.util.base.AppServices;

import java.io.File;
import java.util.ArrayList;

@RouteParam
public class SelectPictureActivityVersionTwoPresenter {

	/**
	 * Source of the hosting activity; every method that touches fragments, results or dialogs goes
	 * through it and stops early when it yields null.
	 */
	@ExcludeAnnotation
	private BaseActivityProvider activity;

	/**
	 * Shared hook for the PatchProxy.proxy gates that open each method; when a gate reports
	 * isSupported, the method returns at once, taking the proxy's result when it has a return
	 * value.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public SelectPictureActivityVersionTwoPresenter(BaseActivityProvider activity){
		setActivity(activity);
	}

	public void injectArguments(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2125, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		RouteInjector.inject(this, bundle);
	}

	/**
	 * 提示语
	 */
	@RouteParam(name = "key_max_pic_tip")
	@Keep
	private String tip;

	/**
	 * 提示语
	 */
	@RouteParam(name = "key_top_select_pic_tip")
	@Keep
	private String topSelectPicTip;

	/**
	 * 补充提示语
	 */
	@RouteParam(name = "key_for_lack_tip")
	@Keep
	private String lackTip;

	/**
	 * 请求id
	 */
	@RouteParam(name = "key_for_request_id")
	@Keep
	private String requestId;

	/**
	 * 上次选中的图片列表
	 */
	@RouteParam(name = "key_for_pic_paths")
	@Keep
	private ArrayList<String> selectedPicturePaths;

	public String getFromSource() {
		return fromSource;
	}

	/**
	 * 最多还可以选择多少张
	 */
	@RouteParam(name = "SIZE")
	@Keep
	private int maxSize = 50;

	public int getMaxSize() {
		return maxSize;
	}

	/**
	 * 在没有图片的时候也让按钮可点击
	 */
	@RouteParam(name = "key_can_click_btn_when_no_pic")
	@Keep
	private boolean canClickBtnWhenNoPic = true;

	/**
	 * 是否需要执行启动图库时发起拍照的逻辑
	 */
	@RouteParam(name = "key_perform_take_picture")
	@Keep
	private boolean performTakePicture = false;

	/**
	 * Starts as an empty string rather than null, so getFromSource returns a non-null value unless
	 * injection sets null.
	 */
	@RouteParam(name = "fromSource")
	@Keep
	private String fromSource = "";

	public SelectedPictureVo getSelectedPictureVo() {
		return selectedPictureVo;
	}


	/**
	 * 是否展示选择图片须知
	 */
	@RouteParam(name = "SHOW_TIP_WIN")
	@Keep
	private boolean showTipWin = true;

	public String getTakeVideoTip() {
		return takeVideoTip;
	}

	@RouteParam(name = "key_take_video_tip")
    @Keep
	private String takeVideoTip;

	/**
	 * 是否可以拍视频
	 */
	@RouteParam(name = "can_take_video")
	@Keep
	private boolean canTakeVideo = false;

	/**
	 * 是否可以拍照
	 */
	@RouteParam(name = "can_take_photo")
	@Keep
	private boolean canTakePhoto = true;


	/**
	 * 最大数目是否包含视频
	 */
	@RouteParam(name = "key_max_count_include_video")
	@Keep
	private boolean isMaxCountIncludeVideo = false;

	@RouteParam(name = "key_for_need_has_video")
	@Keep
	private boolean needHasVideo = false;

	/**
	 * imageLimit, videoLimit and videoMaxSize start at -1 and videoMaxLength at 30;
	 * initSelectedPictureVo copies all four into the SelectedPictureVo unchanged.
	 */
	@RouteParam(name = "key_for_image_limit")
	@Keep
	private int imageLimit = -1;

	@RouteParam(name = "key_for_video_limit")
	@Keep
	private int videoLimit = -1;

	@RouteParam(name = "key_for_video_length")
	@Keep
	private int videoMaxLength = 30;

	@RouteParam(name = "key_for_video_max_size")
	@Keep
	private int videoMaxSize = -1;

	@RouteParam(name = "videoData")
	@Keep
	private VideoVo videoVo;

	/**
	 * Built lazily by initSelectedPictureVo or set from outside; canExit and handleBackPressed
	 * treat null as nothing to guard.
	 */
	@IncludeAnnotation
	private SelectedPictureVo selectedPictureVo;

	public int getVideoMaxLength() {
		return videoMaxLength;
	}

	public boolean getCanTakePhoto() {
		return canTakePhoto;
	}

	public boolean getCanTakeVideo() {
		return canTakeVideo;
	}

	public boolean isMaxCountIncludeVideo() {
		return isMaxCountIncludeVideo;
	}


	/**
	 * 打开选择页是否默认开启拍照功能
	 */
	public boolean getPerformTakePicture() {
		return performTakePicture;
	}
	/**
	 * 是否展示选择图片须知
	 */
	public boolean getShowTipWin() {
		return showTipWin;
	}

	/**
	 * Hands the shared selectedPictureVo instance to each PictureSelectFragment2 the activity's
	 * fragment manager holds; other fragment types are skipped.
	 */
	private void notifyFragments() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2127, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		FragmentActivity baseActivity = activity.getBaseActivity();
		if(baseActivity == null){
			return;
		}
		int size= 0;
		// The fragment list is checked for null once and then read again by index on each pass, so
		// the loop relies on it not shrinking while it runs.
		if(baseActivity.getSupportFragmentManager().getFragments() != null){
			size = baseActivity.getSupportFragmentManager().getFragments().size();
		}
		for (int i = 0;i < size;i++){
			if(baseActivity.getSupportFragmentManager().getFragments().get(i) instanceof PictureSelectFragment2){
				((PictureSelectFragment2)baseActivity.getSupportFragmentManager().getFragments().get(i)).setSelectedPicture(selectedPictureVo);
			}
		}
	}

	/**
	 * Builds the value object from the injected route fields, seeding it with the previously
	 * selected paths.
	 */
	private void initSelectedPictureVo(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2128, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Only the first call builds it; later changes to the injected fields, or an instance
		// given through setSelectedPictureVo, are not overwritten.
		if(selectedPictureVo == null){
			selectedPictureVo = new SelectedPictureVo(this.selectedPicturePaths);
			selectedPictureVo.setTip(tip);
			selectedPictureVo.setTopSelectPicTip(topSelectPicTip);
			selectedPictureVo.setNeedHasVideo(needHasVideo);
			selectedPictureVo.setImageLimit(imageLimit);
			selectedPictureVo.setVideoLimit(videoLimit);
			selectedPictureVo.setVideoMaxLength(videoMaxLength);
			selectedPictureVo.setVideoMaxSize(videoMaxSize);
			selectedPictureVo.setRequestId(requestId);
			selectedPictureVo.setVideoData(videoVo);
		}
	}

	/**
	 * True when there is nothing to lose: no value object, a committed selection, no video data,
	 * or video data that has not changed.
	 */
	public boolean canExit() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2129, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return selectedPictureVo == null ||
					   selectedPictureVo.hasCommitted()
					   || selectedPictureVo.getVideoData() == null
					   || selectedPictureVo.isVideoHasChanged() == false;
	}

	/**
	 * Returns false when it has taken over the back press by finishing with a result, starting
	 * compression or showing the discard dialog; otherwise returns true.
	 */
	public boolean handleBackPressed() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2130, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		CheckBusinessBaseActivity baseActivity = activity.getBaseActivity();
		if(baseActivity==null||selectedPictureVo==null){
			return true;
		}
		// committable is set to false just before a result is delivered; the next back press only
		// flips it back to true and returns true, doing no other work.
		if (!committable) {
			committable =true;
			return true;
		}
		if(selectedPictureVo.hasCommitted()){
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("dataList", selectedPictureVo == null ? null : selectedPictureVo.getAllVoPaths());
			ArrayList<ImageViewVo> imageViewVos = selectedPictureVo.getImageViewVos();
			ArrayList<ImageViewVo> videoViewVos = new ArrayList<>();
			ArrayList<ImageViewVo> temparr = new ArrayList<>();
			final ArrayList<VideoVo> slectedList = new ArrayList<>();
			// Items whose type equals "video" are split out; only they are compressed, and each
			// keeps its place in imageViewVos until success.
			for (ImageViewVo vo : imageViewVos) {
				if ("video".equals(vo.getType())) {
					videoViewVos.add(vo);
				}
			}
			// With no videos, the result is sent at once: paths, view objects, request id, the
			// original-size flag and video data.
			if (AppServices.collections().isEmpty(videoViewVos)) {
				committable = false;
				bundle.putParcelableArrayList("dataListWithData", imageViewVos);
				bundle.putString("key_for_request_id", selectedPictureVo.getRequestId());
				bundle.putBoolean("isAllOriginal", selectedPictureVo.isSupportOriginal());
				bundle.putParcelable("videoData", selectedPictureVo.getVideoData());

				Intent intent;
				// Reusing the launching intent means the result carries its original extras plus
				// this bundle; a fresh Intent is used only when the activity has none.
				if (baseActivity.getIntent() == null) {
					intent = new Intent();
				} else {
					intent = baseActivity.getIntent();
				}
				intent.putExtras(bundle);
				baseActivity.setResult(Activity.RESULT_OK, intent);
				baseActivity.setOnBusy(false);
				baseActivity.finish();
			} else {
				// Compression starts for every video in this loop, without waiting for the
				// previous one to end.
				final int total = videoViewVos.size();
				for (final ImageViewVo video : videoViewVos) {
					//埋点
					com.dortefen.lego.clientlog.LegoLog.logEvent(AppServices.app().getApplicationContext(),"slectPicture",
							"slectPicture_selectVideo","video_time",String.valueOf(video.getDuringTime()/1000),
							"video_size",String.valueOf(FileUtils.getFileSize(video.getActualPath())/1024/1024));
					// Position in the list, used both for the output name and for the progress
					// formula.
					final int current = videoViewVos.indexOf(video);
					// Output path joins the video directory, the current time in milliseconds and
					// the index, so two videos started in the same millisecond still get distinct
					// names.
					final String videoPath = StoragePathUtil.getVideoDir() + System.currentTimeMillis() + "_" + current + ".mp4";
					FileUtils.prepareFile(new File(videoPath));
					VideoCompressor.compress(video.getActualPath(), videoPath, new VideoCompressor.CompressListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onStart() {

						}

						@Override
						public void onSuccess() {
							if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2133, new Class[0], Void.TYPE).isSupported) {
								return;
							}
							// After compression the item points at the new file, so the thumbnail,
							// size and path below all describe the compressed output.
							video.setActualPath(videoPath);
							temparr.add(video);

							final VideoVo videoVo = new VideoVo();
							// Width and height are fixed at 480 rather than read from the file.
							videoVo.setWidth(480);
							videoVo.setHeight(480);
							videoVo.setVideoLocalPath(video.getActualPath());
							// Thumbnail name joins the cache directory, the time and the callback
							// thread's id.
							final File file = new File(AppServices.app().getCacheDirPath() + "/" + System.currentTimeMillis() + Thread.currentThread().getId() + ".jpg");
							Bitmap thumb = extractVideoFrame(video.getActualPath());
							// Falls back to ThumbnailUtils when extractVideoFrame returns null,
							// for example after a failed setDataSource.
							if (thumb == null) {
								thumb = ThumbnailUtils.createVideoThumbnail(video.getActualPath(),
										MediaStore.Images.Thumbnails.MINI_KIND);
							}
							AppServices.images().saveBitmap(thumb, file, null);
							videoVo.setPicLocalPath(file.getAbsolutePath());
							videoVo.setRecordTime(String.valueOf(video.getDuringTime()));
							videoVo.setVideoSize(String.valueOf(FileUtils.getFileSize(video.getActualPath())));
							slectedList.add(videoVo);
							// Only the success callback of the video at the last list index sends
							// the result and finishes. Earlier videos just add to temparr and
							// slectedList. A failure logs, and for the last video clears the busy
							// state without finishing the page.
							if (videoViewVos.indexOf(video) == (videoViewVos.size() - 1)) {
								//压缩完成
								committable =false;
								// Compressed videos leave dataListWithData and are reported as
								// VideoVo entries under slected_video_list.
								imageViewVos.removeAll(temparr);
								bundle.putParcelableArrayList("dataListWithData", imageViewVos);
								bundle.putString("key_for_request_id", selectedPictureVo.getRequestId());
								bundle.putBoolean("isAllOriginal", selectedPictureVo.isSupportOriginal());
								bundle.putParcelable("videoData", selectedPictureVo.getVideoData());
								bundle.putParcelableArrayList("slected_video_list", slectedList);

								Intent intent;
								if (baseActivity.getIntent() == null) {
									intent = new Intent();
								} else {
									intent = baseActivity.getIntent();
								}
								intent.putExtras(bundle);
								baseActivity.setResult(Activity.RESULT_OK, intent);
								baseActivity.setOnBusy(false);
								baseActivity.finish();
							}
						}

						@Override
						public void onProgress(float percent) {
							if (PatchProxy.proxy(new Object[]{percent}, this, changeQuickRedirect, false, 2135, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
								return;
							}
							CheckBusinessBaseActivity checkBusinessBaseActivity = activity.getBaseActivity();
							if (checkBusinessBaseActivity != null && checkBusinessBaseActivity.getmBusyDialog() != null) {
								// Spreads progress over all videos: with current 1, total 3 and
								// percent 50, v is (100 + 50) / 300 = 0.5 and the busy dialog
								// shows 处理中50%.
								float v = (float) (current * 100 + percent) / (float) (total * 100);
								checkBusinessBaseActivity.getmBusyDialog()
										.setMessage("处理中" + (int) (v * 100) + "%");
							}
						}

						@Override
						public void onFailure() {
							// Logs the failed video's duration divided by 1000 and its size in
							// megabytes.
							if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2134, new Class[0], Void.TYPE).isSupported) {
								return;
							}
							//埋点
							com.dortefen.lego.clientlog.LegoLog.logEvent(AppServices.app().getApplicationContext(),"slectPicture",
									"slectPicture_compress_video_fail","video_time",String.valueOf(video.getDuringTime()/1000),
									"video_size",String.valueOf(FileUtils.getFileSize(video.getActualPath())/1024/1024));
							// Only a failure at the last list index clears the busy state; the
							// page stays open and committable keeps its value.
							if (videoViewVos.indexOf(video) == (videoViewVos.size() - 1)) {
								baseActivity.setOnBusy(false);
							}
						}
					});
				}
			}
			return false;
		}else{
			// Not committed yet: changed video data triggers a confirm dialog before leaving;
			// otherwise the back press is allowed.
			if(selectedPictureVo.getVideoData() != null
					&& selectedPictureVo.isVideoHasChanged()){
				DialogBuilder.create().setType("HunterTitleContentLeftAndRightTwoBtnType").setParams(
						new DialogParams<>().setContent("刚刚拍好的视频，真的确认不上传么~")
								.setButtons(new String[]{"确认放弃", "我再想想"}))
						.setConfig(new DialogConfig().setCancelable(true).setPosition(0))
						.setCallback(new DialogCallbacks<Object>() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@Override
							public void onEvent(DialogEvent event) {
								if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2136, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
									return;
								}
								// Event code 1001 clears the video data and then finishes, so the
								// selection is dropped; any other event leaves the page open.
								if (event.getCode() == 1001){
									selectedPictureVo.setVideoData(null);
									baseActivity.finish();
								}
							}
						}).show(baseActivity.getSupportFragmentManager());
				return false;
			}else{
				return true;
			}
		}
	}

	/**
	 * Returns the video's first frame, or null when reading fails; the retriever is released in
	 * every case.
	 */
	public Bitmap extractVideoFrame(String path) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 2131, new Class[]{String.class}, Bitmap.class);
		if (result.isSupported) {
			return (Bitmap) result.result;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Bitmap bitmap = null;
		try {
			retriever.setDataSource(path);
			// Time 0 with OPTION_CLOSEST_SYNC asks for the sync frame nearest the start of the
			// video.
			bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (Throwable releaseError) {
				// release() may declare a checked exception; pass it on unchanged
				throw sneakyThrow(releaseError);
			}
		}
		return bitmap;
	}

	/**
	 * Starts true; see handleBackPressed for how it alternates across back presses.
	 */
	private boolean committable = true;

	/**
	 * Entry point after arguments are injected: builds the value object if needed, then refreshes
	 * the fragments.
	 */
	public void updateSelection() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2126, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		initSelectedPictureVo();
		notifyFragments();
	}

	public void setActivity(BaseActivityProvider activity) {
		this.activity = activity;
	}

	/**
	 * Replaces the instance outright; initSelectedPictureVo will then not rebuild it, and
	 * fragments see it only on the next updateSelection.
	 */
	public void setSelectedPictureVo(SelectedPictureVo selectedPictureVo) {
		this.selectedPictureVo = selectedPictureVo;
	}

	/**
	 * Starts true and is read through getShowFirstPage.
	 */
	@Keep
	@RouteParam(name = "KEY_FOR_SHOULD_SHOW_FIRST_PAGE")
	private boolean showFirstPage = true;

	/**
	 * 是否展示首页
	 *
	 * @return 是否展示首页
	 */
	public boolean getShowFirstPage() {
		return showFirstPage;
	}

	/**
	 * Has no body, so calling it frees nothing.
	 */
	public void release() {

	}

	/**
	 * Throws any Throwable without a checked declaration, because the unchecked cast to T is
	 * erased; the RuntimeException return type lets callers write throw sneakyThrow(e), though the
	 * method never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
