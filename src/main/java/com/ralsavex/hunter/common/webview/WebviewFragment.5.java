package com.ralsavex.hunter.common.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.dortefen.frame.core.android.log.LogUtil;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.TakePictureResultConfig;
import com.ralsavex.hunter.common.util.UrlUtils;
import com.ralsavex.hunter.common.webview.bridge.JsBridge;
import com.ralsavex.hunter.common.webview.view.ZZProgressWebView;
import com.ralsavex.hunter.common.webview.vo.UploadImageVo;
import com.ralsavex.hunter.login.helper.LoginHelper;
import com.ralsavex.hunter.login.util.ProductCheckUtils;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.ui.common.ZZLinearLayout;
import com.ralsavex.hunter.support.ui.common.ZZRelativeLayout;
import com.ralsavex.hunter.support.ui.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ImageLoadHandler;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.hunter.support.util.statusbar.StatusBarUtils;
import com.ralsavex.module.zzwebresource.ability.skeleton.widget.SkeletonView;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback;
import com.ralsavex.zzrouter.annotation.RouteParam;

import ext.android.app.util.KeyboardUtil;
import frame.lib.ui.immersive.ImmersiveUtil;
import frame.lib.util.base.app.AppHolder;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@NBSInstrumented
@RouteParam
public class WebviewFragment extends IWebviewFramgent implements View.OnClickListener, View.OnLongClickListener, PlaceHolderCallback {

	public static ChangeQuickRedirect changeQuickRedirect;

	@RouteParam(name = "url")
	protected String mUrl;

	@RouteParam(name = "suMetric")
	private String mSuMetric;

	/**
	 * 传入的title
	 */
	@RouteParam(name = "title")
	private String mTitle;

	protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	private WebviewJsInterface jsBridge2;
    public static LoginHelper loginHelper;
    //视图显示对象
    private ZZProgressWebView webView;
    private SkeletonView skeletonView;
    private ZZImageView backButton;
    private ZZImageView closeButton;
    private ZZImageView backButton2;
    private ZZImageView leftImageView;
    private ZZTextView rightBtnText;
    private ZZTextView rightBottomTextView;
    private ZZImageView backIcon;
    private ZZImageView bottomImageView;
    private ZZTextView actionText;
    protected ZZLinearLayout contentLayout;
    private ZZLinearLayout errorLayout;
    private ZZRelativeLayout headerLayout;
    private ZZLinearLayout footerBar;
    private ZZLinearLayout toolbar;
    private WebviewAPI webviewApi;
    private ZZRelativeLayout actionBarLayout;
    private WebviewJsHelper pageState;
    private ImageLoadHandler loadingImage;

    private String cachedTitle;

    private String cachedSubtitle;

    private String cachedUrl;

    private String cachedJsParam;

    private JsBridge jsBridge;


    protected View rootView;//根View

    private final String defaultTitle;

    protected boolean hasFinishedLoad;
    private boolean hasLoadError;

    @RouteParam(name = "webPayForm")
    private String webFormRequest;

    /**
     * 用于观察键盘的状态和高度
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private TakePictureResultConfig takePictureConfig;
    private boolean immersive;

    /**
     * 依据url中的needHideHead参数设置标题栏的显示
     */
    private void applyHideHeadMode(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10010, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (url == null) {
            return;
        }
        if (url.contains("needHideHead=1")) {
            headerLayout.setVisibility(View.GONE);
        }
        if (url.contains("needHideHead=2")) {
            headerLayout.setVisibility(View.GONE);
            if (ImmersiveUtil.isImmersive(getActivity())) {
                immersive = true;
            } else {
                immersive = false;
            }
            toolbar.setVisibility(View.VISIBLE);
            leftImageView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
            footerBar.setVisibility(View.VISIBLE);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            params.setMargins(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
            toolbar.setLayoutParams(params);
            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) errorLayout.getLayoutParams();
            params2.setMargins(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
            errorLayout.setLayoutParams(params2);
            ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) footerBar.getLayoutParams();
            params3.setMargins(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
            footerBar.setLayoutParams(params3);
        }else{
            leftImageView.setVisibility(View.GONE);
            backButton2.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            footerBar.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }
    }

	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10012, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		if (getActivity() == null || !isAdded()) {
			return;
		}

		if (loadingImage == null) {
			loadingImage = new ImageLoadHandler(Looper.getMainLooper());
		}

		Handler mHandler = new Handler();

		actionBarLayout = rootView.findViewById(R.id.c41);

		webView = new ZZProgressWebView(getActivity());
		actionBarLayout.addView(webView);
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(layoutParams);


		skeletonView = new SkeletonView(getActivity());
		actionBarLayout.addView(skeletonView);
		skeletonView.setLayoutParams(layoutParams);

		webviewApi = new WebviewAPI(this);
		pageState = new WebviewJsHelper();
		jsBridge2 = new WebviewJsInterface(webviewApi, pageState);
		if (webView.getOrignalWebView() == null) {
			return;
		}
		webView.getOrignalWebView().addJavascriptInterface(jsBridge2, "ralsavexMApplication");
		webView.getOrignalWebView().setLongClickable(true);
		webView.getOrignalWebView().setOnLongClickListener(this);

		pageState.setWebView(webView.getOrignalWebView());
		pageState.setHandler(mHandler);
	}
    public static void startWebviewActivity(Context context, String url, Map<String, Object> info) {
        if (PatchProxy.proxy(new Object[]{context, url, info}, null, changeQuickRedirect, true, 10053, new Class[]{Context.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, WebviewActivity.class);

        Bundle extras = new Bundle();

        if (!ProductCheckUtils.isNullOrEmpty(url)) {
            extras.putString("url", url);
        }

        int reqCode = -1;
        boolean isPlayAnim = true;

        if (info != null) {
            if (info.containsKey("title")) {
                extras.putString("title", (String) info.get("title"));
            }

            if (info.containsKey("useHtmlTitle")) {
                extras.putBoolean("USE_HTML_TITLE", (boolean) info.get("useHtmlTitle"));
            }

            if (info.containsKey("parcelableData")) {
                extras.putParcelable("EXTEND_PARCELABLE_DATA", (Parcelable) info.get("parcelableData"));
            }

            if (info.containsKey("serializable")) {
                extras.putSerializable("EXTEND_SERIALIZABLE_DATA", (Serializable) info.get("serializable"));
            }

            if (info.containsKey("resultCode")) {
                extras.putInt("RESULT_CODE", Integer.parseInt(info.get("resultCode").toString()));
            }

            if (info.containsKey("requestCode")) {
                reqCode = Integer.parseInt(info.get("requestCode").toString());
            }

            if (info.containsKey("isPlayAnim")) {
                isPlayAnim = (boolean) info.get("isPlayAnim");
            }
        }

        intent.putExtras(extras);
        if (context instanceof CheckSupportBaseActivity) {
            if (reqCode != -1) {
                ((CheckSupportBaseActivity) context).startActivityForResult(intent, reqCode, isPlayAnim);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10009, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		headerLayout = (ZZRelativeLayout) rootView.findViewById(R.id.bf6);
		backButton = (ZZImageView) rootView.findViewById(R.id.e7);
		closeButton = (ZZImageView) rootView.findViewById(R.id.lj);
		leftImageView = (ZZImageView) rootView.findViewById(R.id.a3c);
		backButton2 = (ZZImageView) rootView.findViewById(R.id.a3f);
		rightBtnText = (ZZTextView) rootView.findViewById(R.id.awy);
		backIcon = (ZZImageView) rootView.findViewById(R.id.acd);
		rightBottomTextView = (ZZTextView) rootView.findViewById(R.id.a3i);
		bottomImageView = (ZZImageView) rootView.findViewById(R.id.a3g);
		actionText = (ZZTextView) rootView.findViewById(R.id.bt);
		contentLayout = (ZZLinearLayout) rootView.findViewById(R.id.ic);
		errorLayout = (ZZLinearLayout) rootView.findViewById(R.id.a3e);
		footerBar = (ZZLinearLayout) rootView.findViewById(R.id.a3h);
		toolbar = (ZZLinearLayout) rootView.findViewById(R.id.a3d);
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		leftImageView.setOnClickListener(this);
		backButton2.setOnClickListener(this);
		rightBtnText.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		rightBottomTextView.setOnClickListener(this);
		bottomImageView.setOnClickListener(this);
		headerLayout.setVisibility(hasFinishedLoad ? View.GONE : View.VISIBLE);
		onSchemeJump(mTitle);

		// WebView初始化
		initWebView();

		// WebView监听器设置
		initWebViewClients();

		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(cachedTitle)) {
            sb.append("tt=");
            sb.append(cachedTitle);
		}

		if (!TextUtils.isEmpty(cachedSubtitle)) {
			if (TextUtils.isEmpty(sb)) {
                sb.append("hv=");
                sb.append(cachedSubtitle);
			} else {
                sb.append("&hv=");
                sb.append(cachedSubtitle);
			}
		}

		if (!TextUtils.isEmpty(cachedUrl)) {
			if (TextUtils.isEmpty(sb)) {
                sb.append(cachedUrl);
			} else {
				sb.append("&");
                sb.append(cachedUrl);
			}
		}

		if (jsBridge != null) {
			try {
				jsBridge.onLoadUrl(mUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 标识为在app内的webview中打开
		mUrl = UrlUtils.appendParams(mUrl, sb.toString());
		mUrl = UrlUtils.appendParams(mUrl, "webview=zzn");
		if (!ProductCheckUtils.isNullOrEmpty(mSuMetric)) {
			mUrl = UrlUtils.addParam(mUrl, "suMetric", mSuMetric);
		}

		applyHideHeadMode(mUrl);

		LogUtil.log("webLog start load url:" + mUrl);
		webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10156, new Class[0], Void.TYPE).isSupported) {
					return;
				}

				if (webView != null) {
					if (ProductCheckUtils.isEmpty(webFormRequest)) {
						WebviewFragment.this.loadUrl(mUrl);
					} else {
						NBSWebLoadInstrument.loadDataWithBaseURL(webView.getOrignalWebView(), mUrl, webFormRequest, "text/html", "UTF-8", mUrl);
					}
					WebviewFragment.this.initData();
					webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
	}

    private void callbackKeyboardState(String message, String kbState, String height) {
		if (PatchProxy.proxy(new Object[]{message, kbState, height}, this, changeQuickRedirect, false, 10006, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}

		if (webviewApi != null) {
			if (webviewApi.keyboardCallback != null) {
                webviewApi.callbackJS(webviewApi.keyboardCallback, "0", WebviewAPI.getJSParamMap("0", message, "kbState", kbState, "height", height));
			}
		}
	}

    private void callbackComputedResult(int index, int dex, String callbackType, String callback, double percent) {
        if (PatchProxy.proxy(new Object[]{index, dex, callbackType, callback, percent}, this, changeQuickRedirect, false, 10107, new Class[]{int.class, int.class, String.class, String.class, double.class}, Void.TYPE).isSupported) {
            return;
        }

        double p = index + dex * percent;
        // 数据更新
        updateUploadProgress(String.valueOf((int) p), callbackType, callback);
    }

    private void restoreCachedState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = getUrl2();

        String title = WebviewStateCache.getInstance().getTitle(url);
        String subTitle = WebviewStateCache.getInstance().getSubTitle(url);

        if (!ProductCheckUtils.isEmpty(title) && !ProductCheckUtils.isEmpty(subTitle) && !ProductCheckUtils.isEmpty(url)) {
            openPage(title, "0", subTitle);
            WebviewStateCache.getInstance().markShown(url, title);
        }
    }

	/**
	 * 注册键盘状态监听
	 */
	private void registerKeyboardListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10005, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		if (this.getActivity() != null) {
			keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10155, new Class[0], Void.TYPE).isSupported) {
						return;
					}

					Rect r = new Rect();
					//r will be populate with the coordinates of your view that area still visible.
					rootView.getWindowVisibleDisplayFrame(r);

					int heightDiff = rootView.getRootView().getHeight() - r.bottom;
					//高度差超过100dp时判定为有键盘，否则判定为没有键盘
					if (heightDiff > AppHolder.dimension.dp2px(100.0F)) {
						callbackKeyboardState("键盘显示了", "1", String.valueOf(KeyboardUtil.getKeyboardHeight(getContext())));
					} else {
						callbackKeyboardState("键盘隐藏了", "0", String.valueOf(KeyboardUtil.getKeyboardHeight(getContext())));
					}
				}
			};
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
		}
	}

    /**
     * 调用图片上传FAPI
     */
    private void uploadImages(final String callback, final String callbackType, final String[] imgStrArr,
                              final List<ImageViewVo> srcImgList, final int maxImgCount) {
        if (PatchProxy.proxy(new Object[]{callback, callbackType, imgStrArr, srcImgList, maxImgCount}, this, changeQuickRedirect, false, 10101, new Class[]{String.class, String.class, String[].class, List.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        List<UploadImageVo> imageUrlList = new ArrayList<>();
        boolean hasValidUrl = false;
        boolean hasInvalidUrl = false;
        for (String urlStr : imgStrArr) {
            if (ProductCheckUtils.isNotEmpty(urlStr)) {
                hasValidUrl = true;
                UploadImageVo uploadImageVo = new UploadImageVo();
                uploadImageVo.setImageUrl(urlStr);
                imageUrlList.add(uploadImageVo);
            } else {
                hasInvalidUrl = true;
            }
        }

        String code = "-1";
        if (hasInvalidUrl && hasValidUrl) {
            // 部分FormatError
            code = "1";
        }
        if (hasValidUrl) {
            code = "0";
        }
        if (hasInvalidUrl) {
            code = "-1";
        }
        final String tempCode = code;

        if ("-1".equals(tempCode)) {
            // 拉取图片失败
            if (getView() == null) {
                return;
            }
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10145, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    getWebviewApi().callbackJsObj(callback, "0", WebviewAPI.getJSMap("-1", "上传失败"));
                }
            });
            return;
        }

        if (srcImgList != null && srcImgList.size() > 0) {
            uploadMediaFiles(srcImgList, maxImgCount, imageUrlList, callback, callbackType);
        } else {
            // 没有本地图片，直接回调
            if (getView() == null) {
                return;
            }
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10146, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    getWebviewApi().callbackJsObj(callback, "0",
                            WebviewAPI.getJSMap(tempCode, "上传完成", "imageList", imageUrlList));
                }
            });
        }
    }

}
