package com.ralsavex.shortvideo.image;

import com.ralsavex.hunter.url.UrlConfig;

/**
 * Settings of the short-video module: server address of its requests, page size and image sizes.
 * The url prefixes end with '/', since request names are appended to them directly.
 */
public class ShortVideoConfig {

    /** Prefix of the short-video requests. */
    public static String BASE_URL = UrlConfig.baseUrl + "zzvideo/";
    /** Same server, used by the publish and attach-info requests. */
    public static String serverUrl = BASE_URL;
    /** Same server, used by the list and comment requests. */
    public static String appVersion = BASE_URL;
    /** Page size of the video lists, as sent to the server. */
    public static String shortVideoVersion = "20";
    /** Width (px) large previews are loaded at. */
    public static int maxPreviewWidth = 720;
    /** Size (px) of list thumbnails. */
    public static int thumbnailWidth = 360;
    public static int thumbnailHeight = 360;
    /** Set once the module has started; some first-start prompts show only before that. */
    public static boolean hasInitialized = false;

    private ShortVideoConfig() {
    }
}
