package com.dortefen.ralsavex.greendao;

import java.util.List;

/** Base of the helpers that read and write one entity type of the mass database through its session. */
public abstract class BaseDaoUtil<T> {

    protected final MassDaoSession daoSession;

    protected BaseDaoUtil(MassDaoSession session) {
        this.daoSession = session;
    }

    /** Stores the given rows. */
    public abstract void insert(List<T> list);

    /** Returns the rows that belong to the given id, or null. */
    public abstract List<T> query(String id);
}
