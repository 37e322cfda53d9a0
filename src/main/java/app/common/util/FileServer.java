package app.common.util;

/**
 * Guards file operations: a path that names no file (null or blank) is blocked.
 */
public class FileServer {

    static final FileServer INSTANCE = new FileServer();

    /**
     * @param path   the file or folder about to be touched
     * @param strict the callers' strict mode; a blank path is blocked either way
     */
    public boolean isBlocked(String path, boolean strict) {
        return path == null || path.trim().isEmpty();
    }
}
