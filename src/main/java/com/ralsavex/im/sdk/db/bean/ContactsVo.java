package com.ralsavex.im.sdk.db.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.greendao.ContactsVoDao;
import com.ralsavex.im.sdk.db.greendao.DaoSession2;

import org.greenrobot.greendao.DaoException;

/**
 * A contact row stored through greenDAO, keyed by uid. It holds the ids of the latest normal,
 * system and sm messages and sorts newest first by time.
 */
public class ContactsVo implements Comparable {
    public static final transient int TYPE_MESSAGE = 1;
    public static final transient int TYPE_SYSTEM_MESSAGE = 2;
    public static final transient int TYPE_SM_MESSAGE = 3;

    public static final int CONTACTS_CUSTOM_TYPE_BASE = 1000;

    public static ChangeQuickRedirect changeQuickRedirect;

    private Long uid;
    private Long time;
    private Integer unreadCount;
    /**
     * 联系人类型
     * 1:消息
     * 2:系统消息
     **/
    private Integer type;
    private String draft;
    private String infoId;
    private String coterieId;
    private Long messageId;
    private Long sysMsgId;
    private Long smMsgClientId;

    private String reserve1;
    private String reserve2;
    private String reserve3;
    private String reserve4;
    private String reserve5;
    /**已读回执的已读时间*/
    private Long targetReadTime;

    /**
     * 定制联系人，置顶操作时，对应的毫秒时间戳
     */
    private Long stickyTopOperationTime;
    /**
     * 定制联系人，置顶标签
     */
    private String stickyTopMark;

    /**
     * Fills every persisted column but leaves the session and the cached messages unset. The lazy
     * getters throw until __setDaoSession attaches the entity.
     */
    public ContactsVo(Long uid, Long time, Integer unreadCount, Integer type, String draft, Long targetReadTime,
                      String infoId, String coterieId, Long messageId, Long sysMsgId, Long smMsgClientId,
                      String reserve1, String reserve2, String reserve3, String reserve4, String reserve5, Long stickyTopOperationTime, String stickyTopMark) {
        this.uid = uid;
        this.time = time;
        this.unreadCount = unreadCount;
        this.type = type;
        this.draft = draft;
        this.targetReadTime = targetReadTime;
        this.infoId = infoId;
        this.coterieId = coterieId;
        this.messageId = messageId;
        this.sysMsgId = sysMsgId;
        this.smMsgClientId = smMsgClientId;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
        this.reserve4 = reserve4;
        this.reserve5 = reserve5;
        this.stickyTopOperationTime = stickyTopOperationTime;
        this.stickyTopMark = stickyTopMark;
    }

    public ContactsVo() {
    }


    /**
     * Used for active entity operations. This can only be null if the public
     * constructor is used to create a to-be-attached object; within the DAO
     * framework, this value is set.
     */
    private transient ContactsVoDao myDao;

    /**
     * Holds the key each cached relation was loaded for. A mismatch with the current id makes the
     * getter reload, and null means never resolved.
     */
    private transient Long latestMessage__resolvedKey;

    private transient Long latestSysMsg__resolvedKey;

    private transient Long latestSmMessage__resolvedKey;


    public Long getUid() {
        return this.uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getTime() {
        return this.time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getUnreadCount() {
        return this.unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDraft() {
        return this.draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getInfoId() {
        return this.infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getCoterieId() {
        return this.coterieId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public Long getMessageId() {
        return this.messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Long getSysMsgId() {
        return this.sysMsgId;
    }

    public void setSysMsgId(Long sysMsgId) {
        this.sysMsgId = sysMsgId;
    }

    public String getReserve1() {
        return this.reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return this.reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getReserve3() {
        return this.reserve3;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    public String getReserve4() {
        return this.reserve4;
    }

    public void setReserve4(String reserve4) {
        this.reserve4 = reserve4;
    }

    public String getReserve5() {
        return this.reserve5;
    }

    public void setReserve5(String reserve5) {
        this.reserve5 = reserve5;
    }

    public Long getTargetReadTime() {
        return this.targetReadTime;
    }

    public void setTargetReadTime(Long targetReadTime) {
        this.targetReadTime = targetReadTime;
    }

    public Long getSmMsgClientId() {
        return this.smMsgClientId;
    }

    public void setSmMsgClientId(Long smMsgClientId) {
        this.smMsgClientId = smMsgClientId;
    }

    public Long getStickyTopOperationTime() {
        return stickyTopOperationTime;
    }

    public void setStickyTopOperationTime(Long stickyTopOperationTime) {
        this.stickyTopOperationTime = stickyTopOperationTime;
    }

    public String getStickyTopMark() {
        return stickyTopMark;
    }

    public void setStickyTopMark(String stickyTopMark) {
        this.stickyTopMark = stickyTopMark;
    }

    /**
     * A null uid becomes 0, so it cannot be told apart from a uid of 0.
     */
    public long getKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20034, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        return getUid() == null ? 0L : getUid().longValue();
    }

    /**
     * 联系人对应最新的系统消息
     */
    private SystemMessageVo latestSysMsg;

    /** Used to resolve relations */
    private transient DaoSession2 daoSession;

    /**
     * Returns the cached object without touching the database. It can be null even when sysMsgId
     * is set; getLatestSysMsg loads it.
     */
    public SystemMessageVo getSystemMessage() {
        return latestSysMsg;
    }

    public MessageVo getMessage() {
        return latestMessage;
    }

    public SmMessageVo getSmMessage() {
        return latestSmMessage;
    }

    /**
     * 联系人对应最新的消息
     */
    private MessageVo latestMessage;

    private SmMessageVo latestSmMessage;

    /**
     * Only uids above 10000 count here, and a null uid never does.
     */
    public boolean isNormalMessageType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20023, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return uid != null && uid > 10000;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public SystemMessageVo getLatestSysMsg() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20026, new Class[0], SystemMessageVo.class);
        if (proxyResult.isSupported) {
            return (SystemMessageVo) proxyResult.result;
        }
        // The key is read once, so the check, the load and the stored key all use the same value
        // even if sysMsgId changes meanwhile.
        Long __key = this.sysMsgId;
        // Reloads only when the id has changed since the last load. A null id never counts as
        // resolved, so while sysMsgId is null every call goes back to the session.
        if (latestSysMsg__resolvedKey == null || !latestSysMsg__resolvedKey.equals(__key)) {
            final DaoSession2 daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock. Only the cached object and its key are swapped
            // under it, so they are always updated as a pair.
            SystemMessageVo latestSysMsgNew = (SystemMessageVo) daoSession.getSystemMessageVoDao().load(__key);
            synchronized (this) {
                latestSysMsg = latestSysMsgNew;
                latestSysMsg__resolvedKey = __key;
            }
        }
        return latestSysMsg;
    }

    /**
     * This is the same lazy load as getLatestSysMsg, keyed by messageId.
     */
    public MessageVo getLatestMessage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20024, new Class[0], MessageVo.class);
        if (proxyResult.isSupported) {
            return (MessageVo) proxyResult.result;
        }
        Long __key = this.messageId;
        if (latestMessage__resolvedKey == null || !latestMessage__resolvedKey.equals(__key)) {
            final DaoSession2 daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MessageVo latestMessageNew = (MessageVo) daoSession.getMessageVoDao().load(__key);
            synchronized (this) {
                latestMessage = latestMessageNew;
                latestMessage__resolvedKey = __key;
            }
        }
        return latestMessage;
    }

    /**
     * This is the same lazy load, keyed by smMsgClientId.
     */
    public SmMessageVo getLatestSmMessage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20032, new Class[0], SmMessageVo.class);
        if (proxyResult.isSupported) {
            return (SmMessageVo) proxyResult.result;
        }
        Long __key = this.smMsgClientId;
        if (latestSmMessage__resolvedKey == null || !latestSmMessage__resolvedKey.equals(__key)) {
            final DaoSession2 daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SmMessageVo latestMessageNew = (SmMessageVo) daoSession.getSmMessageVoDao().load(__key);
            synchronized (this) {
                latestSmMessage = latestMessageNew;
                latestSmMessage__resolvedKey = __key;
            }
        }
        return latestSmMessage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLatestMessage(MessageVo latestMessage) {
        if (PatchProxy.proxy(new Object[]{latestMessage}, this, changeQuickRedirect, false, 20025, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the object, derives messageId from its client id and marks it resolved in one step.
        // The next getLatestMessage then returns this object without a query. Passing null clears
        // all three.
        synchronized (this) {
            this.latestMessage = latestMessage;
            messageId = latestMessage == null ? null : latestMessage.getClientId();
            latestMessage__resolvedKey = messageId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLatestSysMsg(SystemMessageVo latestSysMsg) {
        if (PatchProxy.proxy(new Object[]{latestSysMsg}, this, changeQuickRedirect, false, 20027, new Class[]{SystemMessageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Works like setLatestMessage, except that the id comes from the message's msgId.
        synchronized (this) {
            this.latestSysMsg = latestSysMsg;
            sysMsgId = latestSysMsg == null ? null : latestSysMsg.getMsgId();
            latestSysMsg__resolvedKey = sysMsgId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLatestSmMessage(SmMessageVo latestSmMessage) {
        if (PatchProxy.proxy(new Object[]{latestSmMessage}, this, changeQuickRedirect, false, 20033, new Class[]{SmMessageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Works like setLatestMessage, keyed by the message's client id.
        synchronized (this) {
            this.latestSmMessage = latestSmMessage;
            smMsgClientId = latestSmMessage == null ? null : latestSmMessage.getClientId();
            latestSmMessage__resolvedKey = smMsgClientId;
        }
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession2 daoSession) {
        if (PatchProxy.proxy(new Object[]{daoSession}, this, changeQuickRedirect, false, 20031, new Class[]{DaoSession2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null detaches the entity. delete, refresh and update then throw, and so does any
        // lazy getter whose key is unresolved.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getContactsVoDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    @Override
    public int compareTo(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 20036, new Class[]{Object.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Any argument that is not a ContactsVo throws ClassCastException.
        return compareTo((ContactsVo) o);
    }

    public int compareTo(ContactsVo o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 20035, new Class[]{ContactsVo.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A null argument sorts after this entry. Otherwise the newer time comes first, and a null
        // time counts as 0. Equal times also return -1, so this method never returns 0.
        if (o == null) {
            return -1;
        }
        // 降序排序
        return (getTime() != null ? getTime().longValue() : 0L) >= (o.getTime() != null ? o.getTime().longValue() : 0L)
                ? -1 : 1;
    }
}
