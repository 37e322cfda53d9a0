/*
 * A full-screen fragment that gets a code in one of three ways: by decoding camera frames, by
 * decoding an image picked from the album, or by typing it into a dialog. Once camera permission
 * is held, init() wires the views and registers a surface callback. surfaceCreated then opens the
 * camera and builds the CaptureActivityHandler, and surfaceDestroyed quits the handler and closes
 * the camera. Decoded results arrive through handleDecode and onDecodeImage. Each successful path
 * passes the text to the OnCodeListener if one is set, then finishes the host activity. Album
 * picks reach the handler as a message, and photoPending and pickedCode hold that request until a
 * handler exists or the image has been handled.
 */
package com.ralsavex.hunter.bussiness.scancode.imei.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.base.permission.checker.PermissionChecker2;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.hunter.common.util.TextStyleUtils;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme;
import com.ralsavex.hunter.trace.log.AnalyticsTracker;
import com.ralsavex.hunter.support.dialog.content.HunterTitleContentDialog;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.zxing.QRCodeFinderView;
import com.ralsavex.uilib.zxing.ViewfinderView;
import com.ralsavex.uilib.zxing.decoding.CaptureActivityHandler;
import com.ralsavex.uilib.zxing.decoding.DecodeCallback;
import com.ralsavex.uilib.zxing.camera.CameraManager;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.lib.util.AppHolder;
import app.privacy.PrivacyManager;
import framework.core.page.router.RouterBuilder;

import java.io.IOException;
import java.util.ArrayList;

@NBSInstrumented
@RouteParam
public class ScanImeiCodeFragment extends CheckSupportBaseFragment implements SurfaceHolder.Callback,
		View.OnClickListener, DecodeCallback {

	/**
	 * Used only for analytics, as the "from" value sent with page-view and scan events. init()
	 * overwrites it from plain arguments when the bundle has no route info.
	 */
	@RouteParam(name = "from")
	private int mFrom;
	/**
	 * When non-empty, a tip dialog with this text is scheduled 30 seconds after init().
	 */
	@RouteParam(name = "timeoutTip")
	private String timeoutTip;
	@RouteParam(name = "type")
	private String type;

	/**
	 * 手电筒图标
	 */
	private ImageView lightImage;
	private ZZTextView lightLabel;


	private CameraManager cameraManager;
	private CaptureActivityHandler handler;
	private QRCodeFinderView finderView;
	private ImageView lightButton;
	private View rootView;

	/**
	 * True from the moment an album image is picked until callback() runs. isContinue() reports
	 * its negation.
	 */
	private boolean photoPending = false;
	/**
	 * Holds the first picked entry while no handler exists yet. surfaceCreated sends it once
	 * initCamera has built one, then clears it.
	 */
	private String pickedCode = null;

	/**
	 * Tracks the flash state set through onClick. It is reset on pause and in releaseCamera.
	 */
	private boolean lightOn = false;

	private String token;
	private String qrTitle;
	private String qrDescription;
	/**
	 * The default "0" keeps the album entry hidden when the key is missing.
	 */
	private String albumVisible = "0";

	private ZZLinearLayout inputButton;
	private ZZLinearLayout lightToggleLayout;
	private ZZFrameLayout framingLayout;

	/**
	 * Null-checked before every use, so with no listener a result is dropped and the activity
	 * still finishes.
	 */
	private OnCodeListener codeListener;

	/**
	 * Binds views and click handlers, applies the arguments, schedules the timeout tip, sizes the
	 * frame overlay and starts surface setup. It runs only once camera permission is held, and
	 * returns at once if rootView has not been inflated.
	 */
	private void init() {

		if (rootView == null) {
			return;
		}

		Bundle bd = getArguments();
		// Plain arguments are read only when the bundle carries no route info. Otherwise these
		// fields keep their current values.
		if (bd != null && RouterBuilder.getRouteInfo(getArguments()) == null) {
			token = bd.getString("token");
			mFrom = bd.getInt("from");
			albumVisible = bd.getString("KEY_FOR_PHOTO_ALBUM_VISIBLE", "0");
			qrTitle = bd.getString("KEY_FOR_QRCODE_TITLE");
			qrDescription = bd.getString("KEY_FOR_QRCODEDES");
			timeoutTip = bd.getString("KEY_FOR_TIMEOUT_TIP");
		}

		finderView = (QRCodeFinderView) rootView.findViewById(R.id.wo);

		lightButton = (ImageView) rootView.findViewById(R.id.wm);
		lightButton.setOnClickListener(this);
		lightButton.setVisibility(View.INVISIBLE);

		lightImage = (ImageView) rootView.findViewById(R.id.a1u);
		rootView.findViewById(R.id.wl)
				.setOnClickListener(this);

		inputButton = (ZZLinearLayout) rootView.findViewById(R.id.ae4);
		lightToggleLayout = (ZZLinearLayout) rootView.findViewById(R.id.adw);
		lightLabel = (ZZTextView) rootView.findViewById(R.id.bl7);
		framingLayout = (ZZFrameLayout) rootView.findViewById(R.id.b1i);

		inputButton.setOnClickListener(this);
		lightToggleLayout.setOnClickListener(this);

		View photoAlbum = rootView.findViewById(R.id.wk);
		photoAlbum.setOnClickListener(this);
		// Any value other than "0" shows the album entry. For example, "1" shows it, while a
		// missing key leaves "0" and hides it.
		if ("0".equals(albumVisible)) {
			photoAlbum.setVisibility(View.GONE);
		} else {
			photoAlbum.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(qrTitle)) {
			TextView tv = (TextView) rootView.findViewById(R.id.b1j);
			tv.setText(qrTitle);
		}

		if (!TextUtils.isEmpty(qrDescription)) {
			TextView tv = (TextView) rootView.findViewById(R.id.b1g);
			tv.setText(qrDescription);
		}

		if (!TextUtils.isEmpty(timeoutTip)) {
			timeOutDialogTip(timeoutTip);
		}

		// framingLayout is given exactly the finder's frame width and height, then centred
		// horizontally. The cast requires its layout params to be RelativeLayout params, or this
		// throws.
		Rect frameRect = finderView.getFramingRect();
		ViewGroup.LayoutParams layoutParams = framingLayout.getLayoutParams();
		layoutParams.width = frameRect.width();
		layoutParams.height = frameRect.height();
		RelativeLayout.LayoutParams realParams = (RelativeLayout.LayoutParams) layoutParams;
		realParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		framingLayout.setLayoutParams(realParams);
		// initSurface only registers the surface callback. The camera opens later, in
		// surfaceCreated or in the permission-grant path of onCreateView.
		initSurface();

		initBeepSound();
	}

	private boolean beepEnabled;
	private boolean vibrateEnabled;
	private MediaPlayer beepPlayer;
	private boolean surfaceReady;
	/**
	 * Vibration is always enabled, but the beep is turned off when the ringer is silent or
	 * vibrate-only. The player is created once and prepared from the raw beep resource at one
	 * tenth volume. An IOException leaves it null, which playBeepSoundAndVibrate treats as no
	 * sound.
	 */
	private void initBeepSound() {
		vibrateEnabled = true;
		beepEnabled = true;

		AudioManager audioService = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			beepEnabled = false;
		}
		if (beepEnabled && beepPlayer == null) {
			getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(rewindOnCompletion);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.setVolume(0.1f, 0.1f);
				beepPlayer.prepare();
			} catch (IOException e) {
				beepPlayer = null;
			}
		}
	}

	/**
	 * Rewinding after each play lets the same prepared player beep again on its next start().
	 */
	private final MediaPlayer.OnCompletionListener rewindOnCompletion = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * Opens the camera on the given surface with the flash off, builds the decode handler if none
	 * exists, starts the preview and keeps the screen on. An IOException from openDriver returns
	 * silently with no handler. A RuntimeException is treated as camera access being refused and
	 * shows the denied-permission dialog.
	 */
	private void initCamera(SurfaceHolder holder) {
		try {
			cameraManager.openDriver(holder);
			cameraManager.turnOffLight();
		} catch (IOException e) {
			return;
		} catch (RuntimeException e) {
			PermissionChecker2.showDeniedDialog(getActivity(), Manifest.permission.CAMERA);
			return;
		}

		if (handler == null) {
			try {
				// Built only when no handler exists. releaseCamera nulls it, so the next opened
				// surface gets a fresh one.
				handler = new CaptureActivityHandler(this, null, "utf-8", cameraManager);
			} catch (Exception e) {
				Logger.log("new CaptureActivityHandler Exception: %s" + e.getMessage());
			}
		}
		cameraManager.startPreview(getActivity());

		if (null != getActivity()) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	private void initSurface() {
		surfaceReady = false;

		// The CameraManager takes this fragment as its callback, so frame-size and viewfinder
		// queries come back to getFramingRect and drawViewfinder.
		cameraManager = CameraManager.init(AppUtils.getContext(), this);
		SurfaceView surfaceView = (SurfaceView) rootView.findViewById(R.id.wn);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (surfaceReady) {
			// The activity was paused but not stopped, so the surface still exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	/**
	 * The surfaceReady check stops the camera from opening twice when the permission-grant path
	 * has already opened it. An album pick that arrived while no handler existed is sent now with
	 * the busy state on, then cleared.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!surfaceReady) {
			surfaceReady = true;
			initCamera(holder);
		}
		if (!TextUtils.isEmpty(pickedCode)) {
			if (handler != null) {
				setOnBusy(true, false);
				handler.obtainMessage(R.id.of, pickedCode).sendToTarget();
				pickedCode = null;
			}
		}
	}

	/**
	 * Closing the camera and quitting the handler here means the next surfaceCreated reopens both
	 * from scratch.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		releaseCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * The beep plays only if it is enabled and its player was prepared. Vibration lasts 200 ms
	 * whenever an activity is attached.
	 */
	private void playBeepSoundAndVibrate() {
		if (beepEnabled && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrateEnabled && getActivity() != null) {
			Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
	}

	private Result decodeResult;

	/*
	 * 发送传递数据，并关闭当前页面
	 */
	private void sendEventAndFinish(Result result) {
		// Analytics fires only for non-empty text, but the listener gets the text of any non-null
		// result, even an empty one. The activity is finished in every case unless it is already
		// finishing.
		decodeResult = result;
		if (null != result && !TextUtils.isEmpty(result.getText())) {
			AnalyticsTracker.track("pageQRCodeReader", "qrCodeReaderSuccess", "url", result.getText());
		}
		if (decodeResult != null) {
			if (codeListener != null) {
				codeListener.onGetCode(decodeResult.getText());
			}
		}

		Activity activity = getActivity();
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	@Override
	public boolean onBackPressedDispatch() {

		return super.onBackPressedDispatch();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Ids adw and wm both toggle the flash, wl finishes the activity, ae4 opens manual entry,
		// and wk opens the picture picker.
		switch (v.getId()) {
			case R.id.wk:
				// Request code 111 is the one onActivityResult matches. SIZE 1 limits the pick to
				// a single image.
				RouterBuilder.create()
						.setTradeLine("core")
						.setPageType("CheckSelectPic")
						.setAction("jump")
						.putInt("SIZE", 1)
						.putString("key_max_pic_tip", "只能选择1张图片哦")
						.putBoolean("key_can_click_btn_when_no_pic", false)
						.putBoolean("SHOW_TIP_WIN", false)
						.putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false)
						.putBoolean("key_perform_take_picture", false)
						.putString("fromSource", "")
						.setRequestCode(111)
						.navigate(this);
				break;
			case R.id.wl:
				getActivity().finish();
				break;
			case R.id.adw:
			case R.id.wm:
				// lightOn picks the direction, so the icon, flash, flag and label colour switch
				// together. Only switching the flash on is tracked.
				if (!lightOn) {
					lightImage.setImageResource(R.drawable.a_j);
					cameraManager.turnOnLight();
					lightOn = true;
					lightLabel.setTextColor(Color.parseColor("#FFFFFF"));
					AnalyticsTracker.track("pageQRCodeReader", "qrcodeOpenLight");
				} else {
					lightImage.setImageResource(R.drawable.a_i);
					cameraManager.turnOffLight();
					lightOn = false;
					lightLabel.setTextColor(Color.parseColor("#BBBAB9"));
				}
				break;
			case R.id.ae4:
				AnalyticsTracker.track("pageQRCodeReader", "qrcodeEnter");
				showInputNumberDialog();
				break;
			default:
				break;
		}
	}

	/**
	 * Manual entry dialog. Confirm is disabled until the text is non-empty. Code 1002 (confirm)
	 * passes the raw text to the listener and finishes the activity.
	 */
	private void showInputNumberDialog() {
		if (null == getActivity() || AppUtils.isActivityDestroyed(getActivity())) {
			return;
		}
		HunterTitleContentDialog.ContentDialogConfig config = HunterTitleContentDialog.ContentDialogConfig.getDefault();
		// The 320 dp width and 70 dp bottom margin are converted to pixels for the current screen.
		config.setWidth(AppHolder.dpConverter.dpToPx(320.0F));
		config.setBottomMargin(AppHolder.dpConverter.dpToPx(70.0F));
		config.setInputTextSize(27.0F);
		config.setTypeface(TextStyleUtils.typeface);
		DialogParams<?> params = new DialogParams<>()
				.setTitle("请输入编码")
				.setData(config)
				.setItems(new String[]{"取消", "确定"});

		DialogBuilder.create()
				.setTag("HunterTitleContentViewLeftAndRightTwoBtnTypeV2")
				.setConfig(params)
				.setSettings(new DialogLayoutConfig()
						.setCancelable(false)
						.setSoftInputMode(16)
						.setCloseOnBack(false)
						.setPosition(0))
				.setCallbacks(new DialogCallbacks() {
					@Override
					public void onEvent(DialogEvent dialogEvent) {
						// Code 1002 (confirm) carries the typed text in the event tag.
						if (dialogEvent.getCode() == 1002) {
							if (codeListener != null) {
								codeListener.onGetCode(dialogEvent.getTag());
							}
							if (getActivity() != null && !getActivity().isFinishing()) {
								getActivity().finish();
							}
						}
					}
				})
				.show(getFragmentManager());
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.le, container, false);
		// If permission is already held, init runs at once. Otherwise a grant runs it later.
		if (PrivacyManager.getPermission().isPermissionGranted(AppUtils.getContext(), "qrCodeScan", Manifest.permission.CAMERA)) {
			init();
		} else {
			PrivacyManager.getPermission().requestPermissions(getActivity(),
					RequestParams.create().usageScene(PermissionPresets.UsageScenes.qrCodeScan)
							.addPermission(new PermissionItem2(Manifest.permission.CAMERA,
									DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.camera.getDescription(), "扫描二维码"))),
					granted -> {
				if (!granted) {
					return;
				}
				init();
				if (finderView != null) {
					finderView.startScanAnimation();
				}
				// Setting surfaceReady before opening the camera directly makes the later
				// surfaceCreated skip its own initCamera, so the camera opens once.
				if (!surfaceReady) {
					surfaceReady = true;
					SurfaceView surfaceView = (SurfaceView) rootView.findViewById(R.id.wn);
					SurfaceHolder surfaceHolder = surfaceView.getHolder();
					initCamera(surfaceHolder);
				}
			});
		}
		// Tracked on every view creation, whether or not permission is already held.
		AnalyticsTracker.track("qrcodeRecogizePage", "qrcodeRecogizePv", "from", String.valueOf(mFrom));
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// finderView is null until init() has run, for example while the permission request is
		// still pending.
		if (null != finderView) {
			finderView.startScanAnimation();
		}
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return finderView;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public Rect getFramingRect(Point screenResolution) {
		Rect rect = finderView.getFramingRect();
		return rect;
	}

	@Override
	public void drawViewfinder() {
		finderView.drawViewfinder();
	}

	@Override
	public void handleDecode(Result paramResult) {
		playBeepSoundAndVibrate();
		sendEventAndFinish(paramResult);
		// Type "1" marks a camera decode. onDecodeImage sends type "2" for an album-image decode.
		AnalyticsTracker.track("qrcodeRecogizePage", "qrcodeRecogizeScan", "from", String.valueOf(mFrom), "type", "1");
	}

	@Override
	public boolean isContinue() {
		return !photoPending;
	}

	/**
	 * 处理相册选图返回的结果
	 *
	 * @param requestCode requestCode
	 * @param resultCode  resultCode
	 * @param data        intent data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 111 with RESULT_OK and a dataList extra is handled, and only the first
		// entry is used. If no handler exists yet, pickedCode keeps the entry for surfaceCreated.
		// photoPending is set either way and stays true until callback().
		if (requestCode == 111
				&& resultCode == Activity.RESULT_OK
				&& data != null && data.hasExtra("dataList")) {
			ArrayList<String> list = data.getExtras().getStringArrayList("dataList");
			if (!AppHolder.listUtils.isEmpty(list)) {
				pickedCode = list.get(0);
				photoPending = true;
				if (!TextUtils.isEmpty(pickedCode)) {
					if (handler != null) {
						setOnBusy(true, false);
						handler.obtainMessage(R.id.of, pickedCode).sendToTarget();
						pickedCode = null;
					}
				}
			}
		}
	}

	/**
	 * Clears the album-pending flag and sends the oe message to the handler, if there is one. It
	 * runs when a picked image gave no result.
	 */
	public void callback() {
		photoPending = false;
		if (handler != null) {
			handler.obtainMessage(R.id.oe).sendToTarget();
		}
	}

	@Override
	public void onDecodeImage(Result paramResult) {
		setOnBusy(false);
		// A null result means the picked image held no readable code. The unrecognised dialog is
		// shown, and closing it calls callback(). With no activity, callback() runs at once.
		if (null == paramResult) {
			AnalyticsTracker.track("qrcodeRecogizePage", "qrcodeRecogizePicNoResult", "from", String.valueOf(mFrom));
			if (getActivity() == null) {
				callback();
			} else {
				DialogPage page = DialogBuilder.create()
						.setType("scanQRDialogUnrecognize")
						.setLayoutConfig(new DialogLayoutConfig()
                                .setCancelable(false)
                                .setPosition(0))
						.setCallback(new DialogCallbacks() {
						})
						.show(getActivity().getSupportFragmentManager());
				// The dialog's button sends no event, so scanning resumes when the dialog closes.
				if (page instanceof DialogFragmentV2) {
					((DialogFragmentV2) page).setCloseListener(() -> callback());
				}
			}
		} else {
			sendEventAndFinish(paramResult);
		}
		// Tracked for both outcomes of an album decode.
		AnalyticsTracker.track("qrcodeRecogizePage", "qrcodeRecogizeScan", "from", String.valueOf(mFrom), "type", "2");
	}

    @Override
    public void onPause() {
        super.onPause();
        if (finderView != null) {
            finderView.stopScanAnimation();
        }
        // Only the icon, flag and label colour are reset here. No cameraManager call is made, and
        // releaseCamera is what switches the flash off.
        if (lightOn) {
            lightImage.setImageResource(R.drawable.a_i);
            lightOn = false;
            lightLabel.setTextColor(Color.parseColor("#BBBAB9"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finderView != null) {
            finderView.destroy();
        }
        // Releases the prepared beep player and drops the reference, so initBeepSound would create
        // a new one.
        if (null != beepPlayer) {
            beepPlayer.setOnCompletionListener(null);
            beepPlayer.release();
            beepPlayer = null;
        }
    }

    /**
     * Quits the decode handler synchronously before the camera closes, and nulls it so initCamera
     * builds a new one. The flash is switched off and lightOn is reset.
     */
    public void releaseCamera() {
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		cameraManager.turnOffLight();
		cameraManager.closeDriver();
		lightOn = false;
	}

	/**
	 * Posts a TimeoutTipRunnable on rootView to run 30 000 ms later. Its dialog callback calls
	 * this method again with the same tip.
	 */
	final void timeOutDialogTip(String tip) {
		rootView.postDelayed(new TimeoutTipRunnable(this, tip), 30000);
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
	 * Receives the code text from a camera decode, an album decode or manual entry, just before
	 * the activity is finished.
	 */
	public interface OnCodeListener {

		public void onGetCode(String code);
	}


}
