/*
 * Five int resource constants in name order; 2130903043, between chat_sell_quick_reply and
 * notification_id, is unassigned here.
 */
package app.res.color;

/**
 * 资源ID常量
 */
public final class ChatResIds {

    public static final int chat_buy_quick_reply = 2130903040;
    public static final int chat_common_quick_reply = 2130903041;
    public static final int chat_sell_quick_reply = 2130903042;
    public static final int notification_id = 2130903044;
    public static final int notification_name = 2130903045;
}
