/*
 * Shows and pays an auction deposit for one item whose id comes from the hosting activity's
 * intent. Once login is confirmed, a deposit-info request is dispatched as an AuctionDepositState
 * event. Its answer comes back through eventCallBackMainThread, which fills the price, rules,
 * image, address, pay-way and protocol views. Submitting checks the protocol tag, then pays either
 * through PayExtDataUtil or through a frozen-account request that navigates to a confirmation
 * page. A PageInfo or CodeMessageEvent then dispatches a TextEvent query, whose result posts a
 * CallbackEvent carrying the JS callback name and may close the activity.
 */
package com.ralsavex.hunter.bussiness.deposit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.toolbox.Volley;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.common.log.AppLogger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.address.ChooseAddressActivity;
import com.ralsavex.hunter.bussiness.address.EditAddressActivity;
import com.ralsavex.hunter.bussiness.address.model.AddressTextHolder;
import com.ralsavex.hunter.bussiness.address.vo.AddressApiService;
import com.ralsavex.hunter.bussiness.address.vo.HunterAddressVo;
import com.ralsavex.hunter.bussiness.deposit.vo.AccountFreezeVo;
import com.ralsavex.hunter.bussiness.deposit.vo.AuctionDepositVo;
import com.ralsavex.hunter.bussiness.deposit.vo.ProtocolVo;
import com.ralsavex.hunter.bussiness.pay.paymethod.BasePayMethod;
import com.ralsavex.hunter.constant.SizeConfig;
import com.ralsavex.hunter.event.bus.AuctionDepositState;
import com.ralsavex.hunter.event.bus.CallbackEvent;
import com.ralsavex.hunter.event.bus.CodeMessageEvent;
import com.ralsavex.hunter.event.bus.EventDispatcher;
import com.ralsavex.hunter.event.bus.TextEvent;
import com.ralsavex.hunter.login.event.LoginResult;
import com.ralsavex.hunter.login.nav.route.LoginRouter;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.login.session.WxLogin;
import com.ralsavex.hunter.newwebview.dispatch.WebViewDispatchUtil;
import com.ralsavex.hunter.support.address.AddressVo;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.eventbus.EventCallback;
import com.ralsavex.hunter.support.message.PageInfo;
import com.ralsavex.hunter.wxapi.PayExtDataUtil;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.util2.UtilsRegistry;
import app.json.JsonProvider;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 竞拍保证金
 */
@NBSInstrumented
public class AuctionDepositFragment extends CommonBaseFragment implements EventCallback, View.OnClickListener {

	/**
	 * Shows the deposit's title; bindDepositInfo leaves the layout's own text in place when the
	 * title is empty.
	 */
	private TextView titleView;

	private SimpleDraweeView productImageView;
	private TextView pageTitleView;
	private TextView priceView;
	/**
	 * Container that is rebuilt on every bind with one numbered TextView per rule.
	 */
	private LinearLayout rulesLayout;

	/**
	 * What a click on this view opens depends on the address: bindAddress sends it to the edit
	 * page when there is no address and to the choose page otherwise.
	 */
	private ImageView addressEntry;
	private TextView addAddressHint;
	private LinearLayout addressInfoLayout;
	private TextView receiverNameView;
	private TextView receiverMobileView;
	private TextView receiverAddressView;

	private LinearLayout protocolLayout;
	/**
	 * The tag holds the protocol state as a string ("0", "1" or "2"), and submitPayment and
	 * toggleProtocol read that tag; the selected flag only mirrors it.
	 */
	private ImageView protocolCheckBox;
	private TextView protocolTitleView;
	private TextView protocolLinkView;
	private TextView submitButton;
	/**
	 * Clickable only when the account offers a choice of pay way, as set by updateAccountState.
	 */
	private View payWayLayout;
	private TextView payWayText;
	private ImageView payWayArrow;

	/**
	 * 新增地址页请求码
	 */
	public static int addressRequestCode = 1;

	/**
	 * 产品id
	 */
	private String infoId;

	/**
	 * 收货地址
	 */
	private HunterAddressVo address;

	/**
	 * 等待登录标识
	 */
	private boolean waitingLogin;

	/**
	 * PatchProxy reads this on entry to each method; when it reports a call as supported, the
	 * method returns without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Sent unchanged as the subtitle of the deposit-info request.
	 */
	private String remark = "";
	/**
	 * 缴纳保证金类型
	 */
	private String payDepositType;
	/**
	 * Name set on every CallbackEvent this fragment posts; it stays null when the intent has no
	 * JS_CALLBACK extra.
	 */
	private String jsCallback;
	/**
	 * Forwarded only to PayExtDataUtil.requestPay.
	 */
	private String metric;

	private boolean destroyed;

	/**
	 * Last successfully bound deposit. The pay-way dialog needs it and does nothing while it is
	 * null.
	 */
	private AuctionDepositVo depositVo;

	@Override
	public void initData(Bundle savedInstanceState) {
		// Needs the activity's intent extras. With no activity, intent or extras, nothing is
		// requested and the page stays unbound.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4874, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}

		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}

		Intent intent = activity.getIntent();
		if (intent == null) {
			return;
		}

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			infoId = bundle.getString("INFO_ID");
			if (bundle.containsKey("JS_CALLBACK")) {
				this.jsCallback = bundle.getString("JS_CALLBACK");
			}
			this.metric = bundle.getString("metric");

			AppLogger.debug(TAG, "info id = " + infoId);
			// The request runs now only when the user is logged in and has a pay key. Otherwise
			// login opens with flag 32 and WxLogin.status holds an AuctionDepositState whose
			// callback is this fragment; onEventMainThread(LoginResult) reacts only to an
			// AuctionDepositState result.
			if (LoginInfoManager.getShared().isLogged() && LoginInfoManager.getShared().getHasPayKey()) {
				requestDepositInfo();
			} else {
				WxLogin.status = new AuctionDepositState();
				WxLogin.status.setCallBack(this);
				LoginRouter.openLoginWithFlag(activity, 32);
				// Lets lazyLoad close the page if the user comes back still logged out.
				waitingLogin = true;
			}
		}
	}

	@Override
	public void initView(LayoutInflater inflater, ViewGroup container) {
		if (PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 4873, new Class[]{LayoutInflater.class, ViewGroup.class}, Void.TYPE).isSupported) {
			return;
		}
		// Registers the @Subscribe handlers below before any request can answer; onDestroy
		// unregisters them.
		EventBusHelper.register(this);
		rootView = inflater.inflate(R.layout.ik, container, false);

		productImageView = (SimpleDraweeView) getViewById(R.id.dt);
		pageTitleView = (TextView) getViewById(R.id.dw);
		priceView = (TextView) getViewById(R.id.du);
		rulesLayout = (LinearLayout) getViewById(R.id.dv);

		addressEntry = (ImageView) getViewById(R.id.a6b);
		addAddressHint = (TextView) getViewById(R.id.c2);
		addressInfoLayout = (LinearLayout) getViewById(R.id.c8);
		receiverNameView = (TextView) getViewById(R.id.c7);
		receiverMobileView = (TextView) getViewById(R.id.c9);
		receiverAddressView = (TextView) getViewById(R.id.c6);

		protocolLayout = (LinearLayout) getViewById(R.id.dy);
		protocolCheckBox = (ImageView) getViewById(R.id.e0);
		protocolTitleView = (TextView) getViewById(R.id.e1);
		protocolLinkView = (TextView) getViewById(R.id.dz);
		submitButton = (TextView) getViewById(R.id.n3);

		titleView = (TextView) getViewById(R.id.bu);

		payWayLayout = getViewById(R.id.aq4);
		payWayText = (TextView) getViewById(R.id.aq5);
		payWayArrow = (ImageView) getViewById(R.id.aq3);

		// The protocol checkbox and submit button get their listeners later, in bindDepositInfo,
		// so they stay inert until deposit info binds.
		payWayLayout.setOnClickListener(this);
		addressInfoLayout.setOnClickListener(this);
		addAddressHint.setOnClickListener(this);
		getViewById(R.id.ec).setOnClickListener(this);
		this.destroyed = false;
	}

	@Override
	public void lazyLoad() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4877, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.lazyLoad();
		// Closes the page when login was required but the user is still not logged in, for example
		// after leaving the login page without signing in.
		if (waitingLogin && !LoginInfoManager.getShared().isLogged()) {
			finishActivity();
		}
	}

	@Override
	public void eventCallBackMainThread(CallbackMessage targetMessage) {
		if (PatchProxy.proxy(new Object[]{targetMessage}, this, changeQuickRedirect, false, 4883, new Class[]{CallbackMessage.class}, Void.TYPE).isSupported) {
			return;
		}
		// Both dispatched event types come back here. AuctionDepositState carries the deposit info
		// and TextEvent the pay-result query; each one clears the busy state that was set when it
		// was dispatched.
		if (targetMessage instanceof AuctionDepositState) {
			setOnBusy(false);
			AuctionDepositState depositState = (AuctionDepositState) targetMessage;
			bindDepositInfo(depositState.getDeposit(), depositState.getErrMsg(), depositState.getErrCode());
		} else if (targetMessage instanceof TextEvent) {
			setOnBusy(false);
			TextEvent textEvent = (TextEvent) targetMessage;
			handleDepositPayResult(textEvent);
		}
	}

	/**
	 * 缴纳结果处理
	 *
	 * @param textEvent 支付结果
	 */
	private void handleDepositPayResult(TextEvent textEvent) {
		if (PatchProxy.proxy(new Object[]{textEvent}, this, changeQuickRedirect, false, 4887, new Class[]{TextEvent.class}, Void.TYPE).isSupported) {
			return;
		}
		String msg = textEvent.getErrMsg();
		// An empty or null message falls back to a fixed failure text.
		if (TextUtils.isEmpty(msg)) {
			msg = "支付失败";
		}
		int errCode = textEvent.getErrCode();
		CallbackEvent callbackEvent = new CallbackEvent();
		callbackEvent.setCallback(jsCallback);
		// Codes 0 and 1 both report success to the JS callback and close the activity. Any other
		// code toasts the message, reports failure and keeps the page open.
		switch (errCode) {
			case 0:
				callbackEvent.setMessage(msg);
				callbackEvent.setSuccess(true);
				EventBusHelper.post(callbackEvent);
				finishActivity();
				break;
			case 1:
				callbackEvent.setMessage(msg);
				callbackEvent.setSuccess(true);
				EventBusHelper.post(callbackEvent);
				finishActivity();
				break;
			default:
				ToastBuilder.makeText(msg, CroutonStyle.NOTICE).show();
				callbackEvent.setSuccess(false);
				EventBusHelper.post(callbackEvent);
				break;
		}
	}

	/**
	 * 绑定缴纳信息
	 *
	 * @param deposit   缴纳信息
	 * @param msg       异常消息
	 * @param errorCode 异常code
	 */
	private void bindDepositInfo(AuctionDepositVo deposit, String msg, int errorCode) {
		if (PatchProxy.proxy(new Object[]{deposit, msg, errorCode}, this, changeQuickRedirect, false, 4884, new Class[]{AuctionDepositVo.class, String.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		// Returns early when there is no activity, because the rule views and toasts below need
		// it.
		if (this.activity == null) {
			return;
		}
		// A missing deposit, or one for a different item, counts as a failure. errCode 1 closes
		// the page without a toast, any other code toasts the message, and both cases post success
		// false to the JS callback. This comparison needs infoId to be non-null.
		if (deposit == null || !infoId.equals(deposit.getInfoId())) {
			//获取失败
			if (null == msg) {
				msg = "请求失败";
			}
			if (errorCode == 1) {
				finishActivity();
			} else {
				ToastBuilder.makeText(msg, CroutonStyle.NOTICE).show();
			}
			CallbackEvent callbackEvent = new CallbackEvent();
			callbackEvent.setCallback(jsCallback);
			callbackEvent.setMessage(msg);
			callbackEvent.setSuccess(false);
			EventBusHelper.post(callbackEvent);
			return;
		}

		// Kept for the pay-way dialog, which reads and writes its pay type.
		this.depositVo = deposit;
		String titleViewText = deposit.getTitle();
		if (!TextUtils.isEmpty(titleViewText)) {
			titleView.setText(titleViewText);
		}

		// The server's address replaces any earlier one; a null address brings back the add hint
		// in bindAddress.
		address = deposit.getAddress();
		pageTitleView.setText(deposit.getPageTitle());

		String price = deposit.getPrice();
		//根据商品金额显示字符长度设置图片大小
		if (price != null) {
			// Prices longer than five characters enlarge the image container to a 150dp square.
			// For example, "12345.6" (7 characters) triggers it, while "99.00" (5 characters) does
			// not. Nothing here shrinks the container back on a later bind.
			if (price.length() > 5) {
				View productImageContainer = getViewById(R.id.dx);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) productImageContainer.getLayoutParams();
				int size = UtilsRegistry.converter.dp2px(150F);
				// Creates new params when the view has none, so the size still applies.
				if (layoutParams == null) {
					layoutParams = new RelativeLayout.LayoutParams(size, size);
				} else {
					layoutParams.width = size;
					layoutParams.height = size;
				}
				productImageContainer.setLayoutParams(layoutParams);
			}
		}

		priceView.setText(price);

		List<String> rules = deposit.getRules();
		// Clearing first keeps a repeated bind from stacking duplicate rules.
		rulesLayout.removeAllViews();
		int marginBottom = UtilsRegistry.converter.dp2px(2F);
		// The size is converted to pixels and applied as COMPLEX_UNIT_PX, so it does not follow
		// the system font scale.
		int textSize = UtilsRegistry.converter.dp2px(13F);
		int size = rules == null ? 0 : rules.size();
		for (int i = 0; i < size; i++) {
			TextView ruleTextView = new TextView(this.activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 0, marginBottom);
			ruleTextView.setLayoutParams(layoutParams);
			ruleTextView.setTextColor(UtilsRegistry.resources.getColor(R.color.wt));
			ruleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// Rules are numbered from 1: the first rule becomes "1." followed by its text.
			ruleTextView.setText((i + 1) + "." + rules.get(i));
			rulesLayout.addView(ruleTextView);
		}

		// Only the first resized image URL is shown.
		List<String> imageUrls = FrescoImageUtils.buildResizedUrlList(deposit.getImages(), SizeConfig.LARGE_SIZE);
		if (imageUrls != null && imageUrls.size() > 0) {
			productImageView.setImageURI(imageUrls.get(0));
		}

		bindAddress(deposit.getAddress());
		// Sets payDepositType from the account state before the submit button becomes clickable
		// below.
		updateAccountState(deposit);

		List<ProtocolVo> protocols = deposit.getProtocols();
		if (protocols != null && protocols.size() > 0) {
			protocolLayout.setVisibility(View.VISIBLE);
			int protocolSize = protocols.size();
			ProtocolVo targetProtocolVo = null;
			// 取第一个类型为1的协议，没有则为最后一项
			for (int i = 0; i < protocolSize; i++) {
				targetProtocolVo = protocols.get(i);
				if (targetProtocolVo != null && 1 == targetProtocolVo.getType()) {
					break;
				}
			}
			// A null here means there was no type-1 match and the last entry was null. The
			// protocol row is then hidden, and submitPayment skips the protocol check.
			if (targetProtocolVo != null) {
				protocolTitleView.setText(targetProtocolVo.getTitle());
				protocolLinkView.setText(targetProtocolVo.getLinkText());
				final String linkUrl = targetProtocolVo.getLinkUrl();
				// Without a URL, the link text is shown but no click listener is set here.
				if (linkUrl != null) {
					protocolLinkView.setOnClickListener(new View.OnClickListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onClick(View v) {
							NBSActionInstrumentation.onClickEventEnter(v);
							if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4900, new Class[]{View.class}, Void.TYPE).isSupported) {
								NBSActionInstrumentation.onClickEventExit();
								return;
							}
							AutoTrackClick.INSTANCE.autoTrackOnClick(v);
							WebViewDispatchUtil.jumpToWebview(activity, linkUrl, null);
							NBSActionInstrumentation.onClickEventExit();
						}
					});
				}
				// State 1 is checked and toggleable, 0 is unchecked and toggleable, and 2 is
				// checked with its listener removed so it cannot be unchecked. Any other value
				// leaves the checkbox as it was and stores a tag that submitPayment rejects.
				int state = targetProtocolVo.getState();
				if (state == 1) {
					protocolCheckBox.setSelected(true);
					protocolCheckBox.setOnClickListener(this);
				} else if (state == 0) {
					protocolCheckBox.setSelected(false);
					protocolCheckBox.setOnClickListener(this);
				} else if (state == 2) {
					protocolCheckBox.setSelected(true);
					protocolCheckBox.setOnClickListener(null);
				}
				// toggleProtocol and submitPayment read this tag, not the selected flag.
				protocolCheckBox.setTag(String.valueOf(state));
			} else {
				protocolLayout.setVisibility(View.GONE);
			}
		} else {
			protocolLayout.setVisibility(View.GONE);
		}

		submitButton.setText(deposit.getButtonText());
		// The submit listener is attached only after a successful bind.
		submitButton.setOnClickListener(this);
	}

	/**
	 * 根据账户可用状态设置默认缴纳方式
	 */
	private void updateAccountState(AuctionDepositVo deposit) {
		if (PatchProxy.proxy(new Object[]{deposit}, this, changeQuickRedirect, false, 4885, new Class[]{AuctionDepositVo.class}, Void.TYPE).isSupported) {
			return;
		}
		// Maps accountMoneyAvailable to a pay-way mode. "1" gives a switchable default of
		// frozen-account pay ("2"); "2" gives a switchable default of online pay ("1"). "0", null
		// or any other value gives online pay only, with the arrow hidden and the row not
		// clickable.
		if (deposit != null) {
			String accountMoneyAvailable = deposit.getAccountMoneyAvailable();
			int state = -1;
			// Null is treated as "0" because a switch on a null String throws.
			switch (accountMoneyAvailable == null ? "0" : accountMoneyAvailable) {
				case "1":
					state = 0;
					break;
				case "2":
					state = 1;
					break;
				case "0":
					state = 2;
					break;
				// Unknown values keep state -1 and fall into the online-only default below.
				default:
					break;
			}
			switch (state) {
				case 0:
					payDepositType = "2";
					payWayText.setText(UtilsRegistry.resources.getString(R.string.a6));
					payWayArrow.setVisibility(View.VISIBLE);
					payWayLayout.setClickable(true);
					break;
				case 1:
					//默认线上支付，可切换
					payDepositType = "1";
					payWayText.setText(UtilsRegistry.resources.getString(R.string.aab));
					payWayArrow.setVisibility(View.VISIBLE);
					payWayLayout.setClickable(true);
					break;
				case 2:
				default:
					//仅支持线上支付
					payDepositType = "1";
					payWayText.setText(UtilsRegistry.resources.getString(R.string.aab));
					payWayArrow.setVisibility(View.GONE);
					payWayLayout.setClickable(false);
					break;
			}
		}
	}

	/**
	 * 点击提交支付
	 */
	private void submitPayment() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4890, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// When a protocol is shown, payment starts only when the tag equals "1" or the locked
		// accepted "2". Otherwise this returns without any message.
		String protocolTag = (String) protocolCheckBox.getTag();
		if (protocolLayout.getVisibility() == View.VISIBLE && !VALUE_SELECTED.equals(protocolTag) && !"2".equals(protocolTag)) {
			//没选择协议
			return;
		}
		// An empty infoId, or a payDepositType other than "1" or "2", toasts the same failure
		// message. payDepositType stays null until updateAccountState has run.
		if (TextUtils.isEmpty(infoId)) {
			ToastBuilder.makeText("获取支付信息失败", CroutonStyle.ALERT).show();
		} else if ("2".equals(payDepositType)) {
			payWithFrozenAccount();
		} else if ("1".equals(payDepositType)) {
			payWithThird();
		} else {
			ToastBuilder.makeText("获取支付信息失败", CroutonStyle.ALERT).show();
		}
	}

	/**
	 * 请求缴纳保证金接口
	 */
	private void requestDepositInfo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4875, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Without an item id nothing is dispatched and busy is not set.
		if (TextUtils.isEmpty(infoId)) {
			ToastBuilder.makeText("商品信息有误！", CroutonStyle.ALERT).show();
			return;
		}
		// Busy is cleared when the AuctionDepositState answer reaches eventCallBackMainThread.
		setOnBusy(true);
		AuctionDepositState depositTextEvent = new AuctionDepositState();
		depositTextEvent.setTitle(infoId);
		depositTextEvent.setSubtitle(remark);
		depositTextEvent.setCallBack(this);
		EventDispatcher.dispatchEvent(depositTextEvent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 4878, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Only the edit-address page is started with this request code. resultCode is not checked,
		// so any returned data replaces address; a missing extra makes it null and brings back the
		// add hint.
		if (requestCode == addressRequestCode && data != null) {
			address = (HunterAddressVo) data.getSerializableExtra("add_address_key");
			bindAddress(address);
		}
	}

	/**
	 * Protocol tag meaning the user has ticked the agreement. "0" means unticked and "2" means
	 * accepted and locked.
	 */
	private static final String VALUE_SELECTED = "1";

	/**
	 * 切换协议状态
	 */
	private void toggleProtocol() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4895, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String tag = (String) protocolCheckBox.getTag();
		// Toggles only between "0" and "1" and restyles the submit button to match. A "2" tag or
		// any other value is left unchanged.
		if ("0".equals(tag)) {
			protocolCheckBox.setTag(VALUE_SELECTED);
			protocolCheckBox.setSelected(true);
			submitButton.setTextColor(android.graphics.Color.WHITE);
			submitButton.setBackgroundColor(UtilsRegistry.resources.getColor(R.color.a1a));
		} else if (VALUE_SELECTED.equals(tag)) {
			protocolCheckBox.setTag("0");
			protocolCheckBox.setSelected(false);
			submitButton.setTextColor(UtilsRegistry.resources.getColor(R.color.a11));
			submitButton.setBackgroundColor(UtilsRegistry.resources.getColor(R.color.a0z));
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4889, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// Ids match the views bound in initView. addressInfoLayout opens the address list,
		// addAddressHint opens the edit page, the protocol checkbox toggles, submitButton pays and
		// payWayLayout opens the dialog; the remaining id closes the page.
		switch (v.getId()) {
			// 跳转到地址 选择或编辑
			case R.id.c8:
				//跳转到地址列表页
				openAddressPage(1);
				break;
			case R.id.c2:
				//跳转到编辑地址页面
				openAddressPage(0);
				break;
			case R.id.e0:
				toggleProtocol();
				break;
			case R.id.ec:
				finishActivity();
				break;
			case R.id.n3:
				submitPayment();
				break;
			case R.id.aq4:
				showPayWayDialog();
				break;
			default:
				break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * 显示选择缴纳方式弹窗
	 *
	 */
	private void showPayWayDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4891, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Needs the fragment attached (for getFragmentManager) and deposit info bound; otherwise
		// the click does nothing.
		if (this.isAdded() && this.depositVo != null) {
			// Syncs the current choice into the data the dialog receives.
			depositVo.setPayDepositType(payDepositType);
			DialogBuilder.create().setTag("chooseDepositPayWayDialog").setSettings(new DialogLayoutConfig().setGravity(1).setCancelable(true).setCloseOnBack(true)).setConfig(new DialogParams<>().setData(this.depositVo))
					.setCallbacks(new DialogCallbacks() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onEvent(DialogEvent event) {
							if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4901, new Class[]{DialogEvent.class}, Void.TYPE).isSupported)
								return;
							if (null != event) {
								switch (event.getCode()) {
									case 2:
										// Event code 2 picks the frozen account, but only if
										// depositVo reports the account as available. Code 1 picks
										// online pay. Other codes leave the choice as it is but
										// still refresh the label.
										if (null != depositVo && depositVo.isAccountAvailable()) {
											payDepositType = "2";
										}
										break;
									case 1:
										if (null != depositVo) {
											payDepositType = "1";
										}
										break;
									default:
										break;
								}
								if (null != depositVo) {
									depositVo.setPayDepositType(payDepositType);
									updatePayWayText(depositVo);
								}
							}
						}
					}).show(getFragmentManager());
		}

	}

	/**
	 * 打开地址编辑页
	 */
	private void openAddressPage(int type) {
		if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 4894, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		// Type 0 starts the edit page for a result that onActivityResult handles. Type 1 starts
		// the list page without a result and passes it the current address, so the list's choice
		// reaches this fragment only if an AddressTextHolder event arrives.
		if (type == 0) {
			Intent intent = new Intent(getActivity(), EditAddressActivity.class);
			startActivityForResult(intent, addressRequestCode);
		} else if (1 == type) {
			Intent intent = new Intent(getActivity(), ChooseAddressActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("CURRENT_ADDRESS_VO", address);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * 绑定地址信息
	 *
	 * @param address 地址信息
	 */
	private void bindAddress(HunterAddressVo address) {
		if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 4879, new Class[]{HunterAddressVo.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null address shows the add hint and sends addressEntry to the edit page. Otherwise it
		// fills in the name (prefixed with a resource string), mobile and full address, and sends
		// addressEntry to the choose page.
		if (address == null) {
			addAddressHint.setVisibility(View.VISIBLE);
			addressInfoLayout.setVisibility(View.GONE);
			addressEntry.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v);
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4898, new Class[]{View.class}, Void.TYPE).isSupported) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					AutoTrackClick.INSTANCE.autoTrackOnClick(v);
					openAddressPage(0);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		} else {
			String receiverName = UtilsRegistry.resources.getString(R.string.hy) + address.getName();
			receiverNameView.setText(receiverName);
			receiverMobileView.setText(address.getMobile());
			receiverAddressView.setText(address.getAddressDetailsCompMunicipality());
			addAddressHint.setVisibility(View.GONE);
			addressInfoLayout.setVisibility(View.VISIBLE);
			addressEntry.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v);
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4899, new Class[]{View.class}, Void.TYPE).isSupported) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					AutoTrackClick.INSTANCE.autoTrackOnClick(v);
					openAddressPage(1);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}

	/**
	 * 更新支付方式展示
	 *
	 * @param deposit 缴纳保证金数据
	 */
	private void updatePayWayText(AuctionDepositVo deposit) {
		if (PatchProxy.proxy(new Object[]{deposit}, this, changeQuickRedirect, false, 4886, new Class[]{AuctionDepositVo.class}, Void.TYPE).isSupported) {
			return;
		}
		if (null != deposit) {
			// Any type other than "2" shows the online label. The arrow and clickability stay as
			// updateAccountState set them.
			switch (deposit.getPayDepositType()) {
				case "1":
				default:
					//线上支付
					payWayText.setText(UtilsRegistry.resources.getString(R.string.aab));
					break;
				case "2":
					payWayText.setText(UtilsRegistry.resources.getString(R.string.a6));
					break;
			}
		}
	}

	/**
	 * 第三方支付
	 */
	private void payWithThird() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4892, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String addressId = "";
		String addString = "";
		// Without an address id, both address values stay empty strings. Otherwise the whole
		// address is sent as Gson JSON along with its id.
		if (address != null && !TextUtils.isEmpty(address.getId())) {
			addressId = address.getId();
			addString = JsonProvider.gsonConverter.toJson(address);
		}
		// Busy stays on until a pay result arrives through one of the event handlers below.
		setOnBusy(true);
		PayExtDataUtil.requestPay(infoId, Volley.newRequestQueue(UtilsRegistry.resources.getContext()), addressId, addString, metric);
	}

	/**
	 * 使用账户冻结金额支付
	 *
	 */
	public void payWithFrozenAccount() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4893, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String addressId = "";
		if (address != null && !TextUtils.isEmpty(address.getId())) {
			addressId = address.getId();
		}
		setOnBusy(true);
		// Requests the freeze-pay page for this item. On success it navigates to the returned URL
		// with needConfirmPay set to this fragment's toString(), the same value that
		// onEventMainThread(PageInfo) matches on.
		ZZGlobalConfig.getClientConfig()
				.create(AddressApiService.class)
				.postGetFreezeAccountPay(infoId, addressId).enqueue(new ZZCallback<AccountFreezeVo>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSuccess(@Nullable AccountFreezeVo accountFreezeVo) {
				if (PatchProxy.proxy(new Object[]{accountFreezeVo}, this, changeQuickRedirect, false, 4902, new Class[]{AccountFreezeVo.class}, Void.TYPE).isSupported)
					return;
				setOnBusy(false);
				// A null body gets the same toast as a network error.
				if (accountFreezeVo == null) {
					ToastBuilder.makeText(UtilsRegistry.resources.getString(R.string.wc), CroutonStyle.ALERT).show();
					return;
				}
				RouteHelper.fromUrl(accountFreezeVo.getFreezeMoneyUrl()).withString("needConfirmPay", AuctionDepositFragment.this.toString()).navigate(AuctionDepositFragment.this);
			}

			@Override
			public void onError(@NonNull Throwable e) {
				if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4904, new Class[]{Throwable.class}, Void.TYPE).isSupported)
					return;
				setOnBusy(false);
				ToastBuilder.makeText(UtilsRegistry.resources.getString(R.string.wc), CroutonStyle.ALERT).show();
			}

			@Override
			public void onFail(int code, @Nullable String message) {
				if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 4903, new Class[]{int.class, String.class}, Void.TYPE).isSupported)
					return;
				setOnBusy(false);
				// Shows the server's message as given.
				ToastBuilder.makeText(message, CroutonStyle.ALERT).show();
			}
		});

	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4876, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Unregisters so the handlers below stop receiving events for this fragment.
		EventBusHelper.unregister(this);
		super.onDestroy();
		this.destroyed = true;
		// Resets the login wait together with the fragment.
		waitingLogin = false;
	}

	/****************************************event******************************************/


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoginResult event) {
		if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4880, new Class[]{LoginResult.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only an AuctionDepositState login result with result 1 counts. It clears the wait and
		// fetches the deposit info that initData skipped.
		if (event instanceof AuctionDepositState && event.getResult() == 1) {
			// 登录成功 重新请求
			waitingLogin = false;
			requestDepositInfo();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final CodeMessageEvent event) {
		if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4881, new Class[]{CodeMessageEvent.class}, Void.TYPE).isSupported) {
			return;
		}

		int result = event.code;
		// Code 0 starts the pay-result query by dispatching a TextEvent with the item id, which is
		// answered in eventCallBackMainThread. Any other code clears busy and toasts the message
		// or a default failure text.
		if (result == 0) {
			setOnBusy(true);
			TextEvent depositTextEvent = new TextEvent();
			depositTextEvent.text = infoId;
			depositTextEvent.setCallBack(this);
			EventDispatcher.dispatchEvent(depositTextEvent);
		} else {
			setOnBusy(false);
			String msg = event.getErrMsg();
			ToastBuilder.makeText(TextUtils.isEmpty(msg) ? "支付失败" : msg, CroutonStyle.NOTICE).show();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PageInfo pageInfo) {
		if (PatchProxy.proxy(new Object[]{pageInfo}, this, changeQuickRedirect, false, 4882, new Class[]{PageInfo.class}, Void.TYPE).isSupported) {
			return;
		}

		// Reacts only to a PageInfo whose title is this fragment's toString() (as passed to the
		// freeze-pay page) or the BasePayMethod class string. Either one starts the same
		// pay-result query as a CodeMessageEvent with code 0.
		if ((this.toString().equals(pageInfo.getTitle())
				|| BasePayMethod.class.toString().equals(pageInfo.getTitle()))) {
			setOnBusy(true);
			TextEvent depositTextEvent = new TextEvent();
			depositTextEvent.text = infoId;
			depositTextEvent.setCallBack(this);
			EventDispatcher.dispatchEvent(depositTextEvent);
		}
	}

	/**
	 * 地址信息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AddressTextHolder addressTextHolder) {
		if (PatchProxy.proxy(new Object[]{addressTextHolder}, this, changeQuickRedirect, false, 4888, new Class[]{AddressTextHolder.class}, Void.TYPE).isSupported) {
			return;
		}
		if (addressTextHolder == null) {
			return;
		}
		// Replaces the address used by both pay paths and rebinds the views; the cast requires the
		// holder to carry a HunterAddressVo.
		address = (HunterAddressVo) addressTextHolder.getData();
		this.bindAddress(address);
	}

}
