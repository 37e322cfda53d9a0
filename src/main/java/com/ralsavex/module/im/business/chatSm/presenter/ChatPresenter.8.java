package com.ralsavex.module.im.business.chatSm.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.callback.IResultCallback;
import com.ralsavex.module.im.business.chat.presenter.ChatBaseView;
import com.ralsavex.module.im.business.chatSm.ChatSmConversationInfo;
import com.ralsavex.module.im.business.chatSm.ChatSmLogger;
import com.ralsavex.module.im.business.chatSm.ChatSmView;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSender;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSmBasePresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSmMessagePresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.ContactsInfoPresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.GoodsInfoPresenter;
import com.ralsavex.module.im.vo.RespGetBusinessContactInfoVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBusinessCard;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.core.client.api.bridge.data.bean.ImListener;
import app.common.util.ServiceLocator;
import app.res.color.StringIds;
import app.core.module.im.manager.base.App;
import app.im.request.GetBusinessContactInfoRequest;
import app.api.router.ApiRouter;
import app.core.router.api.bean.ApiReq;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ApiController(module = "main", controller = "notification")
@RouteParam
public class ChatPresenter implements ChatBaseView, ChatSmContract, App.Listener {

	public static ChangeQuickRedirect changeQuickRedirect;

	ChatSmView view;

	private boolean isLoading;
	private List<ChatMsgBase> messages;
	private boolean hasPendingNotice;
	private int pageIndex;
	private ChatSmConversationInfo chatModel;
	/**
	 * Filled from the route parameter "mUid" and passed as the first id to loadHistoryMsgs.
	 */
	@RouteParam(name = "mUid")
	private long mInputMotherUid;
	/**
	 * Filled from the route parameter "sUid". It is used for history loading and for removing
	 * stored messages on start.
	 */
	@RouteParam(name = "sUid")
	private long mInputSonUid;
	private UserBaseVo buyerUser;
	private UserBaseVo selfUser;
	private List<ChatSmBasePresenter> interceptors;
	private ContactsInfoPresenter chatDataSource;
	private GoodsInfoPresenter goodsSender;
	private ChatSender msgBuilder;
	private ChatGoodsVo goodsInfo;
	private int chatType;
	private final String tag;
	private ImListener imHelper;
	private ChatSmMessagePresenter chatHelper;

	@ApiMethod(action = "publishSuccess", workThread = false)
	public void onGoodsPublishSuccess(ApiReq req) {
		// When a Robust patch supplies this method, PatchProxy reports isSupported and the body
		// below is skipped. The same guard opens every method here.
		if (PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 23321, new Class[]{ApiReq.class}, Void.TYPE).isSupported) {
			return;
		}
		if (req != null && req.getParams() != null) {
			String infoId = req.getParams().getString("infoId", "");
			// Only the goods currently shown is updated. The id is compared as a string, so
			// goodsId 123 matches infoId "123".
			if (!isViewDetached() && ServiceLocator.stringUtil().isEqual(infoId, String.valueOf(goodsInfo.getGoodsId()))) {
				goodsInfo.setEditPics(req.getParams().getBoolean("canAddPicture", false));
				goodsInfo.setEditVideo(req.getParams().getBoolean("canAddPicture", false));
				view.updateViewByInfoDetail(goodsInfo);
			}
		}
	}

	@ApiMethod(action = "chatOrderNeedRefresh", workThread = false)
	public void onOrderNeedRefresh(ApiReq req) {
		if (PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 23320, new Class[]{ApiReq.class}, Void.TYPE).isSupported) {
			return;
		}
		if (!isViewDetached() && req != null && req.getParams() != null) {
			String orderId = req.getParams().getString("orderId");
			String orderMd5 = req.getParams().getString("orderMd5");
			// The refresh happens only when both the order id and orderMd5 equal the current goods
			// values. Any mismatch ignores the request.
			if (!ServiceLocator.stringUtil().isEqual(orderId, goodsInfo.getOrderId())) {
				return;
			}
			if (!ServiceLocator.stringUtil().isEqual(goodsInfo.getOrderMd5(), orderMd5)) {
				return;
			}
			chatDataSource.refreshOrderInfo(buyerUser, goodsInfo);
		}
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23258, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		chatHelper.markSessionRead(buyerUser.getUserId());
	}

	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23257, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		for (ChatSmBasePresenter listener : interceptors) {
			listener.onStop2();
		}
		// Stored messages are removed only when the page holds any.
		if (!messages.isEmpty()) {
			chatHelper.removeMsgs(buyerUser.getUserId(), mInputSonUid);
		}
		// The payment-result confirmation is routed only when the goods carries an order id.
		if (goodsInfo != null && goodsInfo.getOrderId() != null) {
			ApiRouter.getInstance().newRequestBuilder()
					.setModule("main").setController("ApiBradge").setAction("payResultConfirmFromIM")
					.setParam("orderId", goodsInfo.getOrderId())
					.build().send();
		}
	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23260, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		for (ChatSmBasePresenter listener : interceptors) {
			listener.onDestroy();
		}
		if (goodsInfo != null) {
			ChatSmLogger.log("METRIC", "pageChat", "metric", goodsInfo.getMetric());
		}
	}

	@Override
	public void refreshList2() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23342, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (isViewDetached()) {
			return;
		}
		if (isRecording()) {
			return;
		}
		// The confirm dialog has two buttons. Its result arrives in onCreate as a DialogEvent.
		view.showContactCardConfirmDialog("", ServiceLocator.resources().getString(StringIds.chat_business_card_share_send_confirm),
				new String[]{"取消", "确认"},
				new DialogCallbacks() {
					@Override
					public void onCreate(DialogEvent event) {
						if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23504, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
							return;
						}
						// Only event code 1002 continues to the contact-info request. A null event
						// or any other code closes the dialog without sending.
						if (event == null || event.getCode() != 1002) {
							return;
						}
						// Dialog and network callbacks can arrive after the page is destroyed.
						// Each one checks isDestroyed before touching the view.
						if (isDestroyed()) {
							return;
						}
						ChatSmLogger.log("PAGECHAT", "businessCardConfirmDialogSendClick");
						view.showLoading(true);
						FormRequestEntity.get()
								.addReqParamInfo(GetBusinessContactInfoRequest.class)
								.send(getCancellable(), new IReqWithEntityCaller() {
									public void onContactInfoLoaded(RespGetBusinessContactInfoVo vo, IRequestEntity entity) {
										if (PatchProxy.proxy(new Object[]{vo, entity}, this, changeQuickRedirect, false, 23505, new Class[]{RespGetBusinessContactInfoVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
											return;
										}
										if (isDestroyed()) {
											return;
										}
										if (vo != null) {
											view.showLoading(false);
											// The first observeOn moves the card conversion onto
											// the Schedulers.d() scheduler. The second returns to
											// the main thread before addMessage touches the list.
											Observable.just(vo)
													.observeOn(Schedulers.d())
													.map(new Func1() {
														public ChatMsgBusinessCard convertToCard(RespGetBusinessContactInfoVo vo) {
															// Every return path calls sufRunMethod exactly once
															// to pair with this preRunMethod. Any new early
															// return must keep that pairing.
															NBSRunnableInstrumentation.preRunMethod(this);
															PatchProxyResult result = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 23511, new Class[]{RespGetBusinessContactInfoVo.class}, ChatMsgBusinessCard.class);
															if (result.isSupported) {
																ChatMsgBusinessCard card = (ChatMsgBusinessCard) result.result;
																NBSRunnableInstrumentation.sufRunMethod(this);
																return card;
															}
															// Without msgBuilder the conversion yields null,
															// which is then passed on to addMessage.
															if (msgBuilder != null) {
																ChatMsgBusinessCard card = msgBuilder.sendBusinessCard(vo);
																NBSRunnableInstrumentation.sufRunMethod(this);
																return card;
															}
															NBSRunnableInstrumentation.sufRunMethod(this);
															return null;
														}

														@Override
														public Object call(Object value) {
															NBSRunnableInstrumentation.preRunMethod(this);
															PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23512, new Class[]{Object.class}, Object.class);
															if (result.isSupported) {
																Object proxied = result.result;
																NBSRunnableInstrumentation.sufRunMethod(this);
																return proxied;
															}
															ChatMsgBusinessCard card = convertToCard((RespGetBusinessContactInfoVo) value);
															NBSRunnableInstrumentation.sufRunMethod(this);
															return card;
														}
													})
													.observeOn(AndroidSchedulers.mainThread())
													.subscribe(new Action1() {
														public void addCardMessage(ChatMsgBusinessCard message) {
															NBSRunnableInstrumentation.preRunMethod(this);
															if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 23509, new Class[]{ChatMsgBusinessCard.class}, Void.TYPE).isSupported) {
																NBSRunnableInstrumentation.sufRunMethod(this);
																return;
															}
															addMessage(message);
															NBSRunnableInstrumentation.sufRunMethod(this);
														}

														@Override
														public void call(Object value) {
															NBSRunnableInstrumentation.preRunMethod(this);
															if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23510, new Class[]{Object.class}, Void.TYPE).isSupported) {
																NBSRunnableInstrumentation.sufRunMethod(this);
																return;
															}
															addCardMessage((ChatMsgBusinessCard) value);
															NBSRunnableInstrumentation.sufRunMethod(this);
														}
													});
										}
									}

									@Override
									public void onError(ReqError error, IRequestEntity entity) {
										if (PatchProxy.proxy(new Object[]{error, entity}, this, changeQuickRedirect, false, 23507, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
											return;
										}
										if (isDestroyed()) {
											return;
										}
										view.showLoading(false);
										ToastBuilder.make("网络错误，请稍后再试", CroutonStyle.ALERT).show();
									}

									@Override
									public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
										if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 23506, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
											return;
										}
										if (isDestroyed()) {
											return;
										}
										view.showLoading(false);
										String errorString = "服务器异常，请稍后再试";
										if (errorEntity != null) {
											String message = errorEntity.getRespErrorMsg();
											// An empty server message falls back to the generic
											// server-error text. A null errorEntity keeps that
											// text too.
											if (ServiceLocator.stringUtil().isEmpty(message, false)) {
												errorString = "服务器异常，请稍后再试";
											} else {
												errorString = message;
											}
										}
										ToastBuilder.make(errorString, CroutonStyle.ALERT).show();
									}

									@Override
									public void onSuccess(Object result, IRequestEntity requestEntity) {
										if (PatchProxy.proxy(new Object[]{result, requestEntity}, this, changeQuickRedirect, false, 23508, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
											return;
										}
										// A successful response is cast to
										// RespGetBusinessContactInfoVo. Any other payload type
										// fails with ClassCastException.
										onContactInfoLoaded((RespGetBusinessContactInfoVo) result, requestEntity);
									}
								});
					}
				});
	}

	@Override
	public void setRefreshing(final boolean isFirstPage) {
		// The boolean is boxed as a Byte for the patch proxy, with 1 for true and 0 for false.
		if (PatchProxy.proxy(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23265, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Captured before the request is issued, so timeCost in the logs covers the full history
		// round trip.
		final long startTime = System.currentTimeMillis();
		if (isFirstPage) {
			ChatSmLogger.log("PAGECHAT", "msgPerfPullFirstPageStart");
		}
		IResultCallback miniCallback = new IResultCallback() {
			@Override
			public void onSuccess(Object data) {
				if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23450, new Class[]{Object.class}, Void.TYPE).isSupported) {
					return;
				}
				onFirstPageLoaded((List) data);
			}

			public void onFirstPageLoaded(List<ChatMsgBase> data) {
				if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23448, new Class[]{List.class}, Void.TYPE).isSupported) {
					return;
				}
				// The timing is logged before the isDestroyed check, so a load that finishes after
				// the page is gone is still measured, with isDestroyed recorded as true.
				if (isFirstPage) {
					ChatSmLogger.log("PAGECHAT", "msgPerfPullFirstPageEnd", "timeCost", String.valueOf(System.currentTimeMillis() - startTime),
							"isDestroyed", String.valueOf(isDestroyed()));
				}
				if (isDestroyed()) {
					return;
				}
				handleFirstPage(data, isFirstPage);
			}

			@Override
			public void onFail(IException e) {
				if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 23449, new Class[]{IException.class}, Void.TYPE).isSupported) {
					return;
				}
				if (isFirstPage) {
					ChatSmLogger.log("PAGECHAT", "msgPerfPullFirstPageEndFail", "timeCost", String.valueOf(System.currentTimeMillis() - startTime),
							"isDestroyed", String.valueOf(isDestroyed()));
				}
				if (isDestroyed()) {
					return;
				}
				// Failure reports zero new items. Only a first-page failure falls back to showing
				// the messages already held.
				view.updateDataFinish(0);
				if (isFirstPage) {
					showCachedMessages(messages);
				}
			}
		};

		// The paging cursor is the time of the first held message, or 0 when none are held. For
		// example, if messages[0] has time 1000, the history request is cursor 1000.
		long co = messages.isEmpty() ? 0 : messages.get(0).getTime();
		chatHelper.loadHistoryMsgs(mInputMotherUid, mInputSonUid, co, miniCallback);
	}

	public void updateImageSending(long clientId, String imgMd5, String phash, String imgCompressPath, double progress,
								   int width, int height, long imgSize) {
		if (PatchProxy.proxy(new Object[]{new Long(clientId), imgMd5, phash, imgCompressPath, new Double(progress),
				new Integer(width), new Integer(height), new Long(imgSize)}, this, changeQuickRedirect, false, 23292, new Class[]{Long.TYPE, String.class, String.class, String.class, Double.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (isViewDetached()) {
			return;
		}
		// Every image with a matching clientId is updated, including duplicates. The list is
		// refreshed once at the end, and only if something matched.
		boolean needRefresh = false;
		for (ChatMsgBase msg : messages) {
			ChatMsgImage msgImage = ChatMsgImage.check(msg);
			if (msgImage != null && msgImage.getClientId() == clientId) {
				msgImage.setProgress(progress);
				msgImage.setSendStatus(1);
				msgImage.setImgMd5(imgMd5);
				msgImage.setImgSize(imgSize);
				msgImage.setImgCompressPath(imgCompressPath);
				msgImage.setWidth(width);
				msgImage.setHeight(height);
				msgImage.setPhash(phash);
				needRefresh = true;
			}
		}
		if (needRefresh) {
			refreshMessages(messages);
		}
	}

	public void markImageSendFailed(long clientId) {
		if (PatchProxy.proxy(new Object[]{new Long(clientId)}, this, changeQuickRedirect, false, 23291, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (isViewDetached()) {
			return;
		}
		boolean needRefresh = false;
		for (ChatMsgBase msg : messages) {
			ChatMsgImage msgImage = ChatMsgImage.check(msg);
			if (msgImage != null && msgImage.getClientId() == clientId) {
				// Progress is reset to 0.0 so a failed image shows no partial upload.
				msgImage.setProgress(0.0);
				msgImage.setSendStatus(2);
				needRefresh = true;
			}
		}
		if (needRefresh) {
			refreshMessages(messages);
		}
	}

	@Override
	public void sendLocation(final VillageVo selectVillage, final int distanceType,
							 final String useMarkerInfo) {
		if (PatchProxy.proxy(new Object[]{selectVillage, new Integer(distanceType), useMarkerInfo}, this, changeQuickRedirect, false, 23300, new Class[]{VillageVo.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (isViewDetached()) {
			return;
		}
		if (isRecording()) {
			return;
		}
		// A location needs a non-empty latitude and longitude. Otherwise nothing is sent and no
		// feedback is given.
		if (selectVillage == null
				|| ServiceLocator.stringUtil().isNullOrEmpty(selectVillage.getLat(), false)
				|| ServiceLocator.stringUtil().isNullOrEmpty(selectVillage.getLng(), false)) {
			return;
		}
		// The emitted 1 only triggers the chain, and convertToMessage ignores it. subscribeOn runs
		// the map on the Schedulers.d() scheduler, and observeOn delivers the result on the main
		// thread.
		Observable.just(1)
				.map(new Func1() {
					public ChatMsgBase convertToMessage(Integer count) {
						NBSRunnableInstrumentation.preRunMethod(this);
						PatchProxyResult result = PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 23406, new Class[]{Integer.class}, ChatMsgBase.class);
						if (result.isSupported) {
							ChatMsgBase proxied = (ChatMsgBase) result.result;
							NBSRunnableInstrumentation.sufRunMethod(this);
							return proxied;
						}
						ChatMsgBase message = msgBuilder.sendLocation2(selectVillage, distanceType, useMarkerInfo);
						NBSRunnableInstrumentation.sufRunMethod(this);
						return message;
					}

					@Override
					public Object call(Object value) {
						NBSRunnableInstrumentation.preRunMethod(this);
						PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23407, new Class[]{Object.class}, Object.class);
						if (result.isSupported) {
							Object proxied = result.result;
							NBSRunnableInstrumentation.sufRunMethod(this);
							return proxied;
						}
						ChatMsgBase message = convertToMessage((Integer) value);
						NBSRunnableInstrumentation.sufRunMethod(this);
						return message;
					}
				})
				.subscribeOn(Schedulers.d())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1() {
					public void addLocationMessage(ChatMsgBase loc) {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (PatchProxy.proxy(new Object[]{loc}, this, changeQuickRedirect, false, 23394, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
							NBSRunnableInstrumentation.sufRunMethod(this);
							return;
						}
						addMessage(loc);
						// A null result still reaches addMessage above. It is logged with msgType
						// 5 and dbException insertFail instead of a client id.
						if (loc != null) {
							ChatSmLogger.log("pageChat", "sendMsg"
									, "msgId", String.valueOf(loc.getClientId())
									, "msgType", String.valueOf(loc.getType())
									, "isResend", "false");
						} else {
							ChatSmLogger.log("pageChat"
									, "sendMsg"
									, "msgType", String.valueOf(5)
									, "isResend", "false"
									, "dbException", "insertFail");
						}
						NBSRunnableInstrumentation.sufRunMethod(this);
					}

					@Override
					public void call(Object value) {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23395, new Class[]{Object.class}, Void.TYPE).isSupported) {
							NBSRunnableInstrumentation.sufRunMethod(this);
							return;
						}
						addLocationMessage((ChatMsgBase) value);
						NBSRunnableInstrumentation.sufRunMethod(this);
					}
				}, new Action1() {
					// Errors from building the location message are dropped here. Supplying this
					// handler keeps RxJava from raising OnErrorNotImplementedException.
					public void onLocationError(Throwable throwable) {
						NBSRunnableInstrumentation.preRunMethod(this);
						NBSRunnableInstrumentation.sufRunMethod(this);
					}

					@Override
					public void call(Object value) {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23405, new Class[]{Object.class}, Void.TYPE).isSupported) {
							NBSRunnableInstrumentation.sufRunMethod(this);
							return;
						}
						onLocationError((Throwable) value);
						NBSRunnableInstrumentation.sufRunMethod(this);
					}
				});

	}

}
