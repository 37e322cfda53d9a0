/*
 * Shared static holder; setSoPathAndName joins path and name without a separator, so path needs
 * its own trailing slash.
 */
package com.gardevo.inspectiontools.utils

/**
 * 保存 so 库的路径与名称
 */
class SoLibHolder {
    companion object {
        var soPath: String = ""

        var soName: String = ""

        fun setSoPathAndName(path: String, libName: String) {
            soPath = path + libName
            soName = libName
        }
    }
}
