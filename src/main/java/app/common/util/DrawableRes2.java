package app.common.util;

import com.ralsavex.util.interf.DrawableResUtil;

/**
 * The drawable resources service registered in {@link ServiceLocator}.
 */
final class DrawableRes2 implements DrawableResUtil {
}
