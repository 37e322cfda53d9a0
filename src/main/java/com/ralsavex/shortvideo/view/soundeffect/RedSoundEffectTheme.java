/*
 * Supplies the red look of the sound effect panel: a white background, the colorTextFirst colour
 * for text, a red tab indicator and the black-icon effect lists. Each getter except
 * getBackgroundColor first lets a patch answer through PatchProxy, then falls back to its own
 * body. The lists are built once per instance and cached in the inherited fields.
 */
package com.ralsavex.shortvideo.view.soundeffect;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.vo.SoundEffectVo;

import app.common.util.ServiceLocator;

import java.util.List;

public class RedSoundEffectTheme extends SoundEffectTheme {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getBackgroundColor() {
		// This is a constant with no patch check, so a patch cannot replace it.
		return Color.WHITE;
	}

	@Override
	public int getTextColor() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,36247,new Class[]{},Integer.TYPE);
		if (result.isSupported){
            return (Integer) result.result;
        }
		// Nothing is cached here, so the colour is read from the resource provider on every call;
		// setThemeType calls this three times.
		return ServiceLocator.getResourceProvider().getColor(R.color.colorTextFirst);
	}

	@Override
	public Drawable getIndicatorDrawable() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,36246,new Class[]{},Drawable.class);
		if (result.isSupported){
            return (Drawable) result.result;
        }
		return ContextCompat.getDrawable(ServiceLocator.getResourceProvider().getContext(),
				R.drawable.sv_sound_effect_red_tab);
	}

	@Override
	public List<SoundEffectVo> getVoiceChangeEffects() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,36248,new Class[]{},List.class);
		if (result.isSupported){
            return (List) result.result;
        }
		// Uses the black-icon variant, which matches the plain list entry for entry. A position
		// saved in the panel therefore means the same effect under either theme.
		if (voiceChangeEffects == null) {
			voiceChangeEffects = SoundEffectFactory.voiceChangeBlackIconEffects();
		}
		return voiceChangeEffects;
	}

	@Override
	public List<SoundEffectVo> getReverbEffects() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,36249,new Class[]{},List.class);
		if (result.isSupported){
            return (List) result.result;
        }
		if (reverbEffects == null) {
			reverbEffects = SoundEffectFactory.reverbBlackIconEffects();
		}
		return reverbEffects;
	}
}
