/*
 * Reads a dialog description out of a system message's original XML and maps its jump type to a
 * local page code. createInstance walks the document with a pull parser, storing the text of the
 * k, v and title elements. It also keeps the source message so getMsgId can read it. getTargetPage
 * then looks the k text up in two parallel arrays. Callers such as OrderDetailDialogMsgVo use that
 * code together with getV.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 从系统消息中解析出的dialog内容
 */
@Keep
public class DialogMsgVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "DialogMsgVo";

    public static final int TYPE_MY_BUYED = -1;
    public static final int TYPE_MY_SELLED = -2;
    public static final int TYPE_LEFT_MESSAGE = -3;
    public static final int TYPE_MY_VOUCHER = -4;
    public static final int TYPE_ORDER_DETAIL = 5;
    public static final int TYPE_PRIVATE_MESSAGE = -6;
    public static final int TYPE_WEBSITE = -7;
    public static final int TYPE_SEARCH = -8;
    public static final int TYPE_VILLAGE = -9;

    /**
     * SERVER_K and LOCAL_K are parallel: the key at index i maps to the code at the same index. An
     * entry added to one array needs its partner at the same position in the other.
     */
    public static final String []SERVER_K= new String[] {"buyed", "selled", "lmsg", "coupon", "order", "msg", "h5", "search", "village"};
    public static final int[] LOCAL_K= new int[] {TYPE_MY_BUYED, TYPE_MY_SELLED, TYPE_LEFT_MESSAGE, TYPE_MY_VOUCHER, TYPE_ORDER_DETAIL, TYPE_PRIVATE_MESSAGE, TYPE_WEBSITE, TYPE_SEARCH, TYPE_VILLAGE};
    /**
     * 跳转类型
     */
    private String typeKey;

    /**
     * 跳转的值
     */
    private String value;
    private String title;

    /**
     * @return dialog的title
     */
    public String getDialogTitle() {
        return title;
    }

    public String getK() {
        return typeKey;
    }

    /**
     * Set only by createInstance, which never leaves it null on an instance it returns; getMsgId
     * reads it.
     */
    private SystemMessageVo systemMessageVo;

    public static DialogMsgVo createInstance(SystemMessageVo systemMessageVo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{systemMessageVo}, null, changeQuickRedirect, true, 26321, new Class[]{SystemMessageVo.class}, DialogMsgVo.class);
        if (proxy.isSupported) {
            return (DialogMsgVo) proxy.result;
        }
        if (systemMessageVo == null) {
            return null;
        }
        // The message is attached before parsing, but the instance is only returned if parsing
        // succeeds.
        DialogMsgVo dialogMsgVo = new DialogMsgVo();
        dialogMsgVo.systemMessageVo = systemMessageVo;
        try {
            // 1.得到pull解析工厂
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            // 2.获取pull解析器
            XmlPullParser pullParser = xmlPullParserFactory.newPullParser();
            // 3.解析未知的流的时候，我们并不知道是什么编码，就指定输入流的编码方式，得到pull解析器的输入流。
            InputStream inputStream = new ByteArrayInputStream(systemMessageVo.getOriginalContent().getBytes());
            // A null original content throws just above this point and, like any parse failure,
            // ends in the catch. The caller then gets null rather than a partly filled instance.
            pullParser.setInput(inputStream, "utf-8");
            // 4.得到pull解析器解析事件类型。
            int parserEvent = pullParser.getEventType();

            // 5.循环解析，读取k、v、title节点的文本
            while (parserEvent != XmlPullParser.END_DOCUMENT) {
                if (parserEvent == XmlPullParser.START_TAG) {
                    String nodeName = pullParser.getName();
                    // Elements are matched by name at any depth. A repeated k, v or title
                    // overwrites the earlier text, so the last one in the document wins.
                    if (nodeName.equals("k")) {
                        // nextText leaves the parser on the element's end tag, so the next() call
                        // below moves past it without revisiting the text.
                        dialogMsgVo.typeKey = pullParser.nextText();
                    } else if (nodeName.equals("v")) {
                        dialogMsgVo.value = pullParser.nextText();
                    } else if (nodeName.equals("title")) {
                        dialogMsgVo.title = pullParser.nextText();
                    }
                }
                parserEvent = pullParser.next();
            }
            return dialogMsgVo;
        } catch (Exception e) {
            Logger.error(TAG + " -> createInstance error. " + e);
            return null;
        }
    }

    public long getMsgId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26322, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        Long msgId = systemMessageVo.getMsgId();
        // A message without an id reports 0 instead of unboxing null.
        return msgId == null ? 0 : msgId;
    }

    /**
     * @return 目标界面
     */
    public int getTargetPage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26323, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Example: a typeKey of "coupon" matches index 3 and returns TYPE_MY_VOUCHER (-4). A null
        // or unknown key falls through to 0, which no LOCAL_K entry uses.
        for (int i = 0; i < SERVER_K.length && i < LOCAL_K.length; i++) {
            if (SERVER_K[i].equals(typeKey)) {
                return LOCAL_K[i];
            }
        }
        return 0;
    }

    /**
     * @return dialog的title
     */
    public String getTitle() {
        return title;
    }

    public String getV() {
        return value;
    }
}
