package com.ralsavex.util.interf;

import com.google.gson.Gson;
import java.util.List;
import java.util.Map;

/**
 * Service behind ServiceLocator; implemented by app.common.util.JsonHelper.
 */
public interface JsonUtil {

    <T> T fromJson3(String str, Class<T> cls);

    String toJson3(Object obj);

    String mapToJson(Map<String, String> map);

    Gson getGson();

    <K, V> Map<K, V> fromJsonToMap(String str, Class<K> keyClass, Class<V> valueClass);

    <T> List<T> fromJsonToList(String str, Class<T> cls);
}
