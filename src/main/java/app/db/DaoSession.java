/*
 * Per-session holder of the image and video DAOs, built from the configs a DaoMaster registered.
 * Each config is cloned before its identity scope is set, so sessions opened with different scope
 * types keep separate entity caches. Registering each DAO against its entity class lets the
 * generic session methods route ImageBean and VideoBean operations to the right DAO.
 */
package app.db;

import com.seltavio.nezhacollege.bean.ImageBean;
import com.seltavio.nezhacollege.bean.VideoBean;
import com.seltavio.nezhacollege.greendao.ImageBeanDao;
import com.seltavio.nezhacollege.greendao.VideoBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig imageBeanDaoConfig;
    public final DaoConfig videoBeanDaoConfig;

    public final ImageBeanDao imageBeanDao;
    public final VideoBeanDao videoBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Requires the master's map to hold a config for ImageBeanDao, and below for VideoBeanDao.
        imageBeanDaoConfig = daoConfigMap.get(ImageBeanDao.class).clone();
        imageBeanDaoConfig.initIdentityScope(type);

        videoBeanDaoConfig = daoConfigMap.get(VideoBeanDao.class).clone();
        videoBeanDaoConfig.initIdentityScope(type);

        imageBeanDao = new ImageBeanDao(imageBeanDaoConfig, this);
        videoBeanDao = new VideoBeanDao(videoBeanDaoConfig, this);

        registerDao(ImageBean.class, imageBeanDao);
        registerDao(VideoBean.class, videoBeanDao);
    }
    
    /**
     * Empties both identity caches so later loads build fresh objects from the database.
     */
    public void clearDaoConfigs(){
        imageBeanDaoConfig.clearIdentityScope();
        videoBeanDaoConfig.clearIdentityScope();
    }
    
    public ImageBeanDao getImageBeanDao() {
        return imageBeanDao;
    }
    
    public VideoBeanDao getVideoBeanDao() {
        return videoBeanDao;
    }
    
}
