/*
 * Builds and drives the panel of function buttons that the plus button opens in a chat screen. The
 * constructor finds eight slot layouts with their image and text views and makes itself the click
 * listener of each. It then sizes the slots to a quarter of the usable screen width and fills them
 * from nine FunctionItem entries through refreshItems, which tags each slot with the item it
 * shows. onClick reads that tag back and either jumps through RouteHelper (camera, picture picker,
 * video recorder, location picker, goods selection, quick reply settings, calling page) or calls
 * into the chat fragment. Most methods first let a Robust patch take over the call.
 */
package com.ralsavex.module.im.common.utils.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.DrawableRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.recorder.RecordConfiguration;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.permission.PermissionChecker2;
import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.module.im.business.chatSm.ChatSmConversationInfo;
import com.ralsavex.module.im.business.chatSm.ChatSmFragment;
import com.ralsavex.module.im.common.utils.FileUtil;
import com.ralsavex.uilib.common.ZZImageButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;

import keyboard.util.KeyboardUtils;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.voice.call.VoiceCallManager;
import app.rtc.engine.VoiceEngine;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

import java.io.File;

@NBSInstrumented
public class ChatPlusPanel2 implements ChatPopupView, View.OnClickListener {
	/**
	 * Robust hook passed to each PatchProxy.proxy call here. When the result reports isSupported,
	 * the method returns at once, using the patched result if one is expected.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private ChatSmFragment chatFragment;
	private EditText inputView;
	private ZZImageButton plusButton;
	private View plusLayout;
	/**
	 * Set by takePhoto to a file named after the current millisecond timestamp, in the temp dir or
	 * the app's external "picture" dir.
	 */
	private File pendingPhoto;
	/**
	 * Used as the camera route's maxCapture, as the picker route's SIZE, and as the number
	 * formatted into the picker's too-many-pictures tip.
	 */
	private static final int MAX_PIC_COUNT = 10;
	private static final int MAX_RECORD_TIME = 9000;

	/**
	 * The third argument is the starting visibility. Camera, album and share start visible and the
	 * other six start hidden, so refreshItems first fills three slots.
	 */
	private FunctionItem cameraItem = new FunctionItem(R.string.zz_chat_source_camera,
			R.drawable.zz_ic_camera_rectangle,
			true);
	private FunctionItem albumItem = new FunctionItem(R.string.zz_chat_source_album,
			R.drawable.zz_ic_album_rectangle,
			true);
	private FunctionItem videoItem = new FunctionItem(R.string.zz_chat_source_video,
			R.drawable.zz_ic_video_rectangle,
			false);
	private FunctionItem locationItem = new FunctionItem(R.string.zz_chat_source_location,
			R.drawable.zz_ic_location_rectangle,
			false);
	private FunctionItem shareItem = new FunctionItem(R.string.zz_chat_source_share,
			R.drawable.zz_ic_goods_rectangle,
			true);
	private FunctionItem replyItem = new FunctionItem(R.string.zz_chat_source_reply,
			R.drawable.zz_ic_reply_rectangle,
			false);
	private FunctionItem voiceItem = new FunctionItem(R.string.zz_chat_source_voice,
			R.drawable.zz_ic_voice_rectangle,
			false);
	private FunctionItem wxCardItem = new FunctionItem(R.string.zz_chat_source_wxcard,
			R.drawable.zz_ic_wxcard_rectangle,
			false);
	private FunctionItem businessCardItem = new FunctionItem(R.string.zz_chat_source_business_card,
			R.drawable.zz_ic_business_card,
			false);

	private InputMethodManager inputMethodManager;

	/**
	 * The order of this array sets the order in which visible items fill the slots.
	 */
	private FunctionItem[] functionItems;

	/**
	 * Only eight slots exist for nine items. refreshItems stops once all eight are filled, so if
	 * all nine items were visible, the last visible one would get no slot.
	 */
	private View[] functionLayouts;

	private ZZImageView[] functionImages;

	private ZZTextView[] functionTexts;

    public ChatPlusPanel2(View wrapView, EditText inputView, ChatSmFragment chatFragment) {
        this.chatFragment = chatFragment;
        this.inputView = inputView;
        this.plusButton = (ZZImageButton) wrapView.findViewById(R.id.ib_plus);
        this.plusLayout = wrapView.findViewById(R.id.layout_plus_func);

        functionItems = new FunctionItem[9];
		functionItems[0] = cameraItem;
		functionItems[1] = albumItem;
		functionItems[2] = voiceItem;
		functionItems[3] = videoItem;
		functionItems[4] = locationItem;
		functionItems[5] = shareItem;
		functionItems[6] = replyItem;
		functionItems[7] = wxCardItem;
		functionItems[8] = businessCardItem;

        functionLayouts = new View[8];
		functionLayouts[0] = wrapView.findViewById(R.id.func_layout_0);
		functionLayouts[1] = wrapView.findViewById(R.id.func_layout_1);
		functionLayouts[2] = wrapView.findViewById(R.id.func_layout_2);
		functionLayouts[3] = wrapView.findViewById(R.id.func_layout_3);
		functionLayouts[4] = wrapView.findViewById(R.id.func_layout_4);
		functionLayouts[5] = wrapView.findViewById(R.id.func_layout_5);
		functionLayouts[6] = wrapView.findViewById(R.id.func_layout_6);
		functionLayouts[7] = wrapView.findViewById(R.id.func_layout_7);

		functionImages = new ZZImageView[8];
		functionImages[0] = wrapView.findViewById(R.id.func_img_0);
		functionImages[1] = wrapView.findViewById(R.id.func_img_1);
		functionImages[2] = wrapView.findViewById(R.id.func_img_2);
		functionImages[3] = wrapView.findViewById(R.id.func_img_3);
		functionImages[4] = wrapView.findViewById(R.id.func_img_4);
		functionImages[5] = wrapView.findViewById(R.id.func_img_5);
		functionImages[6] = wrapView.findViewById(R.id.func_img_6);
		functionImages[7] = wrapView.findViewById(R.id.func_img_7);

		functionTexts = new ZZTextView[8];
		functionTexts[0] = wrapView.findViewById(R.id.func_tv_0);
		functionTexts[1] = wrapView.findViewById(R.id.func_tv_1);
		functionTexts[2] = wrapView.findViewById(R.id.func_tv_2);
		functionTexts[3] = wrapView.findViewById(R.id.func_tv_3);
		functionTexts[4] = wrapView.findViewById(R.id.func_tv_4);
		functionTexts[5] = wrapView.findViewById(R.id.func_tv_5);
		functionTexts[6] = wrapView.findViewById(R.id.func_tv_6);
		functionTexts[7] = wrapView.findViewById(R.id.func_tv_7);

		// Every slot goes to the same onClick. The item tagged on the slot by refreshItems decides
		// what the click does.
		for (View item : functionLayouts) {
			item.setOnClickListener(this);
		}

		// Widths are set before the items are assigned, and both run inside the constructor, so
		// the panel is laid out before its first show().
		adjustItemWidth(wrapView.getContext());

		refreshItems();

		inputMethodManager = (InputMethodManager) wrapView.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * While the panel is open, the plus button shows the keyboard drawable. hide() puts back the
	 * plus icon, so the two icons track the panel state.
	 */
	@Override public void show() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25006,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		setPlusIcon(R.drawable.zz_chat_reply_keyboard);
		plusLayout.setVisibility(View.VISIBLE);
	}

	@Override public void hide() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25007,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		setPlusIcon(R.drawable.zz_ic_plus_with_circle_bg);
		plusLayout.setVisibility(View.GONE);
	}

	public View getPlusButton() {
		return plusButton;
	}

	/**
	 * View.isShown is also false when an ancestor is not visible or the view is not attached, so
	 * this can be false right after show().
	 */
	@Override public boolean isShown() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25008,
				new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return plusLayout.isShown();
	}

	public void onHeightChanged(int height) {
	}

	@Override
	public void onClick(View v) {
		// Each return path below calls onClickEventExit before leaving, so every enter is paired
		// with an exit.
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 25010,
				new Class[] { View.class }, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// While the fragment blocks sending, every item is ignored.
		if (getChatFragment().isBlockingSendMsg()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		Context context = v.getContext();
		// Slots cleared by refreshItems have a null tag, so clicks on them do nothing. The visible
		// check also ignores items hidden since the last refresh.
		if (v.getTag() instanceof FunctionItem) {
			FunctionItem item = (FunctionItem) v.getTag();
			if (item.visible) {
				if (item == cameraItem) {
					takePhoto(context);
					ClientLogUtil.logEvent("PAGECHAT", "chatTakePhotoFunctionClick");
				} else if (item == albumItem) {
					openPicPicker(context);
					ClientLogUtil.logEvent("PAGECHAT", "chatAlbumFunctionClick");
				} else if (item == videoItem) {
					// While VoiceEngine reports a call, video recording is refused with a toast
					// and no navigation.
					if (VoiceEngine.getInstance().isInCall()) {
						ToastBuilder.makeText("语音通话中，无法使用此功能", CroutonStyle.CONFIRM).show();
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					recordVideo((Activity) context);
					ClientLogUtil.logEvent("PAGECHAT", "chatVideoRecordButtonClick");
				} else if (item == locationItem) {
					requestLocation((Activity) context);
					ClientLogUtil.logEvent("PAGECHAT", "chatLocationFunctionClick");
				} else if (item == shareItem) {
					openGoodsSelect(context);
				} else if (item == replyItem){
					// 快捷回复
					RouteHelper.newJumpBus().setTradeLine("core").setPageType("quickReplySetting").setAction("jump")
							.putLong("infoId", getChatFragment().getPresenter().getConversationInfo().goodsInfo.getGoodsId())
							.putString("from", "1")
							.navigate(context);

				} else if (item == voiceItem) {
					// Starts a voice call only when the fragment exists and hasCancelCallback() is
					// false. The click is logged first with the goods id and isSeller "1" or "0".
					if (getChatFragment() != null && !getChatFragment().hasCancelCallback()) {
						ClientLogUtil.logEvent("PAGECHAT", "voiceIconClick",
								"infoId",
								String.valueOf(getChatFragment().getPresenter().getConversationInfo().goodsInfo.getGoodsId()),
								"isSeller",
								getChatFragment().getPresenter().getConversationInfo().goodsInfo.imSeller() ? "1" : "0");
						ChatSmConversationInfo conversationInfo = getChatFragment().getPresenter().getConversationInfo();
						// A second call is refused only if an active call is with someone other
						// than this conversation's buyer. If the active call is with that same
						// buyer, the calling page is opened again.
						if (VoiceCallManager.getInstance().isCallActive() &&
								!VoiceCallManager.getInstance().isPeer(String.valueOf(conversationInfo.buyerInfo.getUserId()))
								) {
							ToastBuilder.makeText("正在语音通话，无法再次发起", CroutonStyle.CONFIRM).show();
							NBSActionInstrumentation.onClickEventExit();
							return;
						}
						// The call target's uid, name and icon always come from buyerInfo, and the
						// goods fields fill the info extras. businessCode "panel" is passed as the
						// businessCode extra.
						RouteHelper.newJumpBus()
								.setTradeLine("core")
								.setPageType("callingPage")
								.setAction("jump")
								.putString("userName", conversationInfo.buyerInfo.getUserName())
								.putString("userIcon", conversationInfo.buyerInfo.getUserIconUrl())
								.putLong("infoId", conversationInfo.goodsInfo.getGoodsId())
								.putLong("targetUid", conversationInfo.buyerInfo.getUserId())
								.putString("infoPrice", conversationInfo.goodsInfo.getGoodsPrice_f())
								.putString("infoIcon", conversationInfo.goodsInfo.getGoodsImageUrl())
								.putString("infoDesc", conversationInfo.goodsInfo.getGoodsTitle())
								.putString("isSeller", conversationInfo.goodsInfo.imSeller() ? "1" : "0")
								.putString("businessCode", "panel")
								.navigate(context);
					}
				} else if (item == wxCardItem) {
					// Opens the fragment's contact card dialog with the argument "1", under the
					// same fragment and hasCancelCallback guard as the voice item.
					if (chatFragment != null && !chatFragment.hasCancelCallback()) {
						chatFragment.showSelectContactCardDialog("1");
					}
				} else if (item == businessCardItem) {
					// Sends the business card at once through the presenter, with no navigation.
					// It also checks that the presenter is non-null.
					if (chatFragment != null && !chatFragment.hasCancelCallback()
							&& chatFragment.getPresenter() != null) {
						ClientLogUtil.logEvent("PAGECHAT", "businessCardEntranceClick");
						chatFragment.getPresenter().sendBusinessCard();
					}
				}
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Does nothing unless the context is an Activity. Otherwise it sets pendingPhoto first and
	 * then opens the camera route.
	 */
	private void takePhoto(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25011, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		if (!(context instanceof Activity)) {
			return;
		}

		// 拍照选择
		final String sFileName = String.valueOf(System.currentTimeMillis());
		final String sDir = FileUtil.getTempDir();
		// With no temp dir, the file goes under the app's external "picture" files dir and its
		// parent is not created here. With a temp dir, the parent directory is created.
		if (sDir == null) {
			File sdcard = context.getExternalFilesDir("picture");
			pendingPhoto = new File(sdcard, sFileName);
		} else {
			pendingPhoto = new File(sDir, sFileName);
			FileUtil.createParentDir(pendingPhoto);
		}

		// Camera route with request code 1007, allowing up to MAX_PIC_COUNT (10) captures.
		RouteHelper.newJumpBus().setTradeLine("core").setPageType("WizCamera")
				.setAction("jump")
				.putInt("maxCapture", MAX_PIC_COUNT)
				.setRequestCode(1007)
				.putString("fromSource", "imEnter")
				.navigate(context);
	}

	private void openPicPicker(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25012, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		if (!(context instanceof Activity)) {
			return;
		}
		// Picture picker with request code 1, also passed as key_for_request_code. The tip
		// resource is formatted with MAX_PIC_COUNT, so its placeholder becomes 10.
		RouteHelper.newJumpBus()
				.setTradeLine("core")
				.setPageType("CheckSelectPic")
				.setAction("jump")
				.setRequestCode(1)
				.putInt("key_for_request_code", 1)
				.putInt("SIZE", MAX_PIC_COUNT)
				.putString("key_max_pic_tip", String.format(ServiceLocator.getAppUtil().getContext().getString(R.string.select_too_many_picture), MAX_PIC_COUNT))
				.putBoolean("key_can_click_btn_when_no_pic", true)
				.putBoolean("SHOW_TIP_WIN", false)
				.putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false)
				.putBoolean("key_perform_take_picture", false)
				.putBoolean("supportOriginalImage", true)
				.putString("fromSource", "imEnter")
				.navigate(context);
	}


	private void recordVideo(Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 25013, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}

		// Video recorder route with request code 3, recordType 2, MAX_RECORD_TIME as recordTime,
		// and the RecordConfiguration working folder as the output folder.
		RouteHelper.newJumpBus()
				.setTradeLine("core")
				.setPageType("recordVideo")
				.setAction("jump")
				.setRequestCode(3)
				.putInt("recordType", 2)
				.putInt("recordTime", MAX_RECORD_TIME)
				.putString("recordFolder", RecordConfiguration.getInstance(activity).workingVideoFolder)
				.putString("recordFromSource","1")
				.navigate(activity);
	}

	private void requestLocation(Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 25014, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}
		// checkAndRequestPermissions returns true when the permission is already held, and this branch
		// navigates at once. Otherwise onGranted navigates after the grant, so both jumps must
		// stay identical.
		if (PermissionChecker2.getInstance().checkAndRequestPermissions(activity, new PermissionChecker2.PermissionCallback() {
			@Override
			public void onGranted() {

				// Inside this anonymous callback, this is the callback object, not the panel, so
				// the patch check is keyed to the callback.
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25018, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				RouteHelper.newJumpBus()
						.setTradeLine("core")
						.setPageType("locationSelect")
						.setAction("jump")
						.setRequestCode(1001)
						.putString("fromSource", "chat")
						.navigate(activity);
			}

			// A denied or cancelled permission request leaves the panel as it is, with no
			// navigation.
			@Override
			public void onCancel() {

			}

		}, false, new PermissionValue(Manifest.permission.ACCESS_COARSE_LOCATION, true))) {

			RouteHelper.newJumpBus()
					.setTradeLine("core")
					.setPageType("locationSelect")
					.setAction("jump")
					.setRequestCode(1001)
					.putString("fromSource", "chat")
					.navigate(activity);
		}
	}


	/**
	 * Returns without logging or navigating when the fragment or the context is null.
	 */
	private void openGoodsSelect(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25015, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		if (chatFragment == null || context == null) {
			return;
		}
		ClientLogUtil.logEvent("PAGECHAT", "chatGoodsShareFunctionClick", "userType",
				chatFragment.getPresenter().getConversationInfo().goodsInfo.imSeller() ? "seller" : "buyer");

		// Goods selection with request code 4. role is 2 when imSeller() is true and 1 otherwise,
		// matching the "seller"/"buyer" userType logged above.
		RouteHelper.newJumpBus()
				.setTradeLine("core")
				.setPageType("selectGoods")
				.setAction("jump")
				.setRequestCode(4)
				.putInt("role", chatFragment.getPresenter().getConversationInfo().goodsInfo.imSeller() ? 2 : 1)
				.navigate(context);
	}

	/**
	 * Shows the soft keyboard for the chat input view.
	 */
	public void showInput() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25017, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		KeyboardUtils.showKeyboard(inputView);
	}

	/**
	 * Hides the soft keyboard from the chat input view.
	 */
	public void hideInput() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25016, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		KeyboardUtils.hideKeyboard(inputView);
	}

	/**
	 * Skips the change when the plus button was not found in the wrapped view.
	 */
	private void setPlusIcon(@DrawableRes int drawId) {
		if (PatchProxy.proxy(new Object[]{drawId}, this, changeQuickRedirect, false, 25000, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		if (plusButton != null) {
			plusButton.setImageResource(drawId);
		}
	}

	private void refreshItems() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24999, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (functionLayouts == null || functionItems == null) {
			return;
		}
		// hidden items are skipped so visible ones fill the slots in order; leftover slots are hidden
		int validIndex = 0;
		int index = 0;
		FunctionItem item;
		// Each pass moves either index or validIndex forward, so the loop ends. Example with the
		// defaults: slots 0, 1 and 2 get camera, album and share, and slots 3 to 7 are cleared.
		// INVISIBLE keeps each slot's space, so the grid positions stay fixed.
		while (validIndex < functionLayouts.length) {
			// Once every item has been read, the remaining slots are hidden and their tags
			// cleared, so onClick ignores them.
			if (index >= functionItems.length) {
				functionLayouts[validIndex].setVisibility(View.INVISIBLE);
				functionLayouts[validIndex].setTag(null);
				validIndex ++;
				continue;
			}
			item = functionItems[index++];
			// Null and hidden items use up an index but no slot, which moves the later visible
			// items forward.
			if (item != null && item.visible) {
				functionLayouts[validIndex].setVisibility(View.VISIBLE);
				functionLayouts[validIndex].setTag(item);
				functionImages[validIndex].setImageResource(item.iconRes);
				functionTexts[validIndex].setText(item.textRes);
				validIndex ++;
			}
		}
	}

	private void setViewWidth(View targetView, int width) {
		if (PatchProxy.proxy(new Object[]{targetView, width}, this, changeQuickRedirect, false, 24998, new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		// A zero or negative width, a null view, or a view without layout params leaves the view
		// unchanged.
		if (targetView == null || width <= 0) {
			return;
		}
		ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
		if (layoutParams == null) {
			return;
		}
		layoutParams.width = width;
		// The width field is changed in place, so requestLayout is needed for it to take effect.
		targetView.requestLayout();
	}

	/**
	 * Reassigns every slot. Example with the defaults: hiding share leaves camera and album in
	 * slots 0 and 1 and clears slot 2.
	 */
	public void setShareVisible(boolean visible) {
		if (PatchProxy.proxy(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 25003, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		shareItem.visible = visible;
		refreshItems();
	}

	public void adjustItemWidth(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 24997, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		// Width is (screen width − 2 × dp2px(10)) / 4. Example: a 1080 px screen with dp2px(10) =
		// 30 gives (1080 − 60) / 4 = 255 px per slot.
		int width = ((ServiceLocator.getScreenUtil().getScreenWidth() - (2 * ServiceLocator.getDimenUtil().dp2px(10f)))) / 4;
		if (width <= 0 || functionLayouts == null) {
			return;
		}
		for (View item : functionLayouts) {
			setViewWidth(item, width);
		}
	}
	/**
	 * Non-static inner class holding a string resource id, a drawable resource id and a changeable
	 * visible flag. refreshItems and onClick both read the flag.
	 */
	public class FunctionItem {

		FunctionItem(int textRes, int iconRes, boolean visible) {
			this.textRes = textRes;
			this.iconRes = iconRes;
			this.visible = visible;
		}

		int textRes;
		int iconRes;
		boolean visible;
	}


	public ChatSmFragment getChatFragment() {
		return chatFragment;
	}
}
