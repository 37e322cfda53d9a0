/*
 * Deletes every AppInfo row whose Reserve2 column equals "CHAT_DRAFT_VO" from the greenDAO store.
 * clearChatDrafts asks queryDraftBuilder for a filtered query builder, turns it into a delete
 * query and runs it. If building the query throws a NullPointerException or SQLiteFullException,
 * the builder stays null and nothing is deleted. Both methods first let Robust's PatchProxy supply
 * the result.
 */
package com.ralsavex.module.im.common.utils.chat;

import android.database.sqlite.SQLiteFullException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.storagelibrary.dao.AppInfo;
import com.ralsavex.storagelibrary.dao.AppInfoDao;
import com.ralsavex.storagelibrary.dao.DaoSession;
import com.ralsavex.storagelibrary.dao.DaoSessionUtil;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

public class ChatDraftCleaner {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Synchronized on the instance, so two clears through the same object never overlap. The
     * delete itself runs outside any try block, so its exceptions reach the caller.
     */
    public synchronized void clearChatDrafts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueryBuilder<AppInfo> queryBuilder = queryDraftBuilder();
        DeleteQuery<AppInfo> deleteQuery = queryBuilder == null ? null : queryBuilder.buildDelete();
        if (deleteQuery != null) {
            // greenDAO removes the rows without detaching cached AppInfo entities from the
            // session.
            deleteQuery.executeDeleteWithoutDetachingEntities();
        }
    }

    private QueryBuilder<AppInfo> queryDraftBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24899, new Class[0], QueryBuilder.class);
        if (proxyResult.isSupported) {
            return (QueryBuilder) proxyResult.result;
        }
        QueryBuilder<AppInfo> queryBuilder = null;
        try {
            DaoSession daoSession = DaoSessionUtil.getDaoSessionUtil();
            // Only the builder is created here; nothing runs until the caller executes
            // buildDelete's query.
            queryBuilder = daoSession.getAppInfoDao().queryBuilder()
                    .where(AppInfoDao.Properties.Reserve2.eq("CHAT_DRAFT_VO"));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        }
        return queryBuilder;
    }
}
