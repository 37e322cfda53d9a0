package com.dortefen.ralsavex.searchpgcatedao.greendao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Session of the search category database. */
public class SearchPgCateDaoSession extends AbstractDaoSession {

    public SearchPgCateDaoSession(Database db, IdentityScopeType type) {
        super(db);
    }
}
