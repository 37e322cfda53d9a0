/*
 * Image message that adds the image fields to the shared record with type code 2. It also derives
 * the extend string from sourceFlag.
 */
package com.ralsavex.im.sdk.core.model.message;

import com.ralsavex.im.sdk.db.bean.MessageVo;

public class ImageMessage extends BaseMessage {
    private String imgLocalPath;
    private String imgUrl;
    private String imgOriginal;
    private String imgMd5;
    private String imgSize;
    private String sourceFlag;
    private String phash;
    private int imgWidth;
    private int imgHeight;

    @Override
    public MessageVo createMessage() {
        MessageVo vo = super.createMessage();
        vo.setImgUrl(imgUrl);
        vo.setImgLocalPath(imgLocalPath);
        vo.setImgOriginal(imgOriginal);
        vo.setImgSize(imgSize);
        vo.setPhash(phash);
        // Only the exact string "1" gives "xc"; null or any other value, such as "0", gives "sp".
        // Calling equals on the literal keeps a null sourceFlag from throwing.
        vo.setExtend("1".equals(sourceFlag) ? "xc" : "sp");
        vo.setImgWidth(imgWidth);
        vo.setImgHeight(imgHeight);
        vo.setImgMd5(imgMd5);
        vo.setType(2); // Image
        return vo;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public void setImgOriginal(String imgOriginal) {
        this.imgOriginal = imgOriginal;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }
}
