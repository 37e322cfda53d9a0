/*
 * Models a type-3 chat contact and works out, once at construction, the one-line preview shown in
 * the contact list. The ContactsVo constructor turns the latest stored message into a ChatMsgBase.
 * It then fills either spanCache, a styled title-plus-text Spanned, or content, plain text cut to
 * 30 characters. The first case that applies wins, in this order: the draft, a recalled message,
 * the two kinds of risk tip, and then a choice by message type. getRiskTipStyle builds the styled
 * text by rendering a formatted string resource as HTML, and falls back to bracketed plain text.
 * User labels and avatar labels are parsed from strings split on '|'. equals compares the labels,
 * draft, content, preview and message.
 */
package com.ralsavex.module.im.vo.contact;

import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;
import com.ralsavex.module.im.vo.chat.ChatSpamMsgMultiClickVo;
import com.ralsavex.module.im.vo.chat.ChatSpamMsgVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgCommon;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPokeReceive;
import com.ralsavex.module.im.vo.chat.adapter.PokeChatMsg;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;

import app.common.lib.util.SystemUtil;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 联系人模块
 * 商品联系人
 */
@Keep
public class SmContactsItem extends ContactsItem {

	/**
	 * 最大长度
	 */
	private static final int CONTENT_MAX_LENGTH = 30;

	/**
	 * Hot-patch hook read by every PatchProxy.proxy call here; while a patch reports isSupported,
	 * its result replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 草稿消息
	 */
	private String draft;

	/**
	 * 最新一条聊天消息
	 */
	private ChatMsgBase chatMsgBase;

	/**
	 * 联系人列表展示的消息内容，最长30个字符
	 */
	private String content;

	/**
	 * 带样式的展示内容
	 */
	private Spanned spanCache;

	private static final String USER_LABEL_SEPARATOR = "|";
	/**
	 * String.split takes a regex, so the pipe must be escaped; an unescaped "|" matches the empty
	 * string and would split between every character.
	 */
	private static final String USER_LABEL_SEPARATOR_REGEX = "\\|";

	/**
	 * 可能为空
	 * 二手用户标签
	 */
	private List<String> userLabels;

	/**
	 * 可能为空
	 * 二手用户头像标签
	 */
	private List<String> headIdLabels;

	/**
	 * 获取草稿
	 */
	public String getDraft() {
		return draft;
	}

	public void setDraft(String draft) {
		// Setting the draft here does not rebuild spanCache or content, so the preview keeps the
		// draft as it was at construction.
		this.draft = draft;
	}

	@Nullable
	public static SmContactsItem check(ContactsItem contactsItem) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{contactsItem}, null, changeQuickRedirect, true, 26302, new Class[]{ContactsItem.class}, SmContactsItem.class);
		if (result.isSupported) {
			return (SmContactsItem) result.result;
		}
		// Type 3 is what getType always returns for this class; null or any other type gives null.
		if (null == contactsItem || 3 != contactsItem.getType()) {
			return null;
		}
		return (SmContactsItem) contactsItem;
	}

	/**
	 * 从数据库数据构建
	 *
	 * @param vo 数据库中的对象
	 */
	public SmContactsItem(@NonNull ContactsVo vo) {
		super(vo);
		draft = vo.getDraft();
		// 优先展示草稿，其次是撤回和风险提示
		SmMessageVo smMessageVo = vo.getLatestSmMessage();
		// The conversion may yield null; every branch below checks for that, and the null case is
		// reported first.
		chatMsgBase = ChatMsgBase.convert(smMessageVo);
		// 将转化为空的情况上报
		if (null == chatMsgBase) {
			// Reports the contact's fields, with "EMPTY" in place of a missing message's id and
			// type; any exception from reporting is caught so the constructor still finishes.
			try {
				ClientLogUtil.logEvent("bugly",
						"2328053",
						"toUid", String.valueOf(getUid()),
						"unread", String.valueOf(getUnreadCount()),
						"isStickyTop", String.valueOf(isStickyTop()),
						"stickyTopOperationTime", String.valueOf(getStickyTopOperationTime()),
						"time", String.valueOf(getTime()),
						"msgClientId", null == smMessageVo ? "EMPTY" : String.valueOf(smMessageVo.getClientId()),
						"msgType", null == smMessageVo ? "EMPTY" : String.valueOf(smMessageVo.getType())
				);
			} catch (Exception e) {
				Logger.w("exception", e);
			}
		}
		// 首先判断是不是草稿
		if (!SystemUtil.getTextUtils().isEmpty(draft, false)) {
			setSpanCache(getRiskTipStyle("草稿", draft));
		}
		// 再判断是不是撤回消息
		else if (null != chatMsgBase && chatMsgBase.isBackward()) {
			// Passes an empty title, so getRiskTipStyle returns the recall text as plain unstyled
			// text, chosen by whether the message was received or sent.
			setSpanCache(getRiskTipStyle("", SystemUtil.getResourceUtils().getString(chatMsgBase.isReceived() ? R.string.chat_backward_receiver_text : R.string.chat_backward_sender_text)));
		}
		// 再判断是不是风险提示
		else if (null != chatMsgBase && null != chatMsgBase.getSpamBellVo() && null != chatMsgBase.getSpamBellVo().getSpamMsgMultiClick()) {
			ChatSpamMsgMultiClickVo chatSpamMsgMultiClickVo = chatMsgBase.getSpamBellVo().getSpamMsgMultiClick();
			if (null != chatSpamMsgMultiClickVo) {
				// An empty tip title falls back to the default risk-tip label.
				setSpanCache(getRiskTipStyle(SystemUtil.getTextUtils().isEmpty(chatSpamMsgMultiClickVo.getTitle(), false) ? "风险提示" : chatSpamMsgMultiClickVo.getTitle(), chatSpamMsgMultiClickVo.getTip()));
			}
		}
		// 再判断是不是风险提示
		else if (null != chatMsgBase && null != chatMsgBase.getSpamBellVo() && null != chatMsgBase.getSpamBellVo().getSpamMsg()) {
			ChatSpamMsgVo spamMsgVo = chatMsgBase.getSpamBellVo().getSpamMsg();
			// A missing or empty section list leaves sections null, so no preview is set and the
			// type switch below decides instead.
			List<ChatInfoRiskTipVo> sections = null != spamMsgVo && !SystemUtil.getCollectionUtils().isEmpty(spamMsgVo.getSections()) ? spamMsgVo.getSections() : null;
			// Uses the last section, so with three sections the one at index 2 is shown.
			ChatInfoRiskTipVo chatMsgCommonText = null == sections ? null : SystemUtil.getCollectionUtils().getItem(sections, sections.size() - 1);
			if (null != chatMsgCommonText) {
				setSpanCache(getRiskTipStyle(SystemUtil.getTextUtils().isEmpty(chatMsgCommonText.getTitle(), false) ? "风险提示" : chatMsgCommonText.getTitle(), chatMsgCommonText.getTip()));
			}
		}

		// 缓存为空才去做这件事儿
		if (null == getSpanCache() && null != chatMsgBase) {
			int chatMsgType = chatMsgBase.getType();
			switch (chatMsgType) {
				case 101:
					// Only the exact success text becomes plain content with a fixed order prefix;
					// any other order text is shown styled under an order title.
					if ("交易成功".equals(chatMsgBase.getTextContent())) {
						setContent("[订单消息]交易成功");
					} else {
						setSpanCache(getRiskTipStyle("订单消息", chatMsgBase.getTextContent()));
					}
					break;
				case 999:
					// If the message does not check as a service prompt, nothing is set and the
					// preview stays empty.
					ChatMsgServicePrompt servicePrompt = ChatMsgServicePrompt.check(chatMsgBase);
					if (null != servicePrompt) {
						setSpanCache(getRiskTipStyle("服务提示", servicePrompt.getTitle()));
					}
					break;
				case 996:
					PokeChatMsg pokeChatMsg = PokeChatMsg.fromChatMsg(chatMsgBase);
					if (null != pokeChatMsg) {
						// The formatted poke text is passed as the title with an empty tip, so it
						// is not cut to 30 characters.
						setSpanCache(getRiskTipStyle(pokeChatMsg.getTextContentFormatted(), ""));
					}
					break;
				case 997:
					ChatMsgPokeReceive chatMsgPokeReceive = ChatMsgPokeReceive.check(chatMsgBase);
					if (null != chatMsgPokeReceive) {
						setSpanCache(getRiskTipStyle(chatMsgPokeReceive.getTextContentFormatted(), ""));
					}
					break;
				case 995:
					ChatMsgCommon chatMsgCommonText = ChatMsgCommon.check(chatMsgBase);
					if (null != chatMsgCommonText) {
						// With no prefix the title is stored as plain content and cut to 30
						// characters; otherwise the prefix is the styled title and the title is
						// the tip.
						if (SystemUtil.getTextUtils().isBlank(chatMsgCommonText.getMsgPrefix(), false)) {
							setContent(chatMsgCommonText.getTitle());
						} else {
							setSpanCache(getRiskTipStyle(chatMsgCommonText.getMsgPrefix(), chatMsgCommonText.getTitle()));
						}
					}
					break;
				default:
					// Every other type uses its formatted text, cut to 30 characters by
					// setContent.
					setContent(chatMsgBase.getTextContentFormatted());
					break;
			}
		}
	}

	/**
	 * 截取风控样式
	 *
	 * @param tipTitle 提示的标题
	 * @param tipText  提示的正文
	 * @return 样式信息
	 */
	private Spanned getRiskTipStyle(String tipTitle, String tipText) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{tipTitle, tipText}, this, changeQuickRedirect, false, 26304, new Class[]{String.class, String.class}, Spanned.class);
		if (result.isSupported) {
			return (Spanned) result.result;
		}
		// 处理标题为空的情况
		if (SystemUtil.getTextUtils().isEmpty(tipTitle, false)) {
			// With no title the tip is returned as plain text without being cut, so tips longer
			// than 30 characters pass through whole here.
			return new SpannedString(null == tipText ? "" : tipText);
		}
		// 处理正文为空的情况
		if (null == tipText) {
			tipText = "";
		} else if (tipText.length() > CONTENT_MAX_LENGTH) {
			// A 45-character tip keeps only its first 30 characters, matching the limit setContent
			// uses for plain previews.
			tipText = tipText.substring(0, CONTENT_MAX_LENGTH);
		}

		// 拼接正文打开样式字符串
		try {
			// The string resource is formatted with title and tip and then parsed as HTML to get
			// its styling.
			return Html.fromHtml(SystemUtil.getResourceUtils().getContext().getString(R.string.risk_tip_display_style, tipTitle, tipText));
		} catch (NullPointerException e) {
			// If the context or resource lookup throws a null pointer, title "X" and tip "Y" give
			// the plain text "[X]Y".
			return new SpannedString("[".concat(tipTitle).concat("]").concat(tipText));
		}
	}

	@Override
	public boolean equals(Object o) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 26307, new Class[]{Object.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		if (o instanceof SmContactsItem && super.equals(o)) {
			SmContactsItem another = (SmContactsItem) o;
			// Labels and texts are compared through the utility helpers, while the preview and the
			// message match when they are the same reference or when equals holds; headIdLabels
			// take no part.
			return SystemUtil.getCollectionUtils().isEqual(getUserLabels(), another.getUserLabels())
					&&
					SystemUtil.getTextUtils().isEqual(getDraft(), another.getDraft())
					&&
					SystemUtil.getTextUtils().isEqual(getContent(), another.getContent())
					&&
					(getSpanCache() == another.getSpanCache()
							||
							(null != getSpanCache() && getSpanCache().equals(another.getSpanCache()))
					)
					&&
					(getChatMsgBase() == another.getChatMsgBase()
							||
							(null != getChatMsgBase() && getChatMsgBase().equals(another.getChatMsgBase()))
					)
					;
		} else {
			// 不进行其他类型的对比
			return false;
		}
	}

	public ChatMsgBase getChatMsgBase() {
		return chatMsgBase;
	}

	public void setChatMsgBase(ChatMsgBase chatMsgBase) {
		this.chatMsgBase = chatMsgBase;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 26303, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// 处理正文为空的情况
		if (null == content) {
			content = "";
		} else if (content.length() > CONTENT_MAX_LENGTH) {
			content = content.substring(0, CONTENT_MAX_LENGTH);
		}
		this.content = content;
	}

	public Spanned getSpanCache() {
		return spanCache;
	}

	public void setSpanCache(Spanned spanCache) {
		// Stored as given, with no length limit; the limit applies only inside getRiskTipStyle.
		this.spanCache = spanCache;
	}

	@Override
	public int getType() {
		return 3;
	}

	public List<String> getUserLabels() {
		return userLabels;
	}

	public void setUserLabels(List<String> userLabels) {
		// Stores the caller's list itself, with no copy and no null check.
		this.userLabels = userLabels;
	}


	/**
	 * 标签字符串分隔，标签之间以|分隔
	 *
	 * @param userLabelString 用户标签字符串数据
	 */
	public void setUserLabelString(String userLabelString) {
		if (PatchProxy.proxy(new Object[]{userLabelString}, this, changeQuickRedirect, false, 26305, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// An empty or null string clears the labels to null instead of leaving an empty list.
		if (SystemUtil.getTextUtils().isEmpty(userLabelString, false)) {
			this.userLabels = null;
		} else {
			// "a|b|c" gives [a, b, c]; split keeps leading empty parts ("|a" gives ["", "a"]) but
			// drops trailing ones, so "|" alone gives a zero-length array.
			String[] spit = userLabelString.split(USER_LABEL_SEPARATOR_REGEX);
			if (SystemUtil.getCollectionUtils().isArrayEmpty(spit)) {
				this.userLabels = null;
			} else {
				// Copied into an ArrayList because Arrays.asList is fixed-size, so later callers
				// can add or remove labels.
				this.userLabels = new ArrayList<>(Arrays.asList(spit));
			}
		}
	}

	public List<String> getHeadIdLabels() {
		return headIdLabels;
	}

	public void setHeadIdLabels(String headIdLableString) {
		if (PatchProxy.proxy(new Object[]{headIdLableString}, this, changeQuickRedirect, false, 26306, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The same parsing as setUserLabelString, but the result goes to headIdLabels; an empty
		// input clears them to null.
		if (SystemUtil.getTextUtils().isEmpty(headIdLableString, false)) {
			this.headIdLabels = null;
		} else {
			String[] spit = headIdLableString.split(USER_LABEL_SEPARATOR_REGEX);
			if (SystemUtil.getCollectionUtils().isArrayEmpty(spit)) {
				this.headIdLabels = null;
			} else {
				this.headIdLabels = new ArrayList<>(Arrays.asList(spit));
			}
		}

	}
}
