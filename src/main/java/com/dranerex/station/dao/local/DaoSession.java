/*
 * Builds one DAO for each of thirteen entity types and registers each under its entity class. The
 * caller supplies a database, an identity-scope type and a map of DAO configs. Each config is
 * cloned from the map and given its own identity scope before its DAO is built with this session.
 * Entity caches therefore belong to this session, and clear empties all thirteen of them at once.
 */
package com.dranerex.station.dao.local;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * 持有所有实体的DAO，构造时为每个DAO复制配置并初始化身份作用域。
 * 可以从获得的DaoSession对象获得对每个实体类的DAO，我们可以使用这些DAO来持久化相关的实体。
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configs whose identity scopes hold this session's cached entities; clear reads
     * them back.
     */
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig myCardBeanDaoConfig;
    private final DaoConfig adverBeanDaoConfig;
    private final DaoConfig hotGiftBeanDaoConfig;
    private final DaoConfig giftBeanDaoConfig;
    private final DaoConfig stationBeanDaoConfig;
    private final DaoConfig oilPriceBeanDaoConfig;
    private final DaoConfig cardBeanDaoConfig;
    private final DaoConfig oilStationBeanDaoConfig;
    private final DaoConfig commentBeanDaoConfig;
    private final DaoConfig commentNumBeanDaoConfig;
    private final DaoConfig attachBeanDaoConfig;
    private final DaoConfig timeBeanDaoConfig;

    /**
     * Created once in the constructor; the getters hand out these same instances.
     */
    private final UserBeanDao userBeanDao;
    private final MyCardBeanDao myCardBeanDao;
    private final AdverBeanDao adverBeanDao;
    private final HotGiftBeanDao hotGiftBeanDao;
    private final GiftBeanDao giftBeanDao;
    private final StationBeanDao stationBeanDao;
    private final OilPriceBeanDao oilPriceBeanDao;
    private final CardBeanDao cardBeanDao;
    private final OilStationBeanDao oilStationBeanDao;
    private final CommentBeanDao commentBeanDao;
    private final CommentNumBeanDao commentNumBeanDao;
    private final AttachBeanDao attachBeanDao;
    private final TimeBeanDao timeBeanDao;

    /**
     * daoConfigMap needs an entry for every DAO class used below. A missing one makes get return
     * null, and the clone call then throws NullPointerException. type picks the kind of cache each
     * config gets.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The database goes to the base class first, because registerDao and the DAOs depend on
        // the base session.
        super(db);

        // The scope is set on the clone, not on the map's entry, so other sessions built from the
        // same map set up their own scopes.
        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        myCardBeanDaoConfig = daoConfigMap.get(MyCardBeanDao.class).clone();
        myCardBeanDaoConfig.initIdentityScope(type);

        adverBeanDaoConfig = daoConfigMap.get(AdverBeanDao.class).clone();
        adverBeanDaoConfig.initIdentityScope(type);

        hotGiftBeanDaoConfig = daoConfigMap.get(HotGiftBeanDao.class).clone();
        hotGiftBeanDaoConfig.initIdentityScope(type);

        giftBeanDaoConfig = daoConfigMap.get(GiftBeanDao.class).clone();
        giftBeanDaoConfig.initIdentityScope(type);

        stationBeanDaoConfig = daoConfigMap.get(StationBeanDao.class).clone();
        stationBeanDaoConfig.initIdentityScope(type);

        oilPriceBeanDaoConfig = daoConfigMap.get(OilPriceBeanDao.class).clone();
        oilPriceBeanDaoConfig.initIdentityScope(type);

        cardBeanDaoConfig = daoConfigMap.get(CardBeanDao.class).clone();
        cardBeanDaoConfig.initIdentityScope(type);

        oilStationBeanDaoConfig = daoConfigMap.get(OilStationBeanDao.class).clone();
        oilStationBeanDaoConfig.initIdentityScope(type);

        commentBeanDaoConfig = daoConfigMap.get(CommentBeanDao.class).clone();
        commentBeanDaoConfig.initIdentityScope(type);

        commentNumBeanDaoConfig = daoConfigMap.get(CommentNumBeanDao.class).clone();
        commentNumBeanDaoConfig.initIdentityScope(type);

        attachBeanDaoConfig = daoConfigMap.get(AttachBeanDao.class).clone();
        attachBeanDaoConfig.initIdentityScope(type);

        timeBeanDaoConfig = daoConfigMap.get(TimeBeanDao.class).clone();
        timeBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs have their scopes, so each DAO reads and caches
        // through this session's scope from the start.
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        myCardBeanDao = new MyCardBeanDao(myCardBeanDaoConfig, this);
        adverBeanDao = new AdverBeanDao(adverBeanDaoConfig, this);
        hotGiftBeanDao = new HotGiftBeanDao(hotGiftBeanDaoConfig, this);
        giftBeanDao = new GiftBeanDao(giftBeanDaoConfig, this);
        stationBeanDao = new StationBeanDao(stationBeanDaoConfig, this);
        oilPriceBeanDao = new OilPriceBeanDao(oilPriceBeanDaoConfig, this);
        cardBeanDao = new CardBeanDao(cardBeanDaoConfig, this);
        oilStationBeanDao = new OilStationBeanDao(oilStationBeanDaoConfig, this);
        commentBeanDao = new CommentBeanDao(commentBeanDaoConfig, this);
        commentNumBeanDao = new CommentNumBeanDao(commentNumBeanDaoConfig, this);
        attachBeanDao = new AttachBeanDao(attachBeanDaoConfig, this);
        timeBeanDao = new TimeBeanDao(timeBeanDaoConfig, this);

        // Registration keys each DAO by entity class, so the base session's generic entity methods
        // can find the right DAO for an object passed in. A type left unregistered here can't be
        // handled that way.
        registerDao(UserBean.class, userBeanDao);
        registerDao(MyCardBean.class, myCardBeanDao);
        registerDao(AdverBean.class, adverBeanDao);
        registerDao(HotGiftBean.class, hotGiftBeanDao);
        registerDao(GiftBean.class, giftBeanDao);
        registerDao(StationBean.class, stationBeanDao);
        registerDao(OilPriceBean.class, oilPriceBeanDao);
        registerDao(CardBean.class, cardBeanDao);
        registerDao(OilStationBean.class, oilStationBeanDao);
        registerDao(CommentBean.class, commentBeanDao);
        registerDao(CommentNumBean.class, commentNumBeanDao);
        registerDao(AttachBean.class, attachBeanDao);
        registerDao(TimeBean.class, timeBeanDao);
    }
    
    /**
     * Empties every entity cache without touching the database. Entities already handed out stay
     * usable, but later loads build fresh instances instead of returning the cached ones.
     */
    public void clear() {
        userBeanDaoConfig.getIdentityScope().clear();
        myCardBeanDaoConfig.getIdentityScope().clear();
        adverBeanDaoConfig.getIdentityScope().clear();
        hotGiftBeanDaoConfig.getIdentityScope().clear();
        giftBeanDaoConfig.getIdentityScope().clear();
        stationBeanDaoConfig.getIdentityScope().clear();
        oilPriceBeanDaoConfig.getIdentityScope().clear();
        cardBeanDaoConfig.getIdentityScope().clear();
        oilStationBeanDaoConfig.getIdentityScope().clear();
        commentBeanDaoConfig.getIdentityScope().clear();
        commentNumBeanDaoConfig.getIdentityScope().clear();
        attachBeanDaoConfig.getIdentityScope().clear();
        timeBeanDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the single DAO built in the constructor, never a new one.
     */
    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public MyCardBeanDao getMyCardBeanDao() {
        return myCardBeanDao;
    }

    public AdverBeanDao getAdverBeanDao() {
        return adverBeanDao;
    }

    public HotGiftBeanDao getHotGiftBeanDao() {
        return hotGiftBeanDao;
    }

    public GiftBeanDao getGiftBeanDao() {
        return giftBeanDao;
    }

    public StationBeanDao getStationBeanDao() {
        return stationBeanDao;
    }

    public OilPriceBeanDao getOilPriceBeanDao() {
        return oilPriceBeanDao;
    }

    public CardBeanDao getCardBeanDao() {
        return cardBeanDao;
    }

    public OilStationBeanDao getOilStationBeanDao() {
        return oilStationBeanDao;
    }

    public CommentBeanDao getCommentBeanDao() {
        return commentBeanDao;
    }

    public CommentNumBeanDao getCommentNumBeanDao() {
        return commentNumBeanDao;
    }

    public AttachBeanDao getAttachBeanDao() {
        return attachBeanDao;
    }

    public TimeBeanDao getTimeBeanDao() {
        return timeBeanDao;
    }

}
