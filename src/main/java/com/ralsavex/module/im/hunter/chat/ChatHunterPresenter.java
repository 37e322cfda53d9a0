/*
 * Decides when to fetch a product card for the chat and sends the request. Its parameters are a
 * three-slot array of infoId, coterieId and metric. They come from a single message, from the
 * newest usable message in a history list (scanned on an IO thread), or from the hunter data's
 * infoId alone. requestProductCard records the array in lastParams and clears loadFailed. Its
 * callback passes a card to the view. On a null card, an error or a failure it sets loadFailed,
 * and if the ids differ from the previous request it gives them to the view. requestCardForMessage
 * uses lastParams to skip repeated requests.
 */
package com.ralsavex.module.im.hunter.chat;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.business.chat.autoreply.BasePresenter;
import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;
import com.ralsavex.module.im.hunter.response.RespGetProductCard;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;

import app.common.util.ServiceLocator;
import im.hunter.request.ProductCardRequest;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class ChatHunterPresenter extends BasePresenter {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The parameters of the most recent request; null until the first request, and compared by
	 * isSameParams to skip repeats.
	 */
	private String[] lastParams;
	/**
	 * Set only when the latest response produced no card; each new request clears it.
	 */
	private boolean loadFailed = false;

	public ChatHunterPresenter(ChatPresenter chatPresenter) {
		super(chatPresenter);
	}

	/**
	 * 尝试从消息中找&构造Params，可能为null
	 *
	 * @param messageVo
	 * @return
	 */
	private String[] buildParams(ChatMsgBase messageVo) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{messageVo}, this, changeQuickRedirect, false, 25516, new Class[]{ChatMsgBase.class}, String[].class);
		if (proxyResult.isSupported) {
			return (String[]) proxyResult.result;
		}
		if (messageVo == null) return null;
		final String infoId = messageVo.getInfoId();
		final String coterieId = messageVo.getCoterieId();
		// Either id is enough to build params; the metric slot is always "" here.
		final boolean infoIdEmpty = ServiceLocator.getStringUtil().isEmpty(infoId, false);
		final boolean coterieIdEmpty = ServiceLocator.getStringUtil().isEmpty(coterieId, false);
		// info 和 coterie 都为空
		if (infoIdEmpty && coterieIdEmpty) return null;
		// 返回期望的 info coterie metric
		return new String[]{infoId, coterieId, ""};
	}

	/**
	 * 从消息中找出[infoId, coterieId, metric]
	 *
	 * @param messages 历史消息列表
	 * @return String[]{infoId, coterieId, metric}
	 */
	private String[] findParamsFromMessages(List<ChatMsgBase> messages) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 25515, new Class[]{List.class}, String[].class);
		if (proxyResult.isSupported) {
			return (String[]) proxyResult.result;
		}
		// Stays null for an empty list or when no message yields params.
		String[] result = null;
		// 从最新的消息往前找
		if (!ServiceLocator.getListUtil().isEmpty(messages)) {
			for (int i = messages.size() - 1; i >= 0; i--) {
				// Null entries are skipped, and the first message, counting from the end, that
				// yields params wins.
				if (messages.get(i) == null) continue;
				result = buildParams(messages.get(i));
				if (null != result) break;
			}
		}
		return result;
	}

	/**
	 * 对比是否为同一组有效参数
	 *
	 * @param newParams  新参数
	 * @param lastParams 上一次请求的参数
	 * @return true 相同参数; false不同参数
	 */
	private boolean isSameParams(String[] newParams, String[] lastParams) {
		// Both arrays must be valid and their ids must match by isSameField; the metric check only
		// looks at whether the second array's metric is empty. For example, ["12","","m"] against
		// ["12","",""] gives true, while ["12","","a"] against ["12","","b"] gives false.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newParams, lastParams}, this, changeQuickRedirect, false, 25512, new Class[]{String[].class, String[].class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// 只要不能满足其中1个，就不相同
		return (isValidParams(newParams)
				&& isValidParams(lastParams)
				&& isSameField(newParams[0], lastParams[0])
				&& isSameField(newParams[1], lastParams[1])
				&& (ServiceLocator.getStringUtil().isEmpty(lastParams[2], false) // last 为空
				|| ServiceLocator.getStringUtil().isEqual(newParams[2], lastParams[2]))); // new 和 last 相等
	}

	/**
	 * 1. 都为空 true 2. 有有效值比较，相等返回true，不相等返回false
	 *
	 * @param a a
	 * @param b b
	 * @return isSame
	 */
	private boolean isSameField(String a, String b) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{a, b}, this, changeQuickRedirect, false, 25513, new Class[]{String.class, String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Two empty values (null or "") count as equal; for example, null and "" give true, while
		// "5" and null go to isEqual.
		return ((a != null && !a.isEmpty()) || (b != null && !b.isEmpty())) ? ServiceLocator.getStringUtil().isEqual(a, b) : true;
	}

	/**
	 * 检查参数是否有效
	 *
	 * @param params 参数
	 * @return true有效；false无效
	 */
	private boolean isValidParams(String[] params) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 25511, new Class[]{String[].class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Valid means exactly three slots and not both "infoId parses to 0" and "coterieId empty";
		// for example, ["0","",""] is invalid but ["0","7",""] is valid.
		return (params != null
				&& params.length == 3
				&& !(ServiceLocator.getParseUtil().parseLong(params[0], 0L) == 0L // infoId 无效且
				&& ServiceLocator.getStringUtil().isEmpty(params[1], false))); // coterieId 无效
	}

	/**
	 * 请求商品卡片信息
	 */
	private void requestProductCard(final long userId, final String[] params) {
		if (PatchProxy.proxy(new Object[]{new Long(userId), params}, this, changeQuickRedirect, false, 25514, new Class[]{Long.TYPE, String[].class}, Void.TYPE).isSupported) {
			return;
		}
		// 记录参数是否与上次不同
		final boolean paramsChanged = !isSameParams(params, lastParams);
		// lastParams is stored before sending, so paramsChanged reflects the previous request and
		// later calls compare against these params even if this request fails.
		lastParams = params;
		loadFailed = false;
		final String infoId = params[0];
		final String coterieId = params[1];
		// This metric is passed to the view only on failure; the request itself takes its metric
		// from the hunter context.
		final String metric = params.length >= 3 ? params[2] : null;
		// Only infoId from params goes into the request, and the metric comes from the context's
		// hunterVo, which must be non-null here.
		FormRequestEntity.get()
				.setMethod(ReqMethod.GET)
				.addReqParamInfo(
						ProductCardRequest.class
				)
				.withInfoId(infoId)
				.withMetric(getView().getHunterContext().hunterVo.getMetric())
				.send(getView().getCancellable(), new IReqWithEntityCaller<RespGetProductCard>() {

					@Override
					public void onSuccess(@Nullable RespGetProductCard card, IRequestEntity requestEntity) {
						if (PatchProxy.proxy(new Object[]{card, requestEntity}, this, changeQuickRedirect, false, 25526, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						handleCard(card, requestEntity);
					}

					/**
					 * 处理拉到的card
					 * @param card
					 * @param requestEntity
					 */
					private void handleCard(@Nullable RespGetProductCard card, IRequestEntity requestEntity) {
						if (PatchProxy.proxy(new Object[]{card, requestEntity}, this, changeQuickRedirect, false, 25525, new Class[]{RespGetProductCard.class, IRequestEntity.class}, Void.TYPE).isSupported) {
							return;
						}
						// A non-null card is passed to the view and clears loadFailed.
						if (card != null) {
							getView().onProductCardLoaded(card);
							loadFailed = false;
							return;
						}
						// 拉取失败且参数有变化时，用 params 更新
						if (paramsChanged) getView().changeInfoId(infoId, coterieId, metric);
						loadFailed = true;
						Logger.v("拉取商品信息失败");
					}

					@Override
					public void onError(ReqError requestError, IRequestEntity requestEntity) {
						// Both error and fail responses are treated as a missing card.
						handleCard(null, requestEntity);
					}

					@Override
					public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
						handleCard(null, requestEntity);
					}
				});
	}

	/**
	 * 根据消息请求商品卡片
	 *
	 * @param me      当前用户
	 * @param message 当前消息
	 * @return 是否发起了请求
	 */
	public boolean requestCardForMessage(UserBaseVo me, final ChatMsgBase message) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{me, message}, this, changeQuickRedirect, false, 25507, new Class[]{UserBaseVo.class, ChatMsgBase.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// A null user or message sends nothing.
		if (me == null || message == null) return false;
		// params is null when the message has neither id, and isValidParams rejects that below.
		final String[] params = buildParams(message);
		// 当前消息参数有效，且与lastParams不同或消息类型为995时才刷新
		if (isValidParams(params)
				&& (!isSameParams(this.lastParams, params) || 995 == message.getType())) {
			// 请求参数构造成功
			requestProductCard(me.getUserId(), params);
			// lastParams is passed first here, so the empty-metric check lands on params, whose
			// metric is always "". The metric therefore never makes them differ, and a repeat is
			// skipped unless infoId or coterieId changes or the message type is 995. True means a
			// request was sent, not that it succeeded.
			return true;
		}
		return false;
	}

	public boolean isLoadFailed() {
		return loadFailed;
	}

	public boolean requestCardForHunter(UserBaseVo me, ChatHunterVo hunterVo) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{me, hunterVo}, this, changeQuickRedirect, false, 25509, new Class[]{UserBaseVo.class, ChatHunterVo.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		if (me == null || hunterVo == null) return false;
		// Only infoId is set, so validity depends on it parsing to a nonzero long.
		final String[] params = {String.valueOf(hunterVo.getInfoId()), "", ""};
		if (isValidParams(params)) {
			requestProductCard(me.getUserId(), params);
			return true;
		}
		return false;
	}

	public boolean loadParamsAsync(final List<ChatMsgBase> messages) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 25510, new Class[]{List.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// The user id is taken from the context's toUser; if it is null, nothing is scheduled.
		final UserBaseVo me = getView().getHunterContext().toUser;
		if (me == null) {
			return false;
		}
		final long userId = me.getUserId();
		// just(1) only starts the chain: the history scan runs on an IO thread and the request is
		// sent on the main thread.
		rx.Observable.just(1)
				.observeOn(Schedulers.io())
				.map(new Func1<Integer, String[]>() {

					@Override
					public String[] call(Integer integer) {
						NBSRunnableInstrumentation.preRunMethod(this);
						PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 25523, new Class[]{Integer.class}, String[].class);
						if (patchResult.isSupported) {
							String[] patched = (String[]) patchResult.result;
							NBSRunnableInstrumentation.sufRunMethod(this);
							return patched;
						}
						// This reads the caller's list on the IO thread.
						final String[] params = findParamsFromMessages(messages);
						if (isValidParams(params)) {
							NBSRunnableInstrumentation.sufRunMethod(this);
							return params;
						} else {
							NBSRunnableInstrumentation.sufRunMethod(this);
							// An all-empty array is returned when no valid params are found, and
							// the subscriber below still sends a request with it.
							return new String[]{"", "", ""};
						}
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String[]>() {
					@Override
					public void call(String[] params) {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 25520, new Class[]{String[].class}, Void.TYPE).isSupported) {
							NBSRunnableInstrumentation.sufRunMethod(this);
							return;
						}
						// 构造商品卡片请求
						requestProductCard(userId, params);
						NBSRunnableInstrumentation.sufRunMethod(this);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Errors from the scan are dropped without a request or any change to
						// loadFailed.
						NBSRunnableInstrumentation.preRunMethod(this);
						NBSRunnableInstrumentation.sufRunMethod(this);
					}
				});
		// True means the scan was scheduled, not that a card was requested or loaded.
		return true;
	}

	public void refreshCard(UserBaseVo me, ChatHunterVo hunterVo) {
		if (PatchProxy.proxy(new Object[]{me, hunterVo}, this, changeQuickRedirect, false, 25508, new Class[]{UserBaseVo.class, ChatHunterVo.class}, Void.TYPE).isSupported) {
			return;
		}
		if (me != null && hunterVo != null) {
			// Unlike requestCardForHunter, this skips the validity check and sends a request
			// whenever both arguments are non-null.
			requestProductCard(me.getUserId(), new String[]{String.valueOf(hunterVo.getInfoId()), "", ""});
		}
	}
}
