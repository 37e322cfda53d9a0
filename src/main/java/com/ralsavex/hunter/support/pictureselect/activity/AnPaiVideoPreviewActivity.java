/*
 * Plays a recorded video in a loop, then uploads it with a generated cover frame and submits the
 * resulting URLs to one of two endpoints. onCreate copies intent extras into fields, sets button
 * labels and states from fromType, and starts ExoPlayer, which onPause releases and onResume
 * rebuilds. An upload click runs a chain: startUpload, then loadVideoCover on an IO thread, then
 * VideoCoverHandler on the main thread, then prepareVideoInfo on IO, then uploadVideo, and on
 * upload success submitForPricing or submitForCheck, then finishWithResult. When fromType is "4"
 * (pricing mode), the upload button first opens a price dialog, and the upload only becomes
 * available once a positive price has been chosen.
 */
package com.ralsavex.hunter.support.pictureselect.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.cache.util.FileUtils;
import com.dortefen.log.Logger;
import com.dortefen.recorder.RecordConfiguration;
import com.dortefen.recorder.util.VideoFileUtil;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.pictureselect.vo.ProductVideoApi;
import com.ralsavex.hunter.support.util.BitmapFileSaver;
import com.ralsavex.hunter.support.util.FileUtil;
import com.ralsavex.hunter.support.util.statusbar.StatusBarUtil;
import com.ralsavex.hunter.support.view.display.ScreenUtils;
import com.ralsavex.module.media.upload.base.UploadException;
import com.ralsavex.module.media.upload.base.UploadRequest;
import com.ralsavex.module.media.upload.base.UploadResult;
import com.ralsavex.module.media.upload.base.UploadResultListener;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import app.util2.UtilsRegistry;
import app.upload.video.VideoUploadRequest;
import app.upload.video.VideoUploadResult;
import app.upload.video.VideoUploader;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.io.File;
import java.io.IOException;

/**
 * The activity registers itself as the player's event listener in initPlayer and as the click
 * listener for both buttons and the back icon in initViews.
 */
@NBSInstrumented
@Permission(items = {
		@PermissionItem(description = Manifest.permission.WRITE_EXTERNAL_STORAGE)
})
public class AnPaiVideoPreviewActivity extends CheckBusinessBaseActivity implements Player.EventListener, View.OnClickListener {
	private final String logTag = "AnPaiVideoPreviewActivity";
	private final String networkErrorMessage = "网络异常，请稍后重试…";

	private TextView priceView;
	private SimpleExoPlayerView playerView;

	// These media fields are static, so all instances of this activity share them and each
	// onCreate with a non-null intent overwrites them; loadVideoCover and the upload success path
	// read filePath from here.
	private static String filePath;
	private static int previewWidth;
	private static int previewHeight;
	private static long fileSizeBytes;
	private static boolean fromCamera;
	private static long createTime;
	// Copied into VideoVo as a string in loadVideoCover and parsed back to a long, defaulting to
	// 0, as the ImageViewVo during-time.
	private int recordVideoTime;

	private SimpleExoPlayer player;
	private LoopingMediaSource loopingSource;
	private Button retakeButton;
	private Button uploadButton;
	private SeekBar progressBar;

	private String fromType;
	private TextView priceSymbolView;
	private TextView priceTextView;

	// retakeState and bestowState hold one of these values, and handleViewClick reads them to
	// choose what each button does; RETAKE_PHOTO and RESHOOT both fall through to finish().
	public enum ButtonState {
		RETAKE_PHOTO, REPRICING, RESHOOT, UPLOAD_FOR_REVIEW, PRICING, CONFIRM_UPLOAD
	}
	private ButtonState retakeState = ButtonState.RETAKE_PHOTO;
	private ButtonState bestowState = ButtonState.UPLOAD_FOR_REVIEW;
	private String price;
	// Bound to the main looper so the cover result posted from the IO thread in loadVideoCover is
	// handled on the UI thread.
	private Handler coverHandler = new VideoCoverHandler(this,Looper.getMainLooper());
	private String pageCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anpai_video_preview);

		if (StatusBarUtil.isKitKatOrAbove()) {
			StatusBarUtil.setTransparentStatusBar(getWindow());
		}
		//获取来自相机的媒体文件参数
		if (getIntent() != null) {
			// When the width or height extra is missing, the screen width is used for both, which
			// gives a square preview size.
			int defaultSize = ScreenUtils.getScreenWidth(this);
			filePath = getIntent().getStringExtra("filePath");
			previewWidth = getIntent().getIntExtra("width", defaultSize);
			previewHeight = getIntent().getIntExtra("height", defaultSize);
			// Missing extras default to a size of 0, fromCamera true and the current time as
			// createTime.
			fileSizeBytes = getIntent().getLongExtra("sizeInBytes", 0);
			fromCamera = getIntent().getBooleanExtra("fromCamera", true);
			createTime = getIntent().getLongExtra("createTime", System.currentTimeMillis());
			recordVideoTime = getIntent().getIntExtra("recordVideoTime", 0);
			fromType = getIntent().getStringExtra("fromType");
			pageCode = getIntent().getStringExtra("code");
		}

		initViews();
		updateButtons();
		initPlayer();
	}

	// Must run after initViews because it dereferences the price views and buttons. Pricing mode
	// shows the "not available" placeholder text without the currency symbol until
	// onPriceDialogResult stores a price.
	private void updateButtons() {
		if (fromType != null && fromType.equals("4")) {
			priceView.setVisibility(View.VISIBLE);
			priceSymbolView.setVisibility(View.GONE);
			priceTextView.setVisibility(View.VISIBLE);
			priceTextView.setText(getString(R.string.check_base_label_not_available));
			retakeButton.setText(getString(R.string.check_base_label_reshoot));
			uploadButton.setText(getString(R.string.check_base_pricing));

			retakeState = ButtonState.RESHOOT;
			bestowState = ButtonState.PRICING;
		} else {
			priceView.setVisibility(View.GONE);
			priceSymbolView.setVisibility(View.GONE);
			priceTextView.setVisibility(View.GONE);
			retakeButton.setText(getString(R.string.check_base_label_retake));
			uploadButton.setText(getString(R.string.check_base_label_upload_review));

			retakeState = ButtonState.RETAKE_PHOTO;
			bestowState = ButtonState.UPLOAD_FOR_REVIEW;
		}
	}

	// Idempotent through the player null check: onCreate builds the player, and the onResume that
	// follows returns early; after onPause releases the player, the next onResume builds a new
	// one. An empty filePath only shows a toast, leaving player null.
	private void initPlayer() {
		if (player != null) {
			return;
		}
		if (UtilsRegistry.stringUtils.isEmpty(filePath, true)) {
			ToastBuilder.create("未找到预览文件", CroutonStyle.ALERT).show();
			return;
		}

		try {
			player = ExoPlayerFactory.newSimpleInstance(this);
			player.setPlayWhenReady(true);
			player.addListener(this);

			MediaSource videoSource = createMediaSource(Uri.parse("file://" + filePath));
			loopingSource = new LoopingMediaSource(videoSource);
			player.prepare(loopingSource, true, false);

			if (playerView != null) {
				playerView.setPlayer(player);
				// Starts the progress polling loop 10 ms after the player is attached.
				playerView.postDelayed(progressUpdater, 10);
			}
		} catch (Exception e) {
			ToastBuilder.create("播放器初始化失败", CroutonStyle.ALERT).show();
		}
	}

	private MediaSource createMediaSource(Uri url) {
		DataSource.Factory dataSourceFactory = new FileDataSourceFactory();
		return new ExtractorMediaSource(url, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
	}

	private final Runnable progressUpdater = this::updateProgress;

	// Positions are in milliseconds and are cast to int for the SeekBar. For example, 2500 ms into
	// a 10000 ms clip gives progress 2500 with max 10000. A negative position is clamped to 0.
	private void updateProgress() {
		if (player == null) {
			return;
		}

		long position = player.getCurrentPosition() >= 0 ? player.getCurrentPosition() : 0;
		long duration = player.getDuration();
		if (progressBar != null) {
			progressBar.setProgress((int) position);
			progressBar.setMax((int) duration);
		}

		int state = player == null ? Player.STATE_IDLE : player.getPlaybackState();
		// Reschedules itself every 100 ms; once the player is idle or ended, polling stops and
		// only initPlayer restarts it.
		if (state != Player.STATE_IDLE && state != Player.STATE_ENDED) {
			playerView.postDelayed(progressUpdater, 100);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initPlayer();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releasing here frees the decoder whenever the screen is not in the foreground; onResume
		// recreates it.
		releasePlayer();
	}

	private void initViews() {
		priceView = findViewById(R.id.tv_price);
		priceSymbolView = findViewById(R.id.tv_price_symbol);
		priceTextView = findViewById(R.id.tv_price_text);
		retakeButton = findViewById(R.id.btn_retake_video);
		retakeButton.setOnClickListener(this);
		uploadButton = findViewById(R.id.bestow_video);
		uploadButton.setOnClickListener(this);
		findViewById(R.id.back_iv).setOnClickListener(this);

		playerView = findViewById(R.id.exo_play);
		progressBar = findViewById(R.id.media_seekbar);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// releasePlayer runs before playerView is nulled so it can still remove pending progress
		// callbacks and detach the player from the view.
		releasePlayer();
		playerView = null;
	}

	// The upload button opens the price dialog in PRICING and uploads in CONFIRM_UPLOAD or
	// UPLOAD_FOR_REVIEW. The retake button reopens the dialog in REPRICING, and in any other state
	// it closes the screen without setting a result.
	private void handleViewClick(View view) {
		int id = view.getId();
		if (id == R.id.bestow_video) {
			switch (bestowState) {
				case PRICING:
					showPricingDialog();
					break;
				case CONFIRM_UPLOAD:
				case UPLOAD_FOR_REVIEW:
					startUpload();
					break;
				default:
					break;
			}
		} else if (id == R.id.btn_retake_video) {
			switch (retakeState) {
				case REPRICING:
					showPricingDialog();
					break;
				default:
					finish();
					break;
			}
		} else if (id == R.id.back_iv) {
			finish();
		}
	}

	// The dialog cannot be cancelled or closed with back, so the user leaves it only through its
	// own events, and every event is forwarded to onPriceDialogResult.
	private void showPricingDialog() {
		DialogBuilder.create().setTag("check_base_set_priding_dialog").setConfig(
				new DialogParams<>()
		).setSettings(
				new DialogLayoutConfig().setCancelable(false).setSoftInputMode(16).setCloseOnBack(false).setGravity(0)
		).setCallbacks(new DialogCallbacks() {
			@Override
			public void onEvent(DialogEvent event) {
				onPriceDialogResult(event);
			}
		}).show(getSupportFragmentManager());

	}

	private void onPriceDialogResult(DialogEvent event) {
		// Only event code 1002 is handled. Its tag carries the price as a decimal string, and a
		// tag that is not a plain integer makes parseInt throw.
		if (event.getCode() == 1002) {
			int priceInt = Integer.parseInt(event.getTag());
			// A price of 0 or below leaves the display and button states unchanged. For example,
			// tag "150" shows the symbol and "150", stores price "150", and switches the buttons
			// to confirm upload and repricing.
			if (priceInt > 0) {
				priceSymbolView.setVisibility(View.VISIBLE);
				priceTextView.setText(event.getTag());
				price = event.getTag();

				uploadButton.setText(R.string.check_base_label_confirm_upload);
				bestowState = ButtonState.CONFIRM_UPLOAD;

				retakeButton.setText(R.string.check_base_label_repricing);
				retakeState = ButtonState.REPRICING;
			}
		}
	}

	// Nulls player so initPlayer will build a fresh one, and removes any queued progressUpdater so
	// polling stops with the player.
	private void releasePlayer() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (playerView != null) {
			playerView.removeCallbacks(progressUpdater);
			playerView.setPlayer(null);
		}
	}

	@Override
	public void onClick(View view) {
		// The instrumentation enter and exit calls bracket the whole handling, and the base
		// class's onClick runs before this screen's own dispatch.
		NBSActionInstrumentation.onClickEventEnter(view);
		AutoTrackClick.INSTANCE.autoTrackOnClick(view);
		super.onClick(view);
		handleViewClick(view);
		NBSActionInstrumentation.onClickEventExit();
	}

	// On an IO thread, fills in width and height from the thumbnail when either is 0 or below, and
	// the video size from the file length when it is null, empty or "0". It then calls uploadVideo
	// on the main thread with the same object.
	final void prepareVideoInfo(ImageViewVo imageViewVo) {
		rx.Observable.just(imageViewVo)
				.observeOn(rx.schedulers.Schedulers.io())
				.map((ImageViewVo vo) -> {
					if (vo != null) {
						if (vo.getWidth() <= 0 || vo.getHeight() <= 0) {
							int[] widthAndHeight = FrescoImageUtils.getImageSize(vo.getThumbnailPath());
							vo.setWidth(widthAndHeight[0]);
							vo.setHeight(widthAndHeight[1]);
						}
						if (vo.getVideoSize() == null || vo.getVideoSize().isEmpty() || "0".equals(vo.getVideoSize())) {
							long size = FileUtil.getFileLength(vo.getActualPath());
							vo.setVideoSize(String.valueOf(size));
						}
					}

					return vo;
				})
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(vo -> uploadVideo(vo));
	}

	private void uploadVideo(ImageViewVo vo) {

		File source = new File(vo.getActualPath());
		File cover = new File(vo.getThumbnailPath());

		// The business code sent with the upload depends only on whether fromType is "4". Upload
		// progress callbacks are ignored.
		String bizCode = "4".equals(fromType) ? "media_upload_xiaohua_video" : "media_upload_baomai_video";

		VideoUploader.startUpload(new VideoUploadRequest(UtilsRegistry.appUtils.getContext(), bizCode, source, cover), unused -> {
		}, new UploadResultListener() {
			@Override
			public void onUploadFail(@NonNull UploadRequest request, @NonNull UploadException e) {
				handleUploadFail((VideoUploadRequest) request, e);
			}

			@Override
			public void onUploadSuccess(@NonNull UploadRequest request, @NonNull UploadResult result) {
				handleUploadSuccess((VideoUploadRequest) request, (VideoUploadResult) result);
			}

			// The failure message combines the exception's code and message and clears the busy
			// state through showUploadError.
			public void handleUploadFail(@NonNull VideoUploadRequest request, @NonNull UploadException e) {
				String code = e.getCode();
				String errMsg = e.getMessage();
				showUploadError("上传失败：" + code + " " + errMsg);
			}

			public void handleUploadSuccess(@NonNull VideoUploadRequest request, @NonNull VideoUploadResult result) {

				// An empty video URL from the uploader is treated as a network failure, and
				// nothing is submitted.
				if (UtilsRegistry.stringUtils.isEmpty(result.getVideoUrl(), true)) {
					showNetworkError();
					return;
				}

				String videoUrl = result.getVideoUrl();
				// The cover URL is built by prefixing a fixed host path to the returned cover
				// value, while the video URL is used as returned.
				String coverUrl = "https://pic2.media.example/files/"
						+ result.getCoverUrl();

				// Pricing mode submits the chosen price with pageCode as qcCode. Otherwise the
				// clip duration read from filePath is sent with pageCode as id, and the duration
				// stays "0" if reading it throws IOException.
				if (fromType != null && fromType.equals("4")) {
					submitForPricing(videoUrl, coverUrl, price, pageCode);
				} else {
					String duration = "0";
					try {
						duration = String.valueOf(FileUtil.getDuration(filePath));
					} catch (IOException e) {
						// duration stays "0"
					}
					submitForCheck(videoUrl, coverUrl, duration, pageCode);
				}
			}
		});
	}

	// Returns s when the first argument is null or empty. For example, (null, "0") and ("", "0")
	// both return "0", while ("1", "0") returns "1".
	public String firstNonEmpty(String nullable, @NonNull String s) {
		return nullable == null || nullable.isEmpty() ? s : nullable;
	}

	// Moves cover-frame extraction off the main thread; the rest of the chain returns to the UI
	// thread through coverHandler.
	public void startUpload() {
		// The busy indicator shown here is cleared in showUploadError, showNetworkError,
		// finishWithResult and on cover failure in VideoCoverHandler.
		setOnBusyWithString(true, getString(R.string.check_base_label_video_uploading));

		rx.Observable.just(filePath)
				.observeOn(rx.schedulers.Schedulers.io())
				.subscribe(this::loadVideoCover);
	}

	private void showUploadError(String errMsg) {
		setOnBusy(false);
		// A null server message falls back to the generic network error text.
		String displayMsg = errMsg == null ? networkErrorMessage : errMsg;
		ToastBuilder.create(displayMsg, CroutonStyle.ALERT).show();
	}

	private void showNetworkError() {
		setOnBusy(false);
		ToastBuilder.create(networkErrorMessage, CroutonStyle.ALERT).show();
	}

	// The JSON is serialized to a string by concatenation before sending. A server-side failure
	// shows the server's message, a transport error shows the generic text, and success closes the
	// screen with a result.
	public void submitForPricing(String videoUrl, String coverImageUrl, String price, String qcCode) {
		JsonObject params = new JsonObject();
		params.addProperty("videoUrl", videoUrl);
		params.addProperty("coverImageUrl", coverImageUrl);
		params.addProperty("price", price);
		params.addProperty("qcCode", qcCode);


		ZZGlobalConfig.getClientConfig().create(ProductVideoApi.class)
				.uploadProductVideo(params + "")
				.send(new ZZCallback<Object>(this) {
					@Override
					public void onSuccess(@Nullable Object o) {
						finishWithResult();
					}

					@Override
					public void onFail(int i, @Nullable String s) {
						showUploadError(s);
					}

					@Override
					public void onError(@NonNull Throwable throwable) {
						showNetworkError();
					}
				});
	}

	// Same request flow as submitForPricing, but it sends the preview picture, the duration and
	// the page code under the field names this endpoint uses.
	public void submitForCheck(String videoUrl, String videoPreviewPic, String videoDuration, String id) {
		JsonObject params = new JsonObject();
		params.addProperty("videoUrl", videoUrl);
		params.addProperty("videoPreviewPic", videoPreviewPic);
		params.addProperty("id", id);
		params.addProperty("videoDuration", videoDuration);

		ZZGlobalConfig.getClientConfig().create(ProductVideoApi.class)
				.submitBmProductVideo(params + "")
				.send(new ZZCallback<Object>(this) {
					@Override
					public void onSuccess(@Nullable Object o) {
						finishWithResult();
					}

					@Override
					public void onFail(int i, @Nullable String s) {
						showUploadError(s);
					}

					@Override
					public void onError(@NonNull Throwable throwable) {

						showNetworkError();
					}
				});
	}

	// setResult delivers RESULT_OK with uploadState "success" to whichever activity started this
	// one. The slide animation is set after finish() so it applies to the closing transition.
	private void finishWithResult() {
		setOnBusy(false);
		//返回result
		Intent intent = new Intent(this, WBVideoRecordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("uploadState", "success");
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}


	// Runs on an IO thread. It grabs a frame from the video, saves it as a JPEG named by the
	// current time in the recorder's working folder, and packs the paths, size, record time and
	// frame dimensions into a VideoVo. Any exception leaves message.obj null, which the handler
	// treats as failure. A message is posted only when filePath is non-empty.
	private void loadVideoCover(String path) {
		if (!UtilsRegistry.stringUtils.isEmpty(filePath, true)) {
			Message message = new Message();
			try {
				Bitmap videoCoverPic = VideoFileUtil.getFrameAtTime(filePath, 1L);
				String coverPicPath = BitmapFileSaver.saveBitmapToDir(videoCoverPic, RecordConfiguration.getInstance(this).workingVideoFolder, System.currentTimeMillis() + "_video_cover.jpg");
				VideoVo videoVo = new VideoVo();
				videoVo.setVideoSize(String.valueOf(FileUtils.getFileSize(filePath)));
				videoVo.setVideoLocalPath(filePath);
				videoVo.setPicLocalPath(coverPicPath);
				videoVo.setRecordTime(String.valueOf(recordVideoTime));
				videoVo.setWidth(videoCoverPic.getWidth());
				videoVo.setHeight(videoCoverPic.getHeight());
				message.obj = videoVo;
			} catch (Exception e) {
				Logger.logException(logTag, e);
			}

			coverHandler.sendMessage(message);
		}
	}

	// Converts the VideoVo from loadVideoCover into the ImageViewVo the upload path expects, then
	// hands it to prepareVideoInfo. Location is set to 0,0, the type to "video", and the
	// media-store flag defaults to "0".
	@NBSInstrumented
	static class VideoCoverHandler extends Handler {

		final AnPaiVideoPreviewActivity activity;

		VideoCoverHandler(AnPaiVideoPreviewActivity that, Looper mainLooper) {
			super(mainLooper);
			activity = that;
		}

		@Override
		public void handleMessage(Message msg) {
			NBSRunnableInstrumentation.preRunMethod(this);
			super.handleMessage(msg);
			// A null obj is how loadVideoCover signals that extracting or saving the frame failed,
			// and it ends the chain with the busy state cleared.
			if (msg.obj != null) {
				VideoVo videoVo = (VideoVo) msg.obj;
				ImageViewVo viewVo = new ImageViewVo();
				if (videoVo != null) {

					Logger.logMessage(activity.logTag, "getVideoCoverPicPath:" + videoVo);

					viewVo.setActualPath(videoVo.getVideoLocalPath());
					// The thumbnail path is set only when the saved cover path is non-empty;
					// otherwise ImageViewVo keeps its own default.
					if (!UtilsRegistry.stringUtils.isEmpty(videoVo.getPicLocalPath(), false)) {
						viewVo.setThumbnailPath(videoVo.getPicLocalPath());
					}
					viewVo.setLat(0);
					viewVo.setLng(0);
					viewVo.setType("video");
					viewVo.setDuringTime(UtilsRegistry.numberUtils.parseLong(videoVo.getRecordTime(), 0L));
					viewVo.setPicMd5(videoVo.getPicmd5());
					viewVo.setVideoMd5(videoVo.getVideomd5());
					viewVo.setVideoSize(videoVo.getVideoSize());
					viewVo.setWidth(videoVo.getWidth());
					viewVo.setHeight(videoVo.getHeight());
					viewVo.setFromMediaStore(activity.firstNonEmpty(videoVo.getFromLocal(), "0"));
				}

				activity.prepareVideoInfo(viewVo);
			} else {
				activity.setOnBusy(false);
				ToastBuilder.create("视频信息获取失败", CroutonStyle.NOTICE).show();
			}
			NBSRunnableInstrumentation.sufRunMethod(this);
		}
	}

}
