package com.ralsavex.util.interf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Map;

/**
 * Service behind ServiceLocator; implemented by app.common.util.UrlHelper.
 */
public interface UrlUtil {

    boolean isHttpUrl(String param);

    String appendParams(String url, String... params);

    String appendMap(@NonNull String url, @Nullable Map<String, String> params);

    boolean isUrl(String url);
}
