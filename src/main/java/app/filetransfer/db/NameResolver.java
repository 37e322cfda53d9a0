package app.filetransfer.db;

import androidx.annotation.Nullable;

/**
 * 用url和目标名生成本地文件名的接口。
 */
public interface NameResolver {

    String resolveFileName(String url, @Nullable String targetName);
}
