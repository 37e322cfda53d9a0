/*
 * Writes a goods element when the message carries both a goods id and a title. It adds optional
 * fields from the message and from its goods-info view.
 */
package sdk.message.xml.part;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperGoodsInfo;
import com.ralsavex.im.sdk.utils.StringUtils2;

public class GoodsPart extends MessagePart {

    @Override
    public String toXml(MessageVo message) {
        if (message == null ||
                StringUtils2.isStringEmpty(message.getGoodsId()) ||
                StringUtils2.isStringEmpty(message.getGoodsTitle())) {
            return "";
        }

        // The wrapper may be null; its two raw fields are then passed as null, and buildTag drops
        // those attributes.
        MessageVoWrapperGoodsInfo info = MessageVoWrapperGoodsInfo.getInstance(message);

        // Any attribute whose value is empty is left out, so only the id and the title are sure to
        // appear.
        return buildTag("zzgoods",
                "goodsTitle", message.getGoodsTitle(),
                "goodsPic", message.getGoodsPic(),
                "goodsPrice", message.getGoodsPrice(),
                "goodsId", message.getGoodsId(),
                "goodsPriceCent", message.getGoodsPriceCent(),
                "metric", message.getGoodsMetric(),
                "freight", message.getFreight(),
                "comBtnRaw", info == null ? null : info.getComBtnRaw(),
                "hunterRaw", info == null ? null : info.getHunterRaw());
    }
}
