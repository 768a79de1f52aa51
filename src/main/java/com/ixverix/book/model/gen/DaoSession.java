/*
 * Builds one DAO of each entity over a shared database for a single session, each DAO with its own
 * identity scope of the chosen type. AbstractDaoSession uses the class-to-DAO registrations to
 * route entity-level calls to the right DAO. clear() empties every scope so that later loads read
 * fresh rows.
 */
package com.ixverix.book.model.gen;

import com.ixverix.book.model.BookRecordBean;
import com.ixverix.book.model.ChapterContent;
import com.ixverix.book.model.CollBookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO of each entity for a session, written as greenDAO's generator emits it.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bookRecordBeanDaoConfig;
    private final DaoConfig chapterContentDaoConfig;
    private final DaoConfig collBookBeanDaoConfig;

    private final BookRecordBeanDao bookRecordBeanDao;
    private final ChapterContentDao chapterContentDao;
    private final CollBookBeanDao collBookBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned so that this session's identity scope is its own and not shared
        // with other sessions from the same master.
        bookRecordBeanDaoConfig = daoConfigMap.get(BookRecordBeanDao.class).clone();
        bookRecordBeanDaoConfig.initIdentityScope(type);

        chapterContentDaoConfig = daoConfigMap.get(ChapterContentDao.class).clone();
        chapterContentDaoConfig.initIdentityScope(type);

        collBookBeanDaoConfig = daoConfigMap.get(CollBookBeanDao.class).clone();
        collBookBeanDaoConfig.initIdentityScope(type);

        // Passing this session lets CollBookBeanDao hand it to its entities.
        bookRecordBeanDao = new BookRecordBeanDao(bookRecordBeanDaoConfig, this);
        chapterContentDao = new ChapterContentDao(chapterContentDaoConfig, this);
        collBookBeanDao = new CollBookBeanDao(collBookBeanDaoConfig, this);

        // Maps each entity class to its DAO for the session's generic insert, load and delete
        // methods.
        registerDao(BookRecordBean.class, bookRecordBeanDao);
        registerDao(ChapterContent.class, chapterContentDao);
        registerDao(CollBookBean.class, collBookBeanDao);
    }

    public void clear() {
        // Entities already handed out keep their values; only the scopes forget them.
        bookRecordBeanDaoConfig.clearIdentityScope();
        chapterContentDaoConfig.clearIdentityScope();
        collBookBeanDaoConfig.clearIdentityScope();
    }

    public BookRecordBeanDao getBookRecordBeanDao() {
        return bookRecordBeanDao;
    }

    public ChapterContentDao getChapterContentDao() {
        return chapterContentDao;
    }

    public CollBookBeanDao getCollBookBeanDao() {
        return collBookBeanDao;
    }

}
