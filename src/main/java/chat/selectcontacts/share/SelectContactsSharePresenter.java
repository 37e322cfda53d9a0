package chat.selectcontacts.share;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.module.im.business.selectContacts.view.SelectContactsView;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.chat.api.ChatApi;
import app.chat.send.SendCallback;
import app.chat.send.SendMsgBaseModel;

/**
 * Lists the user's chat contacts page by page and, once one is picked and the share confirmed,
 * sends the goods card to that contact and closes the screen with the result.
 *
 * The goods come from the screen's arguments: a ChatGoodsShareParams under "shareParams", or
 * its fields as text arguments (infoId, infoTitle, infoPic, infoPrice, infoPrice_f, metric,
 * isImSeller "1"); "shareEntranceText" names where the share started.
 */
public class SelectContactsSharePresenter implements ShareContract {

    private static final int PAGE_SIZE = 20;
    /** Event code of the dialog's second (send) button. */
    private static final int CODE_SEND = 1002;

    private final SelectContactsView view;
    private final List<ContactsItem> items = new ArrayList<>();
    private ChatGoodsShareParams shareParams;
    private String shareEntranceText;
    private boolean destroyed;

    public SelectContactsSharePresenter(SelectContactsView view) {
        this.view = view;
    }

    @Override
    public ChatGoodsShareParams getShareParams() {
        if (shareParams == null) {
            shareParams = readShareParams(view.getArguments());
        }
        return shareParams;
    }

    private ChatGoodsShareParams readShareParams(Bundle args) {
        ChatGoodsShareParams params = null;
        if (args != null) {
            Serializable value = args.getSerializable("shareParams");
            if (value instanceof ChatGoodsShareParams) {
                params = (ChatGoodsShareParams) value;
            }
            shareEntranceText = args.getString("shareEntranceText");
        }
        if (params == null) {
            params = new ChatGoodsShareParams();
            if (args != null) {
                params.setInfoId(args.getString("infoId"));
                params.setInfoTitle(args.getString("infoTitle"));
                params.setInfoPic(args.getString("infoPic"));
                params.setInfoPrice(args.getString("infoPrice"));
                params.setInfoPrice_f(args.getString("infoPrice_f"));
                params.setMetric(args.getString("metric"));
                params.setImSeller("1".equals(args.getString("isImSeller")));
            }
        }
        return params;
    }

    @Override
    public void onCreate() {
        getShareParams();
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }

    @Override
    public void loadFirstPage() {
        view.showViewLoadingDialog(true);
        load(Long.MAX_VALUE, true);
    }

    @Override
    public void loadMore() {
        long cursor = items.isEmpty() ? Long.MAX_VALUE : items.get(items.size() - 1).getTime();
        load(cursor, false);
    }

    @Override
    public void refresh() {
        loadFirstPage();
    }

    private void load(long cursor, final boolean firstPage) {
        ChatApi.getCoreProxy().queryContacts(cursor, new ResultCallback<List<ContactsVo>>() {
            @Override
            public void onSuccess(List<ContactsVo> contacts) {
                if (destroyed) {
                    return;
                }
                if (firstPage) {
                    items.clear();
                }
                if (contacts != null) {
                    for (ContactsVo vo : contacts) {
                        ContactsItem item = vo == null ? null : ContactsItem.getInstance(vo);
                        if (item != null) {
                            items.add(item);
                        }
                    }
                }
                view.showViewLoadingDialog(false);
                view.showViewData(new ArrayList<>(items));
                view.showViewNoMoreData(contacts == null || contacts.size() < PAGE_SIZE);
            }

            @Override
            public void onFailure(IException e) {
                if (destroyed) {
                    return;
                }
                view.showViewLoadingDialog(false);
                view.showViewFail();
            }
        });
    }

    @Override
    public void onContactConfirm(int eventType, int position) {
        final ContactsItem item = position >= 0 && position < items.size() ? items.get(position) : null;
        if (item == null) {
            return;
        }
        view.showDialogShareConfirm(item, getShareParams(), shareEntranceText, new DialogCallbacks() {
            @Override
            public void onEvent(DialogEvent event) {
                if (event != null && event.getCode() == CODE_SEND) {
                    share(item);
                }
            }
        });
    }

    private void share(ContactsItem item) {
        view.showDialogLoadingCircle(true);
        SendMsgBaseModel model = new SendMsgBaseModel("selectContacts", new SendCallback() {
            @Override
            public void onSuccess(@NonNull ChatMsgBase chatMsgBase) {
                view.showDialogLoadingCircle(false);
                view.exit(chatMsgBase.getClientId(), true, false);
            }

            @Override
            public void onFailure() {
                view.showDialogLoadingCircle(false);
                view.exit(0, false, false);
            }
        });
        model.initContact(item.getUid(), getShareParams().getInfoId(), null, getShareParams().isImSeller());
        model.sendGoodsShare(getShareParams());
    }
}
