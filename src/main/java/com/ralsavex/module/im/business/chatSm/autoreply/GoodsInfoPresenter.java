/*
 * Loads the goods shown in a chat session and records whether the last load failed. Goods are
 * described by a three-entry array of goods id, coterie id and order id. Callers either supply
 * that array directly through tryRequestGoods or requestGoodsByOrder, or have loadParamsAsync
 * extract it from the newest message carrying an id, off the main thread. Every path ends in
 * requestGoods, which remembers the array in lastParams and sends the detail request. On reply it
 * stores the goods in the session info, or resets the session goods to the requested ids when the
 * array differs from the previous one.
 */
package com.ralsavex.module.im.business.chatSm.autoreply;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.business.chatSm.presenter.ChatPresenter;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.util.interf.ResponseCallback;

import app.im.request.InfoSimpleDetailRequest;
import app.common.util.ServiceLocator;

import java.util.List;

/**
 * Requests goods information for a chat session and checks the goods
 * parameters used for that request.
 */
public class GoodsInfoPresenter extends ChatSmBasePresenter {
	/**
	 * Hot-patch hook checked by every PatchProxy.proxy call in this class and in its callbacks.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The parameters of the last goods request.
	 */
	private String[] lastParams;
	/**
	 * Set true only when a reply carries no goods. It is cleared when a request starts and when
	 * goods arrive.
	 */
	private boolean loadFailed = false;

	public GoodsInfoPresenter(ChatPresenter chatPresenter) {
		super(chatPresenter);
	}

	/**
	 * Build goods parameters from the message object.
	 *
	 * @param msg The message.
	 * @return The parameters, or null if both ids are blank.
	 */
	private String[] buildParams(ChatMsgBase msg) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23241, new Class[]{ChatMsgBase.class}, String[].class);
		if (proxyResult.isSupported) {
			return (String[]) proxyResult.result;
		} else if (msg == null) {
			return null;
		} else {
			String infoId = msg.getInfoId();
			String groupId = msg.getCoterieId();
			// Either id being non-blank is enough. The order slot is always empty here, so an
			// array built from a message never carries an order id. For example, infoId "5" gives
			// {"5", groupId, ""}.
			if (!ServiceLocator.getStringUtils().isBlank(infoId, false) || !ServiceLocator.getStringUtils().isBlank(groupId, false)) {
				return new String[]{infoId, groupId, ""};
			} else {
				return null;
			}
		}
	}

	/**
	 * Search from the newest message and return the first goods parameters found.
	 *
	 * @param msgList The message list.
	 * @return The parameters, or null if no message has them.
	 */
	private String[] findParams(List<ChatMsgBase> msgList) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgList}, this, changeQuickRedirect, false, 23240, new Class[]{List.class}, String[].class);
		if (proxyResult.isSupported) {
			return (String[]) proxyResult.result;
		} else {
			if (!ServiceLocator.getCollectionUtils().isEmpty(msgList)) {
				// Walks from the last index down, so the newest message wins, and null entries are
				// skipped. The first non-null array stops the search without validation. A message
				// with goods id "0" and a blank coterie id is returned here, older messages are
				// not examined, and loadParamsAsync later rejects the array.
				for(int i = msgList.size() - 1; i >= 0; --i) {
					if (msgList.get(i) != null) {
						String[] params = this.buildParams((ChatMsgBase)msgList.get(i));
						if (params != null) {
							return params;
						}
					}
				}
			}

			return null;
		}
	}

	/**
	 * Compare goods parameters. An empty old order id matches any order id.
	 */
	private boolean isSameParams(String[] newParams, String[] oldParams) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newParams, oldParams}, this, changeQuickRedirect, false, 23237, new Class[]{String[].class, String[].class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		} else {
			// Both arrays must be valid, so the null lastParams before the first request counts as
			// different. Goods and coterie ids compare through isSameString. Order ids match when
			// the old one is blank or isEqual holds. For example, new {"5","","77"} against old
			// {"5","",""} counts as the same.
			return this.isValidParams(newParams) && this.isValidParams(oldParams) && this.isSameString(newParams[0], oldParams[0]) && this.isSameString(newParams[1], oldParams[1]) && (ServiceLocator.getStringUtils().isBlank(oldParams[2], false) || ServiceLocator.getStringUtils().isEqual(newParams[2], oldParams[2]));
		}
	}

	private boolean isSameString(String str1, String str2) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str1, str2}, this, changeQuickRedirect, false, 23238, new Class[]{String.class, String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		} else if (str1 != null && !str1.isEmpty() || str2 != null && !str2.isEmpty()) {
			return ServiceLocator.getStringUtils().isEqual(str1, str2);
		} else {
			return true;
		}
	}

	/**
	 * Valid parameters have three entries and a goods id or a coterie id.
	 */
	private boolean isValidParams(String[] params) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 23236, new Class[]{String[].class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		} else {
			// A goods id parsing to 0, the default passed for it, needs a non-blank coterie id
			// instead. For example, {"0", null, x} is invalid.
			return params != null && params.length == 3 && (ServiceLocator.getNumberUtils().parseLong(params[0], 0L) != 0L || !ServiceLocator.getStringUtils().isBlank(params[1], false));
		}
	}

	private void requestGoods(long userId, String[] params) {
		if (!PatchProxy.proxy(new Object[]{userId, params}, this, changeQuickRedirect, false, 23239, new Class[]{Long.TYPE, String[].class}, Void.TYPE).isSupported) {
			// paramsChanged must be computed before lastParams is overwritten. The callback
			// captures it so a failed reply can tell a new goods target from a repeat of the old
			// one.
			boolean paramsChanged = !this.isSameParams(params, this.lastParams);
			this.lastParams = params;
			this.loadFailed = false;
			String infoId = params[0];
			String groupId = params[1];
			// Arrays built in this class always have three entries. A shorter one would send a
			// null order id.
			String orderId = params.length >= 3 ? params[2] : null;
			// The chat user id is sent as both the other id and the seller id.
			FormRequestEntity.get()
					.setMethod(ReqMethod.GET).addReqParamInfo(InfoSimpleDetailRequest.class)
					.setOtherId(String.valueOf(userId)).setInfoId(infoId)
					.setGroupId(groupId).setOrderId(orderId)
					.setSellerId(String.valueOf(userId))
					.setMetric("chatSmMetric")
					.requestInfoSimpleDetail(this.getSessionInfo().getCancellable(), new ResponseCallback() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onComplete(Object result) {
							if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 23251, new Class[]{Object.class}, Void.TYPE).isSupported) {
								handleGoods((ChatGoodsVo) result);
							}
						}

						public void handleGoods(ChatGoodsVo result) {
							if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 23250, new Class[]{ChatGoodsVo.class}, Void.TYPE).isSupported) {
								// The requested goods id and coterie id overwrite those in the
								// reply before it is stored, so the session holds what was asked
								// for.
								if (result != null) {
									result.setGoodsId(ServiceLocator.getNumberUtils().parseLong(infoId, 0L));
									result.setCoterieId(groupId);
									GoodsInfoPresenter.this.getSessionInfo().setGoodsInfo(result);
									GoodsInfoPresenter.this.loadFailed = false;
								} else {
									// A failed repeat of the same goods keeps the goods already in
									// the session. Only a changed target is reset to the requested
									// ids, so goods from an earlier target are replaced.
									if (paramsChanged) {
										GoodsInfoPresenter.this.getSessionInfo().resetGoods(ServiceLocator.getNumberUtils().parseLong(infoId, 0L), groupId, orderId);
									}
									GoodsInfoPresenter.this.loadFailed = true;
									Logger.v("拉取商品信息失败");
								}
							}
						}
					});
		}
	}

	/**
	 * Reflects only the most recent request. It reads false while that request is in flight and
	 * after goods arrive.
	 */
	public boolean isLoadFailed() {
		return loadFailed;
	}

	/**
	 * Request goods information.
	 *
	 * @param userBaseVo user info
	 * @param goodsVo    goods
	 * @return true when params are valid, false when the request is not available
	 */
	public boolean tryRequestGoods(UserBaseVo userBaseVo, ChatGoodsVo goodsVo) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userBaseVo, goodsVo}, this, changeQuickRedirect, false, 23234, new Class[]{UserBaseVo.class, ChatGoodsVo.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		} else if (userBaseVo != null && goodsVo != null) {
			// A goods id of 0 becomes "0" through String.valueOf. With a blank coterie id that
			// fails validation, so the method returns false and sends no request.
			String[] params = new String[]{String.valueOf(goodsVo.getGoodsId()), goodsVo.getCoterieId(), goodsVo.getOrderId()};
			if (!this.isValidParams(params)) {
				return false;
			} else {
				this.requestGoods(userBaseVo.getUserId(), params);
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * Find goods parameters in the messages asynchronously, then request the goods.
	 *
	 * @param msgList message list
	 * @return true when the request task was submitted, false when the chat has no user
	 */
	public boolean loadParamsAsync(List<ChatMsgBase> msgList) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgList}, this, changeQuickRedirect, false, 23235, new Class[]{List.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		} else {
			// Only the buyer's id is used. Without buyer info nothing is scheduled.
			UserBaseVo userBaseVo = this.getSessionInfo().getConversationInfo().buyerInfo;
			if (userBaseVo == null) {
				return false;
			} else {
				// The id is read now, on the caller's thread, and captured for the later
				// main-thread step.
				final long userId = userBaseVo.getUserId();
				// The emitted 1 only starts the chain. The message search runs on the io
				// scheduler, then requestGoods runs on the main thread, so on this path lastParams
				// and loadFailed are updated there.
				rx.Observable.just(1).observeOn(rx.schedulers.Schedulers.io()).map(new rx.functions.Func1() {
					public static ChangeQuickRedirect changeQuickRedirect;

					public String[] getParams(Integer id) {
						// Each pre and suf instrumentation call is paired on both the patched and
						// the normal return path.
						NBSRunnableInstrumentation.preRunMethod(this);
						PatchProxyResult paramsResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 23248, new Class[]{Integer.class}, String[].class);
						if (paramsResult.isSupported) {
							String[] patched = (String[]) paramsResult.result;
							NBSRunnableInstrumentation.sufRunMethod(this);
							return patched;
						} else {
							String[] params = GoodsInfoPresenter.this.findParams(msgList);
							// When no message yields valid ids, an all-empty array is still
							// requested. isSameParams reports it as changed, so a null reply
							// resets the session goods to goods id 0 with empty coterie and order
							// ids.
							String[] result = GoodsInfoPresenter.this.isValidParams(params) ? params : new String[]{"", "", ""};
							NBSRunnableInstrumentation.sufRunMethod(this);
							return result;
						}
					}

					@Override
					public Object call(Object o) {
						NBSRunnableInstrumentation.preRunMethod(this);
						PatchProxyResult callResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 23249, new Class[]{Object.class}, Object.class);
						if (callResult.isSupported) {
							Object patched = callResult.result;
							NBSRunnableInstrumentation.sufRunMethod(this);
							return patched;
						} else {
							String[] params = this.getParams((Integer) o);
							NBSRunnableInstrumentation.sufRunMethod(this);
							return params;
						}
					}
				}).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
					public static ChangeQuickRedirect changeQuickRedirect;

					public void onParamsReady(String[] params) {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (!PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 23245, new Class[]{String[].class}, Void.TYPE).isSupported) {
							GoodsInfoPresenter.this.requestGoods(userId, params);
						}
						NBSRunnableInstrumentation.sufRunMethod(this);
					}

					@Override
					public void call(Object o) {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 23246, new Class[]{Object.class}, Void.TYPE).isSupported) {
							this.onParamsReady((String[])o);
						}
						NBSRunnableInstrumentation.sufRunMethod(this);
					}
				}, new rx.functions.Action1() {
					public static ChangeQuickRedirect changeQuickRedirect;

					// Errors are ignored.
					public void onError(Throwable throwable) {
						NBSRunnableInstrumentation.preRunMethod(this);
						NBSRunnableInstrumentation.sufRunMethod(this);
					}

					@Override
					public void call(Object o) {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 23247, new Class[]{Object.class}, Void.TYPE).isSupported) {
							this.onError((Throwable)o);
						}
						NBSRunnableInstrumentation.sufRunMethod(this);
					}
				});
				// true means only that the work was scheduled, not that goods were found or
				// loaded.
				return true;
			}
		}
	}

	/**
	 * Request goods information by goods id and order id, without a coterie id.
	 *
	 * @param userBaseVo user info
	 * @param goodsVo    goods
	 */
	public void requestGoodsByOrder(UserBaseVo userBaseVo, ChatGoodsVo goodsVo) {
		if (!PatchProxy.proxy(new Object[]{userBaseVo, goodsVo}, this, changeQuickRedirect, false, 23233, new Class[]{UserBaseVo.class, ChatGoodsVo.class}, Void.TYPE).isSupported) {
			if (userBaseVo != null && goodsVo != null) {
				// Unlike tryRequestGoods, this skips isValidParams and uses an empty coterie id,
				// so even goods id 0 sends a request.
				this.requestGoods(userBaseVo.getUserId(), new String[]{String.valueOf(goodsVo.getGoodsId()), "", goodsVo.getOrderId()});
			}
		}
	}
}
