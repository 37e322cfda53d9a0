package app.api.core;

/**
 * 结果类型的标记接口
 */
public interface ApiResponseType extends ApiType {
}
