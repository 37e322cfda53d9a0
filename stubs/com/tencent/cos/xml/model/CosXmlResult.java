// Stand-in for the Tencent Cloud COS SDK (not served by any registry here): an upload copies the file into a local folder, no network.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** The URL the uploaded object is reached at. */
    public String accessUrl;
}
