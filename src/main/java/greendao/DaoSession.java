/*
 * Holds one DAO for each of six entity types and ties them all to a single SQLiteDatabase. The
 * constructor copies each DAO's shared configuration, gives the copy an identity scope of the
 * requested type, builds the DAO on it and registers it by entity class. That registration lets
 * the base session's generic entity calls reach the right DAO. clear empties the per-session
 * caches, and the getters hand out the DAOs.
 */
package greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's configuration; each copy owns that session's identity
     * scope.
     */
    private final DaoConfig studentDaoConfig;
    private final DaoConfig pushMessageDaoConfig;
    private final DaoConfig newsDaoConfig;
    private final DaoConfig merchantsDaoConfig;
    private final DaoConfig oilPriceDaoConfig;
    private final DaoConfig adDaoConfig;

    private final StudentDao studentDao;
    private final PushMessageDao pushMessageDao;
    private final NewsDao newsDao;
    private final MerchantsDao merchantsDao;
    private final OilPriceDao oilPriceDao;
    private final AdDao adDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for every one of the six DAO classes, or get returns null and
        // clone throws. Cloning keeps the scope set up here out of the shared map.
        studentDaoConfig = daoConfigMap.get(StudentDao.class).clone();
        studentDaoConfig.initIdentityScope(type);

        pushMessageDaoConfig = daoConfigMap.get(PushMessageDao.class).clone();
        pushMessageDaoConfig.initIdentityScope(type);

        newsDaoConfig = daoConfigMap.get(NewsDao.class).clone();
        newsDaoConfig.initIdentityScope(type);

        merchantsDaoConfig = daoConfigMap.get(MerchantsDao.class).clone();
        merchantsDaoConfig.initIdentityScope(type);

        oilPriceDaoConfig = daoConfigMap.get(OilPriceDao.class).clone();
        oilPriceDaoConfig.initIdentityScope(type);

        adDaoConfig = daoConfigMap.get(AdDao.class).clone();
        adDaoConfig.initIdentityScope(type);

        // Each DAO gets this session, so entities it loads can reach the other DAOs through it.
        studentDao = new StudentDao(studentDaoConfig, this);
        pushMessageDao = new PushMessageDao(pushMessageDaoConfig, this);
        newsDao = new NewsDao(newsDaoConfig, this);
        merchantsDao = new MerchantsDao(merchantsDaoConfig, this);
        oilPriceDao = new OilPriceDao(oilPriceDaoConfig, this);
        adDao = new AdDao(adDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic entity calls pick the
        // matching DAO.
        registerDao(Student.class, studentDao);
        registerDao(PushMessage.class, pushMessageDao);
        registerDao(News.class, newsDao);
        registerDao(Merchants.class, merchantsDao);
        registerDao(OilPrice.class, oilPriceDao);
        registerDao(Ad.class, adDao);
    }
    
    /**
     * Empties every identity cache, so later loads read rows from the database again instead of
     * returning cached objects.
     */
    public void clear() {
        studentDaoConfig.getIdentityScope().clear();
        pushMessageDaoConfig.getIdentityScope().clear();
        newsDaoConfig.getIdentityScope().clear();
        merchantsDaoConfig.getIdentityScope().clear();
        oilPriceDaoConfig.getIdentityScope().clear();
        adDaoConfig.getIdentityScope().clear();
    }

    public StudentDao getStudentDao() {
        return studentDao;
    }

    public PushMessageDao getPushMessageDao() {
        return pushMessageDao;
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }

    public MerchantsDao getMerchantsDao() {
        return merchantsDao;
    }

    public OilPriceDao getOilPriceDao() {
        return oilPriceDao;
    }

    public AdDao getAdDao() {
        return adDao;
    }

}
