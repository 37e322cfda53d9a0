package com.ralsavex.storagelibrary.dao;

/**
 * One cached app-update row. Table APP_UPDATE_INFO, see AppUpdateInfoDao.
 */
public class AppUpdateInfo {

    private Long id;

    public AppUpdateInfo() {
    }

    public AppUpdateInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
