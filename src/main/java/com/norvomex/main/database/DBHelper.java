/*
 * Lazily builds one writable greenDAO session on the first getInstance call and returns that same
 * session to every caller afterward.
 */
package com.norvomex.main.database;

import com.norvomex.greendao.gen.DaoMaster;
import com.norvomex.greendao.gen.DaoSession;
import com.norvomex.main.BaseApplication;

import org.greenrobot.greendao.database.Database;

/**
 * greenDAO 数据库（观看历史、节目列表、宝宝资料），整个进程共用一个 DaoSession
 */
public class DBHelper {

    private static final String DB_NAME = "dhw.db";
    private static DBHelper instance;
    private final DaoSession session;

    private DBHelper() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(BaseApplication.getContext().getApplicationContext(), DB_NAME) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // On a schema upgrade, this only creates tables that are missing, because
                // ifNotExists is true; existing tables and their rows are not altered.
                DaoMaster.createAllTables(db, true);
            }
        };
        // getWritableDb opens the database on the calling thread, so the first getInstance call
        // does disk work.
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * synchronized, so two threads cannot each build a helper.
     */
    public static synchronized DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
