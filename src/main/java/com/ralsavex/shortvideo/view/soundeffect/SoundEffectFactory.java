/*
 * Builds the fixed effect lists that the themes show: voice-change and reverb options, each in a
 * plain-icon and a black-icon variant. The two variants share numbers, labels and order and differ
 * only in the drawable. Every call creates a new ArrayList unless a patch answers through
 * PatchProxy, so caching is left to the themes. Each SoundEffectVo pairs an effect number, a
 * display label and a drawable resource.
 */
package com.ralsavex.shortvideo.view.soundeffect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.vo.SoundEffectVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:提供特效资源列表
 */
public class SoundEffectFactory {
	/**
	 * Static, like the methods it guards; it stays null unless a patch for this class is loaded.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static List<SoundEffectVo> voiceChangeEffects() {
		// The static form of the patch check passes null as the receiver and true as the static
		// flag.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 36231, new Class[]{}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		// Eleven entries are added, and number 5 is absent, so numbers and positions differ from
		// position 5 on. Position 5 holds number 6 and position 10 holds number 11. Code that
		// receives a list index must read the entry's number rather than treat the index as the
		// effect.
		List<SoundEffectVo> list = new ArrayList<>();
		list.add(new SoundEffectVo(0, "原声", R.drawable.icon_vidoe_voicechange_type_0));
		list.add(new SoundEffectVo(1, "熊孩子", R.drawable.icon_vidoe_voicechange_type_1));
		list.add(new SoundEffectVo(2, "萝莉", R.drawable.icon_vidoe_voicechange_type_2));
		list.add(new SoundEffectVo(3, "大叔", R.drawable.icon_vidoe_voicechange_type_3));
		list.add(new SoundEffectVo(4, "重金属", R.drawable.icon_vidoe_voicechange_type_4));
		list.add(new SoundEffectVo(6, "外国人", R.drawable.icon_vidoe_voicechange_type_6));
		list.add(new SoundEffectVo(7, "困兽", R.drawable.icon_vidoe_voicechange_type_7));
		list.add(new SoundEffectVo(8, "死肥仔", R.drawable.icon_vidoe_voicechange_type_8));
		list.add(new SoundEffectVo(9, "强电流", R.drawable.icon_vidoe_voicechange_type_9));
		list.add(new SoundEffectVo(10, "重机械", R.drawable.icon_vidoe_voicechange_type_10));
		list.add(new SoundEffectVo(11, "空灵", R.drawable.icon_vidoe_voicechange_type_11));
		return list;
	}

	public static List<SoundEffectVo> voiceChangeBlackIconEffects() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 36232, new Class[]{}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		// Must stay in step with voiceChangeEffects entry by entry. The panel keeps a selected
		// position across a theme switch, and that position would otherwise point at a different
		// effect.
		List<SoundEffectVo> list = new ArrayList<>();
		list.add(new SoundEffectVo(0, "原声", R.drawable.icon_vidoe_voicechange_type_0_black));
		list.add(new SoundEffectVo(1, "熊孩子", R.drawable.icon_vidoe_voicechange_type_1_black));
		list.add(new SoundEffectVo(2, "萝莉", R.drawable.icon_vidoe_voicechange_type_2_black));
		list.add(new SoundEffectVo(3, "大叔", R.drawable.icon_vidoe_voicechange_type_3_black));
		list.add(new SoundEffectVo(4, "重金属", R.drawable.icon_vidoe_voicechange_type_4_black));
		list.add(new SoundEffectVo(6, "外国人", R.drawable.icon_vidoe_voicechange_type_6_black));
		list.add(new SoundEffectVo(7, "困兽", R.drawable.icon_vidoe_voicechange_type_7_black));
		list.add(new SoundEffectVo(8, "死肥仔", R.drawable.icon_vidoe_voicechange_type_8_black));
		list.add(new SoundEffectVo(9, "强电流", R.drawable.icon_vidoe_voicechange_type_9_black));
		list.add(new SoundEffectVo(10, "重机械", R.drawable.icon_vidoe_voicechange_type_10_black));
		list.add(new SoundEffectVo(11, "空灵", R.drawable.icon_vidoe_voicechange_type_11_black));
		return list;
	}

	public static List<SoundEffectVo> reverbEffects() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 36233, new Class[]{}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		// Eight entries numbered 0 to 7 in order, so here each number equals its position; for
		// example, position 3 holds number 3.
		List<SoundEffectVo> list = new ArrayList<>();
		list.add(new SoundEffectVo(0, "无", R.drawable.icon_vidoe_reverb_type_0));
		list.add(new SoundEffectVo(1, "KTV", R.drawable.icon_vidoe_reverb_type_1));
		list.add(new SoundEffectVo(2, "小房间", R.drawable.icon_vidoe_reverb_type_2));
		list.add(new SoundEffectVo(3, "大会堂", R.drawable.icon_vidoe_reverb_type_3));
		list.add(new SoundEffectVo(4, "低沉", R.drawable.icon_vidoe_reverb_type_4));
		list.add(new SoundEffectVo(5, "洪亮", R.drawable.icon_vidoe_reverb_type_5));
		list.add(new SoundEffectVo(6, "金属声", R.drawable.icon_vidoe_reverb_type_6));
		list.add(new SoundEffectVo(7, "磁性", R.drawable.icon_vidoe_reverb_type_7));

		return list;
	}

	public static List<SoundEffectVo> reverbBlackIconEffects() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 36234, new Class[]{}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		// Mirrors reverbEffects with the _black icons and keeps the same numbers and order, so a
		// reverb position carries over between themes.
		List<SoundEffectVo> list = new ArrayList<>();
		list.add(new SoundEffectVo(0, "无", R.drawable.icon_vidoe_reverb_type_0_black));
		list.add(new SoundEffectVo(1, "KTV", R.drawable.icon_vidoe_reverb_type_1_black));
		list.add(new SoundEffectVo(2, "小房间", R.drawable.icon_vidoe_reverb_type_2_black));
		list.add(new SoundEffectVo(3, "大会堂", R.drawable.icon_vidoe_reverb_type_3_black));
		list.add(new SoundEffectVo(4, "低沉", R.drawable.icon_vidoe_reverb_type_4_black));
		list.add(new SoundEffectVo(5, "洪亮", R.drawable.icon_vidoe_reverb_type_5_black));
		list.add(new SoundEffectVo(6, "金属声", R.drawable.icon_vidoe_reverb_type_6_black));
		list.add(new SoundEffectVo(7, "磁性", R.drawable.icon_vidoe_reverb_type_7_black));
		return list;
	}
}
