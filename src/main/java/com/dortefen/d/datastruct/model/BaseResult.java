/*
 * Pairs a result code with a message; DeviceReport extends it.
 */
package com.dortefen.d.datastruct.model;

public class BaseResult {
    public int code;
    public String message;
}
