/*
 * Builds one data-access object per entity type from shared configurations and registers each with
 * the session, so the Friend and Work entity classes map to their DAOs. Each DAO gets its own
 * cloned config with an identity scope of the requested type, and clear() empties those scopes.
 * The constructor needs entries for both DAO classes in the map.
 */
package com.meltelix.homemaking.data.database;

import com.meltelix.homemaking.data.bean.Friend;
import com.meltelix.homemaking.data.bean.Work;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: manages all available DAO objects by method {@link #getFriendDao()}
 * and {@link #getWorkDao()}.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig friendDaoConfig;
    private final DaoConfig workDaoConfig;

    private final FriendDao friendDao;
    private final WorkDao workDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so the identity scope set up on the next line
        // belongs to this session alone.
        friendDaoConfig = daoConfigMap.get(FriendDao.class).clone();
        friendDaoConfig.initIdentityScope(type);

        workDaoConfig = daoConfigMap.get(WorkDao.class).clone();
        workDaoConfig.initIdentityScope(type);

        friendDao = new FriendDao(friendDaoConfig, this);
        workDao = new WorkDao(workDaoConfig, this);

        registerDao(Friend.class, friendDao);
        registerDao(Work.class, workDao);
    }
    
    /**
     * Drops the cached entity instances of both DAOs, so later loads read rows from the database
     * again.
     */
    public void clear() {
        friendDaoConfig.clearIdentityScope();
        workDaoConfig.clearIdentityScope();
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }

    public WorkDao getWorkDao() {
        return workDao;
    }

}
