package app.common.util;

import com.ralsavex.util.interf.PlatformUtil;

/**
 * The platform (ROM) details service registered in {@link ServiceLocator}.
 */
final class PlatformHelper implements PlatformUtil {
}
