package com.ralsavex.im.sdk.db.bean;

/**
 * A chat message as stored in the message table: ids, time, status flags and the type-specific columns (text, image, goods, location, video, voice, poke, quick hint). Ids and flags are boxed, as the table keeps nulls.
 */
public class MessageVo {

    private Long clientId;
    private Long serverId;
    private Long targetUid;
    private Long time;
    private Integer type;
    private Boolean isReceived;
    private Integer sendStatus;
    private Integer readStatus;
    private Integer showStatus;
    private Boolean isBackward;
    private Long triggerMsgId;
    private Long triggerMsgClientId;
    private String textContent;
    private String supportText;
    private String originalContent;
    private String infoId;
    private String coterieId;
    private String riskTipJson;
    private String phash;
    private String extend;
    private String fromName;
    private String imgUrl;
    private String imgLocalPath;
    private String imgMd5;
    private String imgSize;
    private Integer imgWidth;
    private Integer imgHeight;
    private String imgOriginal;
    private String faceGid;
    private String faceSid;
    private String goodsId;
    private String goodsTitle;
    private String goodsPic;
    private String goodsPrice;
    private String goodsPriceCent;
    private String goodsMetric;
    /** Shipping fee of the goods in a goods message. */
    private String freight;
    private String locationLat;
    private String locationLon;
    private String locationZoom;
    private String locationName;
    private String locationInfo;
    private String mapImgUrl;
    private String videoUrl;
    private String videoLocalPath;
    private String videoLocalPicPath;
    private String videoMd5;
    private String videoPicUrl;
    private String videoPicMd5;
    private Long videoSize;
    private Long videoLength;
    private String voiceStatusType;
    private String voiceFromStatusText;
    private String voiceToStatusText;
    private String voiceExtend;
    private String pokeId;
    private Long pokeTime;
    private Integer pokeType;
    private Integer pokeReadStatus;
    private Integer canPoke;
    private String pokeSceneType;
    private String pokeTitle;
    private String quickHintQuestion;
    private String quickHintAnswers;
    private String quickHintAnswerReplys;
    private String quickHintNeedGuide;
    private String quickHintSelectAnswerReply;
    private String quickHintReplyText;
    private String quickHintReplyType;
    private String quickHintReplyAuto;
    /** Set while the message type was not known to this version; such messages are parsed again later. */
    private Boolean unknowType;
    /** User data sent with the message (order id, the sender's position, the goods metric); not a table column. */
    private String orderId;
    private String latitude;
    private String longitude;
    private String metric;

    public MessageVo() {
    }

    /** A copy of other (all columns). */
    public MessageVo(MessageVo other) {
        copyFrom(other);
    }

    /** Takes all columns of other. */
    public void copyFrom(MessageVo other) {
        this.clientId = other.clientId;
        this.serverId = other.serverId;
        this.targetUid = other.targetUid;
        this.time = other.time;
        this.type = other.type;
        this.isReceived = other.isReceived;
        this.sendStatus = other.sendStatus;
        this.readStatus = other.readStatus;
        this.showStatus = other.showStatus;
        this.isBackward = other.isBackward;
        this.triggerMsgId = other.triggerMsgId;
        this.triggerMsgClientId = other.triggerMsgClientId;
        this.textContent = other.textContent;
        this.supportText = other.supportText;
        this.originalContent = other.originalContent;
        this.infoId = other.infoId;
        this.coterieId = other.coterieId;
        this.riskTipJson = other.riskTipJson;
        this.phash = other.phash;
        this.extend = other.extend;
        this.fromName = other.fromName;
        this.imgUrl = other.imgUrl;
        this.imgLocalPath = other.imgLocalPath;
        this.imgMd5 = other.imgMd5;
        this.imgSize = other.imgSize;
        this.imgWidth = other.imgWidth;
        this.imgHeight = other.imgHeight;
        this.imgOriginal = other.imgOriginal;
        this.faceGid = other.faceGid;
        this.faceSid = other.faceSid;
        this.goodsId = other.goodsId;
        this.goodsTitle = other.goodsTitle;
        this.goodsPic = other.goodsPic;
        this.goodsPrice = other.goodsPrice;
        this.goodsPriceCent = other.goodsPriceCent;
        this.goodsMetric = other.goodsMetric;
        this.freight = other.freight;
        this.orderId = other.orderId;
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.metric = other.metric;
        this.locationLat = other.locationLat;
        this.locationLon = other.locationLon;
        this.locationZoom = other.locationZoom;
        this.locationName = other.locationName;
        this.locationInfo = other.locationInfo;
        this.mapImgUrl = other.mapImgUrl;
        this.videoUrl = other.videoUrl;
        this.videoLocalPath = other.videoLocalPath;
        this.videoLocalPicPath = other.videoLocalPicPath;
        this.videoMd5 = other.videoMd5;
        this.videoPicUrl = other.videoPicUrl;
        this.videoPicMd5 = other.videoPicMd5;
        this.videoSize = other.videoSize;
        this.videoLength = other.videoLength;
        this.voiceStatusType = other.voiceStatusType;
        this.voiceFromStatusText = other.voiceFromStatusText;
        this.voiceToStatusText = other.voiceToStatusText;
        this.voiceExtend = other.voiceExtend;
        this.pokeId = other.pokeId;
        this.pokeTime = other.pokeTime;
        this.pokeType = other.pokeType;
        this.pokeReadStatus = other.pokeReadStatus;
        this.canPoke = other.canPoke;
        this.pokeSceneType = other.pokeSceneType;
        this.pokeTitle = other.pokeTitle;
        this.quickHintQuestion = other.quickHintQuestion;
        this.quickHintAnswers = other.quickHintAnswers;
        this.quickHintAnswerReplys = other.quickHintAnswerReplys;
        this.quickHintNeedGuide = other.quickHintNeedGuide;
        this.quickHintSelectAnswerReply = other.quickHintSelectAnswerReply;
        this.quickHintReplyText = other.quickHintReplyText;
        this.quickHintReplyType = other.quickHintReplyType;
        this.quickHintReplyAuto = other.quickHintReplyAuto;
        this.unknowType = other.unknowType;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public Long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(Long targetUid) {
        this.targetUid = targetUid;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /** The message time under the name the sm chat's code reads and writes it. */
    public Long getTimestamp() {
        return time;
    }

    public void setTimestamp(Long timestamp) {
        this.time = timestamp;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getIsReceived() {
        return isReceived;
    }

    public void setIsReceived(Boolean isReceived) {
        this.isReceived = isReceived;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public Integer getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(Integer showStatus) {
        this.showStatus = showStatus;
    }

    public Boolean getIsBackward() {
        return isBackward;
    }

    public void setIsBackward(Boolean isBackward) {
        this.isBackward = isBackward;
    }

    public Long getTriggerMsgId() {
        return triggerMsgId;
    }

    public void setTriggerMsgId(Long triggerMsgId) {
        this.triggerMsgId = triggerMsgId;
    }

    public Long getTriggerMsgClientId() {
        return triggerMsgClientId;
    }

    public void setTriggerMsgClientId(Long triggerMsgClientId) {
        this.triggerMsgClientId = triggerMsgClientId;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getSupportText() {
        return supportText;
    }

    public void setSupportText(String supportText) {
        this.supportText = supportText;
    }

    public String getOriginalContent() {
        return originalContent;
    }

    public void setOriginalContent(String originalContent) {
        this.originalContent = originalContent;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public String getRiskTipJson() {
        return riskTipJson;
    }

    public void setRiskTipJson(String riskTipJson) {
        this.riskTipJson = riskTipJson;
    }

    public String getPhash() {
        return phash;
    }

    public void setPhash(String phash) {
        this.phash = phash;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public String getImgMd5() {
        return imgMd5;
    }

    public void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }

    public String getImgSize() {
        return imgSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public Integer getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(Integer imgWidth) {
        this.imgWidth = imgWidth;
    }

    public Integer getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(Integer imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getImgOriginal() {
        return imgOriginal;
    }

    public void setImgOriginal(String imgOriginal) {
        this.imgOriginal = imgOriginal;
    }

    public String getFaceGid() {
        return faceGid;
    }

    public void setFaceGid(String faceGid) {
        this.faceGid = faceGid;
    }

    public String getFaceSid() {
        return faceSid;
    }

    public void setFaceSid(String faceSid) {
        this.faceSid = faceSid;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsPriceCent() {
        return goodsPriceCent;
    }

    public void setGoodsPriceCent(String goodsPriceCent) {
        this.goodsPriceCent = goodsPriceCent;
    }

    public String getGoodsMetric() {
        return goodsMetric;
    }

    public void setGoodsMetric(String goodsMetric) {
        this.goodsMetric = goodsMetric;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getLocationLat() {
        return locationLat;
    }

    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }

    public String getLocationLon() {
        return locationLon;
    }

    public void setLocationLon(String locationLon) {
        this.locationLon = locationLon;
    }

    public String getLocationZoom() {
        return locationZoom;
    }

    public void setLocationZoom(String locationZoom) {
        this.locationZoom = locationZoom;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getMapImgUrl() {
        return mapImgUrl;
    }

    public void setMapImgUrl(String mapImgUrl) {
        this.mapImgUrl = mapImgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getVideoLocalPicPath() {
        return videoLocalPicPath;
    }

    public void setVideoLocalPicPath(String videoLocalPicPath) {
        this.videoLocalPicPath = videoLocalPicPath;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public String getVideoPicMd5() {
        return videoPicMd5;
    }

    public void setVideoPicMd5(String videoPicMd5) {
        this.videoPicMd5 = videoPicMd5;
    }

    public Long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(Long videoSize) {
        this.videoSize = videoSize;
    }

    public Long getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(Long videoLength) {
        this.videoLength = videoLength;
    }

    public String getVoiceStatusType() {
        return voiceStatusType;
    }

    public void setVoiceStatusType(String voiceStatusType) {
        this.voiceStatusType = voiceStatusType;
    }

    public String getVoiceFromStatusText() {
        return voiceFromStatusText;
    }

    public void setVoiceFromStatusText(String voiceFromStatusText) {
        this.voiceFromStatusText = voiceFromStatusText;
    }

    public String getVoiceToStatusText() {
        return voiceToStatusText;
    }

    public void setVoiceToStatusText(String voiceToStatusText) {
        this.voiceToStatusText = voiceToStatusText;
    }

    public String getVoiceExtend() {
        return voiceExtend;
    }

    public void setVoiceExtend(String voiceExtend) {
        this.voiceExtend = voiceExtend;
    }

    public String getPokeId() {
        return pokeId;
    }

    public void setPokeId(String pokeId) {
        this.pokeId = pokeId;
    }

    public Long getPokeTime() {
        return pokeTime;
    }

    public void setPokeTime(Long pokeTime) {
        this.pokeTime = pokeTime;
    }

    public Integer getPokeType() {
        return pokeType;
    }

    public void setPokeType(Integer pokeType) {
        this.pokeType = pokeType;
    }

    public Integer getPokeReadStatus() {
        return pokeReadStatus;
    }

    public void setPokeReadStatus(Integer pokeReadStatus) {
        this.pokeReadStatus = pokeReadStatus;
    }

    public Integer getCanPoke() {
        return canPoke;
    }

    public void setCanPoke(Integer canPoke) {
        this.canPoke = canPoke;
    }

    public String getPokeSceneType() {
        return pokeSceneType;
    }

    public void setPokeSceneType(String pokeSceneType) {
        this.pokeSceneType = pokeSceneType;
    }

    public String getPokeTitle() {
        return pokeTitle;
    }

    public void setPokeTitle(String pokeTitle) {
        this.pokeTitle = pokeTitle;
    }

    public String getQuickHintQuestion() {
        return quickHintQuestion;
    }

    public void setQuickHintQuestion(String quickHintQuestion) {
        this.quickHintQuestion = quickHintQuestion;
    }

    public String getQuickHintAnswers() {
        return quickHintAnswers;
    }

    public void setQuickHintAnswers(String quickHintAnswers) {
        this.quickHintAnswers = quickHintAnswers;
    }

    public String getQuickHintAnswerReplys() {
        return quickHintAnswerReplys;
    }

    public void setQuickHintAnswerReplys(String quickHintAnswerReplys) {
        this.quickHintAnswerReplys = quickHintAnswerReplys;
    }

    public String getQuickHintNeedGuide() {
        return quickHintNeedGuide;
    }

    public void setQuickHintNeedGuide(String quickHintNeedGuide) {
        this.quickHintNeedGuide = quickHintNeedGuide;
    }

    public String getQuickHintSelectAnswerReply() {
        return quickHintSelectAnswerReply;
    }

    public void setQuickHintSelectAnswerReply(String quickHintSelectAnswerReply) {
        this.quickHintSelectAnswerReply = quickHintSelectAnswerReply;
    }

    public String getQuickHintReplyText() {
        return quickHintReplyText;
    }

    public void setQuickHintReplyText(String quickHintReplyText) {
        this.quickHintReplyText = quickHintReplyText;
    }

    public String getQuickHintReplyType() {
        return quickHintReplyType;
    }

    public void setQuickHintReplyType(String quickHintReplyType) {
        this.quickHintReplyType = quickHintReplyType;
    }

    public String getQuickHintReplyAuto() {
        return quickHintReplyAuto;
    }

    public void setQuickHintReplyAuto(String quickHintReplyAuto) {
        this.quickHintReplyAuto = quickHintReplyAuto;
    }

    public Boolean getUnknowType() {
        return unknowType;
    }

    public void setUnknowType(Boolean unknowType) {
        this.unknowType = unknowType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMetric() {
        return metric;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }
}
