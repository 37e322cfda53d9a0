/*
 * Loads product titles for contact list entries and pushes them into the contacts view, using one
 * ProductInfoCache that reports back to this presenter. loadProductInfos gathers info ids from
 * items that UserContactsItem.check accepts, then reads cached rows and can start a network
 * request on an IO thread. It writes the cached titles onto the items on the main thread and
 * refreshes the view. Results of the network request arrive later through onProductsLoaded, which
 * hands the map to the view as received.
 */
package im.contacts.productcache;

import androidx.annotation.NonNull;

import com.ralsavex.module.im.business.contacts.bravo.ContactsListView;
import com.ralsavex.module.im.business.contacts.bravo.ContactsPresenter;
import com.ralsavex.module.im.business.contacts.cache.ProductInfoCallback;
import com.ralsavex.module.im.business.contacts.presenter.BasePresenter;
import com.ralsavex.module.im.hunter.response.RespGetChatPageProductsInfo;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.module.im.vo.contact.UserContactsItem;

import app.common.util.ServiceLocator;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsProductLoader extends BasePresenter implements ProductInfoCallback {

    /**
     * Created with this loader as its callback, so every cache result comes back through
     * onProductsLoaded or onProductsFailed.
     */
    private ProductInfoCache cache;

    public ContactsProductLoader(ContactsPresenter cp, ContactsListView view) {
        super(cp, view);
        cache = new ProductInfoCache(this);
    }

    @Override
    public void load() {
        // Zeroing the shared static timestamp makes the next ProductInfoCache.isExpired() call
        // report expired.
        cache.clearLoadTime();
    }

    @Override
    public void onProductsFailed() {

    }


    public void requestInfosForContacts(List<ContactsItem> list) {
        if (ServiceLocator.lists().isEmpty(list)) {
            return;
        }
        // Used only as a set to drop duplicate ids; just the keys are sent.
        Map<String, Boolean> map = new HashMap<>();
        for (ContactsItem contactsItem : list) {
            UserContactsItem uci = UserContactsItem.check(contactsItem);
            if (uci != null && uci.getInfoId() != null) {
                map.put(uci.getInfoId(), Boolean.TRUE);
                // Caps the number of info ids sent in one request.
                if (map.size() > 40) {
                    break;
                }
            }
        }
        // Sends the key-set view; the cache does nothing here if the set is empty or the device is
        // offline.
        cache.requestProductInfos(getCancellable2(), map.keySet());
    }

    public void removeInfo(String id, boolean saveD) {
        cache.removeInfo(id, saveD);
    }

    public void loadProductInfo(ContactsItem item) {
        if (item != null) {
            List<ContactsItem> list = new ArrayList<>(1);
            list.add(item);
            loadProductInfos(list, true);
        }
    }

    public void loadProductInfos(final List<ContactsItem> items, final boolean request) {
        if (ServiceLocator.lists().isEmpty(items)) {
            return;
        }
        // observeOn(io) moves the database query and request start off the calling thread; just()
        // emits the single list once.
        Observable.just(items).observeOn(Schedulers.io()).map(new Func1<List<ContactsItem>, Map<String, RespGetChatPageProductsInfo.Info>>() {
            @Override
            public Map<String, RespGetChatPageProductsInfo.Info> call(List<ContactsItem> o) {
                List<String> ids = new ArrayList<>(o.size());
                for (ContactsItem ci : o) {
                    UserContactsItem uit = UserContactsItem.check(ci);
                    if (uit != null) {
                        if (ServiceLocator.strings().isEmpty(uit.getInfoId(), false)) {
                            continue;
                        }
                        ids.add(uit.getInfoId());
                    }
                }
                // Runs synchronously on the IO thread; returns null when no ids were collected.
                Map<String, RespGetChatPageProductsInfo.Info> adds = cache.queryFromDb(ids);
                if (request) {
                    // Unlike requestInfosForContacts, this sends every collected id with no cap;
                    // its response reaches onProductsLoaded, not this subscriber.
                    cache.requestProductInfos(getCancellable2(), ids);
                }
                return adds;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Map<String, RespGetChatPageProductsInfo.Info>>() {
            @Override
            public void onNext(Map<String, RespGetChatPageProductsInfo.Info> map) {
                applyInfos(items, map);
            }

            @Override
            public void onCompleted() {

            }

            // A failure in the query is dropped here, so applyInfos and the view refresh do not
            // run for it.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Runs on the main thread and matches items to infos by info id, overwriting a title only when
     * a cached info exists; the view refreshes even when infoMap is null.
     */
    private void applyInfos(List<ContactsItem> items, Map<String, RespGetChatPageProductsInfo.Info> infoMap) {
        if (infoMap != null) {
            for (ContactsItem ci : items) {
                UserContactsItem uic = UserContactsItem.check(ci);
                if (uic != null) {
                    if (ServiceLocator.strings().isEmpty(uic.getInfoId(), false)) {
                        continue;
                    }
                    RespGetChatPageProductsInfo.Info info = infoMap.get(uic.getInfoId());
                    if (info != null) {
                        uic.setInfoTitle(info.title);
                    }
                }
            }
        }
        if (getView() != null) {
            getView().refreshContacts();
        }
    }

    @Override
    public void onProductsLoaded(@NonNull Map<String, RespGetChatPageProductsInfo.Info> infoMap, int requestCont, int data) {
        if (getView() != null) {
            getView().updateProductInfos(infoMap);
        }
    }
}
