/*
 * Defines the request that cancels a block; setBlockUid puts the uid in the body and also stores
 * it in a field.
 */
package app.im.request;

import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;

import app.net.config.AppConfig;

public class CancelBlockRequest extends IRequestDefinerImpl {
    private String blockUid;

    @Override
    public String url() {
        return AppConfig.imBaseUrl + "cacelBlockUser";
    }

    public CancelBlockRequest setBlockUid(String blockUid) {
        // Without an entity, the body write is skipped.
        if (entity != null) {
            entity.addBody("blockUid", blockUid);
        }
        this.blockUid = blockUid;
        return this;
    }
}
