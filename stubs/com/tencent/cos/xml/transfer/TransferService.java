// Stand-in for the Tencent Cloud COS SDK (not served by any registry here): an upload copies the file into a local folder, no network.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

public class TransferService {
    private final CosXmlService cosXmlService;

    public TransferService(CosXmlService cosXmlService, TransferConfig transferConfig) {
        this.cosXmlService = cosXmlService;
    }

    /** Starts the upload on its own thread; the listeners set on the task get its progress and result. */
    public COSUploadTask upload(PutObjectRequest request) {
        COSUploadTask task = new COSUploadTask(cosXmlService, request);
        task.start();
        return task;
    }
}
