package com.ralsavex.zzkit.entry.fileexplorer;

import java.io.File;

/**
 * One row of the file explorer: a file or a directory.
 */
public class FileItem {

    public final File file;

    public FileItem(File file) {
        this.file = file;
    }
}
