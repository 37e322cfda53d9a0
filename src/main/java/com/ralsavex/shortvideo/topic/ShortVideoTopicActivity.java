/*
 * Hosts the short-video topic page and chooses one of two content fragments from an A/B test value
 * when the page is created. The post button's click depends on its view tag, which
 * changePostButtonState sets. A non-empty URL tag routes to that URL; otherwise the click falls
 * through to publishVideo. Sharing needs setShareInfo to have stored share data first, and the tab
 * and title methods change header views. Every method begins with a PatchProxy guard that skips
 * the body when a patch handles the call, and the lifecycle overrides wrap their super calls in
 * NBS instrumentation.
 */
package com.ralsavex.shortvideo.topic;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.ShortVideoAbTest;
import com.ralsavex.shortvideo.home.bean.PostButtonVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoShare;
import com.ralsavex.shortvideo.topic.fragment.ShotVideoAttentionStyleFragment;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.zzrouter.annotation.Route;

import app.api.router.ApiRouter;
import app.api.router.ApiCallback;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * Description : 短视频话题页
 * <p>
 */
@NBSInstrumented
@Route(action = "jump", pageType = "videoTopic", tradeLine = "shortVideo")
public class ShortVideoTopicActivity extends BaseActivity {
	/**
	 * Patch redirect that every PatchProxy guard in this class reads; when a guard reports
	 * isSupported, the method body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private TextView title;
	private ZZSimpleDraweeView mPostImg;
	/**
	 * Stays null until setShareInfo runs, and share() returns early while it is null.
	 */
	private ShortVideoShare shareInfo;
	/**
	 * onCreate creates only one of mFragment and mASFragment, depending on the A/B value, and the
	 * other stays null; the null checks in the click, share and publish code rely on this to tell
	 * the two modes apart.
	 */
	private ShortVideoTopicFragmentV2 mFragment;
	private ShotVideoAttentionStyleFragment mASFragment;
	private ImageView shareIv;
	private TabViewWrapper tabViewWrapper;

	public void hideTabView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35608, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		tabViewWrapper.hide();
	}


	@Override
	public boolean needSlideBack() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSAppInstrumentation.activityCreateBeginIns(this);
		// The create-end instrumentation call runs before the early return so the begin/end pair
		// stays balanced when a patch takes over.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 35599, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_short_video_topic);
		title = (TextView) findViewById(R.id.short_video_title);
		mPostImg = (ZZSimpleDraweeView) findViewById(R.id.short_video_shoot);
		mPostImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35611, new Class[]{View.class}, Void.TYPE).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				AutoTrackClick.INSTANCE.autoTrackOnClick(v);
				// The participation event is reported only in attention-style mode, because
				// mASFragment is non-null only then.
				if (null != mASFragment) {
					StatHelper.reportEvent("videoShortHome", "ntParticipateTopicClick");
				}
				// The tag comes from changePostButtonState. A non-empty String tag routes to that
				// URL and returns. An empty string, a non-String tag or no tag falls through to
				// publishVideo; for example, a null PostButtonVo sets the tag to "", so the click
				// publishes.
				Object tag = v.getTag();
				if (tag != null && tag instanceof String) {
					String url = (String)tag;
					if (!TextUtils.isEmpty(url)) {
						RouteHelper.fromUrl(url).jumpWithContext(ShortVideoTopicActivity.this);
						// The exit call comes before this early return so every onClickEventEnter
						// has a matching exit on every path.
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
				}
				publishVideo(v);

				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// Only the exact string "0" selects the attention-style fragment. Any other value,
		// including null, selects ShortVideoTopicFragmentV2, because "0".equals(null) is false.
		if ("0".equals(ShortVideoAbTest.getInstance().getTopicPageStyle())) {
			if (null == mASFragment) {
				mASFragment = new ShotVideoAttentionStyleFragment();
			}
			// replace leaves only the chosen fragment in the container, and
			// commitAllowingStateLoss does not throw if the commit happens after state has been
			// saved.
			getSupportFragmentManager().beginTransaction().replace(R.id.short_video_topic_main, mASFragment).commitAllowingStateLoss();
		} else {
			if (null == mFragment) {
				mFragment = new ShortVideoTopicFragmentV2();
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.short_video_topic_main, mFragment).commitAllowingStateLoss();
		}
		// The share icon is only looked up here; setShareInfo is what makes it visible.
		shareIv = (ImageView) findViewById(R.id.short_video_share);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	public void changePostButtonState(PostButtonVo buttonVo) {
		if (PatchProxy.proxy(new Object[]{buttonVo}, this, changeQuickRedirect, false, 35600, new Class[]{PostButtonVo.class}, Void.TYPE).isSupported) {
			return;
		}
		if (buttonVo == null) {
			FrescoImageUtils.setImageUri(mPostImg, Uri.parse("res://" + getPackageName() + "/" + R.drawable.ic_short_video_shoot));
			mPostImg.setTag("");
		} else {

			// The tag becomes jumpUrl. If jumpUrl is null or empty, the click handler treats it
			// like no URL and publishes instead.
			FrescoImageUtils.setImageUrl(mPostImg, buttonVo.imgUrl);
			mPostImg.setTag(buttonVo.jumpUrl);
		}
	}

	public void back(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35601, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		finish();

	}

	public void setShareInfo(ShortVideoShare shareInfo) {
		if (PatchProxy.proxy(new Object[]{shareInfo}, this, changeQuickRedirect, false, 35603, new Class[]{ShortVideoShare.class}, Void.TYPE).isSupported) {
			return;
		}
		this.shareInfo = shareInfo;
		// The share icon appears only after share data exists, so tapping it has something to
		// send.
		shareIv.setVisibility(View.VISIBLE);
	}

	public void share(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35602, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The share-click event is reported in V2 mode whether or not shareInfo is set, because
		// the null check on shareInfo comes after it.
		if (null != mFragment) {
			StatHelper.reportEventWithParams("videoShortHome", "topicShareClick",
					"topicId", mFragment.getTopicId(),
					"tab", mFragment.getTabType(),
					"from", mFragment.getFrom());
		}
		if (null == shareInfo) {
			return;
		}
		// Packs the four share fields into a Bundle, which is sent as the params of a request to
		// module "main", controller "ApiBradge", action "apiBradgeCommonShare".
		Bundle bundle = new Bundle();
		bundle.putString("apiBradgeCommonShareTitle", shareInfo.title);
		bundle.putString("apiBradgeCommonShareContent", shareInfo.content);
		bundle.putString("apiBradgeCommonShareUrl", shareInfo.link);
		bundle.putString("apiBradgeCommonShareImageUrl", shareInfo.picUrl);

		ApiRouter.getInstance().newRequestBuilder()
				.setModule("main")
				.setController("ApiBradge")
				.setAction("apiBradgeCommonShare")
				.build()
				.setParams(bundle)
				.send(new ApiCallback(Integer.class) {
					// The callback is declared for Integer results, so o is cast to Integer and
					// passed on.
					@Override
					public void onResult(int i, Object o) {
						if (PatchProxy.proxy(new Object[]{new Integer(i), o}, this, changeQuickRedirect, false, 35613, new Class[]{int.class, Object.class}, Void.TYPE).isSupported) {
							return;
						}
						handleResult(i, (Integer) o);
					}

					public void handleResult(int i, Integer integer) {
						if (PatchProxy.proxy(new Object[]{new Integer(i), integer}, this, changeQuickRedirect, false, 35612, new Class[]{int.class, Integer.class}, Void.TYPE).isSupported) {
							return;
						}
						// Only a result of 0 shows the success toast; any other value ends
						// silently.
						if (integer == 0) {
							ToastBuilder.make("分享成功", CroutonStyle.SUCCESS).show();
						}
					}

				});
	}

	public void setTopTitle(String s) {
		if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 35606, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		title.setText(s);
	}

	/**
	 * View.setAlpha expects 0 (transparent) to 1 (opaque).
	 */
	public void setTopTitleAlpha(float alpha) {
		if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 35605, new Class[]{float.class}, Void.TYPE).isSupported) {
			return;
		}
		title.setAlpha(alpha);
	}

	public void setHotViewSelect() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35609, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		tabViewWrapper.selectHotTab(false);
	}

	public void setNewestViewSelect() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35610, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		tabViewWrapper.selectNewTab(false);
	}

	public void showTabView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35607, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		tabViewWrapper.show();
	}

	public void publishVideo(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35604, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Publish stats carry topic parameters from the V2 fragment, so they are sent only in that
		// mode.
		if (null != mFragment) {
			StatHelper.reportEventWithParams("videoShortHome", "topicPublishClick",
					"topicId", mFragment.getTopicId(),
					"tab", mFragment.getTabType(),
					"from", mFragment.getFrom());
		}
		// Opens the shortVideo "tencentRecord" page with the topic preselected. In attention-style
		// mode mFragment is null, so the title passed is "".
		RouteHelper.newJumpBus().setTradeLine("shortVideo")
				.setPageType("tencentRecord")
				.setAction("jump")
				.putString("title", mFragment == null ? "" : mFragment.getTopicTitle())
				.putString("fromSource", "topicDetail")
				.putBoolean("showTopic", true)
				.jumpWithContext(this);
	}

	/**
	 * This override and the lifecycle and key overrides below only add NBS instrumentation calls
	 * around the normal super behavior.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		NBSGestureInstrument.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode);
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onStart() {
		NBSAppInstrumentation.activityStartBeginIns(this);
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}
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
	public void onStop() {
		NBSAppInstrumentation.activityStop(this);
		super.onStop();
	}
}
