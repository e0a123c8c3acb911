/*
 * Bundles one instance of each of the seven DAOs around a shared Database for a single session.
 * The constructor copies each DaoConfig from the master's map and gives the copy an identity scope
 * of the requested type. It then builds the DAO on that copy and registers the DAO under its
 * entity class. Because the configs are copies, each session keeps its own entity cache. clear
 * empties all seven caches, and the getters return the same DAO instances on every call.
 */
package com.pelralia.xplan.http.data.dao;

import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.data.Marker;
import com.pelralia.xplan.http.data.Person;
import com.pelralia.xplan.http.data.Reference;
import com.pelralia.xplan.http.data.SwitchSetting;
import com.pelralia.xplan.http.data.TestEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds the identity scope its DAO uses.
     */
    private final DaoConfig bloodGlucoseDaoConfig;
    private final DaoConfig currentDeviceDaoConfig;
    private final DaoConfig markerDaoConfig;
    private final DaoConfig personDaoConfig;
    private final DaoConfig referenceDaoConfig;
    private final DaoConfig switchSettingDaoConfig;
    private final DaoConfig testEntityDaoConfig;

    /**
     * Created once in the constructor and handed out unchanged by the getters.
     */
    private final BloodGlucoseDao bloodGlucoseDao;
    private final CurrentDeviceDao currentDeviceDao;
    private final MarkerDao markerDao;
    private final PersonDao personDao;
    private final ReferenceDao referenceDao;
    private final SwitchSettingDao switchSettingDao;
    private final TestEntityDao testEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched, so identity scopes are not shared between
        // sessions. If the DAO class was never registered, get returns null and the clone call
        // throws.
        bloodGlucoseDaoConfig = daoConfigMap.get(BloodGlucoseDao.class).clone();
        // The scope type comes from the caller, for example Session when built through
        // DaoMaster.newSession().
        bloodGlucoseDaoConfig.initIdentityScope(type);

        currentDeviceDaoConfig = daoConfigMap.get(CurrentDeviceDao.class).clone();
        currentDeviceDaoConfig.initIdentityScope(type);

        markerDaoConfig = daoConfigMap.get(MarkerDao.class).clone();
        markerDaoConfig.initIdentityScope(type);

        personDaoConfig = daoConfigMap.get(PersonDao.class).clone();
        personDaoConfig.initIdentityScope(type);

        referenceDaoConfig = daoConfigMap.get(ReferenceDao.class).clone();
        referenceDaoConfig.initIdentityScope(type);

        switchSettingDaoConfig = daoConfigMap.get(SwitchSettingDao.class).clone();
        switchSettingDaoConfig.initIdentityScope(type);

        testEntityDaoConfig = daoConfigMap.get(TestEntityDao.class).clone();
        testEntityDaoConfig.initIdentityScope(type);

        // Configs must be ready before this point because each DAO takes its config, and this
        // session, at construction.
        bloodGlucoseDao = new BloodGlucoseDao(bloodGlucoseDaoConfig, this);
        currentDeviceDao = new CurrentDeviceDao(currentDeviceDaoConfig, this);
        markerDao = new MarkerDao(markerDaoConfig, this);
        personDao = new PersonDao(personDaoConfig, this);
        referenceDao = new ReferenceDao(referenceDaoConfig, this);
        switchSettingDao = new SwitchSettingDao(switchSettingDaoConfig, this);
        testEntityDao = new TestEntityDao(testEntityDaoConfig, this);

        // Maps each entity class to its DAO, so the base class's generic entity methods can find
        // the right DAO from an entity's class.
        registerDao(BloodGlucose.class, bloodGlucoseDao);
        registerDao(CurrentDevice.class, currentDeviceDao);
        registerDao(Marker.class, markerDao);
        registerDao(Person.class, personDao);
        registerDao(Reference.class, referenceDao);
        registerDao(SwitchSetting.class, switchSettingDao);
        registerDao(TestEntity.class, testEntityDao);
    }
    
    public void clear() {
        // Drops cached entities from every scope, so later loads read rows from the database
        // instead of returning objects held from earlier loads.
        bloodGlucoseDaoConfig.clearIdentityScope();
        currentDeviceDaoConfig.clearIdentityScope();
        markerDaoConfig.clearIdentityScope();
        personDaoConfig.clearIdentityScope();
        referenceDaoConfig.clearIdentityScope();
        switchSettingDaoConfig.clearIdentityScope();
        testEntityDaoConfig.clearIdentityScope();
    }

    public BloodGlucoseDao getBloodGlucoseDao() {
        return bloodGlucoseDao;
    }

    public CurrentDeviceDao getCurrentDeviceDao() {
        return currentDeviceDao;
    }

    public MarkerDao getMarkerDao() {
        return markerDao;
    }

    public PersonDao getPersonDao() {
        return personDao;
    }

    public ReferenceDao getReferenceDao() {
        return referenceDao;
    }

    public SwitchSettingDao getSwitchSettingDao() {
        return switchSettingDao;
    }

    public TestEntityDao getTestEntityDao() {
        return testEntityDao;
    }

}
