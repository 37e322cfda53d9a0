package app.api.core;

/**
 * API类型的标记接口
 */
public interface ApiType {
}
