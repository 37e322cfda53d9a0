/*
 * Builds a blockUser request under AppConfig.transferUrl that carries the uid to block.
 */
package app.im.request;

import app.net.config.AppConfig;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;

/**
 * 拉黑用户
 */

public class BlockUserRequest extends IRequestDefinerImpl {

    private String blockUid;

    @Override
    public String url() {
        return AppConfig.transferUrl + "blockUser";
    }

    /**
     * 拉黑的uid
     * @param blockUid 需要被拉黑的uid
     */
    public BlockUserRequest setBlockUid(String blockUid) {
        if(entity != null){
            entity.addBody("blockUid", blockUid);
        }
        // The uid is kept on the instance even when entity is null and the body was not written.
        this.blockUid = blockUid;
        return this;
    }
}
