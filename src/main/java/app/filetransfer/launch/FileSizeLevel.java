/*
 * Classifies a byte size into tiers 0 to 5 by fixed thresholds of 1, 5, 50 and 100 MiB, first
 * matching bound winning; for example 3 MiB (3145728) is below 5242880 and gives 2.
 */
package app.filetransfer.launch;

import com.meituan.robust.ChangeQuickRedirect;

import app.filetransfer.db.SizePolicy;

/**
 * 分级策略
 * 根据文件大小进行分级
 * 0 文件大小为0
 * 1 文件大小小于1mb
 * 2 文件大小小于5mb
 * 3 文件大小小于50mb
 * 4 文件大小小于100mb
 * 5 文件大小大于等于100mb
 */
public class FileSizeLevel implements SizePolicy {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int connectionCountFor(long size) {
        if (size == 0) {
            return 0;
        } else if (size < 1024 * 1024L) {
            return 1;
        } else if (size < 5 * 1024 * 1024L) {
            return 2;
        } else if (size < 50 * 1024 * 1024L) {
            return 3;
        } else if (size < 100 * 1024 * 1024L) {
            return 4;
        }
        return 5;
    }
}
