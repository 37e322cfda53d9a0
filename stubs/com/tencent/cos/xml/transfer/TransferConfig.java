// Stand-in for the Tencent Cloud COS SDK (not served by any registry here): an upload copies the file into a local folder, no network.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    private TransferConfig() {
    }

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
