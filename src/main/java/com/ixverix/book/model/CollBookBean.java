package com.ixverix.book.model;

import com.ixverix.book.model.gen.ChapterContentDao;
import com.ixverix.book.model.gen.CollBookBeanDao;
import com.ixverix.book.model.gen.DaoSession;
import com.ixverix.book.readbook.local.JsonConverter;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.OrderBy;
import org.greenrobot.greendao.annotation.ToMany;

import java.io.Serializable;
import java.util.List;

/**
 * One book as the API sends it (snake_case fields, mapped by Gson), and the same book as stored
 * by CollBookBeanDao on the shelf and in the reading history. The nested records are kept as JSON
 * in text columns; lastRead, add, isColleced and isUpdate are local state the API doesn't send.
 * The chapters are ChapterContent rows whose book_id is this id, loaded on first getChapters once
 * a DaoSession is attached.
 */
@Entity
public class CollBookBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Integer id;
    private String name;
    private String author_name;
    private String book_pic;
    private String tag;
    private int word_count;
    @Convert(converter = IntroConverter.class, columnType = String.class)
    private Intro intro;
    @Convert(converter = CategoryConverter.class, columnType = String.class)
    private Category category;
    @Convert(converter = CategoryConverter.class, columnType = String.class)
    private Category sub_category;
    @Convert(converter = ProfileConverter.class, columnType = String.class)
    private Profile profile;
    @Convert(converter = ChapterConverter.class, columnType = String.class)
    private ChapterContent first_chapter;
    @Convert(converter = ChapterConverter.class, columnType = String.class)
    private ChapterContent last_chapter;

    /**
     * Time the book was last read or added, as "yyyy-MM-dd HH:mm:ss".
     */
    private String lastRead;
    /**
     * On the shelf, as the detail screen shows it.
     */
    private boolean add;
    /**
     * Listed on the bookshelf.
     */
    private boolean isColleced;
    /**
     * Added through the shelf; stored books without it make the reading history.
     */
    private boolean isUpdate;

    @ToMany(referencedJoinProperty = "book_id")
    @OrderBy("id ASC")
    private List<ChapterContent> chapters;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CollBookBeanDao myDao;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getBook_pic() {
        return book_pic;
    }

    public void setBook_pic(String book_pic) {
        this.book_pic = book_pic;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getWord_count() {
        return word_count;
    }

    public void setWord_count(int word_count) {
        this.word_count = word_count;
    }

    public Intro getIntro() {
        return intro;
    }

    public void setIntro(Intro intro) {
        this.intro = intro;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Category getSub_category() {
        return sub_category;
    }

    public void setSub_category(Category sub_category) {
        this.sub_category = sub_category;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public ChapterContent getFirst_chapter() {
        return first_chapter;
    }

    public void setFirst_chapter(ChapterContent first_chapter) {
        this.first_chapter = first_chapter;
    }

    public ChapterContent getLast_chapter() {
        return last_chapter;
    }

    public void setLast_chapter(ChapterContent last_chapter) {
        this.last_chapter = last_chapter;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public boolean getAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isColleced() {
        return isColleced;
    }

    public void setColleced(boolean colleced) {
        isColleced = colleced;
    }

    public void setIsColleced(boolean isColleced) {
        this.isColleced = isColleced;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ChapterContent> getChapters() {
        if (chapters == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChapterContentDao targetDao = daoSession.getChapterContentDao();
            List<ChapterContent> chaptersNew = targetDao._queryCollBookBean_Chapters(id);
            synchronized (this) {
                if (chapters == null) {
                    chapters = chaptersNew;
                }
            }
        }
        return chapters;
    }

    /**
     * Sets the chapters in memory and keys each one to this book; saving them is the caller's.
     */
    public void setChapters(List<ChapterContent> chapters) {
        this.chapters = chapters;
        if (chapters != null) {
            for (ChapterContent chapter : chapters) {
                chapter.setBook_id(id);
            }
        }
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChapters() {
        chapters = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCollBookBeanDao() : null;
    }

    public static class Intro implements Serializable {

        private String book_intro;

        public String getBook_intro() {
            return book_intro;
        }

        public void setBook_intro(String book_intro) {
            this.book_intro = book_intro;
        }
    }

    /**
     * A category or sub-category of the book.
     */
    public static class Category implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The book's figures: score in tenths (87 shows as 8.7), readers and shelf adds.
     */
    public static class Profile implements Serializable {

        private int score;
        private int total_read_count;
        private int total_bookshelf_count;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getTotal_read_count() {
            return total_read_count;
        }

        public void setTotal_read_count(int total_read_count) {
            this.total_read_count = total_read_count;
        }

        public int getTotal_bookshelf_count() {
            return total_bookshelf_count;
        }

        public void setTotal_bookshelf_count(int total_bookshelf_count) {
            this.total_bookshelf_count = total_bookshelf_count;
        }
    }

    public static class IntroConverter extends JsonConverter<Intro> {
        public IntroConverter() {
            super(Intro.class);
        }
    }

    public static class CategoryConverter extends JsonConverter<Category> {
        public CategoryConverter() {
            super(Category.class);
        }
    }

    public static class ProfileConverter extends JsonConverter<Profile> {
        public ProfileConverter() {
            super(Profile.class);
        }
    }

    public static class ChapterConverter extends JsonConverter<ChapterContent> {
        public ChapterConverter() {
            super(ChapterContent.class);
        }
    }
}
