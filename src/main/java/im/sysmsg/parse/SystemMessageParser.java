/*
 * Parses the XML body of a system message and writes the extracted fields back into the same
 * SystemMessageVo passed to the constructor. parseSystemMessage reads the tid attribute of the
 * first msg element. Only tid zz001 has its child elements processed: a v element's JSON is copied
 * field by field, and businessCode and hunterTrade elements are also read. Any other non-empty tid
 * returns true at once and sets the flag read through isTidResolved.
 */
package im.sysmsg.parse;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.im.module.SocketEventLogger;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;
import com.ralsavex.im.sdk.utils.GsonUtils;
import com.ralsavex.im.sdk.utils.StringUtils2;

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

/**
 * Description : 系统消息xml解析
 */
public class SystemMessageParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read for its original XML and group ID, and mutated in place by parseSystemMessage.
     */
    private SystemMessageVo systemMessage;
    /**
     * Becomes true only for a non-empty tid other than zz001, and only after parseSystemMessage
     * runs; it stays false for zz001 and for every failure.
     */
    private boolean tidResolved = false;

    public SystemMessageParser(SystemMessageVo systemMessage) {
        this.systemMessage = systemMessage;
    }

    public boolean isTidResolved() {
        return tidResolved;
    }

    //缺少tid、解析失败或v内容无效时返回FALSE，其他返回TRUE
    public boolean parseSystemMessage() {
        // When the patch hook reports support, its value is returned and none of the parsing below
        // runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19754,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (systemMessage == null || StringUtils2.isStringEmpty(systemMessage.getOriginalContent())) {
            return false;
        }
        Logger.logFormat("system message xml: %s", systemMessage.getOriginalContent());
        InputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(systemMessage.getOriginalContent().getBytes());
            DocumentBuilderFactory mFactory = DocumentBuilderFactory.newInstance();
            //禁止DOCTYPE，防止外部实体注入
            try {
                mFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                //部分平台的解析器不支持该特性
            }
            DocumentBuilder mBuilder = mFactory.newDocumentBuilder();
            Document mDoc = mBuilder.parse(inputStream);
            // Without a msg element, item(0) is null and the next line throws a
            // NullPointerException, which the catch turns into false.
            Element root = (Element) mDoc.getElementsByTagName("msg").item(0);
            NodeList nodeList = root.getChildNodes();
            // getAttribute returns an empty string for a missing attribute, so an absent tid and
            // an empty tid both fail the check.
            String tid = root.getAttribute("tid");                      //检查是否包含tid
            if (StringUtils2.isStringEmpty(tid)) {
                return false;
            }

            // The tid is stored before the children are read, so it stays set even if a later v
            // element fails and false is returned.
            systemMessage.setTid(tid);
            if (tid.equals("zz001")) {
                // The type starts at 0, and a hunterTrade element anywhere among the children
                // raises it to 301, whatever its position.
                systemMessage.setType(0);
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        if (node.getNodeName().equals("v") && node.getTextContent() != null) {
                            // If several v elements appear, each one overwrites the copied fields,
                            // so the last one wins.
                            SystemMessageVo vo = GsonUtils.fromJson(node.getTextContent().trim(), SystemMessageVo.class);
                            if (vo == null) {
                                return false;
                            }
                            systemMessage.setCoverSrc(vo.getCoverSrc());
                            systemMessage.setShowCount(vo.getShowCount());
                            systemMessage.setJumpType(vo.getJumpType());
                            systemMessage.setJumpKey(vo.getJumpKey());
                            systemMessage.setJumpValue(vo.getJumpValue());
                            systemMessage.setSubTitle(vo.getSubTitle());
                            systemMessage.setSubContent(vo.getSubContent());
                            systemMessage.setSubImage(vo.getSubImage());
                            systemMessage.setSubImageWidth(vo.getSubImageWidth());
                            systemMessage.setSubImageHeight(vo.getSubImageHeight());
                            systemMessage.setSubType(vo.getSubType());
                            systemMessage.setRouterUrl(vo.getRouterUrl());
                            // The group ID is only filled while it is null, so it is kept across
                            // later v elements. For example, null with no group ID in the JSON
                            // gives 400, null with 7 in the JSON gives 7, and an existing value is
                            // left unchanged.
                            if (systemMessage.getGroupId() == null) {
                                //当前未设置分组ID时，使用下发的分组ID，未下发则赋默认分组ID
                                systemMessage.setGroupId(vo.getGroupId() == null ? 400 : vo.getGroupId());
                            }
                        } else if (node.getNodeName().equals("businessCode") && node.getTextContent() != null) {
                            systemMessage.setBusinessCode(node.getTextContent().trim());
                        } else if (node.getNodeName().equals("hunterTrade")) {
                            systemMessage.setType(301);
                        }
                    }
                }

            } else {
                // Both branches return true, so this flag is how a caller tells this case apart
                // from zz001.
                tidResolved = true;
                return true;
            }

            return true;
        } catch (Exception e) {
            Logger.w("system message parse error", e);
            // The failure event carries the exception text together with the full original XML.
            SocketEventLogger.logEvent("imParser", "sysMsg", "error", e.toString(), "xml", systemMessage.getOriginalContent());
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.w("system message inputStream close error", e);
                }
            }
        }
    }
}
