/*
 * Exposes a single public, reassignable static base address for image files.
 */
package com.ralsavex.hunter.support.pictureselect.imageupload;

public class ImageUrlConfig {

    public static String imageBaseUrl = "https://pic1.static-cdn.example/pics/";

}
