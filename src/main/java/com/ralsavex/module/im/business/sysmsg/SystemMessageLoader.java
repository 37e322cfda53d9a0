/*
 * Keeps a newest-first list of system messages for one group and feeds it to a
 * SystemMessageFragment. registerListeners installs two listeners. A chat listener puts live
 * messages for this group at the top of the list. A connection listener, on login or reconnect,
 * either loads the first page or fetches the newest 20 and merges them with the older tail.
 * loadMessages pages through the server by time cursor, converts results on an I/O thread and
 * changes msgList on the main thread before refreshList. isFragmentInactive guards every server
 * callback, so callbacks reach the fragment only while registerListeners is in effect, and after
 * unregisterListeners they do nothing.
 */
package com.ralsavex.module.im.business.sysmsg;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;
import com.ralsavex.im.sdk.utils.NumberUtils;
import com.ralsavex.module.im.common.utils.PushMessageUtils;
import com.ralsavex.module.im.common.utils.sysmsg.SysMsgJumper;
import com.ralsavex.module.im.vo.sysmsg.SystemMsgListVo;

import app.chat.api.ChatApi;
import app.core.im.client.api.event.listener.LoginListener;
import app.core.im.client.api.event.listener.LoginListenerAdapter;
import app.core.im.client.api.event.listener.NewMessageListener;
import app.core.im.client.api.event.listener.NewMessageListenerAdapter;
import app.router.core.RouteHelper;
import app.res.color.ClientLogUtil;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 系统消息数据获取
 */
public class SystemMessageLoader {

	/**
	 * Static redirect passed to every PatchProxy.proxy call in this class. Each method and
	 * callback first asks PatchProxy, and when the returned result has isSupported set, it returns
	 * that result (or just returns) instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Group whose messages are queried, marked read and accepted from the live listener; set once
	 * by the constructor.
	 */
	private long groupId = 0;
	/**
	 * Besides being the registered chat listener, this field doubles as the liveness flag:
	 * isFragmentInactive treats null as inactive, so setting it to null in unregisterListeners
	 * stops pending callbacks from touching the fragment.
	 */
	private NewMessageListener newMessageListener;
	/**
	 * Kept so unregisterListeners can remove the same instance it added.
	 */
	private LoginListener loginListener;
	/**
	 * Fragment that receives refreshList, busy, status and loading calls; it may be null, which
	 * isFragmentInactive treats as inactive.
	 */
	private SystemMessageFragment fragment;
	/**
	 * Ordered newest first: live messages go in at index 0 and older pages are appended at the
	 * end. It is replaced whole by replaceList and mergeLoaded, so holders of the old reference do
	 * not see later changes.
	 */
	private List<SystemMsgListVo> msgList = new ArrayList<>();

	public SystemMessageLoader(SystemMessageFragment fragment, long groupId) {
		this.fragment = fragment;
		this.groupId = groupId;
	}

	/**
	 * Converts server records to list items, keeping their order and skipping null entries; for
	 * example [a, null, b] yields two items. It always returns a new list, empty when listUtil
	 * reports the input empty, so callers never receive null from it.
	 */
	private List<SystemMsgListVo> toListVos(List<SystemMessageVo> vos) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{vos}, this, changeQuickRedirect, false, 24350, new Class[]{List.class}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		List<SystemMsgListVo> listVos = new ArrayList<>();
		if(ServiceLocator.listUtil().isEmpty(vos)){
			return listVos;
		}
		for (SystemMessageVo vo : vos) {
			if (vo != null) {
				listVos.add(new SystemMsgListVo(vo));
			}
		}
		return listVos;
	}

	/**
	 * True when listeners are not registered, there is no fragment, or the fragment reports a
	 * cancel callback. Every server callback checks this before touching the fragment.
	 */
	private boolean isFragmentInactive() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24352, new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return newMessageListener == null || fragment == null || fragment.hasCancelCallback();
	}

	/**
	 * Both listeners are created afresh on each call. Calling it twice without unregisterListeners
	 * replaces the field references, so unregisterListeners would then remove only the second
	 * pair.
	 */
	public void registerListeners() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24345, new Class[0], void.class).isSupported) {
			return;
		}
		newMessageListener = new NewMessageListenerAdapter(){

			// Runs for each incoming system message; only messages whose parsed group id, widened
			// to long, equals groupId go on to the list.
			@Override
			public void onSystemMessage(final SystemMessageVo vo) {
				if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 24355, new Class[]{SystemMessageVo.class}, void.class).isSupported) {
					return;
				}
				super.onSystemMessage(vo);
				// Messages for any other group are dropped.
				if (NumberUtils.toInt(vo.getGroupId()) != groupId) {
					return;
				}
				// The item is built on the I/O scheduler. It is checked and inserted after
				// switching to the main thread, so msgList is only changed there.
				Observable.just(vo).observeOn(Schedulers.io()).map(new Func1() {
					// preRunMethod and sufRunMethod bracket each Rx callback body. sufRunMethod
					// runs on every return path, including the PatchProxy early return, so each
					// pre call has a matching suf call.
					public SystemMsgListVo toListVo(SystemMessageVo message) {
						NBSRunnableInstrumentation.preRunMethod(this);
						PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 24361, new Class[]{SystemMessageVo.class}, SystemMsgListVo.class);
						if (result.isSupported) {
							SystemMsgListVo patched = (SystemMsgListVo) result.result;
							NBSRunnableInstrumentation.sufRunMethod(this);
							return patched;
						}
						SystemMsgListVo listVo = new SystemMsgListVo(message);
						NBSRunnableInstrumentation.sufRunMethod(this);
						return listVo;
					}

					// Untyped Func1 entry point; it casts the emitted object and delegates to
					// toListVo.
					@Override
					public Object call(Object o) {
						NBSRunnableInstrumentation.preRunMethod(this);
						PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24362, new Class[]{Object.class}, Object.class);
						if (result.isSupported) {
							Object patched = result.result;
							NBSRunnableInstrumentation.sufRunMethod(this);
							return patched;
						}
						SystemMsgListVo listVo = toListVo((SystemMessageVo) o);
						NBSRunnableInstrumentation.sufRunMethod(this);
						return listVo;
					}
				}).observeOn(AndroidSchedulers.mainThread()).filter(new Func1() {
					// Drops a null item so insertAtTop never inserts null.
					public Boolean isValid(SystemMsgListVo item) {
						NBSRunnableInstrumentation.preRunMethod(this);
						PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 24359, new Class[]{SystemMsgListVo.class}, Boolean.class);
						if (result.isSupported) {
							Boolean patched = (Boolean) result.result;
							NBSRunnableInstrumentation.sufRunMethod(this);
							return patched;
						}
						Boolean valid = item != null;
						NBSRunnableInstrumentation.sufRunMethod(this);
						return valid;
					}

					@Override
					public Object call(Object o) {
						NBSRunnableInstrumentation.preRunMethod(this);
						PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24360, new Class[]{Object.class}, Object.class);
						if (result.isSupported) {
							Object patched = result.result;
							NBSRunnableInstrumentation.sufRunMethod(this);
							return patched;
						}
						Boolean valid = isValid((SystemMsgListVo) o);
						NBSRunnableInstrumentation.sufRunMethod(this);
						return valid;
					}
				}).subscribe(new Action1() {
					public void insertAtTop(SystemMsgListVo item) {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 24357, new Class[]{SystemMsgListVo.class}, void.class).isSupported) {
							NBSRunnableInstrumentation.sufRunMethod(this);
							return;
						}
						// Index 0 keeps the list newest first. This path checks only that fragment
						// is non-null, not isFragmentInactive.
						msgList.add(0, item);
						if (fragment != null) fragment.refreshList(msgList);
						NBSRunnableInstrumentation.sufRunMethod(this);
					}

					@Override
					public void call(Object o) {
						NBSRunnableInstrumentation.preRunMethod(this);
						if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24358, new Class[]{Object.class}, void.class).isSupported) {
							NBSRunnableInstrumentation.sufRunMethod(this);
							return;
						}
						insertAtTop((SystemMsgListVo) o);
						NBSRunnableInstrumentation.sufRunMethod(this);
					}
				});
			}
		};
		ChatApi.addChatListener(newMessageListener);
		// onLoginSuccess forwards to onConnected, so a login and a plain reconnect refresh the
		// list the same way.
		loginListener = new LoginListenerAdapter() {
			@Override
			public void onLoginSuccess() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24364, new Class[0], void.class).isSupported) {
					return;
				}
				super.onLoginSuccess();
				onConnected();
			}

			@Override
			public void onConnected() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24363, new Class[0], void.class).isSupported) {
					return;
				}
				super.onConnected();
				// Stops here after unregisterListeners or once the fragment is gone, so no query
				// is made.
				if (isFragmentInactive()) return;// 已销毁
				// With nothing shown yet, a normal first-page load is enough. Otherwise the newest
				// page is fetched and merged so the items already scrolled in below it are kept.
				if (msgList.isEmpty()) loadMessages(true);
				else {
					// Busy is set before the query; the branches below clear it only while the
					// fragment is still active.
					fragment.setOnBusy(true);
					// Long.MAX_VALUE as the cursor with a page size of 20 asks for the newest 20
					// messages, the same request as a first page.
					ChatApi.getUserProxy().querySystemMessages(groupId, Long.MAX_VALUE, 20, new ResultCallback() {
						@Override
						public void onSuccess(Object o) {
							if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24367, new Class[]{Object.class}, void.class).isSupported) {
								return;
							}
							handleMessages((List) o);
						}

						@Override
						public void onFailure(IException e) {
							if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 24366, new Class[]{IException.class}, void.class).isSupported) {
								return;
							}
							// On failure nothing in msgList changes; the fragment only leaves busy
							// and gets status 2.
							Logger.v("SystemMessageFragment#getSystemMessages " + e);
							if (isFragmentInactive()) return;// 已销毁
							fragment.setOnBusy(false);
							fragment.notifyStatusChanged(2);
						}

						// Conversion and the non-empty check run on the I/O scheduler; the merge
						// runs on the main thread.
						public void handleMessages(List<SystemMessageVo> messages) {
							if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 24365, new Class[]{List.class}, void.class).isSupported) {
								return;
							}
							if (isFragmentInactive()) return;// 已销毁
							// Busy is cleared once a response, successful or failed, reaches an
							// active fragment.
							fragment.setOnBusy(false);
							Observable.just(messages).observeOn(Schedulers.io()).map(new Func1() {
								public List<SystemMsgListVo> convert(List<SystemMessageVo> vos) {
									NBSRunnableInstrumentation.preRunMethod(this);
									PatchProxyResult result = PatchProxy.proxy(new Object[]{vos}, this, changeQuickRedirect, false, 24372, new Class[]{List.class}, List.class);
									if (result.isSupported) {
										List patched = (List) result.result;
										NBSRunnableInstrumentation.sufRunMethod(this);
										return patched;
									}
									List<SystemMsgListVo> list = toListVos(vos);
									NBSRunnableInstrumentation.sufRunMethod(this);
									return list;
								}

								@Override
								public Object call(Object o) {
									NBSRunnableInstrumentation.preRunMethod(this);
									PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24373, new Class[]{Object.class}, Object.class);
									if (result.isSupported) {
										Object patched = result.result;
										NBSRunnableInstrumentation.sufRunMethod(this);
										return patched;
									}
									List<SystemMsgListVo> list = convert((List) o);
									NBSRunnableInstrumentation.sufRunMethod(this);
									return list;
								}
							}).filter(new Func1() {
								// Lets a page through only if it has items and its oldest entry,
								// the last one, is not null, because mergeLoaded matches on that
								// entry's id.
								public Boolean hasValidLast(List<SystemMsgListVo> list) {
									NBSRunnableInstrumentation.preRunMethod(this);
									PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 24370, new Class[]{List.class}, Boolean.class);
									if (result.isSupported) {
										Boolean patched = (Boolean) result.result;
										NBSRunnableInstrumentation.sufRunMethod(this);
										return patched;
									}
									if (list == null || list.isEmpty()) {
										NBSRunnableInstrumentation.sufRunMethod(this);
										return false;
									}
									SystemMsgListVo last = list.get(list.size() - 1);
									Boolean valid = last != null;
									NBSRunnableInstrumentation.sufRunMethod(this);
									return valid;
								}

								@Override
								public Object call(Object o) {
									NBSRunnableInstrumentation.preRunMethod(this);
									PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24371, new Class[]{Object.class}, Object.class);
									if (result.isSupported) {
										Object patched = result.result;
										NBSRunnableInstrumentation.sufRunMethod(this);
										return patched;
									}
									Boolean valid = hasValidLast((List) o);
									NBSRunnableInstrumentation.sufRunMethod(this);
									return valid;
								}
							}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
								// Finds the fresh page's oldest message in the current list and
								// keeps the older items after it. Example: msgList ids [9,8,7,6,5]
								// and page [11,10,9] give idx 0, so [8,7,6,5] is appended, giving
								// [11,10,9,8,7,6,5].
								public void mergeLoaded(List<SystemMsgListVo> list) {
									NBSRunnableInstrumentation.preRunMethod(this);
									if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 24368, new Class[]{List.class}, void.class).isSupported) {
										NBSRunnableInstrumentation.sufRunMethod(this);
										return;
									}
									final SystemMsgListVo last = list.get(list.size() - 1);
									// Counts up to the first match. With no match idx ends equal
									// to msgList.size(), so nothing is appended and the fresh page
									// alone becomes the list.
									int idx = 0;
									for (SystemMsgListVo vo : msgList) {
										// A match at the last position (idx = size - 1) also
										// appends nothing, since no older item follows it.
										if (vo != null && vo.getMsgId() == last.getMsgId()) break;
										idx++;
									}
									// 拼接本地列表中该条之后的旧消息
									if (idx >= 0 && idx < msgList.size() - 1)
										list.addAll(msgList.subList(idx + 1, msgList.size()));
									// The fresh page list becomes the new msgList object; the
									// previous list object is dropped.
									msgList = list;
									// Unlike the other callbacks, this step does not re-check
									// isFragmentInactive after the thread switch.
									fragment.refreshList(msgList);
									NBSRunnableInstrumentation.sufRunMethod(this);
								}

								@Override
								public void call(Object o) {
									NBSRunnableInstrumentation.preRunMethod(this);
									if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24369, new Class[]{Object.class}, void.class).isSupported) {
										NBSRunnableInstrumentation.sufRunMethod(this);
										return;
									}
									mergeLoaded((List) o);
									NBSRunnableInstrumentation.sufRunMethod(this);
								}
							});
						}
					});
				}
			}
		};
		ChatApi.addConnectListener(loginListener);
	}

	/**
	 * Clearing newMessageListener also makes isFragmentInactive true, so queries still in flight
	 * finish without updating the fragment.
	 */
	public void unregisterListeners() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24346, new Class[0], void.class).isSupported) {
			return;
		}
		ChatApi.removeChatListener(newMessageListener);
		newMessageListener = null;
		ChatApi.removeConnectListener(loginListener);
		loginListener = null;
	}

	/**
	 * firstPage true replaces the list with the newest page; false appends the page older than the
	 * current last item.
	 */
	public void loadMessages(final boolean firstPage) {
		if (PatchProxy.proxy(new Object[]{new Byte(firstPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24349, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		// The list is newest first, so its last item is the oldest one shown. The next page starts
		// from that item's time. Example: if the last item's time parses to 1000, the query
		// asks for 20 messages older than cursor 1000. The first page, or an empty list, uses
		// Long.MAX_VALUE so the newest messages come back.
		final long cursorTime = (firstPage || msgList.isEmpty()) ? Long.MAX_VALUE : msgList.get(msgList.size() - 1).getTime();
		// The result arrives through onSuccess or onFailure. The success path converts off the
		// main thread before changing msgList.
		ChatApi.getUserProxy().querySystemMessages(groupId, cursorTime, 20, new ResultCallback() {
			@Override
			public void onSuccess(Object o) {
				if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24376, new Class[]{Object.class}, void.class).isSupported) {
					return;
				}
				handleMessages((List) o);
			}

			@Override
			public void onFailure(IException e) {
				if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 24375, new Class[]{IException.class}, void.class).isSupported) {
					return;
				}
				// Any failure logs, then ends the loading state and sets status 2; only first-page
				// failures are also reported as an event.
				Logger.v("SystemMessageFragment#getSystemMessages " + e);
				if (isFragmentInactive()) return;// 已销毁
				// The cursor is Long.MAX_VALUE for a first page or empty list, so this branch
				// takes finishLoading(2) then; updateDataFinish(true) is reached only when the
				// last item's time is zero or negative.
				if (cursorTime > 0) fragment.finishLoading(2);
				else fragment.updateDataFinish(true);
				fragment.notifyStatusChanged(2);
				if (firstPage) {
					ClientLogUtil.logEvent("pageSysMsgGroupList", "sysMsgPerfPullFirstPageFail", "currentSize", msgList == null ? "null" : String.valueOf(msgList.size()));
				}
			}

			// Splits on firstPage. A first page replaces msgList, or only updates status for null
			// or empty results, and clears the group's unread count. A later page is appended.
			public void handleMessages(List<SystemMessageVo> messages) {
				if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 24374, new Class[]{List.class}, void.class).isSupported) {
					return;
				}
				if (isFragmentInactive()) return;// 已销毁
				if (firstPage) {
					// A null result sets status 2 and an empty one status 1. Neither changes
					// msgList, so updateDataFinish is based on the list already shown.
					if (messages == null) {
						fragment.notifyStatusChanged(2);
						fragment.updateDataFinish(msgList.size() >= 20);
					} else if (messages.isEmpty()) {
						fragment.notifyStatusChanged(1);
						fragment.updateDataFinish(msgList.size() >= 20);
					} else {
						// Non-empty first page: convert on I/O, drop a null list, then replace
						// msgList on the main thread.
						Observable.just(messages).observeOn(Schedulers.io()).map(new Func1() {
							public List<SystemMsgListVo> convert(List<SystemMessageVo> vos) {
								NBSRunnableInstrumentation.preRunMethod(this);
								PatchProxyResult result = PatchProxy.proxy(new Object[]{vos}, this, changeQuickRedirect, false, 24381, new Class[]{List.class}, List.class);
								if (result.isSupported) {
									List patched = (List) result.result;
									NBSRunnableInstrumentation.sufRunMethod(this);
									return patched;
								}
								List<SystemMsgListVo> list = toListVos(vos);
								NBSRunnableInstrumentation.sufRunMethod(this);
								return list;
							}

							@Override
							public Object call(Object o) {
								NBSRunnableInstrumentation.preRunMethod(this);
								PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24382, new Class[]{Object.class}, Object.class);
								if (result.isSupported) {
									Object patched = result.result;
									NBSRunnableInstrumentation.sufRunMethod(this);
									return patched;
								}
								List<SystemMsgListVo> list = convert((List) o);
								NBSRunnableInstrumentation.sufRunMethod(this);
								return list;
							}
						}).filter(new Func1() {
							public Boolean isValid(List<SystemMsgListVo> list) {
								NBSRunnableInstrumentation.preRunMethod(this);
								PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 24379, new Class[]{List.class}, Boolean.class);
								if (result.isSupported) {
									Boolean patched = (Boolean) result.result;
									NBSRunnableInstrumentation.sufRunMethod(this);
									return patched;
								}
								// toListVos never returns null, so this check is not triggered by
								// the shown conversion.
								Boolean valid = list != null;
								NBSRunnableInstrumentation.sufRunMethod(this);
								return valid;
							}

							@Override
							public Object call(Object o) {
								NBSRunnableInstrumentation.preRunMethod(this);
								PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24380, new Class[]{Object.class}, Object.class);
								if (result.isSupported) {
									Object patched = result.result;
									NBSRunnableInstrumentation.sufRunMethod(this);
									return patched;
								}
								Boolean valid = isValid((List) o);
								NBSRunnableInstrumentation.sufRunMethod(this);
								return valid;
							}
						}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
							public void replaceList(List<SystemMsgListVo> list) {
								NBSRunnableInstrumentation.preRunMethod(this);
								if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 24377, new Class[]{List.class}, void.class).isSupported) {
									NBSRunnableInstrumentation.sufRunMethod(this);
									return;
								}
								// msgList is replaced even if the fragment went inactive during
								// conversion; only the fragment calls are skipped.
								msgList = list;
								if (!isFragmentInactive()) {
									fragment.refreshList(msgList);
									// 20 matches the page size asked for, so a full page passes
									// true and, for example, 7 items pass false.
									fragment.updateDataFinish(msgList.size() >= 20);
								}
								NBSRunnableInstrumentation.sufRunMethod(this);
							}

							@Override
							public void call(Object o) {
								NBSRunnableInstrumentation.preRunMethod(this);
								if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24378, new Class[]{Object.class}, void.class).isSupported) {
									NBSRunnableInstrumentation.sufRunMethod(this);
									return;
								}
								replaceList((List) o);
								NBSRunnableInstrumentation.sufRunMethod(this);
							}
						});
					}
					// Runs for every first-page response that reaches here, including null and
					// empty results, not only after the list is replaced.
					clearUnreadCount();
					// Logged right after scheduling the asynchronous replacement, so the reported
					// size can be that of the list before this page.
					ClientLogUtil.logEvent("pageSysMsgGroupList", "sysMsgPerfPullFirstPageSuccess", "currentSize", msgList == null ? "null" : String.valueOf(msgList.size()));
				} else {
					// A later page is sent through the same convert-and-filter chain but appended.
					// A null response becomes an empty list via toListVos and still reaches
					// appendList.
					Observable.just(messages).observeOn(Schedulers.io()).map(new Func1() {
						public List<SystemMsgListVo> convert(List<SystemMessageVo> vos) {
							NBSRunnableInstrumentation.preRunMethod(this);
							PatchProxyResult result = PatchProxy.proxy(new Object[]{vos}, this, changeQuickRedirect, false, 24387, new Class[]{List.class}, List.class);
							if (result.isSupported) {
								List patched = (List) result.result;
								NBSRunnableInstrumentation.sufRunMethod(this);
								return patched;
							}
							List<SystemMsgListVo> list = toListVos(vos);
							NBSRunnableInstrumentation.sufRunMethod(this);
							return list;
						}

						@Override
						public Object call(Object o) {
							NBSRunnableInstrumentation.preRunMethod(this);
							PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24388, new Class[]{Object.class}, Object.class);
							if (result.isSupported) {
								Object patched = result.result;
								NBSRunnableInstrumentation.sufRunMethod(this);
								return patched;
							}
							List<SystemMsgListVo> list = convert((List) o);
							NBSRunnableInstrumentation.sufRunMethod(this);
							return list;
						}
					}).filter(new Func1() {
						public Boolean isValid(List<SystemMsgListVo> list) {
							NBSRunnableInstrumentation.preRunMethod(this);
							PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 24385, new Class[]{List.class}, Boolean.class);
							if (result.isSupported) {
								Boolean patched = (Boolean) result.result;
								NBSRunnableInstrumentation.sufRunMethod(this);
								return patched;
							}
							Boolean valid = list != null;
							NBSRunnableInstrumentation.sufRunMethod(this);
							return valid;
						}

						@Override
						public Object call(Object o) {
							NBSRunnableInstrumentation.preRunMethod(this);
							PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24386, new Class[]{Object.class}, Object.class);
							if (result.isSupported) {
								Object patched = result.result;
								NBSRunnableInstrumentation.sufRunMethod(this);
								return patched;
							}
							Boolean valid = isValid((List) o);
							NBSRunnableInstrumentation.sufRunMethod(this);
							return valid;
						}
					}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
						// Appends the older page at the tail. Example: 20 items plus 5 new make 25
						// and pass 0 to finishLoading; an empty page leaves 20 and passes 1.
						public void appendList(List<SystemMsgListVo> list) {
							NBSRunnableInstrumentation.preRunMethod(this);
							if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 24383, new Class[]{List.class}, void.class).isSupported) {
								NBSRunnableInstrumentation.sufRunMethod(this);
								return;
							}
							final int oldSize = msgList.size();
							msgList.addAll(list);
							if (!isFragmentInactive()) {
								fragment.refreshList(msgList);
								fragment.finishLoading(msgList.size() > oldSize ? 0 : 1);
							}
							NBSRunnableInstrumentation.sufRunMethod(this);
						}

						@Override
						public void call(Object o) {
							NBSRunnableInstrumentation.preRunMethod(this);
							if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24384, new Class[]{Object.class}, void.class).isSupported) {
								NBSRunnableInstrumentation.sufRunMethod(this);
								return;
							}
							appendList((List) o);
							NBSRunnableInstrumentation.sufRunMethod(this);
						}
					});
				}
			}
		});
		// Logged after the query is issued and before its result, so lastSize is the list size
		// before this load.
		if (firstPage) {
			ClientLogUtil.logEvent("pageSysMsgGroupList", "sysMsgPerfPullFirstPageStart", "lastSize", msgList == null ? "null" : String.valueOf(msgList.size()));
		}
	}

	/**
	 * Position indexes msgList directly, so it must match the order last given to refreshList.
	 */
	public void onItemClick(int position) {
		if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24351, new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		// An unusable position yields no item here, and the isNull check below then ends the
		// click.
		SystemMsgListVo vo = ServiceLocator.listUtil().getItem(msgList, position);
		if (SystemMsgListVo.isNull(vo)) {
			return;
		}
		ClientLogUtil.logEvent("pageSysMsgGroupList", "sysMsgItemClick", "groupId", String.valueOf(groupId),
				"unread", String.valueOf(vo.getReadStatus()), "jumpKey", vo.getJumpKey(), "jumpValue", vo.getJumpValue(), "routerUrl", vo.getRouterUrl(), "businessCode", vo.getBusinessCode());
		// Type 301 items only navigate to their trade's jumpUrl when one is present, and do not
		// mark the item read. All other items jump, mark just this id read and call hasShowCount.
		if (vo.getType() != 301) {
			vo.getMsgId();
			SysMsgJumper.jumpFromSysMsg(fragment.getActivity(), vo);
			List<Long> ids = new ArrayList<>();
			ids.add(vo.getMsgId());
			ChatApi.getUserProxy().markRead(ids);
			SysMsgJumper.hasShowCount(vo);
		} else {
			if (vo.getHunterTrade() != null && !TextUtils.isEmpty(vo.getHunterTrade().jumpUrl)) {
				RouteHelper.fromUrl(vo.getHunterTrade().jumpUrl)
						.navigate(fragment);
			}
		}
	}

	/**
	 * Clears the unread count for the whole group, not for single message ids.
	 */
	public void clearUnreadCount() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24348, new Class[0], void.class).isSupported) {
			return;
		}
		PushMessageUtils.markMessageRead(groupId);
	}

	/**
	 * Sends one markRead call with the ids of items whose readStatus is above zero, skipping null
	 * items and those that SystemMessageAdapter.hasAction accepts. Example: statuses 1, 0, 1 with
	 * no actions send two ids; an empty result sends nothing.
	 */
	public void markMessagesRead() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24347, new Class[0], void.class).isSupported) {
			return;
		}
		List<Long> ids = new ArrayList<>();
		for (SystemMsgListVo vo : msgList) {
			if (SystemMsgListVo.isNull(vo) || SystemMessageAdapter.hasAction(vo)) continue;
			if (vo.getReadStatus() > 0) {
				ids.add(vo.getMsgId());
			}
		}
		if (!ids.isEmpty()) {
			ChatApi.getUserProxy().markRead(ids);
		}
	}

}
