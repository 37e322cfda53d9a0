package com.dortefen.ralsavex.greendao;

import com.dortefen.ralsavex.dao.LabInfo;

/** Reads labels from the LAB_INFO table of the mass database. */
public class LabInfoDaoHelper {

    protected final MassDaoSession daoSession;

    protected LabInfoDaoHelper(MassDaoSession session) {
        this.daoSession = session;
    }

    /** The label stored under code, or null when there is none. */
    protected LabInfo queryLabInfo(String code) {
        return daoSession.getLabInfoDao().load(code);
    }
}
