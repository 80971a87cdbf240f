/*
 * Maps LocalCount to the LOCAL_COUNT table. It creates and drops the table, binds entity fields to
 * statement slots by position, and reads rows back by cursor offset. Column order is the same in
 * Properties, createTable, bindValues and readEntity, and changing one without the others puts
 * values in the wrong columns. A new row's id comes from SQLite and is written back into the
 * entity after insert.
 */
package com.evtemex.fwz.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 表 LOCAL_COUNT 的 DAO（greenDAO）
 */
public class LocalCountDao extends AbstractDao<LocalCount, Long> {

    public static final String TABLENAME = "LOCAL_COUNT";

    /**
     * 实体的字段和列，greenDAO 按 ordinal 读取
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged as the primary key, maps the id field to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventId = new Property(1, String.class, "eventId", false, "EVENT_ID");
        public final static Property ClickNum = new Property(2, Long.class, "clickNum", false, "CLICK_NUM");
    }

    public LocalCountDao(DaoConfig config) {
        super(config);
    }

    public LocalCountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 建表 */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true this runs CREATE TABLE IF NOT EXISTS 'LOCAL_COUNT' ('_id' INTEGER
        // PRIMARY KEY ,'EVENT_ID' TEXT,'CLICK_NUM' INTEGER); in SQLite an INTEGER PRIMARY KEY
        // column is the row id, so an insert without an id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'EVENT_ID' TEXT," +
                "'CLICK_NUM' INTEGER);");
    }

    /** 删表 */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LocalCount entity) {
        // The statement is reused, so earlier bindings are cleared first. A null field leaves its
        // slot unbound, which SQLite stores as NULL, and a null id lets SQLite assign the row id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(2, eventId);
        }
        Long clickNum = entity.getClickNum();
        if (clickNum != null) {
            stmt.bindLong(3, clickNum);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected LocalCount readEntity(Cursor cursor, int offset) {
        LocalCount entity = new LocalCount();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, LocalCount entity, int offset) {
        // The key is read at offset, then offset + 1 and offset + 2 follow the column order; each
        // NULL column is read back as null.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClickNum(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(LocalCount entity, long rowId) {
        // The row id SQLite assigned is written into the entity, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(LocalCount entity) {
        // A null entity has no key, so null is returned rather than throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
