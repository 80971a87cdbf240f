/*
 * Lazily opens the "work-db" greenDAO database and exposes simple LocalCount operations through
 * one shared helper. The first newInstance call creates the helper and builds a DevOpenHelper, a
 * DaoMaster and a DaoSession to get the DAO, which is kept in a static field. Every data method
 * uses that field, so newInstance must run before any of them.
 */
package com.evtemex.fwz.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class MyDaoHelper {
    private static MyDaoHelper myDaoHelper;
    private static LocalCountDao localCountDao;

    private static void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "work-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        localCountDao = mDaoSession.getLocalCountDao();
    }

    /**
     * The context is used only on the first call; later calls return the cached helper whatever
     * context is passed.
     */
    public static MyDaoHelper newInstance(Context context) {
        if (myDaoHelper == null) {
            myDaoHelper = new MyDaoHelper();
            init(context);
        }
        return myDaoHelper;
    }

    /**
     * 获取LocalCountDao
     */
    private LocalCountDao getLocalCountDao() {
        return localCountDao;
    }

    /**
     * 增加
     */
    public long insert(LocalCount localCount) {
        return localCountDao.insert(localCount);
    }

    /**
     * 更新
     */
    public void update(LocalCount localCount) {
        localCountDao.update(localCount);
    }



    /**
     * 通过EventId取得
     */
    public LocalCount getEventById(long eventId) {
        // greenDAO's unique() returns null when no row has this event id and throws when more than
        // one does.
        return localCountDao.queryBuilder()
                .where(LocalCountDao.Properties.EventId.eq(eventId)).unique();

    }

    /**
     * 获取统计所有数据
     */
    public List<LocalCount> getLocalCountAll() {
        return localCountDao.loadAll();

    }

    /**
     * 删除所有
     */
    public void DeleteAllCount(){
           localCountDao.deleteAll();
    }
}
