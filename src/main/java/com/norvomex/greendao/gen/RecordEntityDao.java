/*
 * Maps RecordEntity objects to the RECORD_ENTITY table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues writes fields into statement parameters, and readEntity
 * reads cursor columns back. In every method, Properties ordinal n is cursor column offset + n and
 * bind parameter n + 1, so the column order must change everywhere at once. The key is recordId in
 * the RECORD_ID column; SQLite assigns it when it is left null on insert, and it is then copied
 * into the entity.
 */
package com.norvomex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.norvomex.main.model.entity.RecordEntity;

// Written in the form greenDAO's generator gives it (the build runs no generator).
/** 
 * DAO for table "RECORD_ENTITY".
*/
public class RecordEntityDao extends AbstractDao<RecordEntity, Long> {

    public static final String TABLENAME = "RECORD_ENTITY";

    /**
     * Properties of entity RecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named RECORD_ID here, not "_id" as in the other two tables.
         */
        public final static Property RecordId = new Property(0, Long.class, "recordId", true, "RECORD_ID");
        /**
         * A boolean has no SQLite type, so IS_WATCH is an INTEGER NOT NULL holding 0 or 1.
         */
        public final static Property IsWatch = new Property(1, boolean.class, "isWatch", false, "IS_WATCH");
        /**
         * watchTime is a primitive double stored in a REAL NOT NULL column.
         */
        public final static Property WatchTime = new Property(2, double.class, "watchTime", false, "WATCH_TIME");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property Videoname = new Property(4, String.class, "videoname", false, "VIDEONAME");
        public final static Property Playtype = new Property(5, int.class, "playtype", false, "PLAYTYPE");
        /**
         * setID and groupID keep this casing in the getters and setters but map to the SET_ID and
         * GROUP_ID columns.
         */
        public final static Property SetID = new Property(6, int.class, "setID", false, "SET_ID");
        public final static Property GroupID = new Property(7, int.class, "groupID", false, "GROUP_ID");
        public final static Property Videourl = new Property(8, String.class, "videourl", false, "VIDEOURL");
    }


    public RecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // RECORD_ID INTEGER PRIMARY KEY without AUTOINCREMENT is an alias of the rowid, so the id
        // of a deleted last row can be assigned again.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_ENTITY\" (" + //
                "\"RECORD_ID\" INTEGER PRIMARY KEY ," + // 0: recordId
                "\"IS_WATCH\" INTEGER NOT NULL ," + // 1: isWatch
                "\"WATCH_TIME\" REAL NOT NULL ," + // 2: watchTime
                "\"IMAGE\" TEXT," + // 3: image
                "\"VIDEONAME\" TEXT," + // 4: videoname
                "\"PLAYTYPE\" INTEGER NOT NULL ," + // 5: playtype
                "\"SET_ID\" INTEGER NOT NULL ," + // 6: setID
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 7: groupID
                "\"VIDEOURL\" TEXT);"); // 8: videourl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordEntity entity) {
        // Cleared first because a null recordId, image, videoname or videourl is skipped and must
        // end up NULL instead of keeping an earlier binding.
        stmt.clearBindings();
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        // true is written as 1 and false as 0.
        stmt.bindLong(2, entity.getIsWatch() ? 1L: 0L);
        // Bound as a double, so 12.5 stays 12.5 in the REAL column.
        stmt.bindDouble(3, entity.getWatchTime());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
 
        String videoname = entity.getVideoname();
        if (videoname != null) {
            stmt.bindString(5, videoname);
        }
        stmt.bindLong(6, entity.getPlaytype());
        stmt.bindLong(7, entity.getSetID());
        stmt.bindLong(8, entity.getGroupID());
 
        String videourl = entity.getVideourl();
        if (videourl != null) {
            stmt.bindString(9, videourl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordEntity entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; the two must
        // stay identical.
        stmt.clearBindings();
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        stmt.bindLong(2, entity.getIsWatch() ? 1L: 0L);
        stmt.bindDouble(3, entity.getWatchTime());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
 
        String videoname = entity.getVideoname();
        if (videoname != null) {
            stmt.bindString(5, videoname);
        }
        stmt.bindLong(6, entity.getPlaytype());
        stmt.bindLong(7, entity.getSetID());
        stmt.bindLong(8, entity.getGroupID());
 
        String videourl = entity.getVideourl();
        if (videourl != null) {
            stmt.bindString(9, videourl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and a NULL key returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecordEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. isWatch turns any nonzero stored value into true, so
        // 1 reads as true and 0 as false.
        RecordEntity entity = new RecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
            cursor.getShort(offset + 1) != 0, // isWatch
            cursor.getDouble(offset + 2), // watchTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoname
            cursor.getInt(offset + 5), // playtype
            cursor.getInt(offset + 6), // setID
            cursor.getInt(offset + 7), // groupID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // videourl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecordEntity entity, int offset) {
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Refreshes an existing object in place, using the same rule that maps a nonzero value to
        // true.
        entity.setIsWatch(cursor.getShort(offset + 1) != 0);
        entity.setWatchTime(cursor.getDouble(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlaytype(cursor.getInt(offset + 5));
        entity.setSetID(cursor.getInt(offset + 6));
        entity.setGroupID(cursor.getInt(offset + 7));
        entity.setVideourl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RecordEntity entity, long rowId) {
        // The insert's row id becomes recordId; rowId 3 leaves getRecordId() at 3 and returns 3.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecordEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecordEntity entity) {
        // Needs a non-null entity; returns true once recordId has been set by hand or by an
        // insert.
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
