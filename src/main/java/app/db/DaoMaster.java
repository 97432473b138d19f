/*
 * greenDAO schema entry point that registers the image and video DAOs and creates or drops their
 * tables together. OpenHelper creates the tables when a new database file is made, and
 * DevOpenHelper rebuilds them on any version change. newSession builds a DaoSession sharing this
 * master's database and DAO configs, and newDevSession opens a writable database through
 * DevOpenHelper and returns such a session in one call.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seltavio.nezhacollege.greendao.ImageBeanDao;
import com.seltavio.nezhacollege.greendao.VideoBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of DAO (schema version 1): knows all DAOs. */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to every helper and to AbstractDaoMaster; raising it sends existing database files
     * through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, tables already present are not an error.
        ImageBeanDao.createTable(db, ifNotExists);
        VideoBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ImageBeanDao.dropTable(db, ifExists);
        VideoBeanDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false suffices because onCreate runs only for a newly made database.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Reuses OpenHelper.onCreate so the fresh tables match a new install.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a raw SQLiteDatabase in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration builds the DaoConfig for each class; DaoSession looks up exactly these two
        // classes in daoConfigMap.
        registerDaoClass(ImageBeanDao.class);
        registerDaoClass(VideoBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches entities, so loading the same row twice in one session gives the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    /**
     * Each call creates its own helper and writable connection; neither is kept here.
     */
    public static DaoSession newDevSession(Context context,String name) {
        DevOpenHelper helper = new DevOpenHelper(context,name);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}
