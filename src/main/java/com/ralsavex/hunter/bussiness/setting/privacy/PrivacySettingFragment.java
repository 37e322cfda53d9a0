/*
 * Shows the privacy settings page and connects its link and buttons to other routed pages. The
 * router calls jump to build an Intent that hosts this fragment in JumpingEntrancePublicActivity.
 * onCreateView then inflates the layout and calls initView, which sets up the policy link, two
 * navigation rows and, through initPolicyRevoke, a dialog button, and then it records a trace
 * event. Each method guarded by PatchProxy returns the patch result and skips its body when the
 * hot-patch redirect supports the call, and the NBS begin and end calls are paired on each return
 * path.
 */
package com.ralsavex.hunter.bussiness.setting.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt;
import com.ralsavex.hunter.login.page.JumpingEntrancePublicActivity;
import com.ralsavex.module.privacy.zzpolicy.dialog.PrivacyPolicyDialogController;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.RouteJumper;
import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

/**
 * 隐私设置
 *
 */
@NBSInstrumented
@Route(action = "jump", pageType = "privacySetting", tradeLine = "core")
public class PrivacySettingFragment extends BaseFragment implements RouteJumper {

	/**
	 * Hot-patch redirect slot shared by all instances, while the anonymous listeners each declare
	 * their own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public Intent jump(Context context, RouteBus routeBus) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, routeBus}, this, changeQuickRedirect, false, 9234, new Class[]{Context.class, RouteBus.class}, Intent.class);
		if (proxy.isSupported) {
			return (Intent) proxy.result;
		}
		// The Intent targets this fragment class, takes its label from resources, and sets both
		// useHeadBar and ignoreLogin to true.
		final JumpingEntrancePublicActivity.JumpingIntentBuilder builder = new JumpingEntrancePublicActivity.JumpingIntentBuilder();
		return builder.setTarget(context, PrivacySettingFragment.class)
				.setLabel(UtilsRegistry.ResourceUtils.getString(R.string.a5g))
				.setUseHeadBar(true)
				.setIgnoreLogin(true)
				.getIntent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without a patch this only delegates to super.onCreate, and no state is restored here.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9229, new Class[]{Bundle.class}, void.class);
		if (proxy.isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Begin runs before the patch check so that both the patched path and the normal path can
		// close it with fragmentOnCreateViewEnd.
		NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9230, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (proxy.isSupported) {
			View view = (View) proxy.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(this);
			return view;
		}
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.k1, container, false);
		initView(view);
		// Runs on every view creation, so a page whose view is recreated logs the event again.
		LegoTracer.traceParams("pagePrivacySet", "privacySettingShow");
		NBSFragmentSession.fragmentOnCreateViewEnd(this);
		return view;
	}

	private void initView(View view) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9232, new Class[]{View.class}, void.class);
		if (proxy.isSupported) {
			return;
		}
		String content = UtilsRegistry.ResourceUtils.getString(R.string.yd);
		// The resource text must contain this title. If indexOf returns -1, setSpan gets a
		// negative start and throws.
		int indexOf = content.indexOf("《某应用隐私政策》");
		SpannableString spannableString = new SpannableString(content);
		// The title is 9 characters long including both brackets, so the span ends just after the
		// closing bracket. For example, for "请阅读《某应用隐私政策》" indexOf is 3 and the span covers 3 to
		// 12.
		spannableString.setSpan(new ClickableSpan() {
			public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void onClick(@NonNull View widget) {
				NBSActionInstrumentation.onClickEventEnter(widget);
				PatchProxyResult proxy = PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 9235, new Class[]{View.class}, void.class);
				if (proxy.isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				// Opens the agreement URL through the router with a title string extra, using the
				// host activity as context.
				RouteHelper.fromUrl(ZZPrivacyPolicyExt.getAgreementUrl())
						.putString("title", UtilsRegistry.ResourceUtils.getString(R.string.a3))
						.jumpWithContext(getActivity());
				NBSActionInstrumentation.onClickEventExit();
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 9236, new Class[]{TextPaint.class}, void.class);
				if (proxy.isSupported) {
					return;
				}
				ds.setColor(UtilsRegistry.ResourceUtils.getColor(R.color.a0r));
			}
		}, indexOf, indexOf + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		final TextView textView = view.findViewById(R.id.bpi);
		// LinkMovementMethod routes taps to the ClickableSpan. Without it the span is still drawn,
		// but onClick never runs.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(spannableString);
		view.findViewById(R.id.ab5).setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view);
				PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9237, new Class[]{View.class}, void.class);
				if (proxy.isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				// The click is recorded before navigating, in both row listeners.
				AutoTrackClick.INSTANCE.autoTrackOnClick(view);
				// Opens the route with tradeLine privacy, pageType permissionManage and action
				// jump, using the fragment's context.
				RouteHelper.newJumpBus()
						.setTradeLine("privacy")
						.setPageType("permissionManage")
						.setAction("jump")
						.jumpWithContext(getContext());
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		view.findViewById(R.id.ab6).setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view);
				PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9238, new Class[]{View.class}, void.class);
				if (proxy.isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				AutoTrackClick.INSTANCE.autoTrackOnClick(view);
				// Same pattern as the row above, but for tradeLine core and pageType
				// personalization_page.
				RouteHelper.newJumpBus()
						.setTradeLine("core")
						.setPageType("personalization_page")
						.setAction("jump")
						.jumpWithContext(getContext());
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		initPolicyRevoke(view);
	}

	private void initPolicyRevoke(View view) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9233, new Class[]{View.class}, void.class);
		if (proxy.isSupported) {
			return;
		}
		view.findViewById(R.id.ab_).setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9239, new Class[]{View.class}, void.class);
				if (proxy.isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				AutoTrackClick.INSTANCE.autoTrackOnClick(v);
				// The dialog is tagged "privacyPolicyDialog" and built from resource strings for
				// its title, content and two items. Only the callback below reacts to the user's
				// choice.
				DialogBuilder.create()
						.setTag("privacyPolicyDialog")
						.setConfig(new DialogParams().setTitle(UtilsRegistry.ResourceUtils.getString(R.string.a0b))
								.setContent(UtilsRegistry.ResourceUtils.getString(R.string.a0a))
								.setItems(new String[] {
										UtilsRegistry.ResourceUtils.getString(R.string.d5),
										UtilsRegistry.ResourceUtils.getString(R.string.a6t)}))
						.setSettings(new DialogLayoutConfig()
								.setGravity(0)
								.setCancelable(false)
								.setCloseOnBack(true))
						.setCallbacks(new DialogCallbacks<Object>() {
							public static ChangeQuickRedirect changeQuickRedirect;
							@Override
							public void onEvent(DialogEvent event) {
								PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9240, new Class[]{DialogEvent.class}, void.class);
								if (proxy.isSupported) {
									return;
								}
								// Only code 1002 has an effect, which is to call
								// acceptPolicy(true). Code 1001 returns early, and any other code
								// falls through and also does nothing.
								if (event.getCode() == 1001) {
									return;
								} else if (event.getCode() == 1002) {
									PrivacyPolicyDialogController.INSTANCE.acceptPolicy(true);
								}
							}
						})
						.show(getParentFragmentManager());
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

    @Override
	public void onResume() {
		// The resume session begins before the patch check and ends on both return paths.
		NBSFragmentSession.fragmentResumeBegin(this);
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9231, new Class[0], void.class);
		if (proxy.isSupported) {
			NBSFragmentSession.fragmentResumeEnd(this);
			return;
		}
		super.onResume();
		NBSFragmentSession.fragmentResumeEnd(this);
	}

	@Override 
	public void onStart() {
		// Unlike the other lifecycle methods this one has no patch guard, so super.onStart always
		// runs between the begin and end calls.
		NBSFragmentSession.fragmentStartBegin(this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(this);
	}
}
