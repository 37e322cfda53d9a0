package app.json.api;

import com.google.gson.Gson;

import java.util.Map;

/**
 * JSON 转换接口
 * <p>
 * 定义 JSON 序列化/反序列化的标准方法
 */
public interface JsonConverter {
    /**
     * 将 JSON 字符串转换为指定类型的对象
     *
     * @param json JSON 字符串
     * @param type 目标类型的 Class 对象
     * @param <T>  目标类型
     * @return 转换后的对象
     */
    <T> T fromJson2(String json, Class<T> type);

    /**
     * 将对象转换为 JSON 字符串
     *
     * @param obj 要转换的对象
     * @return JSON 字符串
     */
    String toJson2(Object obj);

    /** Same as {@link #fromJson2}. */
    default <T> T fromJson(String json, Class<T> type) {
        return fromJson2(json, type);
    }

    /** Same as {@link #toJson2}. */
    default String toJson(Object obj) {
        return toJson2(obj);
    }

    /**
     * 将 Map 转换为 JSON 字符串
     *
     * @param map 要转换的 Map
     * @return JSON 字符串
     */
    String toJsonMap(Map<String, String> map);

    /**
     * 获取 Gson 实例
     *
     * @return Gson 实例
     */
    Gson getGson();

}
