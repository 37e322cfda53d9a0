/*
 * Checks contact status against product info held in ProductInfoCache and reports to a listener.
 * checkStatus runs the user-contact check on each contact and, on a non-cache pass, hands its
 * product id list to loadFromDb only when that list is not empty. When the cache reports loaded
 * products, the listener is told first and, if any came back, their ids are requested remotely
 * with the presenter's cancellable.
 */
package app.im.contacts;

import androidx.annotation.NonNull;

import com.ralsavex.module.im.business.contacts.cache.ProductInfoCallback;
import com.ralsavex.module.im.hunter.response.RespGetChatPageProductsInfo;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.module.im.vo.contact.UserContactsItem;

import app.common.util.ServiceLocator;
import im.contacts.productcache.ProductInfoCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactStatusPresenter extends BasePresenter implements ContactStatusContract, ProductInfoCallback {
    private ProductInfoCache statusHelper;
    private ContactStatusListener listener;

    public ContactStatusPresenter(PresenterHost host) {
        super(host);
        statusHelper = new ProductInfoCache(this);
    }

    @Override
    public void checkStatus(List<ContactsItem> contacts, boolean fromCache) {
        // A null list does nothing, so neither the cache nor the listener is touched.
        if (contacts == null) {
            return;
        }

        ArrayList<String> missedProductIds = new ArrayList<>();

        for (ContactsItem item : contacts) {
            UserContactsItem.check(item);
        }

        if (!fromCache && !ServiceLocator.getListUtil().isEmpty(missedProductIds)) {
            statusHelper.loadFromDb(missedProductIds);
        }
    }

    @Override
    public void setView(ContactStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onProductsLoaded(@NonNull Map<String, RespGetChatPageProductsInfo.Info> infoMap, int codeFrom, int codeTo) {
        listener.onStatusChecked();
        // An empty map skips the remote request; the listener has already been told.
        if (!infoMap.isEmpty()) {
            statusHelper.requestProductInfos(getCancellable(), infoMap.keySet());
        }
    }

    @Override
    public void onProductsFailed() {

    }
}
