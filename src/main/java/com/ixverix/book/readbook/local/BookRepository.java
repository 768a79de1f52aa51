package com.ixverix.book.readbook.local;

import com.ixverix.book.YMApplication;
import com.ixverix.book.model.BookRecordBean;
import com.ixverix.book.model.ChapterContent;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.model.gen.ChapterContentDao;
import com.ixverix.book.model.gen.CollBookBeanDao;
import com.ixverix.book.model.gen.DaoSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The local library: stored books (shelf and reading history), their chapter lists and reading
 * records in the greenDAO database, and the downloaded chapter texts as files under
 * files/book/&lt;bookId&gt;/ in the app's storage.
 */
public class BookRepository {

    private static volatile BookRepository sInstance;

    private final DaoSession mSession;

    private BookRepository() {
        mSession = DaoDbHelper.getInstance().getSession();
    }

    public static BookRepository getInstance() {
        if (sInstance == null) {
            synchronized (BookRepository.class) {
                if (sInstance == null) {
                    sInstance = new BookRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * All stored books, collected or not, the most recently read first.
     */
    public List<CollBookBean> getCollBooks() {
        return mSession.getCollBookBeanDao().queryBuilder()
                .orderDesc(CollBookBeanDao.Properties.LastRead)
                .list();
    }

    /**
     * Saves the book and its chapter list now.
     */
    public void saveCollBooktoShelf(CollBookBean bean) {
        mSession.runInTx(() -> saveBook(bean));
    }

    /**
     * Saves the book and its chapter list on greenDAO's background thread.
     */
    public void saveCollBookWithAsync(CollBookBean bean) {
        mSession.startAsyncSession().runInTx(() -> saveBook(bean));
    }

    private void saveBook(CollBookBean bean) {
        // A book handed on in an Intent is detached; attached, getChapters reads the stored ones.
        bean.__setDaoSession(mSession);
        List<ChapterContent> chapters = bean.getChapters();
        if (chapters != null && !chapters.isEmpty()) {
            mSession.getChapterContentDao().insertOrReplaceInTx(chapters);
        }
        mSession.getCollBookBeanDao().insertOrReplace(bean);
    }

    /**
     * Removes the book with its chapter list, its reading record and its kept chapter texts.
     */
    public void deleteCollBookSync(CollBookBean bean) {
        String bookId = String.valueOf(bean.getId());
        mSession.runInTx(() -> {
            mSession.getChapterContentDao().deleteInTx(getChapterContent(bookId));
            mSession.getBookRecordBeanDao().deleteByKey(bookId);
            mSession.getCollBookBeanDao().deleteByKey(bean.getId().longValue());
        });
        bean.resetChapters();
        File[] files = getBookDir(bookId).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        getBookDir(bookId).delete();
    }

    /**
     * The book's reading record, or null when it has none.
     */
    public BookRecordBean getRecordBook(String bookId) {
        return mSession.getBookRecordBeanDao().load(bookId);
    }

    public void saveBookRecord(BookRecordBean bean) {
        mSession.getBookRecordBeanDao().insertOrReplace(bean);
    }

    /**
     * The book's stored chapter list in reading order.
     */
    public List<ChapterContent> getChapterContent(String bookId) {
        return mSession.getChapterContentDao().queryBuilder()
                .where(ChapterContentDao.Properties.Book_id.eq(Integer.valueOf(bookId)))
                .orderAsc(ChapterContentDao.Properties.Id)
                .list();
    }

    /**
     * Keeps a chapter's plain text in the app's files.
     */
    public void saveChapterInfo(String bookId, String title, String content) throws IOException {
        File dir = getBookDir(bookId);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(getChapterFile(bookId, title))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The kept text of a chapter, or null when it was not downloaded.
     */
    public String getChapterInfo(String bookId, String title) {
        File file = getChapterFile(bookId, title);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isChapterCached(String bookId, String title) {
        return getChapterFile(bookId, title).isFile();
    }

    private File getBookDir(String bookId) {
        return new File(new File(YMApplication.getInstance().getFilesDir(), "book"), bookId);
    }

    private File getChapterFile(String bookId, String title) {
        // A title is the file name, so a path separator in it must not open a folder.
        return new File(getBookDir(bookId), title.replace(File.separatorChar, '_') + ".txt");
    }
}
