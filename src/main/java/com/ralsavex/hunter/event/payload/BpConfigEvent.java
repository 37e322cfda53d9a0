package com.ralsavex.hunter.event.payload;

import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;

/**
 * Config of the iPhone check for the chosen model: brand (bizCode), model (bizName) and its params.
 */
public class BpConfigEvent {
    public BpConfigParamsInfo params;
    public String bizCode;
    public String bizName;
    public String first;
    public String second;
    public String third;
    public String fourth;
}
