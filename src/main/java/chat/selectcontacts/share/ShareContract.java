package chat.selectcontacts.share;

import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;

/**
 * What the pick-a-contact screen asks of the presenter that shares goods to the picked contact.
 */
public interface ShareContract {
    /** Reads the goods to share from the screen's arguments and loads the first page. */
    void onCreate();

    void onDestroy();

    void loadFirstPage();

    void loadMore();

    void refresh();

    /** A row was tapped: eventType of the tap and the row position. */
    void onContactConfirm(int eventType, int position);

    ChatGoodsShareParams getShareParams();
}
