/*
 * Defines what each panel theme supplies: background and text colours, the tab indicator and the
 * two effect lists. The two list fields are left for subclasses to fill on first request and then
 * reuse.
 */
package com.ralsavex.shortvideo.view.soundeffect;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.shortvideo.vo.SoundEffectVo;

import java.util.List;

/**
 * Description: 音效设置组件的主题
 */
public abstract class SoundEffectTheme {
	public static ChangeQuickRedirect changeQuickRedirect;

	public abstract
	@ColorInt
	int getBackgroundColor();

	public abstract
	@ColorInt
	int getTextColor();

	public abstract Drawable getIndicatorDrawable();

	protected List<SoundEffectVo> voiceChangeEffects;

	public abstract List<SoundEffectVo> getVoiceChangeEffects();

	protected List<SoundEffectVo> reverbEffects;

	public abstract List<SoundEffectVo> getReverbEffects();
}
