// Stand-in for the Tencent Cloud COS SDK (not served by any registry here): an upload copies the file into a local folder, no network.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
