/*
 * Builds the delLoveInfo request, the removal counterpart of AddLoveInfoRequest.
 */
package com.ralsavex.shortvideo.comment.request;

import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

public class DeleteLoveInfoRequest extends IRequestDefinerImpl {
    public  DeleteLoveInfoRequest setDelLoveParams(String commentId,String metric){
        if(entity != null){
            // The commentId argument is sent under the infoId key. Metric is sent even when null
            // or empty, unlike in AddLoveInfoRequest.
            entity.addBody("infoId", commentId);
            entity.addBody("metric", metric);
        }
        return this;
    }

    @Override
    public String url() {
        return ShortVideoConfig.BASE_URL + "delLoveInfo";
    }

}
