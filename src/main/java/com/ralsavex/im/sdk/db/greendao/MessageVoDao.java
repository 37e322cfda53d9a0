package com.ralsavex.im.sdk.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralsavex.im.sdk.db.bean.MessageVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_VO": the chat messages, keyed by client id.
 */
public class MessageVoDao extends AbstractDao<MessageVo, Long> {

    public static final String TABLENAME = "MESSAGE_VO";

    /**
     * Properties of entity MessageVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ClientId = new Property(0, Long.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, Long.class, "serverId", false, "SERVER_ID");
        public final static Property TargetUid = new Property(2, Long.class, "targetUid", false, "TARGET_UID");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
        public final static Property Timestamp = new Property(4, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property IsReceived = new Property(6, Boolean.class, "isReceived", false, "IS_RECEIVED");
        public final static Property SendStatus = new Property(7, Integer.class, "sendStatus", false, "SEND_STATUS");
        public final static Property ReadStatus = new Property(8, Integer.class, "readStatus", false, "READ_STATUS");
        public final static Property ShowStatus = new Property(9, Integer.class, "showStatus", false, "SHOW_STATUS");
        public final static Property IsBackward = new Property(10, Boolean.class, "isBackward", false, "IS_BACKWARD");
        public final static Property TriggerMsgId = new Property(11, Long.class, "triggerMsgId", false, "TRIGGER_MSG_ID");
        public final static Property TriggerMsgClientId = new Property(12, Long.class, "triggerMsgClientId", false, "TRIGGER_MSG_CLIENT_ID");
        public final static Property TextContent = new Property(13, String.class, "textContent", false, "TEXT_CONTENT");
        public final static Property SupportText = new Property(14, String.class, "supportText", false, "SUPPORT_TEXT");
        public final static Property OriginalContent = new Property(15, String.class, "originalContent", false, "ORIGINAL_CONTENT");
        public final static Property InfoId = new Property(16, String.class, "infoId", false, "INFO_ID");
        public final static Property CoterieId = new Property(17, String.class, "coterieId", false, "COTERIE_ID");
        public final static Property RiskTipJson = new Property(18, String.class, "riskTipJson", false, "RISK_TIP_JSON");
        public final static Property Phash = new Property(19, String.class, "phash", false, "PHASH");
        public final static Property Extend = new Property(20, String.class, "extend", false, "EXTEND");
        public final static Property FromName = new Property(21, String.class, "fromName", false, "FROM_NAME");
        public final static Property ImgUrl = new Property(22, String.class, "imgUrl", false, "IMG_URL");
        public final static Property ImgLocalPath = new Property(23, String.class, "imgLocalPath", false, "IMG_LOCAL_PATH");
        public final static Property ImgMd5 = new Property(24, String.class, "imgMd5", false, "IMG_MD5");
        public final static Property ImgSize = new Property(25, String.class, "imgSize", false, "IMG_SIZE");
        public final static Property ImgWidth = new Property(26, Integer.class, "imgWidth", false, "IMG_WIDTH");
        public final static Property ImgHeight = new Property(27, Integer.class, "imgHeight", false, "IMG_HEIGHT");
        public final static Property ImgOriginal = new Property(28, String.class, "imgOriginal", false, "IMG_ORIGINAL");
        public final static Property FaceGid = new Property(29, String.class, "faceGid", false, "FACE_GID");
        public final static Property FaceSid = new Property(30, String.class, "faceSid", false, "FACE_SID");
        public final static Property GoodsId = new Property(31, String.class, "goodsId", false, "GOODS_ID");
        public final static Property GoodsTitle = new Property(32, String.class, "goodsTitle", false, "GOODS_TITLE");
        public final static Property GoodsPic = new Property(33, String.class, "goodsPic", false, "GOODS_PIC");
        public final static Property GoodsPrice = new Property(34, String.class, "goodsPrice", false, "GOODS_PRICE");
        public final static Property GoodsPriceCent = new Property(35, String.class, "goodsPriceCent", false, "GOODS_PRICE_CENT");
        public final static Property GoodsMetric = new Property(36, String.class, "goodsMetric", false, "GOODS_METRIC");
        public final static Property LocationLat = new Property(37, String.class, "locationLat", false, "LOCATION_LAT");
        public final static Property LocationLon = new Property(38, String.class, "locationLon", false, "LOCATION_LON");
        public final static Property LocationZoom = new Property(39, String.class, "locationZoom", false, "LOCATION_ZOOM");
        public final static Property LocationName = new Property(40, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property LocationInfo = new Property(41, String.class, "locationInfo", false, "LOCATION_INFO");
        public final static Property MapImgUrl = new Property(42, String.class, "mapImgUrl", false, "MAP_IMG_URL");
        public final static Property VideoUrl = new Property(43, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoLocalPath = new Property(44, String.class, "videoLocalPath", false, "VIDEO_LOCAL_PATH");
        public final static Property VideoLocalPicPath = new Property(45, String.class, "videoLocalPicPath", false, "VIDEO_LOCAL_PIC_PATH");
        public final static Property VideoMd5 = new Property(46, String.class, "videoMd5", false, "VIDEO_MD5");
        public final static Property VideoPicUrl = new Property(47, String.class, "videoPicUrl", false, "VIDEO_PIC_URL");
        public final static Property VideoPicMd5 = new Property(48, String.class, "videoPicMd5", false, "VIDEO_PIC_MD5");
        public final static Property VideoSize = new Property(49, Long.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property VideoLength = new Property(50, Long.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property VoiceStatusType = new Property(51, String.class, "voiceStatusType", false, "VOICE_STATUS_TYPE");
        public final static Property VoiceFromStatusText = new Property(52, String.class, "voiceFromStatusText", false, "VOICE_FROM_STATUS_TEXT");
        public final static Property VoiceToStatusText = new Property(53, String.class, "voiceToStatusText", false, "VOICE_TO_STATUS_TEXT");
        public final static Property VoiceExtend = new Property(54, String.class, "voiceExtend", false, "VOICE_EXTEND");
        public final static Property PokeId = new Property(55, String.class, "pokeId", false, "POKE_ID");
        public final static Property PokeTime = new Property(56, Long.class, "pokeTime", false, "POKE_TIME");
        public final static Property PokeType = new Property(57, Integer.class, "pokeType", false, "POKE_TYPE");
        public final static Property PokeReadStatus = new Property(58, Integer.class, "pokeReadStatus", false, "POKE_READ_STATUS");
        public final static Property CanPoke = new Property(59, Integer.class, "canPoke", false, "CAN_POKE");
        public final static Property PokeSceneType = new Property(60, String.class, "pokeSceneType", false, "POKE_SCENE_TYPE");
        public final static Property PokeTitle = new Property(61, String.class, "pokeTitle", false, "POKE_TITLE");
        public final static Property QuickHintQuestion = new Property(62, String.class, "quickHintQuestion", false, "QUICK_HINT_QUESTION");
        public final static Property QuickHintAnswers = new Property(63, String.class, "quickHintAnswers", false, "QUICK_HINT_ANSWERS");
        public final static Property QuickHintAnswerReplys = new Property(64, String.class, "quickHintAnswerReplys", false, "QUICK_HINT_ANSWER_REPLYS");
        public final static Property QuickHintNeedGuide = new Property(65, String.class, "quickHintNeedGuide", false, "QUICK_HINT_NEED_GUIDE");
        public final static Property QuickHintSelectAnswerReply = new Property(66, String.class, "quickHintSelectAnswerReply", false, "QUICK_HINT_SELECT_ANSWER_REPLY");
        public final static Property QuickHintReplyText = new Property(67, String.class, "quickHintReplyText", false, "QUICK_HINT_REPLY_TEXT");
        public final static Property QuickHintReplyType = new Property(68, String.class, "quickHintReplyType", false, "QUICK_HINT_REPLY_TYPE");
        public final static Property QuickHintReplyAuto = new Property(69, String.class, "quickHintReplyAuto", false, "QUICK_HINT_REPLY_AUTO");
        public final static Property UnknowType = new Property(70, Boolean.class, "unknowType", false, "UNKNOW_TYPE");
    }

    public MessageVoDao(DaoConfig config) {
        super(config);
    }

    public MessageVoDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_VO\" (" + //
                "\"CLIENT_ID\" INTEGER PRIMARY KEY," + // 0: clientId
                "\"SERVER_ID\" INTEGER," + // 1: serverId
                "\"TARGET_UID\" INTEGER," + // 2: targetUid
                "\"TIME\" INTEGER," + // 3: time
                "\"TIMESTAMP\" INTEGER," + // 4: timestamp
                "\"TYPE\" INTEGER," + // 5: type
                "\"IS_RECEIVED\" INTEGER," + // 6: isReceived
                "\"SEND_STATUS\" INTEGER," + // 7: sendStatus
                "\"READ_STATUS\" INTEGER," + // 8: readStatus
                "\"SHOW_STATUS\" INTEGER," + // 9: showStatus
                "\"IS_BACKWARD\" INTEGER," + // 10: isBackward
                "\"TRIGGER_MSG_ID\" INTEGER," + // 11: triggerMsgId
                "\"TRIGGER_MSG_CLIENT_ID\" INTEGER," + // 12: triggerMsgClientId
                "\"TEXT_CONTENT\" TEXT," + // 13: textContent
                "\"SUPPORT_TEXT\" TEXT," + // 14: supportText
                "\"ORIGINAL_CONTENT\" TEXT," + // 15: originalContent
                "\"INFO_ID\" TEXT," + // 16: infoId
                "\"COTERIE_ID\" TEXT," + // 17: coterieId
                "\"RISK_TIP_JSON\" TEXT," + // 18: riskTipJson
                "\"PHASH\" TEXT," + // 19: phash
                "\"EXTEND\" TEXT," + // 20: extend
                "\"FROM_NAME\" TEXT," + // 21: fromName
                "\"IMG_URL\" TEXT," + // 22: imgUrl
                "\"IMG_LOCAL_PATH\" TEXT," + // 23: imgLocalPath
                "\"IMG_MD5\" TEXT," + // 24: imgMd5
                "\"IMG_SIZE\" TEXT," + // 25: imgSize
                "\"IMG_WIDTH\" INTEGER," + // 26: imgWidth
                "\"IMG_HEIGHT\" INTEGER," + // 27: imgHeight
                "\"IMG_ORIGINAL\" TEXT," + // 28: imgOriginal
                "\"FACE_GID\" TEXT," + // 29: faceGid
                "\"FACE_SID\" TEXT," + // 30: faceSid
                "\"GOODS_ID\" TEXT," + // 31: goodsId
                "\"GOODS_TITLE\" TEXT," + // 32: goodsTitle
                "\"GOODS_PIC\" TEXT," + // 33: goodsPic
                "\"GOODS_PRICE\" TEXT," + // 34: goodsPrice
                "\"GOODS_PRICE_CENT\" TEXT," + // 35: goodsPriceCent
                "\"GOODS_METRIC\" TEXT," + // 36: goodsMetric
                "\"LOCATION_LAT\" TEXT," + // 37: locationLat
                "\"LOCATION_LON\" TEXT," + // 38: locationLon
                "\"LOCATION_ZOOM\" TEXT," + // 39: locationZoom
                "\"LOCATION_NAME\" TEXT," + // 40: locationName
                "\"LOCATION_INFO\" TEXT," + // 41: locationInfo
                "\"MAP_IMG_URL\" TEXT," + // 42: mapImgUrl
                "\"VIDEO_URL\" TEXT," + // 43: videoUrl
                "\"VIDEO_LOCAL_PATH\" TEXT," + // 44: videoLocalPath
                "\"VIDEO_LOCAL_PIC_PATH\" TEXT," + // 45: videoLocalPicPath
                "\"VIDEO_MD5\" TEXT," + // 46: videoMd5
                "\"VIDEO_PIC_URL\" TEXT," + // 47: videoPicUrl
                "\"VIDEO_PIC_MD5\" TEXT," + // 48: videoPicMd5
                "\"VIDEO_SIZE\" INTEGER," + // 49: videoSize
                "\"VIDEO_LENGTH\" INTEGER," + // 50: videoLength
                "\"VOICE_STATUS_TYPE\" TEXT," + // 51: voiceStatusType
                "\"VOICE_FROM_STATUS_TEXT\" TEXT," + // 52: voiceFromStatusText
                "\"VOICE_TO_STATUS_TEXT\" TEXT," + // 53: voiceToStatusText
                "\"VOICE_EXTEND\" TEXT," + // 54: voiceExtend
                "\"POKE_ID\" TEXT," + // 55: pokeId
                "\"POKE_TIME\" INTEGER," + // 56: pokeTime
                "\"POKE_TYPE\" INTEGER," + // 57: pokeType
                "\"POKE_READ_STATUS\" INTEGER," + // 58: pokeReadStatus
                "\"CAN_POKE\" INTEGER," + // 59: canPoke
                "\"POKE_SCENE_TYPE\" TEXT," + // 60: pokeSceneType
                "\"POKE_TITLE\" TEXT," + // 61: pokeTitle
                "\"QUICK_HINT_QUESTION\" TEXT," + // 62: quickHintQuestion
                "\"QUICK_HINT_ANSWERS\" TEXT," + // 63: quickHintAnswers
                "\"QUICK_HINT_ANSWER_REPLYS\" TEXT," + // 64: quickHintAnswerReplys
                "\"QUICK_HINT_NEED_GUIDE\" TEXT," + // 65: quickHintNeedGuide
                "\"QUICK_HINT_SELECT_ANSWER_REPLY\" TEXT," + // 66: quickHintSelectAnswerReply
                "\"QUICK_HINT_REPLY_TEXT\" TEXT," + // 67: quickHintReplyText
                "\"QUICK_HINT_REPLY_TYPE\" TEXT," + // 68: quickHintReplyType
                "\"QUICK_HINT_REPLY_AUTO\" TEXT," + // 69: quickHintReplyAuto
                "\"UNKNOW_TYPE\" INTEGER);"); // 70: unknowType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageVo entity) {
        stmt.clearBindings();
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(1, clientId);
        }
        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(2, serverId);
        }
        Long targetUid = entity.getTargetUid();
        if (targetUid != null) {
            stmt.bindLong(3, targetUid);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(5, timestamp);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
        Boolean isReceived = entity.getIsReceived();
        if (isReceived != null) {
            stmt.bindLong(7, isReceived ? 1L : 0L);
        }
        Integer sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            stmt.bindLong(8, sendStatus);
        }
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(9, readStatus);
        }
        Integer showStatus = entity.getShowStatus();
        if (showStatus != null) {
            stmt.bindLong(10, showStatus);
        }
        Boolean isBackward = entity.getIsBackward();
        if (isBackward != null) {
            stmt.bindLong(11, isBackward ? 1L : 0L);
        }
        Long triggerMsgId = entity.getTriggerMsgId();
        if (triggerMsgId != null) {
            stmt.bindLong(12, triggerMsgId);
        }
        Long triggerMsgClientId = entity.getTriggerMsgClientId();
        if (triggerMsgClientId != null) {
            stmt.bindLong(13, triggerMsgClientId);
        }
        String textContent = entity.getTextContent();
        if (textContent != null) {
            stmt.bindString(14, textContent);
        }
        String supportText = entity.getSupportText();
        if (supportText != null) {
            stmt.bindString(15, supportText);
        }
        String originalContent = entity.getOriginalContent();
        if (originalContent != null) {
            stmt.bindString(16, originalContent);
        }
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(17, infoId);
        }
        String coterieId = entity.getCoterieId();
        if (coterieId != null) {
            stmt.bindString(18, coterieId);
        }
        String riskTipJson = entity.getRiskTipJson();
        if (riskTipJson != null) {
            stmt.bindString(19, riskTipJson);
        }
        String phash = entity.getPhash();
        if (phash != null) {
            stmt.bindString(20, phash);
        }
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(21, extend);
        }
        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(22, fromName);
        }
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(23, imgUrl);
        }
        String imgLocalPath = entity.getImgLocalPath();
        if (imgLocalPath != null) {
            stmt.bindString(24, imgLocalPath);
        }
        String imgMd5 = entity.getImgMd5();
        if (imgMd5 != null) {
            stmt.bindString(25, imgMd5);
        }
        String imgSize = entity.getImgSize();
        if (imgSize != null) {
            stmt.bindString(26, imgSize);
        }
        Integer imgWidth = entity.getImgWidth();
        if (imgWidth != null) {
            stmt.bindLong(27, imgWidth);
        }
        Integer imgHeight = entity.getImgHeight();
        if (imgHeight != null) {
            stmt.bindLong(28, imgHeight);
        }
        String imgOriginal = entity.getImgOriginal();
        if (imgOriginal != null) {
            stmt.bindString(29, imgOriginal);
        }
        String faceGid = entity.getFaceGid();
        if (faceGid != null) {
            stmt.bindString(30, faceGid);
        }
        String faceSid = entity.getFaceSid();
        if (faceSid != null) {
            stmt.bindString(31, faceSid);
        }
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(32, goodsId);
        }
        String goodsTitle = entity.getGoodsTitle();
        if (goodsTitle != null) {
            stmt.bindString(33, goodsTitle);
        }
        String goodsPic = entity.getGoodsPic();
        if (goodsPic != null) {
            stmt.bindString(34, goodsPic);
        }
        String goodsPrice = entity.getGoodsPrice();
        if (goodsPrice != null) {
            stmt.bindString(35, goodsPrice);
        }
        String goodsPriceCent = entity.getGoodsPriceCent();
        if (goodsPriceCent != null) {
            stmt.bindString(36, goodsPriceCent);
        }
        String goodsMetric = entity.getGoodsMetric();
        if (goodsMetric != null) {
            stmt.bindString(37, goodsMetric);
        }
        String locationLat = entity.getLocationLat();
        if (locationLat != null) {
            stmt.bindString(38, locationLat);
        }
        String locationLon = entity.getLocationLon();
        if (locationLon != null) {
            stmt.bindString(39, locationLon);
        }
        String locationZoom = entity.getLocationZoom();
        if (locationZoom != null) {
            stmt.bindString(40, locationZoom);
        }
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(41, locationName);
        }
        String locationInfo = entity.getLocationInfo();
        if (locationInfo != null) {
            stmt.bindString(42, locationInfo);
        }
        String mapImgUrl = entity.getMapImgUrl();
        if (mapImgUrl != null) {
            stmt.bindString(43, mapImgUrl);
        }
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(44, videoUrl);
        }
        String videoLocalPath = entity.getVideoLocalPath();
        if (videoLocalPath != null) {
            stmt.bindString(45, videoLocalPath);
        }
        String videoLocalPicPath = entity.getVideoLocalPicPath();
        if (videoLocalPicPath != null) {
            stmt.bindString(46, videoLocalPicPath);
        }
        String videoMd5 = entity.getVideoMd5();
        if (videoMd5 != null) {
            stmt.bindString(47, videoMd5);
        }
        String videoPicUrl = entity.getVideoPicUrl();
        if (videoPicUrl != null) {
            stmt.bindString(48, videoPicUrl);
        }
        String videoPicMd5 = entity.getVideoPicMd5();
        if (videoPicMd5 != null) {
            stmt.bindString(49, videoPicMd5);
        }
        Long videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindLong(50, videoSize);
        }
        Long videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindLong(51, videoLength);
        }
        String voiceStatusType = entity.getVoiceStatusType();
        if (voiceStatusType != null) {
            stmt.bindString(52, voiceStatusType);
        }
        String voiceFromStatusText = entity.getVoiceFromStatusText();
        if (voiceFromStatusText != null) {
            stmt.bindString(53, voiceFromStatusText);
        }
        String voiceToStatusText = entity.getVoiceToStatusText();
        if (voiceToStatusText != null) {
            stmt.bindString(54, voiceToStatusText);
        }
        String voiceExtend = entity.getVoiceExtend();
        if (voiceExtend != null) {
            stmt.bindString(55, voiceExtend);
        }
        String pokeId = entity.getPokeId();
        if (pokeId != null) {
            stmt.bindString(56, pokeId);
        }
        Long pokeTime = entity.getPokeTime();
        if (pokeTime != null) {
            stmt.bindLong(57, pokeTime);
        }
        Integer pokeType = entity.getPokeType();
        if (pokeType != null) {
            stmt.bindLong(58, pokeType);
        }
        Integer pokeReadStatus = entity.getPokeReadStatus();
        if (pokeReadStatus != null) {
            stmt.bindLong(59, pokeReadStatus);
        }
        Integer canPoke = entity.getCanPoke();
        if (canPoke != null) {
            stmt.bindLong(60, canPoke);
        }
        String pokeSceneType = entity.getPokeSceneType();
        if (pokeSceneType != null) {
            stmt.bindString(61, pokeSceneType);
        }
        String pokeTitle = entity.getPokeTitle();
        if (pokeTitle != null) {
            stmt.bindString(62, pokeTitle);
        }
        String quickHintQuestion = entity.getQuickHintQuestion();
        if (quickHintQuestion != null) {
            stmt.bindString(63, quickHintQuestion);
        }
        String quickHintAnswers = entity.getQuickHintAnswers();
        if (quickHintAnswers != null) {
            stmt.bindString(64, quickHintAnswers);
        }
        String quickHintAnswerReplys = entity.getQuickHintAnswerReplys();
        if (quickHintAnswerReplys != null) {
            stmt.bindString(65, quickHintAnswerReplys);
        }
        String quickHintNeedGuide = entity.getQuickHintNeedGuide();
        if (quickHintNeedGuide != null) {
            stmt.bindString(66, quickHintNeedGuide);
        }
        String quickHintSelectAnswerReply = entity.getQuickHintSelectAnswerReply();
        if (quickHintSelectAnswerReply != null) {
            stmt.bindString(67, quickHintSelectAnswerReply);
        }
        String quickHintReplyText = entity.getQuickHintReplyText();
        if (quickHintReplyText != null) {
            stmt.bindString(68, quickHintReplyText);
        }
        String quickHintReplyType = entity.getQuickHintReplyType();
        if (quickHintReplyType != null) {
            stmt.bindString(69, quickHintReplyType);
        }
        String quickHintReplyAuto = entity.getQuickHintReplyAuto();
        if (quickHintReplyAuto != null) {
            stmt.bindString(70, quickHintReplyAuto);
        }
        Boolean unknowType = entity.getUnknowType();
        if (unknowType != null) {
            stmt.bindLong(71, unknowType ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageVo entity) {
        stmt.clearBindings();
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(1, clientId);
        }
        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(2, serverId);
        }
        Long targetUid = entity.getTargetUid();
        if (targetUid != null) {
            stmt.bindLong(3, targetUid);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(5, timestamp);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
        Boolean isReceived = entity.getIsReceived();
        if (isReceived != null) {
            stmt.bindLong(7, isReceived ? 1L : 0L);
        }
        Integer sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            stmt.bindLong(8, sendStatus);
        }
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(9, readStatus);
        }
        Integer showStatus = entity.getShowStatus();
        if (showStatus != null) {
            stmt.bindLong(10, showStatus);
        }
        Boolean isBackward = entity.getIsBackward();
        if (isBackward != null) {
            stmt.bindLong(11, isBackward ? 1L : 0L);
        }
        Long triggerMsgId = entity.getTriggerMsgId();
        if (triggerMsgId != null) {
            stmt.bindLong(12, triggerMsgId);
        }
        Long triggerMsgClientId = entity.getTriggerMsgClientId();
        if (triggerMsgClientId != null) {
            stmt.bindLong(13, triggerMsgClientId);
        }
        String textContent = entity.getTextContent();
        if (textContent != null) {
            stmt.bindString(14, textContent);
        }
        String supportText = entity.getSupportText();
        if (supportText != null) {
            stmt.bindString(15, supportText);
        }
        String originalContent = entity.getOriginalContent();
        if (originalContent != null) {
            stmt.bindString(16, originalContent);
        }
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(17, infoId);
        }
        String coterieId = entity.getCoterieId();
        if (coterieId != null) {
            stmt.bindString(18, coterieId);
        }
        String riskTipJson = entity.getRiskTipJson();
        if (riskTipJson != null) {
            stmt.bindString(19, riskTipJson);
        }
        String phash = entity.getPhash();
        if (phash != null) {
            stmt.bindString(20, phash);
        }
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(21, extend);
        }
        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(22, fromName);
        }
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(23, imgUrl);
        }
        String imgLocalPath = entity.getImgLocalPath();
        if (imgLocalPath != null) {
            stmt.bindString(24, imgLocalPath);
        }
        String imgMd5 = entity.getImgMd5();
        if (imgMd5 != null) {
            stmt.bindString(25, imgMd5);
        }
        String imgSize = entity.getImgSize();
        if (imgSize != null) {
            stmt.bindString(26, imgSize);
        }
        Integer imgWidth = entity.getImgWidth();
        if (imgWidth != null) {
            stmt.bindLong(27, imgWidth);
        }
        Integer imgHeight = entity.getImgHeight();
        if (imgHeight != null) {
            stmt.bindLong(28, imgHeight);
        }
        String imgOriginal = entity.getImgOriginal();
        if (imgOriginal != null) {
            stmt.bindString(29, imgOriginal);
        }
        String faceGid = entity.getFaceGid();
        if (faceGid != null) {
            stmt.bindString(30, faceGid);
        }
        String faceSid = entity.getFaceSid();
        if (faceSid != null) {
            stmt.bindString(31, faceSid);
        }
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(32, goodsId);
        }
        String goodsTitle = entity.getGoodsTitle();
        if (goodsTitle != null) {
            stmt.bindString(33, goodsTitle);
        }
        String goodsPic = entity.getGoodsPic();
        if (goodsPic != null) {
            stmt.bindString(34, goodsPic);
        }
        String goodsPrice = entity.getGoodsPrice();
        if (goodsPrice != null) {
            stmt.bindString(35, goodsPrice);
        }
        String goodsPriceCent = entity.getGoodsPriceCent();
        if (goodsPriceCent != null) {
            stmt.bindString(36, goodsPriceCent);
        }
        String goodsMetric = entity.getGoodsMetric();
        if (goodsMetric != null) {
            stmt.bindString(37, goodsMetric);
        }
        String locationLat = entity.getLocationLat();
        if (locationLat != null) {
            stmt.bindString(38, locationLat);
        }
        String locationLon = entity.getLocationLon();
        if (locationLon != null) {
            stmt.bindString(39, locationLon);
        }
        String locationZoom = entity.getLocationZoom();
        if (locationZoom != null) {
            stmt.bindString(40, locationZoom);
        }
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(41, locationName);
        }
        String locationInfo = entity.getLocationInfo();
        if (locationInfo != null) {
            stmt.bindString(42, locationInfo);
        }
        String mapImgUrl = entity.getMapImgUrl();
        if (mapImgUrl != null) {
            stmt.bindString(43, mapImgUrl);
        }
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(44, videoUrl);
        }
        String videoLocalPath = entity.getVideoLocalPath();
        if (videoLocalPath != null) {
            stmt.bindString(45, videoLocalPath);
        }
        String videoLocalPicPath = entity.getVideoLocalPicPath();
        if (videoLocalPicPath != null) {
            stmt.bindString(46, videoLocalPicPath);
        }
        String videoMd5 = entity.getVideoMd5();
        if (videoMd5 != null) {
            stmt.bindString(47, videoMd5);
        }
        String videoPicUrl = entity.getVideoPicUrl();
        if (videoPicUrl != null) {
            stmt.bindString(48, videoPicUrl);
        }
        String videoPicMd5 = entity.getVideoPicMd5();
        if (videoPicMd5 != null) {
            stmt.bindString(49, videoPicMd5);
        }
        Long videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindLong(50, videoSize);
        }
        Long videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindLong(51, videoLength);
        }
        String voiceStatusType = entity.getVoiceStatusType();
        if (voiceStatusType != null) {
            stmt.bindString(52, voiceStatusType);
        }
        String voiceFromStatusText = entity.getVoiceFromStatusText();
        if (voiceFromStatusText != null) {
            stmt.bindString(53, voiceFromStatusText);
        }
        String voiceToStatusText = entity.getVoiceToStatusText();
        if (voiceToStatusText != null) {
            stmt.bindString(54, voiceToStatusText);
        }
        String voiceExtend = entity.getVoiceExtend();
        if (voiceExtend != null) {
            stmt.bindString(55, voiceExtend);
        }
        String pokeId = entity.getPokeId();
        if (pokeId != null) {
            stmt.bindString(56, pokeId);
        }
        Long pokeTime = entity.getPokeTime();
        if (pokeTime != null) {
            stmt.bindLong(57, pokeTime);
        }
        Integer pokeType = entity.getPokeType();
        if (pokeType != null) {
            stmt.bindLong(58, pokeType);
        }
        Integer pokeReadStatus = entity.getPokeReadStatus();
        if (pokeReadStatus != null) {
            stmt.bindLong(59, pokeReadStatus);
        }
        Integer canPoke = entity.getCanPoke();
        if (canPoke != null) {
            stmt.bindLong(60, canPoke);
        }
        String pokeSceneType = entity.getPokeSceneType();
        if (pokeSceneType != null) {
            stmt.bindString(61, pokeSceneType);
        }
        String pokeTitle = entity.getPokeTitle();
        if (pokeTitle != null) {
            stmt.bindString(62, pokeTitle);
        }
        String quickHintQuestion = entity.getQuickHintQuestion();
        if (quickHintQuestion != null) {
            stmt.bindString(63, quickHintQuestion);
        }
        String quickHintAnswers = entity.getQuickHintAnswers();
        if (quickHintAnswers != null) {
            stmt.bindString(64, quickHintAnswers);
        }
        String quickHintAnswerReplys = entity.getQuickHintAnswerReplys();
        if (quickHintAnswerReplys != null) {
            stmt.bindString(65, quickHintAnswerReplys);
        }
        String quickHintNeedGuide = entity.getQuickHintNeedGuide();
        if (quickHintNeedGuide != null) {
            stmt.bindString(66, quickHintNeedGuide);
        }
        String quickHintSelectAnswerReply = entity.getQuickHintSelectAnswerReply();
        if (quickHintSelectAnswerReply != null) {
            stmt.bindString(67, quickHintSelectAnswerReply);
        }
        String quickHintReplyText = entity.getQuickHintReplyText();
        if (quickHintReplyText != null) {
            stmt.bindString(68, quickHintReplyText);
        }
        String quickHintReplyType = entity.getQuickHintReplyType();
        if (quickHintReplyType != null) {
            stmt.bindString(69, quickHintReplyType);
        }
        String quickHintReplyAuto = entity.getQuickHintReplyAuto();
        if (quickHintReplyAuto != null) {
            stmt.bindString(70, quickHintReplyAuto);
        }
        Boolean unknowType = entity.getUnknowType();
        if (unknowType != null) {
            stmt.bindLong(71, unknowType ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageVo readEntity(Cursor cursor, int offset) {
        MessageVo entity = new MessageVo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageVo entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTargetUid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTimestamp(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsReceived(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setSendStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setReadStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setShowStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsBackward(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setTriggerMsgId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setTriggerMsgClientId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setTextContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSupportText(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOriginalContent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setInfoId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCoterieId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRiskTipJson(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPhash(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setExtend(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFromName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setImgUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setImgLocalPath(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setImgMd5(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setImgSize(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setImgWidth(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setImgHeight(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setImgOriginal(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFaceGid(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFaceSid(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setGoodsId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setGoodsTitle(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setGoodsPic(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setGoodsPrice(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setGoodsPriceCent(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setGoodsMetric(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setLocationLat(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setLocationLon(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setLocationZoom(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setLocationName(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setLocationInfo(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setMapImgUrl(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setVideoUrl(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setVideoLocalPath(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setVideoLocalPicPath(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setVideoMd5(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setVideoPicUrl(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setVideoPicMd5(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setVideoSize(cursor.isNull(offset + 49) ? null : cursor.getLong(offset + 49));
        entity.setVideoLength(cursor.isNull(offset + 50) ? null : cursor.getLong(offset + 50));
        entity.setVoiceStatusType(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setVoiceFromStatusText(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setVoiceToStatusText(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setVoiceExtend(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setPokeId(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setPokeTime(cursor.isNull(offset + 56) ? null : cursor.getLong(offset + 56));
        entity.setPokeType(cursor.isNull(offset + 57) ? null : cursor.getInt(offset + 57));
        entity.setPokeReadStatus(cursor.isNull(offset + 58) ? null : cursor.getInt(offset + 58));
        entity.setCanPoke(cursor.isNull(offset + 59) ? null : cursor.getInt(offset + 59));
        entity.setPokeSceneType(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setPokeTitle(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setQuickHintQuestion(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setQuickHintAnswers(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setQuickHintAnswerReplys(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setQuickHintNeedGuide(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setQuickHintSelectAnswerReply(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setQuickHintReplyText(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setQuickHintReplyType(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setQuickHintReplyAuto(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setUnknowType(cursor.isNull(offset + 70) ? null : cursor.getShort(offset + 70) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageVo entity, long rowId) {
        entity.setClientId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageVo entity) {
        if (entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageVo entity) {
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
