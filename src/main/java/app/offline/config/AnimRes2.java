package app.offline.config;

/**
 * Compile-time constants are inlined into callers, so changing one needs them recompiled.
 */
public final class AnimRes2 {
	public static final int skeleton_anim_hide = 2130772052;
	public static final int skeleton_anim_show = 2130772053;
}
