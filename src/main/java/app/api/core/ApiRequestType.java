package app.api.core;

/**
 * 请求类型的标记接口
 */
public interface ApiRequestType extends ApiType {
}
