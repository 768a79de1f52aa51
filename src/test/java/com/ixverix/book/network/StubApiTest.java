/*
 * Calls the network layer against the stub server and checks its answers against the stub data.
 * The cases are paged search, a chapter whose content decrypts to the data file's text, and token
 * refresh with and without a stored login. HttpMethods calls are awaited through TestServer.await;
 * the chapter call is blocked on directly.
 */
package com.ixverix.book.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixverix.book.TestServer;
import com.ixverix.book.login.LoginManager;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.model.LoginInfoEntity;
import com.ixverix.book.model.RefreshCodeEntity;
import com.ixverix.book.model.SearchBookEntity;
import com.ixverix.book.model.SingleChapterContent;
import com.ixverix.book.model.impl.YMBookModeImpl;
import com.ixverix.book.utils.EncryptionAES;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The network layer against the stub server and its data (stub-server-data.json). */
@RunWith(RobolectricTestRunner.class)
public class StubApiTest {

    @Before
    public void setUp() {
        TestServer.url();
        // The singleton outlives a test's application: point it at this one's preferences.
        LoginManager.getInstance().initSP();
    }

    private static List<Integer> search(String keyword, int page) {
        // await fails the test on an error or on no answer within 10 s, so the entity returned
        // here came through onNext.
        SearchBookEntity entity = TestServer.await(s -> HttpMethods.getInstance().searchBook(s, keyword, page));
        assertEquals(200, (int) entity.getCode());
        List<Integer> ids = new ArrayList<>();
        // Ids are kept in the order the server returns them, and the page assertions compare that
        // order.
        for (CollBookBean book : entity.getResult().getData()) ids.add(book.getId());
        return ids;
    }

    @Test
    public void searchPagesContinue() {
        // "青山" is the author of books 1, 3, 7 and 9 and in the names of 1, 5 and 12; 5 a page.
        assertEquals(Arrays.asList(1, 3, 5, 7, 9), search("青山", 1));
        assertEquals(Arrays.asList(12), search("青山", 2));
        // A page past the end is an empty list, not an error.
        assertEquals(Arrays.asList(), search("青山", 3));
    }

    @Test
    public void chapterDecryptsToDataText() throws Exception {
        // blockingGet waits on this thread, so no looper idling is needed here.
        SingleChapterContent chapter = YMBookModeImpl.getInstance().getSingleBookChapters(1, 102).blockingGet();
        assertEquals(200, (int) chapter.getCode());
        // The expected text is read from the same data file the stub server serves, from the first
        // book's second chapter entry.
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/stub-server-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        String text = data.getAsJsonArray("books").get(0).getAsJsonObject()
                .getAsJsonArray("chapters").get(1).getAsJsonObject().get("text").getAsString();
        assertEquals(text, EncryptionAES.aesDecrypt(chapter.getResult().getContent()));
    }

    @Test
    public void loginTokenRefreshes() {
        LoginInfoEntity login = TestServer.await(s -> HttpMethods.getInstance().login(s, "code-1", "wx", ""));
        assertEquals(200, (int) login.getCode());
        // The login is stored so that refreshToken, which takes no token argument, has one to
        // send.
        LoginManager.getInstance().editLoginInfo(login);

        RefreshCodeEntity refreshed = TestServer.await(s -> HttpMethods.getInstance().refreshToken(s));
        assertEquals(200, (int) refreshed.getCode());
        assertFalse(refreshed.getResult().isEmpty());
        // The refresh result is the new token string, which must differ from the one login gave.
        assertNotEquals(login.getResult().getToken(), refreshed.getResult());
    }

    @Test
    public void refreshWithoutTokenIsRefused() {
        // Each test starts with fresh preferences, so no token is stored. The refusal arrives as
        // an answer with a non-200 code rather than as an error, which await would turn into a
        // failure.
        RefreshCodeEntity refused = TestServer.await(s -> HttpMethods.getInstance().refreshToken(s));
        assertNotEquals(200, (int) refused.getCode());
    }
}
