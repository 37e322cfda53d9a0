package com.ralsavex.netcontroller.entity;

/**
 * HTTP method of a form request.
 */
public enum ReqMethod {
    GET,
    POST
}
