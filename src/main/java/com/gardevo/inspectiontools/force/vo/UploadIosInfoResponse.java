/*
 * Reply to an iOS info upload, carrying only a report id.
 */
package com.gardevo.inspectiontools.force.vo;

import androidx.annotation.Keep;

@Keep
public class UploadIosInfoResponse {

    public String reportId;
}
