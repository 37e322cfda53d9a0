/*
 * One-method contract mapping a string to a string; Uploader holds one.
 */
package com.dortefen.log.crypto;

/**
 * 加密接口
 */
public interface Encryptor {

    String encrypt(String data);
}
