/*
 * Maps BabyInfoEntity objects to rows of the BABY_INFO_ENTITY table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The two bindValues overloads copy entity fields
 * into statement parameters for writes, and the readEntity methods copy cursor columns back for
 * reads. One column order links them all: Properties ordinal n is cursor column offset + n and
 * bind parameter n + 1, so adding or moving a column means changing every method together. The id
 * column is the key and is copied back into the entity after an insert.
 */
package com.norvomex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.norvomex.main.model.entity.BabyInfoEntity;

// Written in the form greenDAO's generator gives it (the build runs no generator).
/** 
 * DAO for table "BABY_INFO_ENTITY".
*/
public class BabyInfoEntityDao extends AbstractDao<BabyInfoEntity, Long> {

    public static final String TABLENAME = "BABY_INFO_ENTITY";

    /**
     * Properties of entity BabyInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key, and its column is named "_id", not "ID", so
         * queries should use this Property rather than a typed column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Age = new Property(2, String.class, "age", false, "AGE");
        /**
         * Gender is a primitive int, so its column is NOT NULL, it is always bound, and it is read
         * without a null check.
         */
        public final static Property Gender = new Property(3, int.class, "gender", false, "GENDER");
        public final static Property Headimage = new Property(4, String.class, "headimage", false, "HEADIMAGE");
    }


    public BabyInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BabyInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "BABY_INFO_ENTITY" (...) and does nothing on an existing table; with false, SQLite
        // raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid, so an insert with a
        // null id gets one assigned; without AUTOINCREMENT, the id of a deleted last row can be
        // handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"BABY_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AGE\" TEXT," + // 2: age
                "\"GENDER\" INTEGER NOT NULL ," + // 3: gender
                "\"HEADIMAGE\" TEXT);"); // 4: headimage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BABY_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BabyInfoEntity entity) {
        // Clearing first matters because null fields are skipped below: an unbound parameter is
        // NULL, but one bound on an earlier use of the statement would keep its old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when id is null, so SQLite picks the row id on insert.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(3, age);
        }
        // Always bound because gender is a primitive int; parameter 4 is Properties ordinal 3 plus
        // one.
        stmt.bindLong(4, entity.getGender());
 
        String headimage = entity.getHeadimage();
        if (headimage != null) {
            stmt.bindString(5, headimage);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BabyInfoEntity entity) {
        // Same bindings as the DatabaseStatement overload, for Android's own SQLiteStatement, so
        // the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(3, age);
        }
        stmt.bindLong(4, entity.getGender());
 
        String headimage = entity.getHeadimage();
        if (headimage != null) {
            stmt.bindString(5, headimage);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so offset 0 reads column 0 as
        // the key, and a NULL key returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BabyInfoEntity readEntity(Cursor cursor, int offset) {
        // Arguments go in column order: id, name, age, gender, headimage. The nullable ones map
        // SQL NULL to Java null.
        BabyInfoEntity entity = new BabyInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // age
            cursor.getInt(offset + 3), // gender
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // headimage
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BabyInfoEntity entity, int offset) {
        // Overwrites each field of an existing object from the row instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAge(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.getInt(offset + 3));
        entity.setHeadimage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BabyInfoEntity entity, long rowId) {
        // Copies the insert's row id into the entity; for example, an insert returning rowId 7
        // leaves getId() at 7 and returns 7 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BabyInfoEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BabyInfoEntity entity) {
        // Needs a non-null entity; returns true once an id has been set by hand or by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
