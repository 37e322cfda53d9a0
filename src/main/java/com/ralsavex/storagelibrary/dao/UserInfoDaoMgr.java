package com.ralsavex.storagelibrary.dao;

import java.util.List;

/**
 * Access to the USER_INFO table of the main database (cached IM nicknames and portraits).
 */
public class UserInfoDaoMgr {

    /** The USER_INFO DAO, or null while the database could not be opened. */
    public static UserInfoDao getUserInfoDao() {
        DaoSession session = DaoSessionUtil.getDaoSessionUtil();
        return session == null ? null : session.getUserInfoDao();
    }

    public static void insertOrReplace(List<UserInfo> infos) {
        UserInfoDao dao = getUserInfoDao();
        if (dao != null && infos != null && !infos.isEmpty()) {
            dao.insertOrReplaceInTx(infos);
        }
    }
}
