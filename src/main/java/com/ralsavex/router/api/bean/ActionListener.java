package com.ralsavex.router.api.bean;

/**
 * Handles the requests sent to one action id in this process.
 */
public interface ActionListener {

    void onAction(ApiReq req);
}
