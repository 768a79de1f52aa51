/*
 * Persists a CollBookBean as one COLL_BOOK_BEAN row. Its scalar fields go into plain text and
 * integer columns, its nested intro, categories, profile and first and last chapters into text
 * columns, and its three flags into 0/1 integers. bindValues and readEntity walk the same sixteen
 * columns in Properties order, applying a converter object to each nested value in both
 * directions. attachEntity hands the session to entities this DAO loads or inserts, so an entity
 * can resolve its chapters, which ChapterContentDao lists by BOOK_ID.
 */
package com.ixverix.book.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixverix.book.model.ChapterContent;
import com.ixverix.book.model.CollBookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLL_BOOK_BEAN", written as greenDAO's generator emits it. The key is the
 * book's id (the row id); the nested records are JSON in text columns.
 */
public class CollBookBeanDao extends AbstractDao<CollBookBean, Long> {

    public static final String TABLENAME = "COLL_BOOK_BEAN";

    /**
     * Properties of entity CollBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Author_name = new Property(2, String.class, "author_name", false, "AUTHOR_NAME");
        public final static Property Book_pic = new Property(3, String.class, "book_pic", false, "BOOK_PIC");
        public final static Property Tag = new Property(4, String.class, "tag", false, "TAG");
        public final static Property Word_count = new Property(5, int.class, "word_count", false, "WORD_COUNT");
        public final static Property Intro = new Property(6, String.class, "intro", false, "INTRO");
        public final static Property Category = new Property(7, String.class, "category", false, "CATEGORY");
        public final static Property Sub_category = new Property(8, String.class, "sub_category", false, "SUB_CATEGORY");
        public final static Property Profile = new Property(9, String.class, "profile", false, "PROFILE");
        public final static Property First_chapter = new Property(10, String.class, "first_chapter", false, "FIRST_CHAPTER");
        public final static Property Last_chapter = new Property(11, String.class, "last_chapter", false, "LAST_CHAPTER");
        public final static Property LastRead = new Property(12, String.class, "lastRead", false, "LAST_READ");
        public final static Property Add = new Property(13, boolean.class, "add", false, "ADD");
        public final static Property IsColleced = new Property(14, boolean.class, "isColleced", false, "IS_COLLECED");
        public final static Property IsUpdate = new Property(15, boolean.class, "isUpdate", false, "IS_UPDATE");
    }

    /**
     * Set only by the two-argument constructor; attachEntity passes it on to each entity.
     */
    private DaoSession daoSession;

    /**
     * One converter instance of each kind serves every row; categoryConverter handles both
     * CATEGORY and SUB_CATEGORY.
     */
    private final CollBookBean.IntroConverter introConverter = new CollBookBean.IntroConverter();
    private final CollBookBean.CategoryConverter categoryConverter = new CollBookBean.CategoryConverter();
    private final CollBookBean.ProfileConverter profileConverter = new CollBookBean.ProfileConverter();
    private final CollBookBean.ChapterConverter chapterConverter = new CollBookBean.ChapterConverter();

    public CollBookBeanDao(DaoConfig config) {
        super(config);
    }

    public CollBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // WORD_COUNT, ADD, IS_COLLECED and IS_UPDATE are NOT NULL and hold primitive fields that
        // bindValues always binds; every other column can hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COLL_BOOK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AUTHOR_NAME\" TEXT," + // 2: author_name
                "\"BOOK_PIC\" TEXT," + // 3: book_pic
                "\"TAG\" TEXT," + // 4: tag
                "\"WORD_COUNT\" INTEGER NOT NULL ," + // 5: word_count
                "\"INTRO\" TEXT," + // 6: intro
                "\"CATEGORY\" TEXT," + // 7: category
                "\"SUB_CATEGORY\" TEXT," + // 8: sub_category
                "\"PROFILE\" TEXT," + // 9: profile
                "\"FIRST_CHAPTER\" TEXT," + // 10: first_chapter
                "\"LAST_CHAPTER\" TEXT," + // 11: last_chapter
                "\"LAST_READ\" TEXT," + // 12: lastRead
                "\"ADD\" INTEGER NOT NULL ," + // 13: add
                "\"IS_COLLECED\" INTEGER NOT NULL ," + // 14: isColleced
                "\"IS_UPDATE\" INTEGER NOT NULL );"); // 15: isUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLL_BOOK_BEAN\"";
        // With ifExists true the call does not fail when the table is absent.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollBookBean entity) {
        // Statements are reused, so earlier bindings are cleared, and each null field below then
        // stays NULL in its column.
        stmt.clearBindings();

        // A null id leaves _id NULL, so SQLite assigns the row id, which updateKeyAfterInsert
        // copies back.
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String author_name = entity.getAuthor_name();
        if (author_name != null) {
            stmt.bindString(3, author_name);
        }

        String book_pic = entity.getBook_pic();
        if (book_pic != null) {
            stmt.bindString(4, book_pic);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }
        // The bind index is the Property ordinal plus one: Word_count is ordinal 5, so it is bound
        // at index 6.
        stmt.bindLong(6, entity.getWord_count());

        CollBookBean.Intro intro = entity.getIntro();
        if (intro != null) {
            // The converter turns the nested object into the text stored in INTRO, and readEntity
            // reverses this with convertToEntityProperty on the same column.
            stmt.bindString(7, introConverter.convertToDatabaseValue(intro));
        }

        CollBookBean.Category category = entity.getCategory();
        if (category != null) {
            stmt.bindString(8, categoryConverter.convertToDatabaseValue(category));
        }

        CollBookBean.Category sub_category = entity.getSub_category();
        if (sub_category != null) {
            // sub_category shares the category type and converter but is written to its own
            // column, index 9.
            stmt.bindString(9, categoryConverter.convertToDatabaseValue(sub_category));
        }

        CollBookBean.Profile profile = entity.getProfile();
        if (profile != null) {
            stmt.bindString(10, profileConverter.convertToDatabaseValue(profile));
        }

        ChapterContent first_chapter = entity.getFirst_chapter();
        if (first_chapter != null) {
            // Both chapter columns hold a whole ChapterContent as converter text, not a reference
            // to a CHAPTER_CONTENT row.
            stmt.bindString(11, chapterConverter.convertToDatabaseValue(first_chapter));
        }

        ChapterContent last_chapter = entity.getLast_chapter();
        if (last_chapter != null) {
            stmt.bindString(12, chapterConverter.convertToDatabaseValue(last_chapter));
        }

        // lastRead is stored as given, with no converter.
        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(13, lastRead);
        }
        // Booleans are stored as 1 or 0, and readEntity maps any non-zero value back to true.
        stmt.bindLong(14, entity.getAdd() ? 1L : 0L);
        stmt.bindLong(15, entity.isColleced() ? 1L : 0L);
        stmt.bindLong(16, entity.isUpdate() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollBookBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(CollBookBean entity) {
        // The entity keeps the session so it can reach related rows, such as its chapters, after
        // it is loaded or inserted.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id as a Long for use as the DAO key, while readEntity stores it on the entity as
        // an Integer.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollBookBean readEntity(Cursor cursor, int offset) {
        // A blank entity is filled by the three-argument readEntity, which can also refill an
        // existing instance.
        CollBookBean entity = new CollBookBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollBookBean entity, int offset) {
        // offset is the first column of this entity in the cursor, and each read uses offset plus
        // the Property ordinal: for example, PROFILE is read at offset + 9.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBook_pic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWord_count(cursor.getInt(offset + 5));
        // A NULL column stays null instead of passing through the converter; any other text is
        // turned back into the nested object.
        entity.setIntro(cursor.isNull(offset + 6) ? null : introConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setCategory(cursor.isNull(offset + 7) ? null : categoryConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setSub_category(cursor.isNull(offset + 8) ? null : categoryConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setProfile(cursor.isNull(offset + 9) ? null : profileConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setFirst_chapter(cursor.isNull(offset + 10) ? null : chapterConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setLast_chapter(cursor.isNull(offset + 11) ? null : chapterConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setLastRead(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAdd(cursor.getShort(offset + 13) != 0);
        entity.setIsColleced(cursor.getShort(offset + 14) != 0);
        entity.setIsUpdate(cursor.getShort(offset + 15) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(CollBookBean entity, long rowId) {
        // Copies the SQLite row id into the entity as an int id so a saved book knows its key, and
        // returns the same value as the DAO key.
        entity.setId((int) rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollBookBean entity) {
        // Returns null for a null entity or for one not yet saved, so callers can tell unsaved
        // books apart.
        if (entity != null && entity.getId() != null) {
            return entity.getId().longValue();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollBookBean entity) {
        // AbstractDao's save() updates the row when this is true and inserts it otherwise.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO write the key assigned on insert back into the entity.
        return true;
    }

}
