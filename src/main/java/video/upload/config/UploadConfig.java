/*
 * Holds process-wide upload settings; SignatureRequest builds its endpoint by appending a path to
 * baseUrl.
 */
package video.upload.config;

public class UploadConfig {
    public static boolean enabled;
    public static String baseUrl;

}
