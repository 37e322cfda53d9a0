/*
 * Drives the urgent-reminder ("poke") setup screen, where the user picks a reason, a reminder time
 * and a notify type (SMS or call) for another user, then sends a create request. onCreate injects
 * route parameters first, then fills the recipient name, fetches reason templates and computes a
 * default time. The dialogs opened by clickReason and clickRemindTime overwrite the shared fields
 * messageId, timeSelectModel and notifyTime. clickConfirmSend applies an hour rule to calls, asks
 * for confirmation, and then calls sendPoke. On success, sendPoke finishes the host activity with
 * result 100 and an Intent that carries the created message and the chosen settings.
 */
package com.ralsavex.module.im.business.poke.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dortefen.log.Logger;
import com.ralsavex.module.im.business.chat.autoreply.PokeMessageSender;
import com.ralsavex.module.im.business.poke.RemindTimeOptions;
import com.ralsavex.module.im.business.poke.view.PokeRemindView;
import com.ralsavex.module.im.dialog.PokeRemindReasonModule;
import com.ralsavex.module.im.view.TimeSelectView;
import com.ralsavex.module.im.vo.CreatePokeMessageVo;
import com.ralsavex.module.im.vo.PokeMsgVo;
import com.ralsavex.module.im.vo.TemplateMessageVo;
import com.ralsavex.module.im.vo.chat.adapter.PokeChatMsg;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.util.interf.RunWorkThread;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.im.request.CreatePokeRequest;
import app.im.request.NickNameRequest;
import app.im.request.PokeListRequest;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CustomToast;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 加急设置
 *
 */
@RouteParam
public class PokeSettingPresenter {

	//region===property===属性、常量===

	/**
	 * 发短信
	 */
	private static final String TYPE_SMS = String.valueOf(0);
	/**
	 * 打电话
	 */
	private static final String TYPE_CALL = String.valueOf(1);

	// 提醒时间（毫秒时间戳），"0" 表示立即提醒
	private String notifyTime;
	// 提醒方式 0：发短信；1：打电话
	private String notifyType;
	// 提醒原因模板
	private ArrayList<TemplateMessageVo> templateMessages;
	/**
	 * Every request takes its cancellable from this view's fragment, every dialog is shown on its
	 * activity, and every UI update goes through it.
	 */
	private PokeRemindView pokeView = null;
	/**
	 * Scratch calendar; initRemindTime and the time dialog callback each replace it with a fresh
	 * Calendar.getInstance() before use.
	 */
	private Calendar calendar;
	/**
	 * Period 0 means immediate; any other period p means p - 1 days from today at the stored hour
	 * and minute, as computed in clickRemindTime. clickConfirmSend reads it for the call-hour
	 * check.
	 */
	private TimeSelectView.SelectedTime timeSelectModel;

	/**
	 * 选择的提醒原因
	 */
	private String messageId;

	/**
	 * sceneType
	 */
	@RouteParam(name = "sceneType")
	private String sceneType;
	/**
	 * 来源路由参数
	 */
	@RouteParam(name = "AndroidSource")
	private String source;


	/**
	 * 被加急方
	 **/
	@RouteParam(name = "receiverUid")
	private String sendeeUid;
	/**
	 * 被加急方名称
	 **/
	@RouteParam(name = "receiverName")
	private String sendeeName;

	/**
	 * Only forwarded in the create request.
	 */
	@RouteParam(name = "coterieid")
	private String coterieId;
	/**
	 * Not sent to the server; only copied into the result bundle after a successful send.
	 */
	@RouteParam(name = "unspecifiedId")
	private String unspecifiedId;
	/**
	 * Sent in the create request and also copied into the result bundle.
	 */
	@RouteParam(name = "infoId")
	private String infoId;

	//endregion

	public PokeSettingPresenter(PokeRemindView pokeView){
		// Starts as an empty list so getSize reports 0 until templates arrive.
		this.templateMessages = new ArrayList<>();
		// Default scene; RouteHelper.injectParams in onCreate may replace it with the route's
		// value.
		this.sceneType = "0";
		this.timeSelectModel = new TimeSelectView.SelectedTime();
		this.pokeView = pokeView;
	}

	/**
	 * 加载被加急方的名称
	 */
	private void loadSendeeName() {
		ArrayList<Long> uids = new ArrayList<>();
		// An unparsable or missing uid falls back to 0L, so the name query is still sent.
		uids.add(ServiceLocator.getParseUtil().parseLong(sendeeUid, 0L));

		// The result map is keyed by uid, and each value is a String array whose first element is
		// used as the display name.
		FormRequestEntity.get()
				.addReqParamInfo(NickNameRequest.class)
				.setUserIds(uids)
				.queryNickNames(pokeView.getPokeFragment().getCancellable(), new IReqWithEntityCaller<Map>() {
					@Override
					public void onSuccess(Map vo, IRequestEntity requestEntity) {
						// A null or empty map leaves the view unchanged; onError and onFail below
						// do nothing either, so a failed lookup is silent.
						if (vo == null || vo.isEmpty()) {
							return;
						}
						// Reads the uid back from the list to use as the map key, so the lookup
						// only matches a key equal to this Long.
						Long uid = ServiceLocator.getListUtil().getItem(uids, 0);
						if (uid == null) {
							return;
						}
						String[] name = (String[]) vo.get(uid);
						if (name != null && name.length >= 1) {
							pokeView.setSendeeNameToView(name[0]);
						}
					}

					@Override
					public void onError(ReqError error, IRequestEntity requestEntity) {
					}

					@Override
					public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
					}
				});

	}

	/**
	 * 加载默认模版
	 */
	private void loadTemplates() {
		// Each of the three callbacks runs on the main thread and ends in applyTemplates, so the
		// busy state is cleared and a reason is chosen whatever the outcome.
		FormRequestEntity.get()
				.setMethod(ReqMethod.POST)
				.addReqParamInfo(PokeListRequest.class)
				.setSceneType(sceneType)
				.send(pokeView.getPokeFragment().getCancellable(), new IReqWithEntityCaller<PokeMsgVo>() {
					@Override
					@RunWorkThread(isMainThread = true)
					public void onSuccess(PokeMsgVo vo, IRequestEntity requestEntity) {
						// A null response sets the list to null; applyTemplates replaces that with
						// a fallback list.
						templateMessages = null == vo ? null : vo.getTemplateMessages();
						applyTemplates();
					}

					@Override
					@RunWorkThread(isMainThread = true)
					public void onError(ReqError error, IRequestEntity requestEntity) {
						applyTemplates();
					}

					@Override
					@RunWorkThread(isMainThread = true)
					public void onFail(ResponseErrorEntity e, IRequestEntity requestEntity) {
						// Shows the server's message as a type 2 toast only when it is non-empty,
						// then still applies whatever templates are held.
						if (!TextUtils.isEmpty(e.getRespErrorMsg())) {
							CustomToast.makeTypedToast(ServiceLocator.getAppUtil().getApplicationContext(), e.getRespErrorMsg(), 2).show();
						}
						applyTemplates();
					}
				});

	}

	/**
	 * 应用模板数据
	 */
	private void applyTemplates() {
		pokeView.setOnBusy(false);

		// size is taken before the fallback is added, so it stays 0 when a fallback was used, and
		// the arrow drawable below is then passed as null.
		int size = ServiceLocator.getListUtil().getSize(templateMessages);
		if (size == 0) {
			if (templateMessages == null) {
				templateMessages = new ArrayList<>();
			}
			// Fallback reason with id "1", used when the server returned nothing, so messageId is
			// never left unset here.
			TemplateMessageVo temp = new TemplateMessageVo();
			temp.setContent("对方一直未读");
			temp.setMessageId("1");
			templateMessages.add(temp);
		}
		// 默认选中第一个
		messageId = templateMessages.get(0).getMessageId();
		final String text = templateMessages.get(0).getContent();
		pokeView.setRemindReasonToView(text, size == 0 ? null : ServiceLocator.getAppUtil().getDrawable(R.drawable.right_arrow));
	}

	/**
	 * 加载提醒时间
	 */
	private void initRemindTime() {
		// Chooses a default by minutes since midnight: 540 is 09:00, 1250 is 20:50 and 1440 is
		// midnight. The three ranges cover every hour and minute.
		calendar = Calendar.getInstance();
		// 当前时间
		int minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		String text = null;
		// Example: at 07:30 (450) the default is today at 10:00 with period 1. Only the hour and
		// minute are set, so the current seconds and milliseconds stay in the timestamp.
		if (minutes >= 0 && minutes < 540) {
			// 09:00以前
			timeSelectModel.setPeriod(1);
			timeSelectModel.setHour(10);
			timeSelectModel.setMinute(0);
			text = RemindTimeOptions.getMonth(calendar) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 今天 10:00";
			calendar.set(Calendar.HOUR_OF_DAY, 10);
			calendar.set(Calendar.MINUTE, 00);
			notifyTime = String.valueOf(calendar.getTimeInMillis());
		} else if (minutes >= 1250 && minutes < 1440) {
			// 20:50以后
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 10);
			calendar.set(Calendar.MINUTE, 00);
			timeSelectModel.setPeriod(2);
			timeSelectModel.setHour(10);
			timeSelectModel.setMinute(0);
			text = RemindTimeOptions.getMonth(calendar) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 明天 10:00";
			notifyTime = String.valueOf(calendar.getTimeInMillis());
		} else if (minutes >= 540 && 1250 > minutes) {
			// 09:00 - 20:50
			int minute = calendar.get(Calendar.MINUTE);
			// Minutes 56–59 would round up to 60, so the time is moved to the next full hour
			// first. Example: 14:57 gets 3 minutes added and becomes 15:00 with minute 0, while
			// 14:52 rounds to 14:55.
			if (minute > 55) {
				// 跨入下一小时
				calendar.add(Calendar.MINUTE, 60 - minute);
			}
			timeSelectModel.setPeriod(0);
			timeSelectModel.setHour(calendar.get(Calendar.HOUR_OF_DAY));
			int currentMinute = calendar.get(Calendar.MINUTE);
			// 分钟向上取整到 5 的倍数
			timeSelectModel.setMinute(currentMinute + (currentMinute % 5 == 0 ? 0 : 5 - currentMinute % 5));
			text = RemindTimeOptions.IMMEDIATE_LABEL;
			notifyTime = String.valueOf(0);
		}
		pokeView.setRemindTimeToView(text);
	}

	/**
	 * 请求加急消息
	 */
	private void sendPoke() {
		// The busy state is set before the request; onError, onFail and the cancelled or
		// null-result path each clear it.
		pokeView.setOnBusy(true);
		FormRequestEntity.get()
				.addReqParamInfo(CreatePokeRequest.class)
				.setToUid(sendeeUid)
				.setMessageId(messageId)
				.setNotifyTime(notifyTime)
				.setNotifyType(notifyType)
				.setSceneType(sceneType)
				.setCoterieId(coterieId)
				.setInfoId(infoId)
				.send(pokeView.getPokeFragment().getCancellable(), new IReqWithEntityCaller<CreatePokeMessageVo>() {
					@Override
					public void onSuccess(CreatePokeMessageVo vo, IRequestEntity requestEntity) {
						// If the fragment was cancelled or there is no result, the screen stays
						// open and no activity result is set.
						if (pokeView.getPokeFragment().getCancellable().isCancel() || null == vo) {
							pokeView.setOnBusy(false);
							return;
						}

						CustomToast.makeTypedToast(ServiceLocator.getAppUtil().getApplicationContext(), ServiceLocator.getAppUtil().getString(R.string.create_poke_success), 1).show();
						final Intent intent = new Intent();
						final Bundle bundle = new Bundle();
						// The caller receives the created message and the chosen time, type, scene
						// and ids through setResult(100, intent).
						bundle.putParcelable("createPokeMessageVo", vo);
						bundle.putString("unspecifiedId", unspecifiedId);
						bundle.putString("notifyTime", notifyTime);
						bundle.putString("notifyType", notifyType);
						bundle.putString("sceneType", sceneType);
						bundle.putString("infoId", infoId);
						intent.putExtras(bundle);
						Logger.debug("PokeSetting onSuccess %s",sceneType);
						// For a non-"0" scene, a PokeChatMsg is built from the bundle on an io
						// thread; only after that does the main thread clear busy and finish. The
						// built message is not passed on by this code.
						if (sceneType != null && !"0".equals(sceneType)) {
							Observable.just(1)
									.observeOn(Schedulers.io())
									.map(new Func1<Integer, PokeChatMsg>() {
										@Override
										public PokeChatMsg call(Integer integer) {
											return PokeMessageSender.buildPokeFromBundle(bundle,sendeeUid,true);
										}
									})
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new Action1<PokeChatMsg>() {
										@Override
										public void call(PokeChatMsg message) {
											// Guards the delayed main-thread step before it
											// touches the view.
											if (pokeView != null) {
												pokeView.setOnBusy(false);
												pokeView.getPokeAttachActivity().setResult(100, intent);
												pokeView.getPokeAttachActivity().finish();
											}
										}
									});
						} else {
							// Scene "0" or a null scene finishes straight away without the
							// background build step.
							pokeView.getPokeAttachActivity().setResult(100, intent);
							pokeView.getPokeAttachActivity().finish();
						}
					}

					@Override
					public void onError(ReqError error, IRequestEntity requestEntity) {
						pokeView.setOnBusy(false);
					}

					@Override
					public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
						pokeView.setOnBusy(false);
						if (!TextUtils.isEmpty(errorEntity.getRespErrorMsg())) {
							CustomToast.makeTypedToast(ServiceLocator.getAppUtil().getApplicationContext(), errorEntity.getRespErrorMsg(), 2).show();
						}
					}
				});
	}

	/**
	 * 点击提醒方式
	 */
	public void updateRemindType(boolean isSms) {
		// notifyType is only ever set here: "0" for SMS, "1" for call. The send button state is
		// refreshed after the type changes.
		notifyType = isSms ? TYPE_SMS : TYPE_CALL;
		pokeView.updateRemindType(isSms);
		pokeView.updateSendViewStatus();

		ClientLogUtil.logEvent("pokeSetting", "updateRemindType", "type", String.valueOf(notifyType));

	}

	/**
	 * 选择提醒原因
	 */
	public void clickReason() {
		ClientLogUtil.logEvent("pokeSetting", "clickReason", "sceneType", sceneType);
		// The dialog only opens when there is more than one template; the current messageId is
		// passed in as the title so the dialog can show the current choice.
		if (ServiceLocator.getListUtil().getSize(templateMessages) > 1) {
			DialogBuilder.create()
					.setTag("pokeRemindReasonModule")
					.setSettings(new DialogLayoutConfig().setCloseOnBack(true).setCancelable(true).setGravity(1))
					.setConfig(new DialogParams<PokeRemindReasonModule.Builder>()
							.setData(new PokeRemindReasonModule.Builder()
									.withTitle(this.messageId)
									.withTemplates(templateMessages)))
					.setCallbacks(new DialogCallbacks() {
						@Override
						public void onEvent(DialogEvent event) {
							super.onEvent(event);
							// Events that carry no TemplateMessageVo, such as a plain close, leave
							// the selection unchanged.
							if (event == null || !(event.getData() instanceof TemplateMessageVo)) {
								return;
							}
							TemplateMessageVo temp = (TemplateMessageVo) event.getData();
							messageId = temp.getMessageId();
							pokeView.setRemindReasonToView(temp.getContent());
							if (ServiceLocator.getListUtil().getSize(templateMessages) > 1) {
								// Logs the chosen id together with the first (default) id so the
								// two can be compared.
								ClientLogUtil.logEvent("pokeSetting", "clickSelectReason", "selectedId", messageId, "defaultId", templateMessages.get(0).getMessageId(), "sceneType", sceneType);
							}

						}
					})
					.show(pokeView.getPokeAttachActivity().getSupportFragmentManager());
		}
	}

	/**
	 * 点击提醒时间
	 */
	public void clickRemindTime() {
		ClientLogUtil.logEvent("pokeSetting", "clickRemindTime");
		// The dialog is preset with the current timeSelectModel, so reopening it shows the
		// previous choice.
		DialogBuilder.create()
				.setTag("pokeTimeSelectModule")
				.setSettings(new DialogLayoutConfig().setCloseOnBack(true).setCancelable(true).setGravity(1))
				.setConfig(new DialogParams<TimeSelectView.SelectedTime>().setData(timeSelectModel))
				.setCallbacks(new DialogCallbacks() {
					@Override
					public void onEvent(DialogEvent event) {
						super.onEvent(event);
						if (event == null || !(event.getData() instanceof TimeSelectView.SelectedTime)) {
							return;
						}
						// The returned model replaces the stored one and becomes what
						// clickConfirmSend checks.
						timeSelectModel = (TimeSelectView.SelectedTime) event.getData();
						int period = timeSelectModel.getPeriod();
						//周期为0为立即加急
						if (period == 0) {
							notifyTime = String.valueOf(0);
							pokeView.setRemindTimeToView(RemindTimeOptions.IMMEDIATE_LABEL);
						} else {
							//否则为定时加急
							calendar = Calendar.getInstance();
							// 选择的天数减一换算成时间戳
							long stamp = (period - 1) * 24 * 60 * 60 * 1000;
							// 时时间差换算成时间戳
							stamp += (timeSelectModel.getHour() - calendar.get(Calendar.HOUR_OF_DAY)) * 60 * 60 * 1000;
							//分时间差换算成时间戳
							stamp += (timeSelectModel.getMinute() - calendar.get(Calendar.MINUTE)) * 60 * 1000;
							notifyTime = String.valueOf(calendar.getTimeInMillis() + stamp);
							// The label has the form "<period name> H:MM", with the minute padded
							// to two digits and the hour not padded (for example 9:05).
							pokeView.setRemindTimeToView(TimeSelectView.periodNames.get(TimeSelectView.findPeriodPosition(period)) + " " + timeSelectModel.getHour() + ":" + (timeSelectModel.getMinute() >= 10 ? "" : "0") + timeSelectModel.getMinute());
						}
					}
				})
				.show(pokeView.getPokeAttachActivity().getSupportFragmentManager());
	}

	/**
	 * 确定发送
	 */
	public void clickConfirmSend() {
		ClientLogUtil.logEvent("pokeSetting", "clickConfirmSend", "time", String.valueOf(notifyTime), "type", notifyType);

		// The rounded current hour is used for the immediate case; scheduled reminders use the
		// selected hour instead.
		Calendar calendar = RemindTimeOptions.getRoundedCalendar();
		int curHours = calendar.get(Calendar.HOUR_OF_DAY);
		// isHourLegal is true when the relevant hour is 21 or later or earlier than 9. Example: a
		// call scheduled for 22:00 is stopped with a toast built from 21 and 9, while SMS is never
		// stopped by this check.
		boolean isHourLegal = (timeSelectModel.getPeriod() != 0 && (timeSelectModel.getHour() >= 21 || 9 > timeSelectModel.getHour())) || (timeSelectModel.getPeriod() == 0 && (curHours >= 21 || 9 > curHours));
		if (TYPE_CALL.equals(notifyType) && isHourLegal) {
			CustomToast.makeTypedToast(pokeView.getPokeAttachActivity(), ServiceLocator.getAppUtil().formatString(R.string.ban_create_poke_time, 21, 9), 3).show();
			return;
		}

		String str = TYPE_SMS.equals(notifyType) ? "发短信" : "打电话";
		// An immediate reminder (notifyTime "0") and a scheduled one use different confirmation
		// strings.
		String content = String.valueOf(0).equals(notifyTime) ? ServiceLocator.getAppUtil().formatString(R.string.poke_confirm_dialog_immediate_type, str) : ServiceLocator.getAppUtil().formatString(R.string.poke_confirm_dialog_other_type, str);
		DialogBuilder.create()
				.setTag("titleContentLeftAndRightTwoBtnType")
				.setConfig(new DialogParams<>()
						.setTitle(ServiceLocator.getAppUtil().getString(R.string.confirm_send))
						.setContent(content)
						.setItems(new String[]{ServiceLocator.getAppUtil().getString(R.string.cancel), ServiceLocator.getAppUtil().getString(R.string.dialog_default_ok)})
				)
				.setSettings(new DialogLayoutConfig().setCancelable(true).setGravity(0))
				.setCallbacks(new DialogCallbacks() {
					@Override
					public void onEvent(DialogEvent event) {
						// 1000、1001：未确认；1002：确认发送
						switch (event.getCode()) {
							case 1000:
							case 1001:
								ClientLogUtil.logEvent("pokeSetting", "clickConfirmSendDialogBtn", "type", String.valueOf(0));
								break;
							case 1002:
								ClientLogUtil.logEvent("pokeSetting", "clickConfirmSendDialogBtn", "type", String.valueOf(1));
								sendPoke();
								break;
							default:
								break;
						}
					}
				})
				.show(pokeView.getPokeAttachActivity().getSupportFragmentManager());

	}

	//region===getter&setter方法===

	public String getNotifyTime() {
		// Either "0" for immediate or an epoch-millisecond string; it is set by initRemindTime
		// during onCreate and later by the time dialog.
		return notifyTime;
	}

	public String getNotifyType() {
		return notifyType;
	}

	public String getMessageId() {
		return messageId;
	}

	//endregion

	//region===life cycle===

	public void onCreate(Bundle savedInstanceState) {
		// Must run first, because the steps below read sendeeName, sceneType and source. Template
		// loading is asynchronous, so initRemindTime and the button refresh run before the
		// templates arrive.
		RouteHelper.injectParams(this, savedInstanceState);

//		region===loadSendeeName===
		if (TextUtils.isEmpty(sendeeName)) {
			loadSendeeName();
		} else {
			// A name passed through the route is shown directly, without a network query.
			pokeView.setSendeeNameToView(sendeeName);
		}
//		endregion===loadSendeeName===
//		region===loadTemplates===
		loadTemplates();
//		endregion===loadTemplates===
//		region===initRemindTime===
		initRemindTime();
//		endregion===initRemindTime===
		// 设置按钮状态
		pokeView.updateSendViewStatus();

		// The page-click event is logged for every source except "1".
		if (!"1".equals(source)) {
			ClientLogUtil.logEvent(
					"PAGECHAT",
					"pokePromptOrderMsgClick",
					"sceneType", sceneType,
					"sourceType", "2"
			);
		}
	}

	//endregion

}
