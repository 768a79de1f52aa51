/*
 * Stores ChapterContent rows in CHAPTER_CONTENT, each with an id that is both the primary key and
 * the SQLite row id, the owning book's id and a name. AbstractDao drives the bind and read
 * methods, whose indexes follow the Properties ordinals. _queryCollBookBean_Chapters lists the
 * chapters whose BOOK_ID equals a given book id in id order; it builds its query once and gives
 * each thread its own copy. The entity holds its id as an Integer while the DAO key is a Long, so
 * getKey and updateKeyAfterInsert convert between the two.
 */
package com.ixverix.book.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixverix.book.model.ChapterContent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "CHAPTER_CONTENT", written as greenDAO's generator emits it. The key is the
 * server's chapter id; BOOK_ID joins a chapter to its CollBookBean.
 */
public class ChapterContentDao extends AbstractDao<ChapterContent, Long> {

    public static final String TABLENAME = "CHAPTER_CONTENT";

    /**
     * Properties of entity ChapterContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Book_id = new Property(1, Integer.class, "book_id", false, "BOOK_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    /**
     * Built on first use by _queryCollBookBean_Chapters and reused afterwards; creation is guarded
     * by synchronized (this).
     */
    private Query<ChapterContent> collBookBean_ChaptersQuery;

    public ChapterContentDao(DaoConfig config) {
        super(config);
    }

    public ChapterContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An _id INTEGER PRIMARY KEY column is an alias of the SQLite row id, so an insert with a
        // null id gets a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_CONTENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOK_ID\" INTEGER," + // 1: book_id
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterContent entity) {
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so SQLite picks the next row id, and
        // updateKeyAfterInsert copies it back.
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindLong(2, book_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterContent entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChapterContent readEntity(Cursor cursor, int offset) {
        ChapterContent entity = new ChapterContent();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterContent entity, int offset) {
        // Every column is nullable, so each read checks isNull before calling getInt or getString.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setBook_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChapterContent entity, long rowId) {
        // Writes the row id that SQLite assigned back into the entity as its id: for example, a
        // new row 57 gets id 57.
        entity.setId((int) rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChapterContent entity) {
        // Returns null for a null entity or for one that has not been saved and has no id.
        if (entity != null && entity.getId() != null) {
            return entity.getId().longValue();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterContent entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "chapters" to-many relationship of CollBookBean. */
    public List<ChapterContent> _queryCollBookBean_Chapters(Integer book_id) {
        synchronized (this) {
            if (collBookBean_ChaptersQuery == null) {
                QueryBuilder<ChapterContent> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real book id is set on each call below.
                queryBuilder.where(Properties.Book_id.eq(null));
                // Ordering by _id returns a book's chapters in the order of their ids.
                queryBuilder.orderRaw("T.'_id' ASC");
                collBookBean_ChaptersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the shared query, so setting its
        // parameter does not race with other threads.
        Query<ChapterContent> query = collBookBean_ChaptersQuery.forCurrentThread();
        query.setParameter(0, book_id);
        return query.list();
    }

}
