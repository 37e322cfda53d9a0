/*
 * Holds one shared ReceiveCallback in a public static field.
 */
package com.ralsavex.im.module.receive;

public class SenderHolder {
    public static ReceiveCallback sender;
}
