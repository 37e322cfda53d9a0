package app.filetransfer.chunk;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 上传请求拦截器
 * @param <T> 上传实体的类型
 */
public interface UploadRequestInterceptor<T> {

    /**
     * @param builder request 的构建器
     * @param requestBody 内容
     * @param entity 上传实体
     * @param filePath 文件本地路径
     * @param startOffset 文件块的开始位置
     * @param endOffset 文件块的结束位置
     * @return 修改后的 builder
     */
    Request.Builder buildRequest(Request.Builder builder, RangeFileRequestBody requestBody, T entity, String filePath, long startOffset, long endOffset);

    /**
     * 创建实体
     * @param filePath 文件地址
     */
    T loadEntity(String filePath);

    /**
     * 获取续传位置
     * @param filePath 文件路径
     * @param entity 上传实体
     */
    long getResumePosition(String filePath, T entity);

    /**
     * 解析请求响应
     *
     * @param response 请求返回的结果
     * @param entity 上传实体
     * @param localPath 文件本地路径
     */
    String parseResponse(List<Response> response, T entity, String localPath);
}
