/*
 * Wraps a system message whose original content is a small XML fragment and pulls three texts out
 * of it: the k, v and title elements. createInstance parses that content with a pull parser and
 * returns null for null input or for any parse error. getTargetPage then turns the parsed key into
 * a local page code. It looks the key up in SERVER_K and returns the LOCAL_K entry at the same
 * index, or 0 when the key is unknown.
 */
package com.ralsavex.hunter.bussiness.message.core.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@Keep
public class DialogMsgVo {
    public static final int TYPE_MY_BUYED = -1;
    public static final int TYPE_MY_SELLED = -2;
    public static final int TYPE_LEFT_MESSAGE = -3;
    public static final int TYPE_MY_VOUCHER = -4;
    public static final int TYPE_ORDER_DETAIL = 5;
    public static final int TYPE_PRIVATE_MESSAGE = -6;
    public static final int TYPE_WEBSITE = -7;
    public static final int TYPE_SEARCH = -8;
    public static final int TYPE_VILLAGE = -9;
    public static ChangeQuickRedirect changeQuickRedirect;
    private String key;
    private String value;
    private String title;

    private SystemMessageVo systemMessageVo;
    public static final String TAG = "DialogMsgVo";
    /**
     * SERVER_K and LOCAL_K are parallel arrays: entry i of one pairs with entry i of the other, so
     * a new key must be added to both at the same index.
     */
    public static final String[] SERVER_K = {
            "buyed",
            "selled",
            "lmsg",
            "coupon",
            "order",
            "msg",
            "h5",
            "search",
            "village"
    };
    public static final int[] LOCAL_K = {
            TYPE_MY_BUYED,
            TYPE_MY_SELLED,
            TYPE_LEFT_MESSAGE,
            TYPE_MY_VOUCHER,
            TYPE_ORDER_DETAIL,
            TYPE_PRIVATE_MESSAGE,
            TYPE_WEBSITE,
            TYPE_SEARCH,
            TYPE_VILLAGE
    };

    /**
     * Holds only an order id, exposed through getId; this class gives the field no setter.
     */
    @Keep
    public static class OrderDetailDialogMessage {
        public static ChangeQuickRedirect changeQuickRedirect;
        String id;

        public String getId() {
            return id;
        }
    }

    public static DialogMsgVo createInstance(SystemMessageVo systemMessageVo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{systemMessageVo}, null, changeQuickRedirect, true, 7234, new Class[]{SystemMessageVo.class}, DialogMsgVo.class);
        if (result.isSupported) {
            return (DialogMsgVo) result.result;
        }
        // A null message yields null rather than an empty instance.
        if (systemMessageVo == null) {
            return null;
        }
        DialogMsgVo vo = new DialogMsgVo();
        vo.systemMessageVo = systemMessageVo;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // On Android the default charset used by getBytes is UTF-8, matching the encoding
            // given to the parser. A null original content throws here and ends in the catch
            // below.
            parser.setInput(new ByteArrayInputStream(systemMessageVo.getOriginalContent().getBytes()), "utf-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // nextText returns the element's text and moves the parser to its end tag.
                        // A repeated element overwrites the earlier value, and any other tag name
                        // is ignored.
                        if (name.equals("k")) {
                            vo.key = parser.nextText();
                        } else if (name.equals("v")) {
                            vo.value = parser.nextText();
                        } else if (name.equals("title")) {
                            vo.title = parser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
            // Tags that are missing leave their fields null, so callers may get a vo with a null
            // key or title.
            return vo;
        } catch (Exception e) {
            // Any parser or input error is only logged, and control falls through to return null.
            Logger.log("DialogMsgVo -> createInstance error. " + e);
        }
        return null;
    }

    public String getDialogTitle() {
        return title;
    }

    public String getK() {
        return key;
    }

    public long getMsgId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7235, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        Long msgId = systemMessageVo.getMsgId();
        // A null message id is reported as 0.
        return msgId == null ? 0 : msgId;
    }

    /*根据服务端的协议，判断需要跳转的界面*/
    public int getTargetPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7236, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: key "order" sits at index 4, so LOCAL_K[4], TYPE_ORDER_DETAIL (5), is returned.
        // Bounding by both lengths keeps a length mismatch from indexing past either array.
        for (int i = 0; i < SERVER_K.length && i < LOCAL_K.length; i++) {
            if (SERVER_K[i].equals(key)) {
                return LOCAL_K[i];
            }
        }
        // A null or unrecognised key gives 0.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getV() {
        return value;
    }

}
