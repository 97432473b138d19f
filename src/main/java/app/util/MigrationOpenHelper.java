/*
 * Database helper that replaces the drop-everything upgrade inherited from DevOpenHelper with a
 * migration that carries over rows of the listed tables. On an upgrade MigrationHelper gets
 * callbacks that create and drop every table through DaoMaster, and a list naming which DAO tables
 * to migrate.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.seltavio.nezhacollege.greendao.ImageBeanDao;

import org.greenrobot.greendao.database.Database;

import app.db.DaoMaster;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

public class MigrationOpenHelper extends DaoMaster.DevOpenHelper {
    public MigrationOpenHelper(Context context, String name) {
        super(context, name);
    }

    public MigrationOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only ImageBeanDao is listed, so VideoBeanDao's table is recreated through the callbacks
        // without its rows copied back.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db,ifExists);
            }
        }, new Class[]{
                ImageBeanDao.class
        });
    }
}
