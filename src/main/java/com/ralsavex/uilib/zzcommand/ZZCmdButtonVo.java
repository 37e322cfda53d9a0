package com.ralsavex.uilib.zzcommand;

import androidx.annotation.Keep;

/**
 * A button of the command result dialog. operationId: 0 close, 1 open goods detail (infoId,
 * metric), 2 open web page (url), 3 report (url is the reported content).
 */
@Keep
public class ZZCmdButtonVo {
    private String btnText;
    private int operationId;
    private String url;
    private String infoId;
    private String metric;

    public String getBtnText() {
        return btnText;
    }

    public int getOperationId() {
        return operationId;
    }

    public String getUrl() {
        return url;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getMetric() {
        return metric;
    }
}
