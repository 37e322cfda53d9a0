package app.json;

import app.json.api.JsonConverter;
import app.util2.UtilsRegistry;

/**
 * JSON 转换接口
 * <p>
 * 用于统一 JSON 序列化/反序列化操作
 */
public interface JsonProvider extends UtilsRegistry {
    /**
     * 单例实例
     */
    JsonConverter gsonConverter = new GsonJsonParser();
}
