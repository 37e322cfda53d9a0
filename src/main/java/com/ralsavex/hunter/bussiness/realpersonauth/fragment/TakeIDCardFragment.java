/*
 * Runs a camera screen for photographing one side of an ID card. Arguments packed by newInstance
 * are read back in initView, the camera starts and stops with onResume and onPause, and a capture
 * click makes the camera deliver a JPEG. The camera callback decodes and saves the picture, then
 * posts to the camera view to either show the saved file as a preview or report failure. From the
 * preview, retake restores the live-camera layout, and confirm hands the file path and passthrough
 * fields to the host activity and finishes it. Most methods first offer their call to PatchProxy
 * and return its result early when that result is marked supported.
 */
package com.ralsavex.hunter.bussiness.realpersonauth.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.realpersonauth.view.IDCardCoverView;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.login.session.StringUtils2;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.hunter.support.util.BitmapFileSaver;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.wizcamera.CameraView;
import com.ralsavex.wizcamera.DefaultCameraErrorListener;
import com.ralsavex.wizcamera.DefaultCameraListener;

import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.io.File;

/**
 * 拍照。
 */

@NBSInstrumented
public class TakeIDCardFragment extends CheckSupportBaseFragment implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Directory for captured images. It starts at the app directory's "images" folder and is
	 * replaced in initView by the "path" argument when that argument is present.
	 */
	String savePath = defaultSavePath();

	/**
	 * JPEG compression quality passed to BitmapFileSaver. newInstance stores only values from 1 to
	 * 100, so any other input is read back as 100.
	 */
	int quality = 100;
	View captureButton;
	SimpleDraweeView photoView;
	TextView retakeButton;
	TextView confirmButton;
	CameraView cameraView;

	IDCardCoverView idCardCoverView;
	/**
	 * Taken from the arguments and passed to the cover view together with the tip text to choose
	 * which card side is outlined.
	 */
	boolean isFront;

	private String sign;

	/**
	 * These three values are not used here except to be copied unchanged into the result intent on
	 * confirm.
	 */
	private String pathSign;
	private String fieldName;
	private String target;
	private String chooseMedia;

	public TakeIDCardFragment() {
	}

	/**
	 * Names the file by the current millisecond, so savePath "/x/images" at millis 12345 gives
	 * "/x/images/12345.jpg". Names are unique only per millisecond.
	 */
	private String createImagePath() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8475, new Class[]{}, String.class);
		if(proxy.isSupported) {
			return (String) proxy.result;
		}
		return savePath + File.separator + System.currentTimeMillis() + ".jpg";
	}


	/**
	 * Used both as the field initializer and as the fallback when the arguments carry no "path".
	 */
	private String defaultSavePath() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8474, new Class[]{}, String.class);
		if(proxy.isSupported) {
			return (String) proxy.result;
		}
		return UtilsRegistry.resources.getAppDirPath() + File.separator + "images";
	}

	/**
	 * Packs every value into the fragment arguments, so it is restored after recreation and read
	 * back in initView.
	 */
	public static TakeIDCardFragment newInstance(boolean isFront, String tip, int quality,
			String savePath, String chooseMedia, String target, String fieldName, String pathSign, String sign) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isFront ? (byte) 1 : (byte) 0), tip, new Integer(quality), savePath, chooseMedia, target, fieldName, pathSign, sign}, null, changeQuickRedirect, true, 8480, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class}, TakeIDCardFragment.class);
		if(proxy.isSupported) {
			return (TakeIDCardFragment) proxy.result;
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFront", isFront);
		bundle.putString("tip", tip);
		// An empty or null savePath is left out, so initView's getString default supplies
		// defaultSavePath.
		if (StringUtils2.isNotEmpty(savePath)) bundle.putString("path", savePath);
		// Out-of-range quality such as 0 or 150 is not stored, and initView then falls back to
		// 100.
		if (quality > 0 && quality <= 100)
			bundle.putInt("quality", quality);

		bundle.putString("chooseMedia", chooseMedia);
		bundle.putString("target", target);
		// The key is spelled "fielName" here, in initView and in the result intent, so all three
		// must stay identical.
		bundle.putString("fielName", fieldName);
		bundle.putString("pathSign", pathSign);
		bundle.putString("sign", sign);

		TakeIDCardFragment fragment = new TakeIDCardFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 8472, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if(proxy.isSupported) {
			View result = (View) proxy.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(this);
			return result;
		}
		View rootView = inflater.inflate(R.layout.l3, container, false);
		// initView must run first because showCameraView dereferences the views it assigns.
		initView(rootView);
		showCameraView();
		NBSFragmentSession.fragmentOnCreateViewEnd(this);
		return rootView;
	}

	private void initView(View rootView) {
		if(PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 8473, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The close control is routed to the exit case in onClick.
		rootView.findViewById(R.id.ef).setOnClickListener(this);
		retakeButton = rootView.findViewById(R.id.auy);
		captureButton = rootView.findViewById(R.id.bc9);
		// The confirm button gets no listener here; showCapturedImage attaches one bound to the
		// saved file.
		confirmButton = rootView.findViewById(R.id.mz);

		captureButton.setOnClickListener(this);
		retakeButton.setOnClickListener(this);

		cameraView = rootView.findViewById(R.id.iy);
		cameraView.setCameraListener(new DefaultCameraListener() {
			@Override
			public void onPictureTaken(byte[] jpeg) {
				if(PatchProxy.proxy(new Object[]{jpeg}, this, changeQuickRedirect, false, 8486, new Class[]{byte[].class}, Void.TYPE).isSupported) {
					return;
				}
				super.onPictureTaken(jpeg);
				// Decodes the whole JPEG into a bitmap so it can be re-encoded at the requested
				// quality.
				final Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(jpeg, 0, jpeg.length);
				final File imageFile = BitmapFileSaver.saveBitmapAsJpeg(bitmap, quality, createImagePath());

				// Counts as success only when a file object came back and it exists on disk.
				final boolean saveSuccess = imageFile != null && imageFile.exists();
				if (cameraView != null) {
					// The outcome is posted through the camera view so the view changes and toast
					// run from the view's message queue.
					cameraView.post(new Runnable() {
						public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

						@Override public void run() {
							NBSRunnableInstrumentation.preRunMethod(this);
							if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8487, new Class[0], Void.TYPE).isSupported) {
								NBSRunnableInstrumentation.sufRunMethod(this);
								return;
							}

							if (saveSuccess) {
								showCapturedImage(imageFile);
							} else {
								// Clears the busy state that the capture click set, so the user
								// can try again.
								setOnBusy(false);
								ToastBuilder.make("图片保存失败", CroutonStyle.ALERT).show();
							}
							NBSRunnableInstrumentation.sufRunMethod(this);
						}
					});
				}
			}
		});
		// Both failure callbacks clear the busy state and show an alert toast, differing only in
		// the message.
		cameraView.setErrorListener(new DefaultCameraErrorListener() {
			@Override
			public void onCameraEvent(String event, @Nullable String msg) {
				if(PatchProxy.proxy(new Object[]{event, msg}, this, changeQuickRedirect, false, 8489, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
					return;
				}
				setOnBusy(false);
				ToastBuilder.make("打开相机失败", CroutonStyle.ALERT).show();
			}

			@Override
			public void onCameraError(Exception e) {
				if(PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8488, new Class[]{Exception.class}, Void.TYPE).isSupported) {
					return;
				}
				setOnBusy(false);
				ToastBuilder.make("打开相机出错", CroutonStyle.ALERT).show();
			}
		});

		photoView = rootView.findViewById(R.id.a0y);

		idCardCoverView = rootView.findViewById(R.id.o_);
		Bundle args = getArguments();
		// Without arguments the fields keep their defaults: back side, default path and quality
		// 100.
		if (args != null) {
			isFront = args.getBoolean("isFront");
			idCardCoverView.setCardSideAndTip(isFront, args.getString("tip"));
			savePath = args.getString("path", defaultSavePath());
			quality = args.getInt("quality", 100);
			chooseMedia = args.getString("chooseMedia");
			target = args.getString("target");
			fieldName = args.getString("fielName");
			pathSign = args.getString("pathSign");
			sign = args.getString("sign");
		}
	}

	public void handleBackPressed() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8482, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		showExitDialog();
	}

	private void showExitDialog() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8483, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// A visible preview means a photo was taken, so the user is asked to confirm before
		// leaving. Otherwise the activity finishes at once.
		if (photoView != null && photoView.isShown()) {

			DialogBuilder.create()
					.setTag("HunterTitleContentLeftAndRightTwoBtnType")

					.setConfig(new DialogParams()
							.setContent(UtilsRegistry.resources.getString(R.string.d7))
							.setItems(new String[]{UtilsRegistry.resources.getString(R.string.hk), UtilsRegistry.resources.getString(R.string.d5)}))

					.setSettings(new DialogLayoutConfig()
							.setCancelable(false).setCloseOnBack(false).setGravity(0))

					.setCallbacks(new DialogCallbacks() {
						@Override
						public void onEvent(DialogEvent event) {
							if(PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8491, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
								return;
							}
							// Only event code 1001 finishes the activity. Any other event leaves
							// it open.
							if (event.getCode() == 1001 && getActivity() != null) {
								getActivity().finish();
							}
						}
					})

					.show(getFragmentManager());

		} else {
			// With no captured photo, exiting needs no confirmation.
			if (getActivity() != null) getActivity().finish();
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8481, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		switch (v.getId()) {
			case R.id.ef:
				showExitDialog();
				break;
			case R.id.auy:
				showCameraView();
				break;
			case R.id.bc9: // 点击拍照按钮
				// The picture arrives later in onPictureTaken. Busy is set here so the screen
				// stays blocked until that callback or an error clears it.
				cameraView.captureImage();
				setOnBusy(true, false);
				break;
			default:
				break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}


	/**
	 * Switches to live-capture mode: camera and card outline visible, preview, retake and confirm
	 * hidden.
	 */
	private void showCameraView() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8476, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		cameraView.setVisibility(View.VISIBLE);
		photoView.setVisibility(View.GONE);

		idCardCoverView.setVisibility(View.VISIBLE);

		retakeButton.setVisibility(View.GONE);
		captureButton.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.GONE);
	}

	private void showCapturedImage(final File file) {
		if(PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 8477, new Class[]{File.class}, Void.TYPE).isSupported) {
			return;
		}
		// Clears busy first, then switches to preview mode, which is the inverse of
		// showCameraView's visibility set.
		setOnBusy(false);

		cameraView.setVisibility(View.GONE);
		photoView.setVisibility(View.VISIBLE);

		idCardCoverView.setVisibility(View.GONE);

		retakeButton.setVisibility(View.VISIBLE);
		captureButton.setVisibility(View.GONE);
		confirmButton.setVisibility(View.VISIBLE);

		// 应用程序仅处理应用程序本身中的文件。使用 FileProvider 的特殊处理方法。
		Uri uri;
		// getUriForFile throws when the file lies outside the paths configured for the provider.
		// In that case the screen returns to live capture instead of showing a broken preview. The
		// authority joins to "com.ralsavex.hunter.file-provider" and must match the provider
		// declared for the app.
		try {
			uri = FileProvider.getUriForFile(WebCookieUtils.getAppContext(), "com" +
					".ralsavex.hunter.file-provider", file);
		} catch (Throwable e) {
			ToastBuilder.make("图片获取失败,请重拍", CroutonStyle.ALERT).show();
			showCameraView();
			return;
		}

		photoView.setImageURI(uri);
		// A new listener is attached after each successful capture and replaces the previous one,
		// so confirm always reports the latest file.
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view);
				if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8490, new Class[]{View.class}, Void.TYPE).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				AutoTrackClick.INSTANCE.autoTrackOnClick(view);
				if (getActivity() != null) {
					// Reuses the intent that launched the activity when there is one, adding the
					// result extras to it.
					Intent intent = getActivity().getIntent();
					if (intent == null) intent = new Intent();
					intent.putExtra("resultPathKey", file.getAbsolutePath());
					intent.putExtra("pathSign", pathSign);
					intent.putExtra("fielName", fieldName);
					intent.putExtra("target", target);
					// The result code is 100, not RESULT_OK, so the caller must check for 100 to
					// receive the path.
					getActivity().setResult(100, intent);
					getActivity().finish();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentResumeBegin(this);
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8478, new Class[]{}, Void.TYPE).isSupported) {
			NBSFragmentSession.fragmentResumeEnd(this);
			return;
		}
		super.onResume();
		// The camera runs only between onResume and onPause, so it is released whenever the
		// fragment is not in the foreground.
		cameraView.start();
		NBSFragmentSession.fragmentResumeEnd(this);
	}

	@Override
	public void onPause() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8479, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		cameraView.stop();
	}

	@Override
	public void onStart() {
		NBSFragmentSession.fragmentStartBegin(this);
		// Unlike the other lifecycle methods, this only brackets the superclass call with session
		// markers and offers no PatchProxy hook.
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(this);
	}

}
