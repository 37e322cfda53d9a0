/*
 * Builds a list-row view of a system message. The constructor copies the message's fields and
 * converts ids, type, time, read status, counts and image sizes to numbers. For a positive type,
 * it then parses the original XML content to pull out a HunterTrade. All state is fixed once the
 * constructor returns: the class exposes only getters and the static isNull check. Parsing
 * problems never escape the constructor; they are logged and leave hunterTrade null.
 */
package com.ralsavex.module.im.vo.sysmsg;

import com.ralsavex.im.sdk.utils.NumberUtils;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;

import app.common.util.ServiceLocator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Keep
public class SystemMsgListVo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private long msgId;

    private int type;

    private long time;
    /**
     * 阅读状态
     */
    private int readStatus;
    /**
     * 原始数据
     */
    private String originalContent;
    /**
     * 封面图片地址
     */
    private String coverSrc;
    /**
     * 展示次数
     */
    private int showCount;
    /**
     * 图片子类型(0-3)：0表示无额外附加的内容,1表示附加文本类型,2表示附加的大图,3表示附加的小图
     */
    private int subType;
    /**
     * 跳转类型
     */
    private String jumpType;
    /**
     * 本地跳转页号
     */
    private String jumpKey;
    /**
     * 跳转参数
     */
    private String jumpValue;
    /**
     * 附加标题
     */
    private String subTitle;
    /**
     * 附加内容
     */
    private String subContent;
    /**
     * 附加图片地址
     */
    private String subImage;

    private int subImageWidth;
    private int subImageHeight;

    /**
     * 远程跳转url
     */
    private String routerUrl;
    private String businessCode;

    /**
     * 从originalContent的hunterTrade节点解析出的内容
     */
    private HunterTrade hunterTrade;

    /**
     * Non-null exactly when the constructor received a non-null message, which is the condition
     * isNull tests. It holds a fresh SystemMessageVo, not the argument itself.
     */
    private SystemMessageVo systemMsg;

    /**
     * A null argument leaves every field at its default, so type is 0 and the XML step below is
     * skipped.
     */
    public SystemMsgListVo(SystemMessageVo systemMsg) {
        if (systemMsg != null) {
            this.systemMsg = new SystemMessageVo();
            // Numeric fields pass through NumberUtils or ParseUtils to become primitives, while
            // string fields are copied as they are.
            this.msgId = NumberUtils.toLong(systemMsg.getMsgId());
            this.type = NumberUtils.toInt(systemMsg.getType());
            this.time = NumberUtils.toLong(systemMsg.getTime());
            this.readStatus = NumberUtils.toInt(systemMsg.getReadStatus());
            this.originalContent = systemMsg.getOriginalContent();
            this.coverSrc = systemMsg.getCoverSrc();
            this.showCount = ServiceLocator.getParseUtils().toInt(systemMsg.getShowCount());
            this.subType = ServiceLocator.getParseUtils().toInt(systemMsg.getSubType());
            this.jumpType = systemMsg.getJumpType();
            this.jumpKey = systemMsg.getJumpKey();
            this.jumpValue = systemMsg.getJumpValue();
            this.subTitle = systemMsg.getSubTitle();
            this.subContent = systemMsg.getSubContent();
            this.subImage = systemMsg.getSubImage();
            this.subImageWidth = ServiceLocator.getParseUtils().toInt(systemMsg.getSubImageWidth());
            this.subImageHeight = ServiceLocator.getParseUtils().toInt(systemMsg.getSubImageHeight());
            this.routerUrl = systemMsg.getRouterUrl();
            this.businessCode = systemMsg.getBusinessCode();
        }
        // Only a positive type with content triggers parsing. For example, type 0 or a null
        // originalContent leaves hunterTrade null without touching the parser.
        if (type>0 && originalContent != null) {
            InputStream inputStream = null;
            try {
                inputStream = new ByteArrayInputStream(originalContent.getBytes());
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // 禁止DOCTYPE声明，防止外部实体注入；不支持该特性的解析器保持原样
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                // Any exception here or below, including a parse error, is caught once at the end
                // and logged as a warning.
                Document document = builder.parse(inputStream);
                // Only the first msg element is read. If none exists, item(0) is null and the next
                // line throws into the catch.
                Element element = (Element) document.getElementsByTagName("msg").item(0);
                // getChildNodes covers direct children only, so a hunterTrade nested deeper is not
                // found. Text and other non-element nodes are skipped by the type check.
                NodeList nodeList = element.getChildNodes();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        switch (node.getNodeName()) {
                            case "hunterTrade":
                                // The element's text is trimmed so surrounding whitespace and line
                                // breaks in the XML do not reach the JSON reader. A repeated
                                // hunterTrade overwrites the earlier one.
                                hunterTrade = ServiceLocator.getJsonUtils().fromJson(node.getTextContent().trim(), HunterTrade.class);
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.warn("system message parse error", e);
            } finally {
                // The stream is closed whether or not parsing succeeded; a failure to close is
                // logged and does not escape.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Logger.warn("system message inputStream close error", e);
                    }
                }
            }
        }
    }

    public static boolean isNull(SystemMsgListVo content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 26327, new Class[]{SystemMsgListVo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True for a null row and for a row built from a null message, since only a non-null
        // message sets systemMsg.
        if (content == null || content.getSystemMsg() == null) {
            return true;
        }
        return false;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public String getCoverSrc() {
        return coverSrc;
    }

    /**
     * Null when type was not positive, when msg had no hunterTrade child, or when parsing failed.
     */
    @Nullable
    public HunterTrade getHunterTrade() {
        return hunterTrade;
    }

    public String getJumpKey() {
        return jumpKey;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getOriginalContent() {
        return originalContent;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public int getShowCount() {
        return showCount;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getSubImage() {
        return subImage;
    }

    public int getSubImageHeight() {
        return subImageHeight;
    }

    public int getSubImageWidth() {
        return subImageWidth;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getSubType() {
        return subType;
    }

    public SystemMessageVo getSystemMsg() {
        return systemMsg;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}
