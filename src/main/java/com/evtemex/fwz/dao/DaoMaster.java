/*
 * Entry point of the greenDAO schema. It registers LocalCountDao, creates or drops its table, and
 * opens sessions that share the registered DAO configs. OpenHelper creates the tables on a new
 * database, while DevOpenHelper handles any version change by dropping and recreating them.
 */
package com.evtemex.fwz.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * 数据库入口（greenDAO），当前只有 LocalCount 一张表
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it makes existing databases go through onUpgrade on next
     * open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** 建所有表 */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // onCreate passes false because it runs only on a database that has no tables yet.
        LocalCountDao.createTable(db, ifNotExists);
    }

    /** 删所有表 */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        LocalCountDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }

    /**
     * 开发用：升级时删表重建，统计数据丢失
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            // Recreates the tables through the same path as a fresh install, leaving them empty.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Without this registration, sessions would have no config for LOCAL_COUNT.
        registerDaoClass(LocalCountDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps loaded entities cached by key within one session, so loading the
        // same id twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
