/*
 * Shows three notification switches (sound, notify, direct notify) and keeps them in sync with
 * either the server or local preferences, depending on login state. When logged in, onCreate
 * fetches the values remotely and the apply methods set the switch views. When not logged in,
 * onViewCreated reads device-keyed preference strings instead. A user toggle is saved 320 ms
 * later, either to those preferences or through setUserSwitch. The sound value is also mirrored
 * into the boolean preference NOTIFICATION_SOUND_SWITCH.
 */
package com.ralsavex.hunter.bussiness.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.setting.model.QuickReplySettingApi;
import com.ralsavex.hunter.bussiness.setting.model.UserSwitchesVo;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.hunter.support.ui.common.ZZSwitchView;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.zzkit.entry.trigger.ZZKitEntryTrigger;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.lib.util.AppHolder;
import device.id.DeviceIdHolder;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * 通知设置界面
 */
@RouteParam
public class NotificationSettingFragment extends CheckSupportBaseFragment {

	/**
	 * Assigned in onCreateView before initView and setupFeedbackEntry run, because both look up
	 * child views through it.
	 */
	private View rootView;
	/**
	 * The switch fields stay null until initView runs, so the apply methods check for null before
	 * touching them.
	 */
	ZZSwitchView soundSwitch;
	ZZSwitchView notifySwitch;
	ZZSwitchView directNotifySwitch;

	/**
	 * 网络检查， 无网络进行toast提示
	 *
	 * @return true 网络可用，false:网络不可用.
	 */
	private boolean checkNetwork() {
		// Each save method calls this first. Without a network the new state is not stored
		// anywhere, yet the switch keeps showing it.
		if (!AppHolder.app.isNetworkAvailable()) {
			ToastBuilder.make("网络不可用", CroutonStyle.DEFAULT).show();
			return false;
		}
		return true;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only one source loads initial values: the server here when logged in, or local
		// preferences in onViewCreated when not.
		if (LoginInfoManager.getInstance().isLogged()) {
			loadUserSwitches();
		}
	}

	/**
	 * 加载云端接口
	 */
	private void loadUserSwitches() {
		ZZGlobalConfig.getClientConfig().create(QuickReplySettingApi.class)
			.getUserSwitches()
			.enqueue(new ZZCallback<UserSwitchesVo>() {
				@Override
				public void onError(@NonNull Throwable e) {
				}

				@Override
				public void onFail(int code, @Nullable String msg) {
				}

				@Override
				public void onSuccess(@Nullable UserSwitchesVo result) {
					// Only a non-null success result changes the switches; the empty error and
					// failure callbacks leave them as they are.
					if (result != null) {
						applySoundSwitch(result);
						applyNotifySwitch(result);
						applyDirectNotifySwitch(result);
					}

				}
			});
	}

	@Override
	public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.km, container, false);
		initView();
		setupFeedbackEntry();
		return rootView;
	}

	/**
	 * Keys are the device id plus a suffix, e.g. id "abc" gives "abc_soundSwitch". These are the
	 * same keys the save methods write when logged out, and a missing key defaults to "0".
	 */
	private void loadLocalSwitches() {
		UserSwitchesVo vo = new UserSwitchesVo();
		String deviceId = DeviceIdHolder.defaultProvider.getDeviceId();
		String label = "_soundSwitch";
		String soundSwitch = AppHolder.prefs.getString(deviceId + label, "0");
		String label2 = "_notifySwitch";
		String notifySwitch = AppHolder.prefs.getString(deviceId + label2, "0");
		String label3 = "_directNotifySwitch";
		String directNotifySwitch = AppHolder.prefs.getString(deviceId + label3, "0");
		vo.setSoundSwitch(soundSwitch);
		vo.setNotifySwitch(notifySwitch);
		vo.setDirectNotifySwitch(directNotifySwitch);
		applySoundSwitch(vo);
		applyNotifySwitch(vo);
		applyDirectNotifySwitch(vo);
	}

	@Override
	public void onViewCreated(@NonNull View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This runs after onCreateView, so the switch fields are already assigned when the local
		// values are applied.
		if (!LoginInfoManager.getInstance().isLogged()) {
			loadLocalSwitches();
		}
	}

	/**
	 * 根据配置显示或隐藏 ZZKit 入口
	 */
	private void setupFeedbackEntry() {
		// With secure mode on, both entries are hidden. Otherwise the text entry shows three URLs,
		// and both entries share a listener that opens the ZZKit entry.
		if (UrlConfig.isSecureEnabled) {
			this.rootView.findViewById(R.id.w).setVisibility(View.GONE);
			this.rootView.findViewById(R.id.b8e).setVisibility(View.GONE);
		} else {
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AutoTrackClick.INSTANCE.autoTrackOnClick(v);
					ZZKitEntryTrigger.INSTANCE.showEntry();
				}
			};
			TextView transferEntry = (TextView) this.rootView.findViewById(R.id.w);
			transferEntry.setText(UrlConfig.transferPageUrl  + "\n" +
				UrlConfig.zzxTransferUrl + "\n" +
				UrlConfig.currentUrl);
			transferEntry.setOnClickListener(listener);

			View bakEntry = this.rootView.findViewById(R.id.b8e);
			bakEntry.setVisibility(View.VISIBLE);
			bakEntry.setOnClickListener(listener);
		}
		// The trigger view is registered in both branches.
		ZZKitEntryTrigger.setEntryTriggerView(this.rootView.findViewById(R.id.ade));

	}


	private void applyDirectNotifySwitch(UserSwitchesVo result) {
		if (directNotifySwitch != null) {
			directNotifySwitch.setChecked(result.getDirectNotifySwitch());
		}
	}

	private void applyNotifySwitch(UserSwitchesVo result) {
		if (notifySwitch != null) {
			notifySwitch.setChecked(result.getNotifySwitch());
		}
	}

	private void applySoundSwitch(UserSwitchesVo result) {
		if (soundSwitch != null) {
			soundSwitch.setChecked(result.getSoundSwitch());
		}
		// This preference is written even when the view is still null, e.g. if the remote result
		// arrives before onCreateView.
		AppHolder.prefs.putBoolean("NOTIFICATION_SOUND_SWITCH", result.getSoundSwitch());
	}

	private void initView() {
		rootView.findViewById(R.id.zg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AutoTrackClick.INSTANCE.autoTrackOnClick(v);
				finish();
			}
		});
		this.soundSwitch = rootView.findViewById(R.id.baz);
		this.notifySwitch  = rootView.findViewById(R.id.baw);
		this.directNotifySwitch= rootView.findViewById(R.id.bap);
		// The save is posted 320 ms after the state change, and the checked value is captured at
		// that moment.
		soundSwitch.setOnCheckedChangeListener(new ZZSwitchView.SwitchStateListener() {
			@Override
			public boolean onSwitchStateChangeBeforeByTouch() {
				return false;
			}

			@Override
			public void onSwitchStateChange(final boolean isChecked) {
				soundSwitch.postDelayed(new Runnable() {
					@Override
					public void run() {
						saveSoundSwitch(isChecked);
					}
				}, 320);
			}
		});
		notifySwitch.setOnCheckedChangeListener(new ZZSwitchView.SwitchStateListener() {
			@Override
			public boolean onSwitchStateChangeBeforeByTouch() {
				return false;
			}
			@Override
			public void onSwitchStateChange(boolean isChecked) {
				notifySwitch.postDelayed(new Runnable() {
					@Override
					public void run() {
						saveNotifySwitch(isChecked);
					}
				}, 320);
			}
		});
		directNotifySwitch.setOnCheckedChangeListener2(new ZZSwitchView.SwitchStateListener2() {
			@Override
			public boolean onSwitchStateChangeBeforeByTouch() {
				return false;
			}
			@Override
			public void onSwitchStateChange(boolean isChecked, boolean isTouch) {
				// This listener variant reports whether a touch caused the change. Programmatic
				// setChecked from the apply methods therefore does not post a save for this
				// switch.
				if (!isTouch) {
					return;
				}
				directNotifySwitch.postDelayed(new Runnable() {
					@Override
					public void run() {
						saveDirectNotifySwitch(isChecked);
					}
				}, 320);
			}
		});
	}

	/**
	 * All three save methods share this shape. When logged out, they write "1" or "0" under the
	 * device-keyed preference and return. When logged in, they send the switch id ("19" here) with
	 * the same value.
	 */
	private void saveDirectNotifySwitch(final  boolean isOpen) {
		if (!checkNetwork()) {
			return;
		}

		if (!LoginInfoManager.getInstance().isLogged()) {
			String label = "_directNotifySwitch";
			String deviceId = DeviceIdHolder.defaultProvider.getDeviceId();
			AppHolder.prefs.putString(deviceId + label, isOpen ? "1" : "0");
			return;
		}
		ZZGlobalConfig.getClientConfig().create(QuickReplySettingApi.class)
			.setUserSwitch("19", isOpen ? "1" : "0")
			.enqueue(new ZZCallback<Object>() {
				@Override
				public void onError(@NonNull Throwable e) {
					ToastBuilder.make("设置失败", CroutonStyle.DEFAULT).show();
				}

				@Override
				public void onFail(int code, @Nullable String msg) {
					ToastBuilder.make("设置失败", CroutonStyle.DEFAULT).show();
				}

				// On success nothing local is updated for this switch; the server holds the value
				// for the next load.
				@Override
				public void onSuccess(@Nullable Object result) {
				}
			});
	}

	/**
	 * Same flow as saveDirectNotifySwitch, using the "_notifySwitch" key and id "18".
	 */
	private void saveNotifySwitch(final boolean isOpen) {
		if (!checkNetwork()) {
			return;
		}
		if (!LoginInfoManager.getInstance().isLogged()) {
			String label = "_notifySwitch";
			String deviceId = DeviceIdHolder.defaultProvider.getDeviceId();
			AppHolder.prefs.putString(deviceId + label, isOpen ? "1" : "0");
			return;
		}
		ZZGlobalConfig.getClientConfig().create(QuickReplySettingApi.class)
			.setUserSwitch("18", isOpen?"1":"0")
			.enqueue(new ZZCallback<Object>() {
				@Override
				public void onError(@NonNull Throwable e) {
					ToastBuilder.make("设置失败", CroutonStyle.DEFAULT).show();
				}

				@Override
				public void onFail(int code, @Nullable String msg) {
					ToastBuilder.make("设置失败", CroutonStyle.DEFAULT).show();
				}

				@Override
				public void onSuccess(@Nullable Object result) {
				}
			});
	}

	/**
	 * Same flow using the "_soundSwitch" key and id "17". The logged-out branch does not update
	 * NOTIFICATION_SOUND_SWITCH; that boolean is only refreshed by applySoundSwitch or by the
	 * remote success below.
	 */
	private void saveSoundSwitch(final boolean isOpen) {
		if (!checkNetwork()) {
			return;
		}
		if (!LoginInfoManager.getInstance().isLogged()) {
			String deviceId = DeviceIdHolder.defaultProvider.getDeviceId();
			String strKey = "_soundSwitch";
			AppHolder.prefs.putString(deviceId + strKey, isOpen ? "1" : "0");
			return;
		}
		ZZGlobalConfig.getClientConfig().create(QuickReplySettingApi.class)
			.setUserSwitch("17", isOpen ? "1" : "0")
			.enqueue(new ZZCallback<Object>() {
				@Override
				public void onError(@NonNull Throwable e) {
					ToastBuilder.make("设置失败", CroutonStyle.DEFAULT).show();
				}

				@Override
				public void onFail(int code, @Nullable String msg) {
					ToastBuilder.make("设置失败", CroutonStyle.DEFAULT).show();
				}

				@Override
				public void onSuccess(@Nullable Object result) {
					// Only a successful remote save mirrors the new sound state into the boolean
					// preference. Errors only show a toast.
					AppHolder.prefs.putBoolean("NOTIFICATION_SOUND_SWITCH", isOpen);
				}
			});
	}

}
