package app.lib.im.sdk.api.listener.base;

/** NoticeListener whose refresh is passed on as onNoticeChanged. */
public class NoticeListenerAdapter implements NoticeListener {

    @Override
    public void onRefresh() {
        onNoticeChanged();
    }

    /** The unread notices changed. */
    public void onNoticeChanged() {
    }
}
