/*
 * Builds one greenDAO session for LocalCount. It takes the LocalCountDao entry from the config
 * map, clones it, sets up an identity scope of the given type on the clone, and registers the
 * resulting DAO so that the session's generic entity calls reach it.
 */
package com.evtemex.fwz.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final LocalCountDao localCountDao;

    private final DaoConfig localCountDaoConfig;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        localCountDaoConfig = daoConfigMap.get(LocalCountDao.class).clone();
        localCountDaoConfig.initIdentityScope(type);

        localCountDao = new LocalCountDao(localCountDaoConfig, this);

        registerDao(LocalCount.class, localCountDao);
    }
    
    /**
     * Empties only the identity-scope cache of LocalCount entities; rows in the database are
     * untouched.
     */
    public void clear() {
        localCountDaoConfig.getIdentityScope().clear();
    }

    public LocalCountDao getLocalCountDao() {
        return localCountDao;
    }

}
