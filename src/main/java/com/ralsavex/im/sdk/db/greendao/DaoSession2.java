package com.ralsavex.im.sdk.db.greendao;

import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** Session of the IM database: contacts, chat messages, secondary-chat messages and system messages. */
public class DaoSession2 extends AbstractDaoSession {

    private final ContactsVoDao contactsVoDao;
    private final MessageVoDao messageVoDao;
    private final SmMessageVoDao smMessageVoDao;
    private final SystemMessageVoDao systemMessageVoDao;

    public DaoSession2(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        DaoConfig contactsVoDaoConfig = daoConfigMap.get(ContactsVoDao.class).clone();
        contactsVoDaoConfig.initIdentityScope(type);
        DaoConfig messageVoDaoConfig = daoConfigMap.get(MessageVoDao.class).clone();
        messageVoDaoConfig.initIdentityScope(type);
        DaoConfig smMessageVoDaoConfig = daoConfigMap.get(SmMessageVoDao.class).clone();
        smMessageVoDaoConfig.initIdentityScope(type);
        DaoConfig systemMessageVoDaoConfig = daoConfigMap.get(SystemMessageVoDao.class).clone();
        systemMessageVoDaoConfig.initIdentityScope(type);

        contactsVoDao = new ContactsVoDao(contactsVoDaoConfig, this);
        messageVoDao = new MessageVoDao(messageVoDaoConfig, this);
        smMessageVoDao = new SmMessageVoDao(smMessageVoDaoConfig, this);
        systemMessageVoDao = new SystemMessageVoDao(systemMessageVoDaoConfig, this);

        registerDao(ContactsVo.class, contactsVoDao);
        registerDao(MessageVo.class, messageVoDao);
        registerDao(SmMessageVo.class, smMessageVoDao);
        registerDao(SystemMessageVo.class, systemMessageVoDao);
    }

    public ContactsVoDao getContactsVoDao() {
        return contactsVoDao;
    }

    public MessageVoDao getMessageVoDao() {
        return messageVoDao;
    }

    public SmMessageVoDao getSmMessageVoDao() {
        return smMessageVoDao;
    }

    public SystemMessageVoDao getSystemMessageVoDao() {
        return systemMessageVoDao;
    }
}
