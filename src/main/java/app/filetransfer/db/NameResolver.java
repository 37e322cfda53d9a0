/*
 * Contract turning a key plus optional chunk index into one string identifier.
 */
package app.filetransfer.db;

import androidx.annotation.Nullable;

/**
 * 用key和分片序号生成任务ID的接口。
 */
public interface NameResolver {

    String resolveId(String key, @Nullable String chunkIndex);
}
