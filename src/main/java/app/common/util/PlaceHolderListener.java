package app.common.util;

import com.ralsavex.util.interf.PlaceHolderUtil;

/**
 * The page place-holder views service registered in {@link ServiceLocator}.
 */
final class PlaceHolderListener implements PlaceHolderUtil {
}
