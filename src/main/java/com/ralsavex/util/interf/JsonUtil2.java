package com.ralsavex.util.interf;

import androidx.annotation.Nullable;
import com.google.gson.stream.JsonReader;
import java.lang.reflect.Type;

/**
 * Service behind ServiceLocator; implemented by app.common.util.JsonHelper2.
 */
public interface JsonUtil2 {

    <T> T fromJsonReader(JsonReader json, Type type);

    <T> T fromJson(String json, Type type);

    <T> void fromJsonAsync(final String json, final Type type, final ResponseCallback<T> responseCallback);

    boolean isEmpty(CharSequence text);

    boolean isEmptyOrNullText(CharSequence text, boolean emptyNullLiteral);

    boolean isAnyEmpty(CharSequence... texts);

    boolean isNullOrEmpty(@Nullable String t1, boolean ignoreSpace);

    boolean checkString(@Nullable String str);

    boolean isEqual(@Nullable String t1, @Nullable String t2);

    String md5(String rawString);

    String toHexString(byte[] bytes);
}
