/*
 * Serializable holder pairing a QC report URL, a minimum upload count and a success-page string
 * with a list of example picture items.
 */
package com.ralsavex.hunter.bussiness.goods.vo;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ExamplePicsInfo implements Serializable {
    public String qcReportUrl;

    public int minUploadCount;

    public String pubSuccessPage;

    public List<ExamplePicsItemVo> examplePics;
}
