/*
 * Supplies the dark look of the sound effect panel: the black_alpha_50 colour as background, white
 * text, its own tab indicator drawable and the effect lists whose icons have no _black suffix.
 * Each getter except getTextColor first asks PatchProxy whether a loaded patch handles the call
 * and, if so, returns that result instead of running its own body.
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

public class DarkSoundEffectTheme extends SoundEffectTheme {
	/**
	 * Left null unless the patch library loads a patch for this class; while it is null, every
	 * PatchProxy check in this class reports unsupported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getBackgroundColor() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,36227,new Class[]{},Integer.TYPE);
		if (result.isSupported){
            return (Integer) result.result;
        }
		return ServiceLocator.getResourceProvider().getColor(R.color.black_alpha_50);
	}

	@Override
	public int getTextColor() {
		// There is no patch check here, so a patch cannot replace this colour.
		return Color.WHITE;
	}

	@Override
	public Drawable getIndicatorDrawable() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,36228,new Class[]{},Drawable.class);
		if (result.isSupported){
            return (Drawable) result.result;
        }
		return ContextCompat.getDrawable(ServiceLocator.getResourceProvider().getContext(),
				R.drawable.short_video_sound_effect_tab);
	}

	@Override
	public List<SoundEffectVo> getVoiceChangeEffects() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,36229,new Class[]{},List.class);
		if (result.isSupported){
            return (List) result.result;
        }
		// Null means the list has not been requested yet. After the first call the same mutable
		// list is returned, so any change a caller makes to it stays with this theme instance.
		if (voiceChangeEffects == null) {
			voiceChangeEffects = SoundEffectFactory.voiceChangeEffects();
		}
		return voiceChangeEffects;
	}

	@Override
	public List<SoundEffectVo> getReverbEffects() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,36230,new Class[]{},List.class);
		if (result.isSupported){
            return (List) result.result;
        }
		if (reverbEffects == null) {
			reverbEffects = SoundEffectFactory.reverbEffects();
		}
		return reverbEffects;
	}
}
