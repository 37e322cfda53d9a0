package app.offline.config;

import com.ralsavex.hunter.R;

/**
 * Compile-time constants are inlined into callers, so changing one needs them recompiled. They
 * name R's anim ids: aapt puts attr first, so the anim type can't keep its numbers here.
 */
public final class AnimRes2 {
	public static final int skeleton_anim_hide = R.anim.skeleton_anim_hide;
	public static final int skeleton_anim_show = R.anim.skeleton_anim_show;
}
