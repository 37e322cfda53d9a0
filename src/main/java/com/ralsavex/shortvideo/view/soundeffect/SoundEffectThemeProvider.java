/*
 * Maps a theme number to one of two lazily created themes and keeps both, so repeated calls for
 * the same kind return one object and its cached lists survive switching. Any number other than 0,
 * such as 1 or -1, gets the red theme.
 */
package com.ralsavex.shortvideo.view.soundeffect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description: 切换的主题
 */
public class SoundEffectThemeProvider {
	public static ChangeQuickRedirect changeQuickRedirect;
	private SoundEffectTheme redTheme;
	private SoundEffectTheme darkTheme;

	public SoundEffectTheme getTheme(int type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)},this,changeQuickRedirect,false,36245,new Class[]{int.class},SoundEffectTheme.class);
		if (result.isSupported){
            return (SoundEffectTheme) result.result;
        }
		// 0：深色主题，其它：红色主题
		if (type == 0) {
			if (darkTheme == null) {
				darkTheme = new DarkSoundEffectTheme();
			}
			return darkTheme;
		}
		if (redTheme == null) {
			redTheme = new RedSoundEffectTheme();
		}
		return redTheme;
	}
}
