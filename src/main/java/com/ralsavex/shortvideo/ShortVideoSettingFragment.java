/*
 * Settings page with one switch that shows and stores whether short videos autoplay. onCreateView
 * inflates the layout, and initView loads the stored ShortVideoAutoPlay flag into the switch. Each
 * switch change then writes the new state back under the same key, so the page and the stored flag
 * agree. jump builds the intent that opens this fragment inside JumpingEntrancePublicActivity for
 * the router. Every method that calls PatchProxy returns early with the patch's result when a
 * patch supports the call.
 */
package com.ralsavex.shortvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.uilib.common.ZZSwitchView;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.common.util.ServiceLocator;
import app.router.RouteJumper;

@Route(action = "jump", pageType = "shortVideoSetting", tradeLine = "shortVideo")
@RouteParam
@NBSInstrumented
public class ShortVideoSettingFragment extends BaseFragment implements ZZSwitchView.OnCheckedChangeListener, RouteJumper {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							  @Nullable Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 33449, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		// The patched path still ends the NBS session before returning, keeping the begin and end
		// calls paired on both exits.
		if (result.isSupported) {
			View resultView = (View) result.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(this);
			return resultView;
		}
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_short_video_setting, container, false);

		initView(view);
		NBSFragmentSession.fragmentOnCreateViewEnd(this);
		return view;
	}

	private void initView(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33450, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		ZZSwitchView autoVideoPlay = (ZZSwitchView) view.findViewById(R.id.auto_video_play_status);
		autoVideoPlay.setOnCheckedChangeListener(this);
		// Reads false when the flag was never stored, so autoplay starts switched off.
		boolean isAutoPlay = ServiceLocator.getFalseInstance().getBoolean("ShortVideoAutoPlay", false);
		autoVideoPlay.setChecked(isAutoPlay);
	}

	@Override
	public boolean onSwitchStateChangeBeforeByTouch() {
		return false;
	}

	@Override
	public void onSwitchStateChange(boolean isChecked) {
		// The boolean is passed to the patch proxy as a Byte, 1 for checked and 0 for unchecked.
		if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33451, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		ServiceLocator.getFalseInstance().putBoolean("ShortVideoAutoPlay", isChecked);
	}

	@Override
	public Intent jump(Context context, RouteBus bus) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bus}, this, changeQuickRedirect, false, 33452, new Class[]{Context.class, RouteBus.class}, Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		}
		// The page is opened without a login check, and the label string is passed to the builder
		// as given.
		return new JumpingEntrancePublicActivity.IntentBuilder().setTarget(context, getClass()).setLabel("转吧播放控制").setIgnoreLogin(true).getIntent();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentResumeBegin(this);
		super.onResume();
		NBSFragmentSession.fragmentResumeEnd(this);
	}

	@Override
	public void onStart() {
		NBSFragmentSession.fragmentStartBegin(this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(this);
	}

}
