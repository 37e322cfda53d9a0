/*
 * Implements Encryptor by returning StreamUtils.encode applied to the given string.
 */
package com.dortefen.log.crypto;

import com.dortefen.download.util.StreamUtils;

public class DefaultEncryptor implements Encryptor {

    @Override
    public String encrypt(String data) {
        return StreamUtils.encode(data);
    }
}
