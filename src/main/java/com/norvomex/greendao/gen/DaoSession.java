/*
 * Builds the DAOs for one session, one per table. The constructor takes the config map from
 * DaoMaster and, for each table, clones the config, gives the clone an identity scope of the
 * requested type, then builds the DAO on it and registers it by entity class. Sessions share the
 * database but not their cached entities.
 */
package com.norvomex.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.norvomex.main.model.entity.BabyInfoEntity;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.model.entity.RecordEntity;

// Written in the form greenDAO's generator gives it (the build runs no generator).

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs; each holds this session's identity scope.
     */
    private final DaoConfig babyInfoEntityDaoConfig;
    private final DaoConfig programEntityDaoConfig;
    private final DaoConfig recordEntityDaoConfig;

    private final BabyInfoEntityDao babyInfoEntityDao;
    private final ProgramEntityDao programEntityDao;
    private final RecordEntityDao recordEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map needs an entry for each DAO class, or get returns null and clone throws;
        // DaoMaster's constructor registers all three.
        babyInfoEntityDaoConfig = daoConfigMap.get(BabyInfoEntityDao.class).clone();
        // IdentityScopeType.Session, the default from DaoMaster.newSession(), caches loaded
        // entities by key, so two loads of one row return the same object.
        babyInfoEntityDaoConfig.initIdentityScope(type);

        programEntityDaoConfig = daoConfigMap.get(ProgramEntityDao.class).clone();
        programEntityDaoConfig.initIdentityScope(type);

        recordEntityDaoConfig = daoConfigMap.get(RecordEntityDao.class).clone();
        recordEntityDaoConfig.initIdentityScope(type);

        babyInfoEntityDao = new BabyInfoEntityDao(babyInfoEntityDaoConfig, this);
        programEntityDao = new ProgramEntityDao(programEntityDaoConfig, this);
        recordEntityDao = new RecordEntityDao(recordEntityDaoConfig, this);

        // Registering by entity class lets AbstractDaoSession's generic calls such as
        // insert(entity) find the matching DAO.
        registerDao(BabyInfoEntity.class, babyInfoEntityDao);
        registerDao(ProgramEntity.class, programEntityDao);
        registerDao(RecordEntity.class, recordEntityDao);
    }
    
    public void clear() {
        // Drops only this session's cached entities; database rows stay, and later loads build
        // fresh objects.
        babyInfoEntityDaoConfig.clearIdentityScope();
        programEntityDaoConfig.clearIdentityScope();
        recordEntityDaoConfig.clearIdentityScope();
    }

    public BabyInfoEntityDao getBabyInfoEntityDao() {
        return babyInfoEntityDao;
    }

    public ProgramEntityDao getProgramEntityDao() {
        return programEntityDao;
    }

    public RecordEntityDao getRecordEntityDao() {
        return recordEntityDao;
    }

}
