package com.ralsavex.util.interf;

import androidx.annotation.Nullable;
import java.util.Map;

/**
 * Service behind ServiceLocator; implemented by app.common.util.CollectionHelper.
 */
public interface CollectionUtil {

    <K, V> boolean isMapEmpty(@Nullable Map<K, V> map);
}
