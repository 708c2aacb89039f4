/*
 * Maps ProgramEntity objects to the eleven-column PROGRAM_ENTITY table for greenDAO's AbstractDao.
 * createTable builds the table plus a unique index over resid, set_id and group_id. bindValues
 * writes fields into statement parameters, and readEntity reads cursor columns back. Every method
 * relies on one order: Properties ordinal n is cursor column offset + n and bind parameter n + 1,
 * so adding or moving a column means changing them all. The autoincrementing _id is the key and is
 * copied into the entity after an insert.
 */
package com.norvomex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.norvomex.main.model.entity.ProgramEntity;

// Written in the form greenDAO's generator gives it (the build runs no generator).
/** 
 * DAO for table "PROGRAM_ENTITY".
*/
public class ProgramEntityDao extends AbstractDao<ProgramEntity, Long> {

    public static final String TABLENAME = "PROGRAM_ENTITY";

    /**
     * Properties of entity ProgramEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Resid is a nullable Long, so its column has no NOT NULL, and a null resid is stored as
         * SQL NULL.
         */
        public final static Property Resid = new Property(1, Long.class, "resid", false, "RESID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Videourl = new Property(3, String.class, "videourl", false, "VIDEOURL");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        /**
         * Pay through group_id are primitive ints and ctime is a primitive long, so their columns
         * are NOT NULL and they are always bound.
         */
        public final static Property Pay = new Property(5, int.class, "pay", false, "PAY");
        public final static Property Upnew = new Property(6, int.class, "upnew", false, "UPNEW");
        public final static Property Playtype = new Property(7, int.class, "playtype", false, "PLAYTYPE");
        public final static Property Set_id = new Property(8, int.class, "set_id", false, "SET_ID");
        public final static Property Group_id = new Property(9, int.class, "group_id", false, "GROUP_ID");
        public final static Property Ctime = new Property(10, long.class, "ctime", false, "CTIME");
    }


    public ProgramEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ProgramEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also goes into the CREATE UNIQUE INDEX statement, so with ifNotExists
        // true an existing table and an existing index are both left alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. The unique index makes
        // an insert fail with a constraint error when another row already has the same resid,
        // set_id and group_id. SQLite treats NULLs as distinct in that index, so rows whose resid
        // is null never clash.
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRAM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESID\" INTEGER," + // 1: resid
                "\"TITLE\" TEXT," + // 2: title
                "\"VIDEOURL\" TEXT," + // 3: videourl
                "\"IMAGE\" TEXT," + // 4: image
                "\"PAY\" INTEGER NOT NULL ," + // 5: pay
                "\"UPNEW\" INTEGER NOT NULL ," + // 6: upnew
                "\"PLAYTYPE\" INTEGER NOT NULL ," + // 7: playtype
                "\"SET_ID\" INTEGER NOT NULL ," + // 8: set_id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 9: group_id
                "\"CTIME\" INTEGER NOT NULL );"); // 10: ctime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PROGRAM_ENTITY_RESID_SET_ID_GROUP_ID ON \"PROGRAM_ENTITY\"" +
                " (\"RESID\" ASC,\"SET_ID\" ASC,\"GROUP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRAM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgramEntity entity) {
        // Cleared first because a null id, resid, title, videourl or image is skipped below and
        // must end up NULL, not keep a value from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so SQLite assigns the next id on insert.
            stmt.bindLong(1, id);
        }
 
        Long resid = entity.getResid();
        if (resid != null) {
            stmt.bindLong(2, resid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String videourl = entity.getVideourl();
        if (videourl != null) {
            stmt.bindString(4, videourl);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
        // Parameters 6 to 11 are always bound; for example, set_id (Properties ordinal 8) goes to
        // parameter 9.
        stmt.bindLong(6, entity.getPay());
        stmt.bindLong(7, entity.getUpnew());
        stmt.bindLong(8, entity.getPlaytype());
        stmt.bindLong(9, entity.getSet_id());
        stmt.bindLong(10, entity.getGroup_id());
        stmt.bindLong(11, entity.getCtime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgramEntity entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; the two must
        // stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long resid = entity.getResid();
        if (resid != null) {
            stmt.bindLong(2, resid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String videourl = entity.getVideourl();
        if (videourl != null) {
            stmt.bindString(4, videourl);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
        stmt.bindLong(6, entity.getPay());
        stmt.bindLong(7, entity.getUpnew());
        stmt.bindLong(8, entity.getPlaytype());
        stmt.bindLong(9, entity.getSet_id());
        stmt.bindLong(10, entity.getGroup_id());
        stmt.bindLong(11, entity.getCtime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and a NULL key returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProgramEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order exactly. The five nullable columns map SQL
        // NULL to null, while the int columns and ctime are read without a null check.
        ProgramEntity entity = new ProgramEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // resid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videourl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image
            cursor.getInt(offset + 5), // pay
            cursor.getInt(offset + 6), // upnew
            cursor.getInt(offset + 7), // playtype
            cursor.getInt(offset + 8), // set_id
            cursor.getInt(offset + 9), // group_id
            cursor.getLong(offset + 10) // ctime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProgramEntity entity, int offset) {
        // Refreshes an existing object field by field from the row instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideourl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPay(cursor.getInt(offset + 5));
        entity.setUpnew(cursor.getInt(offset + 6));
        entity.setPlaytype(cursor.getInt(offset + 7));
        entity.setSet_id(cursor.getInt(offset + 8));
        entity.setGroup_id(cursor.getInt(offset + 9));
        entity.setCtime(cursor.getLong(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProgramEntity entity, long rowId) {
        // Stores the insert's row id as the entity's id; an insert returning rowId 12 leaves
        // getId() at 12 and returns 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProgramEntity entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProgramEntity entity) {
        // Needs a non-null entity; returns true once an id has been set by hand or by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
