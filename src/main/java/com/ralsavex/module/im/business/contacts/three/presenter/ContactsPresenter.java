package com.ralsavex.module.im.business.contacts.three.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.sell.vo.HotSaleListInfo;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.module.im.business.contacts.bravo.TopFixUidHelper;
import com.ralsavex.module.im.business.contacts.three.logic.ContactsListPresenter;
import com.ralsavex.module.im.business.contacts.three.logic.PostRightsRequester;
import com.ralsavex.module.im.business.contacts.three.postrights.HotSaleListDefiner;
import com.ralsavex.module.im.business.contacts.three.topfix.ContactsTopFixView;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.module.im.vo.contact.SystemContactsItem;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;

import app.chat.api.ChatApi;
import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.router.core.RouteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre presenter: loads the top-fixed conversations (in the configured uid order, a
 * system entry for each uid without a local conversation), fills their user data and hands them to
 * the screen; loads the hot-sale list, opens the common questions and checks post rights.
 */
public class ContactsPresenter implements ContactsLifecycle {

    /** Cleared in onDestroy; results arriving later are dropped. */
    private ContactsTopFixView view;

    private final List<ContactsItem> topItems = new ArrayList<>();

    /** True once the screen got its first list through initViewTopFix. */
    private boolean topFixShown;

    private ContactsListPresenter userInfoLogic;

    private PostRightsRequester postRightsRequester;

    public ContactsPresenter(ContactsTopFixView view) {
        this.view = view;
    }

    @Override
    public void onCreate() {
        userInfoLogic = new ContactsListPresenter(this, view);
        postRightsRequester = new PostRightsRequester(this, view);
    }

    @Override
    public void onResume() {
        // Unread counts may have changed while another page was on top.
        if (topFixShown) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        // Queried on the io thread, shown on the main thread.
        rx.Observable.just(1)
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new rx.functions.Func1<Integer, List<ContactsItem>>() {
                    @Override
                    public List<ContactsItem> call(Integer integer) {
                        return queryTopFixItems();
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<List<ContactsItem>>() {
                    @Override
                    public void call(final List<ContactsItem> loaded) {
                        if (view == null) {
                            return;
                        }
                        userInfoLogic.loadUserInfo(loaded, new ContactsListPresenter.ContactsCallback() {
                            @Override
                            public void onFailed(int leftUidsCount) {
                                showTopFixItems(loaded);
                            }

                            @Override
                            public void onComplete() {
                                showTopFixItems(loaded);
                            }
                        });
                    }
                });
    }

    @Override
    public void loadPostRights(String enterFrom) {
        postRightsRequester.requestPostRights(enterFrom);
    }

    @Override
    public void openCommonQuestion() {
        String url = ServiceLocator.getTrueInstance().getString("getConfigHelpCenterUrl", "");
        // An empty configured address shows the address error instead of opening a blank page.
        if (TextUtils.isEmpty(url)) {
            ToastBuilder.make(ServiceLocator.app().getContext().getString(R.string.address_error), CroutonStyle.NOTICE).show();
            return;
        }
        Activity activity = view == null ? null : view.getHostActivity();
        if (activity != null) {
            RouteHelper.newJumpBus()
                    .setTradeLine("core")
                    .setPageType("web")
                    .setAction("jump")
                    .setParam("url", url)
                    .navigate(activity);
        }
    }

    @Override
    public void loadHotSaleList() {
        FormRequestEntity.get().addReqParamInfoWithType(HotSaleListDefiner.class)
                .sendWithType(view.getICancellable(), new IReqWithEntityCaller<HotSaleListInfo>() {
                    @Override
                    public void onSuccess(HotSaleListInfo info, IRequestEntity requestEntity) {
                        if (view != null && info != null) {
                            view.showHotListLayout(info);
                        }
                    }

                    // Without a list the hot-sale block stays hidden.
                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                    }

                    @Override
                    public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                    }
                });
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /** Applies user data loaded since the last show and redraws the top-fixed entries. */
    public void refreshContacts() {
        if (view == null) {
            return;
        }
        userInfoLogic.fillCachedUserInfo(topItems, false);
        view.updateViewTopFix(topItems);
    }

    private void showTopFixItems(List<ContactsItem> loaded) {
        if (view == null) {
            return;
        }
        // User data that the database load added to the cache is applied before showing.
        userInfoLogic.fillCachedUserInfo(loaded, false);
        // topItems is refilled rather than replaced, so it stays the list the screen was given.
        topItems.clear();
        topItems.addAll(loaded);
        if (topFixShown) {
            view.updateViewTopFix(topItems);
        } else {
            topFixShown = true;
            view.initViewTopFix(topItems);
        }
    }

    /** The local conversations of the top-fix uids in config order; a missing one becomes a system entry. */
    private static List<ContactsItem> queryTopFixItems() {
        List<Long> uids = TopFixUidHelper.getTopFixUids();
        LongSparseArray<ContactsItem> found = new LongSparseArray<>();
        List<ContactsVo> vos = ChatApi.getCoreProxy().queryContactsByUids(uids);
        if (vos != null) {
            for (ContactsVo vo : vos) {
                ContactsItem item = ContactsItem.getInstance(vo);
                if (item != null) {
                    found.put(item.getUid(), item);
                }
            }
        }
        List<ContactsItem> result = new ArrayList<>();
        for (Long uid : uids) {
            ContactsItem item = found.get(uid);
            result.add(item != null ? item : new SystemContactsItem(uid));
        }
        return result;
    }
}
