// Stand-in for the Tencent Cloud COS SDK (not served by any registry here): an upload copies the file into a local folder, no network.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

/** The task TransferService hands out. */
public class COSUploadTask extends COSXMLUploadTask {
    COSUploadTask(CosXmlService service, PutObjectRequest request) {
        super(service, request);
    }
}
