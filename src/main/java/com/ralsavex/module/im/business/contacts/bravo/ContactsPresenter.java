/*
 * Drives the private-message contact list: it turns contact records from the chat core into list
 * items, keeps them in a sorted main list plus a separate pinned area, and pushes both to the list
 * view. Loading starts in updateData, which resets the page cursor and queries the first page
 * while loadContacts builds the pinned area; loadMore then pages onward from the time of the last
 * loaded item. Connection, login and message listeners registered in start feed live changes into
 * the same items list. Almost every change ends in refreshList, which adds a day separator, drops
 * configured pinned uids and picks the empty or filled tab. Nearly every callback first checks
 * isViewDetached, because destroy nulls the view and asynchronous results can still arrive
 * afterwards.
 */
package com.ralsavex.module.im.business.contacts.bravo;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.base.router.bean.LoginResultParams;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.LoginProxy;
import com.ralsavex.im.sdk.core.proxy.callback.ListCallback;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;
import com.ralsavex.module.im.business.contacts.cache.UserInfoCache;
import com.ralsavex.module.im.business.contacts.presenter.BasePresenter;
import com.ralsavex.module.im.business.contacts.presenter.ContactsUserPresenter;
import com.ralsavex.module.im.business.contacts.presenter.NoViewPresenter;
import com.ralsavex.module.im.business.contacts.view.ContactsView;
import com.ralsavex.module.im.common.utils.ChatNotificationHelper;
import com.ralsavex.module.im.common.utils.ListMerger;
import com.ralsavex.module.im.common.utils.chat.ChatRiskTipHelper;
import com.ralsavex.module.im.hunter.response.RespGetChatPageProductsInfo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.module.im.vo.contact.FollowerContactsItem;
import com.ralsavex.module.im.vo.contact.LeftMsgContactsItem;
import com.ralsavex.module.im.vo.contact.PraiseMsgContactsItem;
import com.ralsavex.module.im.vo.contact.SmContactsItem;
import com.ralsavex.module.im.vo.contact.SystemContactsItem;
import com.ralsavex.module.im.vo.contact.SystemContactsItem2;
import com.ralsavex.module.im.vo.contact.UserContactsItem;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;

import app.chat.api.ChatApi;
import app.lib.im.sdk.api.listener.base.ConnectListener;
import app.lib.im.sdk.api.listener.base.ConnectListenerAdapter;
import app.lib.im.sdk.api.listener.base.MessageListener;
import app.lib.im.sdk.api.listener.base.MessageListenerAdapter;
import app.lib.im.sdk.api.listener.base.NoticeListener;
import app.lib.im.sdk.api.listener.base.NoticeListenerAdapter;
import app.res.color.ClientLogUtil;
import app.lib.module.im.R;
import im.contacts.productcache.ContactsProductLoader;
import im.contacts.productcache.ProductInfoCache;
import app.im.notify.MessageChangeListener;
import app.router.core.RouteHelper;
import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.api.router.model.ApiRequest;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 消息列表 Bravo 版本  Presenter
 *
 */
@ApiController(controller = "notification", module = "main")
public class ContactsPresenter implements ContactsListPresenter, MessageChangeListener, ContactsView {
    /**
     * Hook read at the top of every method through PatchProxy.proxy; when the returned result
     * reports isSupported, the method returns at once, or returns the proxied result, and its own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sub-presenters in a fixed order: user info, product info, pinned-area user info. start calls
     * onShow on each, destroy calls onHide, and a detected user change calls load on each, always
     * walking this array.
     */
    private BasePresenter[] adapters;
    private NoViewPresenter[] helpers;

    /**
     * Main list shown by the view. refreshList changes it in place by inserting the separator item
     * and removing configured pinned uids. Paging and sync merges replace the reference with the
     * list returned by ListMerger, so never cache this list outside the field.
     */
    private List<ContactsItem> items = new ArrayList<>();

    /*
     * 使用独立的集合管理置顶内容
     */
    private List<ContactsItem> topItems = new ArrayList<>();

    /*
     * 页面UI接口
     */
    private ContactsListView view;

    /**
     * Fills user names and icons for the main list and fetches users for new items.
     */
    private ContactsUserPresenter contactAdapter;
    /**
     * A separate user-info presenter for the pinned area, so topItems can be filled and checked
     * for changes apart from the main list.
     */
    private ContactsUserPresenter topAdapter;
    /**
     * Loads and removes product info for contact items; product titles come back through
     * updateProductInfos.
     */
    private ContactsProductLoader infoAdapter;

    /**
     * 当前分页游标
     */
    private long pageCursor = Long.MAX_VALUE;

    /**
     * 标记是否有挂起的列表刷新
     */
    private boolean pendingRefresh = false;

    /**
     * 埋点：性能优化：加载耗时
     * 记录联系人数据加载的开始时间
     */
    private long loadStartTime = 0;

    /*
     * 一些有用的事件监听器
     */
    private ConnectListener loginListener;
    /**
     * The three listeners are kept in fields so destroy can pass the same instances to the ChatApi
     * remove calls and then drop them.
     */
    private MessageListener messageListener;
    private NoticeListener notifyListener;

    /**
     * Bravo消息列表Presenter
     *
     * @param listView 消息列表UI
     */
    public ContactsPresenter(ContactsListView listView) {
        // The view is stored first, because isViewDetached treats a null view as detached; a null
        // argument would make every guarded method return early from the start.
        view = listView;
        contactAdapter = new ContactsUserPresenter(this, listView);
        topAdapter = new ContactsUserPresenter(this, view);
        infoAdapter = new ContactsProductLoader(this, view);
        // Both user presenters are built from the same view but serve different lists:
        // contactAdapter works on items and topAdapter on topItems.
        adapters = new BasePresenter[]{contactAdapter, infoAdapter, topAdapter};
        helpers = new NoViewPresenter[0];
    }

    @Override
    public void start() {
        // Registering with ApiRouter is what lets the @ApiMethod handler onLoginSuccess receive
        // "notificationLoginResult" requests. The chat listeners are added next, and only then is
        // each sub-presenter told it is shown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ApiRouter.getInstance().register(this);
        registerListeners();
        for (BasePresenter adapter : adapters) {
            adapter.onShow();
        }
    }

    @Override
    public void onViewReady() {
        // Runs once the view is ready and shows the notification-permission prompt, which
        // showNotificationGuide limits to the first time.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //请求通知权限
        showNotificationGuide();
    }

    @Override
    public void destroy() {
        // Teardown runs in reverse of start: router unregister, sub-presenter onHide, listener
        // removal. The view is nulled last, so any query, sync or rx callback still in flight
        // finds isViewDetached true and returns without touching the UI.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ApiRouter.getInstance().unregister(this);

        for (BasePresenter adapter : adapters) {
            adapter.onHide();
        }
        ChatApi.removeConnectListener(loginListener);
        ChatApi.removeMessageListener(messageListener);
        ChatApi.removeNoticeListener(notifyListener);
        this.loginListener = null;
        this.messageListener = null;
        this.notifyListener = null;
        this.view = null;
    }

    @Override
    public void reportItemsShown() {
        // Logs one show event per item except types 1 and 1003, then one summary of pinned items.
        // The pinned count skips type 1003 in the same way canStickMore does, so the logged count
        // matches the one the 20-item limit is checked against; uids are joined with "|", for
        // example "12|45".
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (items != null) {
            List<Long> topUids = new ArrayList<>(20);
            for (ContactsItem item : items) {
                final int type = item.getType();
                if (type != 1 && type != 1003) {
                    // dateType is "1" when the item time is after the cutoff from getDayStartTime,
                    // that is within the last 13 days plus today, and "0" otherwise; the same rule
                    // is used in every log call in this class.
                    ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "msgListItemShow", "type", String.valueOf(item.getUid()), "dateType", item.getTime() - getDayStartTime() > 0 ? "1" : "0");
                }
                if (1003 != item.getType() && item.isStickyTop()) {
                    topUids.add(item.getUid());
                }
            }
            ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "msgListTopSettingCount", "count", String.valueOf(topUids.size()), "uids", android.text.TextUtils.join("|", topUids));
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // pendingRefresh is set by onConnected when the list was empty while the view was not
        // shown; the deferred full reload happens here on the next resume, and the flag is cleared
        // after updateData has started it.
        if (isViewDetached()) {
            return;
        }
        //若标记挂起列表刷新，则立即刷新
        if (pendingRefresh) {
            updateData();
            pendingRefresh = false;
        }
        //辅助Presenter没有可调用的实现，存在即抛出
        if (helpers.length > 0) {
            throw null;
        }
        ChatNotificationHelper.clearSendFailState();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //辅助Presenter没有可调用的实现，存在即抛出
        if (helpers.length > 0) {
            throw null;
        }
    }

    @Override
    public void onStatusChanged(boolean isStatusShow) {
    }

    @Override
    public ContactsItem getItem(int position) {
        // Positions map straight onto items, the same list the view was last given by refreshList;
        // callers in this class null-check the result before using it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 23779, new Class[]{Integer.TYPE}, ContactsItem.class);
        if (result.isSupported) {
            return (ContactsItem) result.result;
        }
        return ServiceLocator.getListHelper().getItemAt(items, position);
    }

    /**
     * 加载下一页
     */
    @Override
    public void loadMore() {
        // Long.MAX_VALUE in pageCursor means no page has set a cursor yet, so a load-more request
        // turns into a full first-page reload. Otherwise the next page is queried from the time of
        // the last item seen, and the callback merges it instead of replacing the list.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //已经脱离View
        if (isViewDetached()) {
            return;
        }
        //判断是否已经在首页(占位符MAX_VALUE)
        if (Long.MAX_VALUE == pageCursor) {
            //仅首页，直接刷新
            updateData();
        } else {
            //拉取下一页数据
            ChatApi.getCoreProxy().queryContacts(pageCursor, new ContactsLoadCallback(false));
        }
    }

    @Override
    public void updateData() {
        // Starts a full reload. The cursor goes back to Long.MAX_VALUE and loadStartTime is taken
        // so the callback can log the cost. The first-page query and loadContacts run side by
        // side: the main list and the pinned area arrive and are shown on their own, in either
        // order.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //已经脱离View
        if (isViewDetached()) {
            return;
        }
        //清空页面游标
        pageCursor = Long.MAX_VALUE;
        //埋点：性能优化：加载耗时开始记录
        loadStartTime = ClientLogUtil.getElapsedRealtime();
        //埋点：记录开始加载时fullList包含的项目数量
        final List<ContactsItem> currentItems = items;
        // Logs the size of the list before the reload, or "null" if there is none, so it can be
        // compared with the first-page result.
        ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "perfPullFirstPageStart",
                "lastSize", currentItems == null ? "null" : String.valueOf(currentItems.size()));
        //重新拉取首页数据
        ChatApi.getCoreProxy().queryContacts(pageCursor, new ContactsLoadCallback(true));
        //加载置顶数据
        loadContacts();
    }

    @Override
    public void stickTopAt(int position) {
        // Pins an item only while fewer than 20 non-1003 items are pinned. The local flag,
        // operation time, sort and redraw happen first on the main thread; setStickyTop is then
        // written on an io thread, and its outcome is not fed back into the list.
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 23781, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        // When the check passes but the item is missing or already pinned, the method returns
        // without a tip or a log.
        if (canStickMore()) {
            ContactsItem itemAt = ServiceLocator.getListHelper().getItemAt(items, position);
            if (itemAt != null && !itemAt.isStickyTop()) {
                itemAt.setStickyTop(true);
                itemAt.setStickyTopOperationTime(System.currentTimeMillis());
                // Re-sorts by the items' own ordering now that the pinned flag and operation time
                // have changed, so the item can move before the redraw.
                Collections.sort(items);
                refreshList(items);
                rx.Observable.just(itemAt.getUid()).observeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long uid) {
                        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 23832, new Class[]{Long.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ChatApi.getCoreProxy().setStickyTop(uid, true);
                    }
                });
                // setTopStatus "0" marks a pin action here; cancelStickTopAt logs the same event
                // with "1".
                ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "msgListItemTopSettingClick", "type", String.valueOf(itemAt.getUid()), "dateType", itemAt.getTime() - getDayStartTime() > 0 ? "1" : "0", "setTopStatus", "0");
                return;
            }
            return;
        }
        // The limit tip is shown even if the position has no item; the failure event is logged
        // only for an existing, not yet pinned item.
        view.showStickTopLimitTip();
        ContactsItem itemAt2 = ServiceLocator.getListHelper().getItemAt(items, position);
        if (itemAt2 != null && !itemAt2.isStickyTop()) {
            ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "msgListItemTopSettingFail", "uid", String.valueOf(itemAt2.getUid()), "dateType", itemAt2.getTime() - getDayStartTime() > 0 ? "1" : "0");
        }
    }

    @Override
    public void onItemClick(int position) {
        // Routes a click by item type. Type 1 opens the chat page with uid, name, portrait, infoId
        // and group id. Type 2 opens the system message group list. Types 1001, 1002 and 1004 open
        // their own message lists. Type 3 is only passed to its check, with no page opened.
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 23762, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        final ContactsItem item = ServiceLocator.getListHelper().getItemAt(items, position);
        if (item == null) {
            return;
        }
        boolean logClick = false;
        // logClick collects the types that share the generic "otherContactsClick" event: 1001,
        // 1002, 1004 and every unknown type. Types 1, 2 and 3 either log their own event or none.
        switch (item.getType()) {
            case 1:
                final UserContactsItem userContactsItem = UserContactsItem.check(item);
                if (userContactsItem != null) {
                    RouteHelper.newJumpBus().setTradeLine("core").setPageType("chat").setAction("jump").putLong("uid", userContactsItem.getUid()).putString("name", userContactsItem.getUserName()).putString("portrait", userContactsItem.getUserIcon()).putString("infoId", userContactsItem.getInfoId()).putString("CHAT_COTERIE_ID", userContactsItem.getCoterieId()).putString("key_source", "3").navigate(view.getActivity());
                    ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "PRIVATEMESSAGELISTITEMCLICKPV", "toUid", "" + userContactsItem.getUid());
                }
                break;
            case 2:
                SystemContactsItem sysMsgTag = SystemContactsItem.check(item);
                if (sysMsgTag != null) {
                    RouteHelper.newJumpBus().setTradeLine("core").setPageType("sysMsgList").setAction("jump").putLong("groupId", sysMsgTag.getGroupId()).putString("title", sysMsgTag.getUserName()).navigate(view.getActivity());
                    ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "sysMsgGroupClick", "groupId", String.valueOf(sysMsgTag.getGroupId()), "unread", String.valueOf(sysMsgTag.getUnreadCount()));
                }
                break;
            case 3:
                SmContactsItem.check(item);
                break;
            case 1001:
                RouteHelper.newJumpBus().setTradeLine("core").setPageType("commentMsgList").setAction("jump").navigate(view.getActivity());
                logClick = true;
                break;
            case 1002:
                RouteHelper.newJumpBus().setTradeLine("core").setPageType("interactiveMsgList").setAction("jump").navigate(view.getActivity());
                logClick = true;
                break;
            case 1004:
                // The follower item's unread count is zeroed and the list redrawn before
                // navigation, so the badge is gone on return. The unread event is logged only when
                // the count was above zero before clearing.
                FollowerContactsItem itemInner = FollowerContactsItem.check(item);
                if (itemInner != null) {
                    //有未读数据，进行埋点
                    if (itemInner.getUnreadCount() > 0) {
                        ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "followerContactUnread", "uniqueId", itemInner.getUniqueId(), "content", itemInner.getContent());
                    }
                    //清除未读
                    itemInner.setUnreadCount(0);
                    //刷新列表
                    refreshList(items);
                    //跳转
                    RouteHelper.newJumpBus().setTradeLine("core").setPageType("followerMsgList").setAction("jump").navigate(view.getActivity());
                }
                logClick = true;
                break;
            default:
                logClick = true;
                break;
        }
        if (logClick) {
            ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "otherContactsClick", "type", String.valueOf(item.getUid()), "unread", String.valueOf(item.getUnreadCount()));
        }
    }

    @Override
    public void cancelStickTopAt(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 23782, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unpinning has no detached check of its own; refreshList does nothing when the view is
        // null, but the io-thread setStickyTop(false) still runs. The operation time is reset to 0
        // together with the flag before the re-sort.
        ContactsItem itemAt = ServiceLocator.getListHelper().getItemAt(items, position);
        if (itemAt != null && itemAt.isStickyTop()) {
            itemAt.setStickyTop(false);
            itemAt.setStickyTopOperationTime(0L);
            Collections.sort(items);
            refreshList(items);
            rx.Observable.just(itemAt.getUid()).observeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1<Long>() {
                @Override
                public void call(Long uerid) {
                    if (PatchProxy.proxy(new Object[]{uerid}, this, changeQuickRedirect, false, 23834, new Class[]{Long.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ChatApi.getCoreProxy().setStickyTop(uerid, false);
                }
            });
            ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "msgListItemTopSettingClick", "type", String.valueOf(itemAt.getUid()), "dateType", itemAt.getTime() - getDayStartTime() > 0 ? "1" : "0", "setTopStatus", "1");
        }
    }

    @Override
    public void onItemMenuShown(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 23790, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        // Each menu opening logs both a delete-show and a pin-show event. setTopStatus reports the
        // current state: "1" if already pinned, "0" if not.
        ContactsItem contactsItem = ServiceLocator.getListHelper().getItemAt(items, position);
        if (contactsItem != null) {
            ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "messageListItemDeleteShow", "type", String.valueOf(contactsItem.getUid()), "dateType", contactsItem.getTime() - getDayStartTime() > 0 ? "1" : "0");
            ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "msgListItemTopSettingShow", "type", String.valueOf(contactsItem.getUid()), "dateType", contactsItem.getTime() - getDayStartTime() > 0 ? "1" : "0", "setTopStatus", !contactsItem.isStickyTop() ? "0" : "1");
        }
    }

    @Override
    public void deleteItemAt(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 23763, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        // Looks the item up by position and hands it to deleteItem, which asks the chat core first
        // and removes the item locally only after success.
        ContactsItem item = ServiceLocator.getListHelper().getItemAt(items, position);
        if (item != null) {
            deleteItem(item);
        }
    }

    @ApiMethod(action = "notificationLoginResult", workThread = false)
    public void onLoginSuccess(ApiRequest request) {
        // Receives login results routed through ApiRouter. The Parcelable under
        // "loginResultParams" is read and logged before the detached check, so results are logged
        // even after destroy.
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 23784, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request == null || request.getParams() == null) {
            return;
        }
        LoginResultParams resultParams = (LoginResultParams) request.getParams().getParcelable("loginResultParams");
        if (resultParams == null) {
            return;
        }
        Logger.log("onEventMainThread " + resultParams.isLoginSuccess() + " " + resultParams.getLoginType());
        if (isViewDetached()) {
            return;
        }
        if (!resultParams.isLoginSuccess()) {
            return;
        }
        int loginType = resultParams.getLoginType();
        // Only login types 1, 2, 3, 6, 7 and 8 go on to ask the main module whether the user
        // changed; other successful types leave the list as it is.
        if (loginType == 1 || loginType == 2 || loginType == 3 || loginType == 6 || loginType == 7 || loginType == 8) {
            ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("ApiBradge").setAction("isUserChanged").build().send(new ApiCallback<Boolean>(Boolean.class) {
                @Override
                public void onResult(int requestCode, Boolean aBoolean) {
                    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), aBoolean}, this, changeQuickRedirect, false, 23837, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onUserChangedResult(requestCode, aBoolean);
                }

                public void onUserChangedResult(int requestCode, Boolean aBoolean) {
                    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), aBoolean}, this, changeQuickRedirect, false, 23836, new Class[]{Integer.TYPE, Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only a non-null true result with an attached view resets the page: the list
                    // is cleared and redrawn empty, the view is told to update, and each
                    // sub-presenter reloads in array order.
                    if (aBoolean == null || !aBoolean.booleanValue() || ContactsPresenter.this.isViewDetached()) {
                        return;
                    }
                    ContactsPresenter.this.items.clear();
                    ContactsPresenter contactsPresenter = ContactsPresenter.this;
                    ContactsPresenter.this.refreshList(contactsPresenter.items);
                    ContactsPresenter.this.view.updateData();
                    for (BasePresenter basePresenter : ContactsPresenter.this.adapters) {
                        basePresenter.load();
                    }
                }
            });
        }
    }

    @Override
    public void onSystemMessageChanged(int changeType, int itemCount, SystemMessageVo data, String cause, String originUid, String traceId, String pageType) {
    }

    @Override
    public void onLeftMessageChanged(int changeType, int itemCount, String message) {
    }

    @Override
    public void onPraiseMsgChanged(int changeType, int itemCount, String message) {
    }

    @Override
    public void onPrivateMessageChanged(int changeType, int itemCount, ChatMsgBase message) {
        // Handles only changeType 2 with a positive target uid: every item with that uid has its
        // unread count zeroed. unreadCount keeps the value of the last match. For example, one
        // item with uid 88 and 3 unread gives 3 and a redraw, while an item already at 0 logs 0
        // and skips the redraw.
        if (PatchProxy.proxy(new Object[]{new Integer(changeType), new Integer(itemCount), message}, this, changeQuickRedirect, false, 23778, new Class[]{Integer.TYPE, Integer.TYPE, ChatMsgBase.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        if (changeType == 2 && message != null && message.getTargetUid() > 0) {
            int unreadCount = 0;
            for (ContactsItem item : items) {
                if (item != null && item.getUid() == message.getTargetUid()) {
                    unreadCount = item.getUnreadCount();
                    item.setUnreadCount(0);
                }
            }
            if (unreadCount > 0) {
                refreshList(items);
            }
            Logger.logFormat("ContactsPresenter clearUnreadByEventBus %d", Integer.valueOf(unreadCount));
        }
    }

    /**
     * 私信联系人拉取回调（首页或分页）
     */
    public class ContactsLoadCallback implements ResultCallback<List<ContactsVo>> {

        /**
         * Chooses between replacing the list and merging into it on success, and between the
         * refresh-finished UI and page state -1 on failure.
         */
        boolean isFirstPage;

        private ContactsLoadCallback(boolean isFirstPage) {
            this.isFirstPage = isFirstPage;
        }

        @Override
        public void onFailure(IException exception) {
            // The first-page failure shows tab 2, ends the refresh with updateDataFinish(true) and
            // logs the time since loadStartTime. A later page only sets page state -1, so the
            // items already shown stay.
            if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 23839, new Class[]{IException.class}, Void.TYPE).isSupported) {
                return;
            }
            if (isViewDetached()) {
                return;
            }
            if (isFirstPage) {
                getOuterPresenter().view.setSelectedTab(2);
                view.updateDataFinish(true);
                //埋点：性能优化：加载失败
                ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "perfPullFirstPageFailed",
                        "costTime", String.valueOf(ClientLogUtil.getElapsedRealtime() - loadStartTime));
            } else {
                getOuterPresenter().view.setPageState(-1);
            }
        }

        @Override
        public void onSuccess(List<ContactsVo> result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 23840, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            onContactsLoaded(result);
        }

        /**
         * 联系人数据本地拉取完成，组织数据并刷新列表
         *
         * @param result 会话列表
         */
        public void onContactsLoaded(List<ContactsVo> result) {
            // Converts the records on an io thread and handles the result on the main thread. The
            // detached check is repeated there because the view may be destroyed while the
            // conversion runs.
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 23838, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            //已经与View解绑
            if (isViewDetached()) {
                return;
            }
            rx.Observable.just(result)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .map(new rx.functions.Func1<List<ContactsVo>, List<ContactsItem>>() {
                        @Override
                        public List<ContactsItem> call(List<ContactsVo> vos) {
                            // Conversion goes through the outer toContactsItems, which drops null
                            // records and records the factory cannot turn into an item.
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vos}, this, changeQuickRedirect, false, 23846, new Class[]{List.class}, List.class);
                            if (proxyResult.isSupported) {
                                return (List) proxyResult.result;
                            }
                            return ContactsPresenter.this.toContactsItems(vos);
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<List<ContactsItem>>() {
                        @Override
                        public void call(final List<ContactsItem> loaded) {
                            if (PatchProxy.proxy(new Object[]{loaded}, this, changeQuickRedirect, false, 23841, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            //已经与View解绑
                            if (isViewDetached()) {
                                return;
                            }
                            //有数据，存储页面游标
                            if (loaded != null) {
                                //获取末项联系人
                                ContactsItem lastItem = ServiceLocator.getListHelper().getLastItem(loaded);
                                //存储页面游标
                                if (lastItem != null) {
                                    pageCursor = lastItem.getTime();
                                }
                            }
                            // User info is fetched for the new batch. Its callback redraws from
                            // whatever the items field holds when it fires, which may already
                            // include this batch. Status -100 skips the fill and the redraw, and
                            // onFail does nothing, so the items keep the user data they already
                            // had.
                            contactAdapter.fetchUserInfo(loaded, new ContactsUserPresenter.Callback() {
                                @Override
                                public void onSuccess(int firstPageStatus) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(firstPageStatus)}, this, changeQuickRedirect, false, 23843, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (isViewDetached()) {
                                        return;
                                    }
                                    if (-100 != firstPageStatus) {
                                        // On a first page with a user-info refresh due, users are
                                        // prefetched before filling with false; otherwise
                                        // fillUsers gets true.
                                        if (isFirstPage && UserInfoCache.isRefreshDue()) {
                                            contactAdapter.prefetchUsers(loaded, true);
                                            contactAdapter.fillUsers(loaded, false);
                                        } else {
                                            contactAdapter.fillUsers(loaded, true);
                                        }
                                        refreshList(ContactsPresenter.this.items);
                                    }
                                }

                                @Override
                                public void onFail() {
                                }
                            });
                            // An expired product cache on the first page triggers a bulk request
                            // for the batch; loadProductInfos is called for every batch after
                            // that.
                            if (isFirstPage && ProductInfoCache.isExpired()) {
                                infoAdapter.requestInfosForContacts(loaded);
                            }
                            //逐一获取商品信息
                            infoAdapter.loadProductInfos(loaded, false);
                            //列表刷新
                            if (isFirstPage) {
                                //更新下拉刷新控件状态
                                getOuterPresenter().view.updateDataFinish(ServiceLocator.getListHelper().countItems(loaded) >= 12);
                                items.clear();
                                items.addAll(loaded);
                                reportFirstPageUids();
                                //埋点：性能优化：加载耗时结束记录
                                ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "perfPullFirstPageSuccess",
                                        "costTime", String.valueOf(ClientLogUtil.getElapsedRealtime() - loadStartTime));
                                refreshList(items);
                            } else {
                                //分页加载的
                                int oldSize = ServiceLocator.getListHelper().countItems(items);
                                if (ServiceLocator.getListHelper().isEmptyList(loaded)) {
                                    refreshList(items);
                                    //没有新数据
                                    view.setPageState(-2);
                                } else {
                                    // mergeExcludingKeys returns a list that becomes the new items
                                    // reference, so the following refreshList and count read the
                                    // merged list, not the old object.
                                    items = ListMerger.mergeExcludingKeys(items, loaded);
                                    refreshList(items);
                                    //更新列表状态
                                    view.setPageState(0);
                                }
                                view.showListItems(loaded);
                                //埋点:记录分页后fullList包含的项目数量
                                int newSize = ServiceLocator.getListHelper().countItems(items);
                                //本次请求列表的尾部节点
                                ContactsItem lastContactItem = ServiceLocator.getListHelper().getLastItem(loaded);
                                //合并后大列表的尾部节点
                                ContactsItem lastItem2 = ServiceLocator.getListHelper().getLastItem(items);
                                //记录排序之后的item.getTime, item.getUid, item.getUnreadCount
                                ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "lastContactInfo",
                                        "originalTime", lastContactItem == null ? "null" : String.valueOf(lastContactItem.getTime()),
                                        "originalUid", lastContactItem == null ? "null" : String.valueOf(lastContactItem.getUid()),
                                        "originalUnread", lastContactItem == null ? "null" : String.valueOf(lastContactItem.getUnreadCount()),
                                        "lastTime", lastItem2 == null ? "null" : String.valueOf(lastItem2.getTime()),
                                        "lastUid", lastItem2 == null ? "null" : String.valueOf(lastItem2.getUid()),
                                        "lastUnread", lastItem2 == null ? "null" : String.valueOf(lastItem2.getUnreadCount()),
                                        "oldSize", String.valueOf(oldSize),
                                        "newSize", String.valueOf(newSize));
                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 23844, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Errors from the conversion or the main-thread handler land here and
                            // are logged before the detached check. The UI handling then matches
                            // onFailure, with the exception text added to the first-page failure
                            // event.
                            Logger.logError("queryContactsFail", throwable);
                            //已经脱离View
                            if (isViewDetached()) {
                                return;
                            }
                            if (isFirstPage) {
                                getOuterPresenter().view.setSelectedTab(2);
                                view.updateDataFinish(true);
                                //埋点：性能优化：加载失败
                                ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "perfPullFirstPageFailed",
                                        "costTime", String.valueOf(ClientLogUtil.getElapsedRealtime() - loadStartTime),
                                        "exception", String.valueOf(throwable));
                            } else {
                                getOuterPresenter().view.setPageState(-1);
                            }
                        }
                    });
        }

        /**
         * Returns the enclosing presenter; the failure paths reach its view through this helper.
         */
        final ContactsPresenter getOuterPresenter() {
            return ContactsPresenter.this;
        }
    }

    /***************************************+内部功能性方法+***************************************/

    public void registerListeners() {
        // Builds the connection, message and notice listeners and registers each with ChatApi
        // right after creating it. Every callback re-checks isViewDetached, since events can
        // arrive after destroy has nulled the view.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //登陆监听
        this.loginListener = new ConnectListenerAdapter() {
            @Override
            public void onConnected() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23801, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onConnected();
                if (isViewDetached()) {
                    return;
                }
                // On connect, an empty list needs a full reload: it runs now if the view is shown,
                // otherwise it waits for onResume through pendingRefresh. A non-empty list is
                // synced in place instead and any pending reload is cancelled.
                if (items.isEmpty()) {
                    //弹窗显示后才刷新列表数据
                    if (view.isViewShown()) {
                        //立即刷新列表
                        updateData();
                    } else {
                        //设置挂起刷新标记
                        pendingRefresh = true;
                    }
                } else {
                    //清除挂起标记
                    pendingRefresh = false;
                    // Sync results follow the same rule as paging: the first page replaces the
                    // contents of items, later pages are merged, and an empty sync changes
                    // nothing.
                    ChatApi.getCoreProxy().syncContacts(new ListCallback<ContactsVo>() {
                        @Override
                        public void handleFirstPage(List<ContactsVo> list) {
                            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 23807, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (isViewDetached()) {
                                return;
                            }
                            rx.Observable.just(list)
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .map(new rx.functions.Func1<List<ContactsVo>, List<ContactsItem>>() {
                                        @Override
                                        public List<ContactsItem> call(List<ContactsVo> vos) {
                                            PatchProxyResult result = PatchProxy.proxy(new Object[]{vos}, this, changeQuickRedirect, false, 23814, new Class[]{List.class}, List.class);
                                            if (result.isSupported) {
                                                return (List) result.result;
                                            }
                                            return toContactsItems(vos);
                                        }
                                    })
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new rx.functions.Action1<List<ContactsItem>>() {
                                        @Override
                                        public void call(List<ContactsItem> loaded) {
                                            if (PatchProxy.proxy(new Object[]{loaded}, this, changeQuickRedirect, false, 23812, new Class[]{List.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            if (isViewDetached()) {
                                                return;
                                            }
                                            // Users and products are filled from cache (argument
                                            // true) before the list contents are swapped, so the
                                            // redraw already shows them.
                                            contactAdapter.fillUsers(loaded, true);
                                            infoAdapter.loadProductInfos(loaded, true);
                                            items.clear();
                                            items.addAll(loaded);
                                            refreshList(items);
                                        }
                                    });
                        }

                        @Override
                        public void handleMore(final List<ContactsVo> list) {
                            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 23806, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (isViewDetached()) {
                                return;
                            }
                            rx.Observable.just(list)
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .map(new rx.functions.Func1<List<ContactsVo>, List<ContactsItem>>() {
                                        @Override
                                        public List<ContactsItem> call(List<ContactsVo> vos) {
                                            PatchProxyResult result = PatchProxy.proxy(new Object[]{vos}, this, changeQuickRedirect, false, 23810, new Class[]{List.class}, List.class);
                                            if (result.isSupported) {
                                                return (List) result.result;
                                            }
                                            return toContactsItems(vos);
                                        }
                                    })
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new rx.functions.Action1<List<ContactsItem>>() {
                                        @Override
                                        public void call(List<ContactsItem> items2) {
                                            if (PatchProxy.proxy(new Object[]{items2}, this, changeQuickRedirect, false, 23808, new Class[]{List.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            if (isViewDetached()) {
                                                return;
                                            }
                                            // Empty batches are ignored, so a sync with no changes
                                            // does not redraw the list.
                                            if (!ServiceLocator.getListHelper().isEmptyList(items2)) {
                                                contactAdapter.fillUsers(items2, true);
                                                infoAdapter.loadProductInfos(items2, true);
                                                items = ListMerger.mergeExcludingKeys(items, items2);
                                                refreshList(items);
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onEmpty() {
                        }
                    });
                    //辅助Presenter没有可调用的实现，存在即抛出
                    if (helpers.length > 0) {
                        throw null;
                    }
                }
            }

            @Override
            public void onLoginFailed(LoginProxy.LoginException exception) {
                // A failed login stops the loading indicator, then asks whether the user changed.
                // A changed user always gets tab 2. Otherwise tab 2 is chosen when the view
                // reports one pinned entry, or none together with an empty list; every other case
                // leaves the tab alone.
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 23800, new Class[]{LoginProxy.LoginException.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onLoginFailed(exception);
                if (!isViewDetached()) {
                    view.setLoading(false);
                }
                ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("ApiBradge").setAction("isUserChanged").build().send(new ApiCallback<Boolean>(Boolean.class) {
                    @Override
                    public void onResult(int requestCode, Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), aBoolean}, this, changeQuickRedirect, false, 23805, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onUserChangedResult(requestCode, aBoolean);
                    }

                    public void onUserChangedResult(int requestCode, Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), aBoolean}, this, changeQuickRedirect, false, 23804, new Class[]{Integer.TYPE, Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (!isViewDetached()) {
                            if (aBoolean != null && aBoolean.booleanValue()) {
                                view.setSelectedTab(2);
                                return;
                            }
                            int topFixCount = view.getTopFixCount();
                            if (topFixCount == 0) {
                                if (items.isEmpty()) {
                                    view.setSelectedTab(2);
                                    return;
                                }
                                return;
                            } else if (topFixCount == 1) {
                                view.setSelectedTab(2);
                                return;
                            } else {
                                return;
                            }
                        }
                    }
                });
            }

            @Override
            public void onLoginSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23799, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onLoginSuccess();
                // A successful login stops the loading indicator and then goes down the same path
                // as onConnected.
                if (!isViewDetached()) {
                    view.setLoading(false);
                }
                onConnected();
            }

            @Override
            public void onLoginStarted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23798, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Once a login begins and the user has changed, the old user's contacts are
                // cleared before any new data arrives, and the loading indicator is shown until
                // onLoginSuccess or onLoginFailed turns it off.
                super.onLoginStarted();
                ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("ApiBradge").setAction("isUserChanged").build().send(new ApiCallback<Boolean>(Boolean.class) {
                    @Override
                    public void onResult(int requestCode, Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), aBoolean}, this, changeQuickRedirect, false, 23803, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onUserChangedResult(requestCode, aBoolean);
                    }

                    public void onUserChangedResult(int requestCode, Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), aBoolean}, this, changeQuickRedirect, false, 23802, new Class[]{Integer.TYPE, Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (aBoolean != null && aBoolean.booleanValue()) {
                            if (isViewDetached()) {
                                return;
                            }
                            clearAndRefresh();
                            view.setLoading(true);
                        }
                    }
                });
            }
        };
        //登陆注册
        ChatApi.addConnectListener(loginListener);

        //私聊消息监听
        this.messageListener = new MessageListenerAdapter() {
            @Override
            public void onContactReceived(ContactsVo item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 23816, new Class[]{ContactsVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onContactReceived(item);
                if (isViewDetached()) {
                    return;
                }
                // ContactsItem.getInstance can return null for records it does not map, and those
                // are ignored. A uid already in the list is routed to insertOrMoveItem, which
                // replaces the entry; a new uid goes to insertItem.
                ContactsItem contactsItem = ContactsItem.getInstance(item);
                if (contactsItem == null) {
                    return;
                }
                boolean containsItem = false;
                if (items != null && !items.isEmpty()) {
                    for (ContactsItem contactsItem2 : items) {
                        if (contactsItem2 != null && contactsItem2.getUid() == contactsItem.getUid()) {
                            containsItem = true;
                            break;
                        }
                    }
                }
                if (containsItem) {
                    insertOrMoveItem(contactsItem);
                } else {
                    insertItem(contactsItem);
                }
            }

            @Override
            public void onContactUpdated(ContactsVo item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 23817, new Class[]{ContactsVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onContactUpdated(item);
                if (isViewDetached()) {
                    return;
                }
                ContactsItem contactsItem = ContactsItem.getInstance(item);
                // Updates skip the contains check because insertOrMoveItem handles both cases and
                // returns on a null item.
                insertOrMoveItem(contactsItem);
            }
        };
        ChatApi.addMessageListener(messageListener);
        //通知监听
        this.notifyListener = new NoticeListenerAdapter() {
            @Override
            public void onNoticeChanged() {
                // The notice listener only forwards to the adapter's default handling.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23819, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onNoticeChanged();
            }
        };
        ChatApi.addNoticeListener(notifyListener);
    }

    public boolean isViewDetached() {
        // The view is null only after destroy, or if the constructor got null; every UI path uses
        // this as its stop condition.
        return view == null;
    }

    /***************************************+列表调度相关逻辑+***************************************/

    /**
     * 刷新私信列表
     */
    public void refreshContacts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Redraws the current items without loading anything; the same separator and pinned-uid
        // steps as every other redraw run here.
        refreshList(items);
    }

    /**
     * 应用商品信息
     *
     * @param infoMap 商品信息Map
     */
    public void updateProductInfos(@Nullable Map<String, RespGetChatPageProductsInfo.Info> infoMap) {
        if (PatchProxy.proxy(new Object[]{infoMap}, this, changeQuickRedirect, false, 23771, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        //遍历条目，填充infoId对应的商品名称
        if (infoMap != null) {
            // Items are matched to products by their infoId; an infoId with no entry in the map
            // leaves the title empty for a later update.
            for (ContactsItem item : items) {
                UserContactsItem userContactsItem = UserContactsItem.check(item);
                // Titles are filled only where the item has none yet. A null map changes nothing
                // and skips the redraw.
                if (userContactsItem != null && android.text.TextUtils.isEmpty(userContactsItem.getInfoTitle())) {
                    RespGetChatPageProductsInfo.Info info = infoMap.get(userContactsItem.getInfoId());
                    if (info != null) {
                        userContactsItem.setInfoTitle(info.title);
                    }
                }
            }
            //更新数据
            refreshList(items);
        }
    }


    /**
     * 刷新列表和置顶区域的用户信息
     */
    public void refreshTopState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //已经与View解绑
        if (isViewDetached()) {
            return;
        }
        // Each list is redrawn only when its own fill reports a change: the main list through
        // refreshList, the pinned area through updateViewTopFix.
        if (contactAdapter.fillUsers(items, false)) {//检查用户状态是否有改变，若有则刷新列表
            refreshList(items);
        }
        if (topAdapter.fillUsers(topItems, false)) {//检查用户状态是否有改变，若有则刷新置顶列表
            view.updateViewTopFix(topItems);
        }
    }

    /**
     * 清空列表并重置各子Presenter
     */
    public void clearAndRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //清空列表
        items.clear();
        refreshList(this.items);
        for (BasePresenter inner : adapters) {
            inner.load();
        }
    }

    /**
     * 插入新的会话项
     *
     * @param item 会话项
     */
    private void insertItem(ContactsItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 23766, new Class[]{ContactsItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        if (isViewDetached()) {
            return;
        }

        // A uid shown in the pinned area is never added to the main list; only its unread badge
        // there is updated. Otherwise the item is placed at the front and the sort decides where
        // it finally lands.
        if (isInTopList(item.getUid())) {
            //更新置顶区域未读数
            view.updateItemUnread(item.getUid(), item.getUnreadCount());
        } else {
            //更新适配器
            updateAdapters(item);
            //新的项，需要排序并更新界面
            this.items.add(0, item);
            //排序列表
            Collections.sort(this.items);
            //更新列表
            refreshList(this.items);
        }
    }

    /**
     * 更新适配器
     *
     * @param item 会话项
     */
    private void updateAdapters(ContactsItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 23768, new Class[]{ContactsItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts the user and product lookups for one item, so a new or changed contact gets its
        // name, icon and product title.
        contactAdapter.fetchUser(item);
        infoAdapter.loadProductInfo(item);
    }

    /**
     * 替换已存在的会话项并重新排序
     *
     * @param item 会话项
     */
    private void insertOrMoveItem(ContactsItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 23767, new Class[]{ContactsItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        //已经在置顶列表中
        if (isInTopList(item.getUid())) {
            //更新置顶区域未读数
            view.updateItemUnread(item.getUid(), item.getUnreadCount());
            return;
        }
        //查找匹配的会话项
        ContactsItem innerItem = null;
        int location = 0;
        // Linear search by uid. When nothing matches, location ends at items.size(), so the
        // removal below is skipped and the item is simply added.
        while (location < items.size()) {
            innerItem = items.get(location);
            if (innerItem != null && innerItem.isSameUid(item)) {
                break;
            }
            location++;
        }
        //完全同等内容，不需要更新列表
        if (innerItem != null && innerItem.equals(item)) {
            return;
        }
        //移除原来的
        if (location < items.size()) {
            items.remove(location);
        }
        //更新适配器
        updateAdapters(item);
        //插入新的
        items.add(item);
        //重新排序
        Collections.sort(items);
        //刷新列表
        refreshList(items);
    }

    /**
     * 显示私信时间分割item
     */
    private void insertTimeSeparator(List<ContactsItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 23787, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        ContactsItem timeItem = null;
        SystemContactsItem2 tagItem2 = null;

        //复用已有的时间分割项，先从列表中移除
        for (ContactsItem item : list) {
            SystemContactsItem2 tagItem = SystemContactsItem2.check(item);
            if (tagItem != null) {
                tagItem2 = tagItem;
                list.remove(tagItem2);
                break;
            }
        }

        if (tagItem2 == null) {
            tagItem2 = new SystemContactsItem2();
        }

        //找到第一条早于分割时间的非置顶消息，其时间加1作为分割项的时间
        final long dayStartTime = getDayStartTime();
        int insIndex = -1;
        long setNewTime = 0;
        for (int i = 0; i < list.size(); i++) {
            timeItem = list.get(i);
            if (timeItem != null && !timeItem.isStickyTop() && timeItem.getTime() < dayStartTime) {
                setNewTime = timeItem.getTime() + 1l;
                insIndex = i;
                break;
            }
        }
        tagItem2.setTime(setNewTime);

        if (insIndex >= 0) {//插入时间分割
            items.add(insIndex, tagItem2);
        }
    }

    /**
     * 从列表中移除置顶配置中的项并返回
     */
    private List<ContactsItem> extractSpecialItems(List<ContactsItem> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 23786, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<ContactsItem> fixedItems = new ArrayList<>();
        // Every item whose uid is a key of the pinned-uid map is removed from the given list, so
        // those contacts appear only in the pinned area; the removed items are collected into the
        // returned list.
        LongSparseArray<Boolean> array = TopFixUidHelper.getTopFixUidMap();
        for (Iterator<ContactsItem> it = list.iterator(); it.hasNext(); ) {
            ContactsItem item = it.next();
            if (array.get(item.getUid()) != null) {
                fixedItems.add(item);
                it.remove();
            }
        }
        return fixedItems;
    }

    /**
     * 将ContactsVo列表转换为ContactsItem列表
     */
    private List<ContactsItem> toContactsItems(List<ContactsVo> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 23764, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // A null input gives an empty list; null records and records the factory returns null for
        // are skipped, so the output can be shorter than the input. Callers run this on an io
        // thread.
        List<ContactsItem> result = new ArrayList<>();
        if (list != null) {
            for (ContactsVo vo : list) {
                if (vo != null) {
                    ContactsItem contactsItem = ContactsItem.getInstance(vo);
                    if (contactsItem != null) {
                        result.add(contactsItem);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 会话项是否在置顶列表中
     *
     * @param uid 会话项UID
     * @return true表示存在，false表示不存在
     */
    private boolean isInTopList(long uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 23765, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // topItems is filled only when loadContacts finishes, so before that every uid counts as
        // not pinned and goes into the main list.
        if (topItems == null) {
            return false;
        }
        for (ContactsItem item : topItems) {
            if (item.getUid() == uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除某项，关联清除数据
     *
     * @param item 会话项
     */
    private void deleteItem(@NonNull final ContactsItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 23776, new Class[]{ContactsItem.class}, Void.TYPE).isSupported) {
            return;
        }
        //辅助Presenter没有可调用的实现，存在即抛出
        if (helpers.length > 0) {
            throw null;
        }
        //发起删除请求
        ChatApi.getCoreProxy().deleteContact(item.getUid(), item.getType(), new ResultCallback<Boolean>() {
            @Override
            public void onFailure(IException exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 23828, new Class[]{IException.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isViewDetached()) {
                    return;
                }
                ToastBuilder.fromResource(view.getActivity(), R.string.sorry_imsdk_offline, CroutonStyle.CONFIRM).show();
            }

            public void handleDeleteSuccess(Boolean aBool) {
                if (PatchProxy.proxy(new Object[]{aBool}, this, changeQuickRedirect, false, 23827, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isViewDetached()) {
                    return;
                }
                // A confirmed delete also clears the cached user and product data for the item
                // (remote true), then marks the risk tip as shown for that uid on an io thread.
                removeItem(item, true);
                rx.Observable.just(item.getUid()).observeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long uid) {
                        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 23830, new Class[]{Long.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ChatRiskTipHelper.markRiskTipDisplayed(String.valueOf(uid));
                    }
                });
            }

            @Override
            public void onSuccess(Boolean result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 23829, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleDeleteSuccess(result);
            }
        });
        //删除日志埋点
        if (item.getType() == 2) {
            SystemContactsItem systemItem = SystemContactsItem.check(item);
            if (systemItem != null) {
                ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "sysMsgGroupDelete", "groupId", String.valueOf(systemItem.getGroupId()), "unread", String.valueOf(item.getUnreadCount()));
            }
        }
        ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "messageListItemDelete", "type", String.valueOf(item.getUid()), "dateType", item.getTime() - getDayStartTime() > 0 ? "1" : "0", "topStatus", !item.isStickyTop() ? "0" : "1");
    }

    /**
     * 请求通知权限
     */
    private void showNotificationGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //通知权限提示标记
        String alterKey = "contactsListRequestNotificationPermission";
        //检查是否已提示
        boolean checkResult = ServiceLocator.getFalseInstance().getBoolean(alterKey, false);
        //判断标记，是否已提示过
        if (!checkResult) {
            //请求通知权限
            view.showToast("FIRST_SHOW");
            //记录已提示过
            ServiceLocator.getFalseInstance().putBoolean(alterKey, true);
        }
    }

    /**
     * 刷新私信列表
     *
     * @param list 私信列表
     */
    private void refreshList(List<ContactsItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 23785, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The steps run in order: the separator is placed by index before pinned uids are removed,
        // the paging flag is true when at least 12 items remain, the list is shown, then tab 1 is
        // chosen for an empty list and tab 0 otherwise.
        if (view != null) {
            //显示时间分割
            insertTimeSeparator(list);
            //分离置顶
            extractSpecialItems(list);
            //判断是否达到分页条件
            view.updateDataFinish(ServiceLocator.getListHelper().countItems(list) >= 12);
            //显示列表
            view.showListItems(list);
            if (list.isEmpty()) {
                view.setSelectedTab(1);
            } else {
                view.setSelectedTab(0);
            }
        }
    }

    /**
     * 判断是否能再添加置顶项
     */
    public boolean canStickMore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23780, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Type 1003 items are not counted. For example, 19 other pinned items allow one more,
        // while 20 make this false and stickTopAt shows the limit tip.
        int topCount = 0;
        for (ContactsItem item : items) {
            if (1003 != item.getType() && item.isStickyTop()) {
                topCount++;
            }
        }
        return topCount < 20;
    }

    /**
     * 分割时间：当天零点往前13天
     */
    public long getDayStartTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23791, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this is
        // local midnight of today. 1123200000 ms is 13 × 86,400,000, giving midnight 13 days
        // earlier; items newer than that are logged with dateType "1" and sit above the separator.
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis() - 1123200000;
    }

    /**
     * 上报首页uid，检查网络并上报曝光
     */
    private void reportFirstPageUids() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //辅助Presenter没有可调用的实现，存在即抛出
        if (helpers.length > 0) {
            throw null;
        }

        //收集首页数据，逗号分割
        StringBuilder uidList = new StringBuilder();
        // Each entry is uid, colon, unread count, comma, for example "101:2,202:0," with a
        // trailing comma.
        for (ContactsItem item : this.items) {
            uidList.append(item.getUid()).append(':').append(item.getUnreadCount()).append(',');
        }
        ClientLogUtil.logEvent("PAGEPRIVATEMESSAGELIST", "firstPageUids", "uidList", uidList.toString());

        //判断是否有网络
        if (!ServiceLocator.getNetworkHelper().isNetworkAvailable()) {
            ToastBuilder.fromText("网络加载失败", CroutonStyle.DEFAULT).showNow();
        }

        reportItemsShown();
    }

    /**
     * 删除会话项
     *
     * @param item   会话项
     * @param remote 是否同时清理关联的用户和商品数据
     */
    public void removeItem(ContactsItem item, boolean remote) {
        if (PatchProxy.proxy(new Object[]{item, new Byte(remote ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23777, new Class[]{ContactsItem.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        // remote also clears this contact's cached user and its product entry, so a contact that
        // comes back is looked up fresh.
        if (remote) {
            contactAdapter.updateUser(item.getUid(), true);
            //清除关联商品信息
            UserContactsItem userContactsItem = UserContactsItem.check(item);
            if (userContactsItem != null) {
                infoAdapter.removeInfo(userContactsItem.getInfoId(), true);
            }
        }
        try {
            boolean isUpdate = false;
            // Every entry with the same uid and type is removed, not just the first; the list is
            // redrawn only if something was removed, and an IndexOutOfBoundsException during the
            // loop is printed and ignored.
            for (Iterator<ContactsItem> it = items.iterator(); it.hasNext(); ) {
                ContactsItem listItem = it.next();
                if (listItem != null && listItem.getUid() == item.getUid() && listItem.getType() == item.getType()) {
                    it.remove();
                    isUpdate = true;
                }
            }
            if (isUpdate) {
                refreshList(items);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载置顶会话
     */
    private void loadContacts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pinned uids 1000 and 106 get their own item types and are taken out of uidMap, so the
        // later loop does not turn them into system items.
        final LongSparseArray<ContactsItem> newTopArray = new LongSparseArray<>();
        final LongSparseArray<Boolean> uidMap = TopFixUidHelper.getTopFixUidMap();
        if (uidMap.get(1000L) != null) {//留言置顶
            newTopArray.put(1000L, new LeftMsgContactsItem());
            uidMap.remove(1000L);
        }
        if (uidMap.get(106L) != null) {//点赞置顶
            newTopArray.put(106L, new PraiseMsgContactsItem());
            uidMap.remove(106L);
        }

        //在io线程查询，主线程刷新
        rx.Observable.just(1)
                .observeOn(rx.schedulers.Schedulers.io())
                .map(
                        new rx.functions.Func1<Integer, List<ContactsItem>>() {
                            @Override
                            public List<ContactsItem> call(Integer integer) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 23825, new Class[]{Integer.class}, List.class);
                                if (result.isSupported) {
                                    return (List) result.result;
                                }
                                //从本地拉取置顶项
                                List<ContactsVo> resultList = ChatApi.getCoreProxy().queryContactsByUids(TopFixUidHelper.getTopFixUids());
                                // Each uid found in the local store is replaced by its stored
                                // contact and removed from uidMap, so only uids without a local
                                // record are left.
                                for (ContactsItem item : toContactsItems(resultList)) {
                                    uidMap.remove(item.getUid());
                                    newTopArray.put(item.getUid(), item);
                                }

                                //本地没有的uid项目，使用系统会话项
                                for (int i = 0; i < uidMap.size(); i++) {
                                    long uid = uidMap.keyAt(i);
                                    SystemContactsItem sitem = new SystemContactsItem(uid);
                                    newTopArray.put(uid, sitem);
                                }

                                //按置顶配置顺序重新组织列表
                                List<ContactsItem> resultArray = new ArrayList<>();
                                // The output follows the configured uid order; uids with no entry
                                // in newTopArray are left out.
                                for (Long uid : TopFixUidHelper.getTopFixUids()) {
                                    ContactsItem item = newTopArray.get(uid.longValue());
                                    if (item != null) {
                                        resultArray.add(item);
                                    }
                                }
                                return resultArray;
                            }
                        }
                )
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<List<ContactsItem>>() {
                    @Override
                    public void call(final List<ContactsItem> loaded) {
                        if (PatchProxy.proxy(new Object[]{loaded}, this, changeQuickRedirect, false, 23820, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        //页面没关闭
                        if (isViewDetached()) {
                            return;
                        }

                        // Both the success and the failure path call applyTopItems, so the pinned
                        // area is shown even when the user info fetch fails, just with whatever
                        // user data the items already have.
                        topAdapter.fetchUserInfo(loaded, new ContactsUserPresenter.Callback() {
                            @Override
                            public void onSuccess(int firstPageStatus) {
                                if (PatchProxy.proxy(new Object[]{new Integer(firstPageStatus)}, this, changeQuickRedirect, false, 23822, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                applyTopItems();
                            }

                            @Override
                            public void onFail() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23823, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                applyTopItems();
                            }

                            private void applyTopItems() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23824, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (isViewDetached()) {
                                    return;
                                }
                                topAdapter.fillUsers(loaded, false);
                                topAdapter.prefetchUsers(loaded, true);

                                // The contents of topItems are replaced in place, and
                                // initViewTopFix redraws the pinned area; isInTopList reads this
                                // same list.
                                topItems.clear();
                                topItems.addAll(loaded);
                                view.initViewTopFix(topItems);
                            }
                        });
                    }
                });
    }
}
