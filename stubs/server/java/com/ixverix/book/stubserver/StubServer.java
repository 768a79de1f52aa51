// Stands in for the app's server, which can't be had here: a small working replacement of the API
// that network/HttpService declares, answering from the books of StubData. Point the app at it
// with HttpMethods.setUrl(url). Start: see README, "Stub server".
package com.ixverix.book.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StubServer {

    /** The API's chapter format: AES/ECB/PKCS5Padding with this key, then Base64. */
    private static final String KEY = "YMReaderChapter1";

    private final StubData data = StubData.load();
    private final Gson gson = new Gson();
    /** "type:code" of a login to its user id. */
    private final Map<String, Integer> users = new ConcurrentHashMap<>();
    /** Live token to its user id. */
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        System.out.println("Stub server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /** Starts a server on the port (0 takes a free one); returns its base URL, ending in "/". */
    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        StubServer stub = new StubServer();
        server.createContext("/", stub::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        String[] path = ex.getRequestURI().getRawPath().substring(1).split("/", -1);
        for (int i = 0; i < path.length; i++) {
            // A "+" in a path is itself, not a space.
            path[i] = URLDecoder.decode(path[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        Object answer;
        try {
            answer = answer(ex, path, base);
        } catch (NoSuchElementException e) {
            answer = fail(404, e.getMessage());
        } catch (IllegalArgumentException e) {
            answer = fail(400, e.getMessage());
        }
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (answer instanceof byte[]) {
            type = "image/png";
            body = (byte[]) answer;
        } else if (answer instanceof String) {
            type = "text/html; charset=utf-8";
            body = ((String) answer).getBytes(StandardCharsets.UTF_8);
        } else {
            body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // API errors travel in the body's code, as the app reads them; only an unknown path is a 404.
        ex.sendResponseHeaders(answer == NOT_FOUND ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static final Map<String, Object> NOT_FOUND = fail(404, "no such path");

    private Object answer(HttpExchange ex, String[] p, String base) throws IOException {
        String[] v;
        if ((v = match(p, "novel/book-search/keyword/*/page/*")) != null) {
            return list(data.search(v[0]), v[1], base);
        }
        if ((v = match(p, "novel/book-info/*")) != null) {
            StubData.Book b = data.book(num(v[0]));
            Map<String, Object> info = data.card(b, base);
            info.put("first_chapter", data.chapterOf(b, 0, true));
            info.put("last_chapter", data.chapterOf(b, b.chapters.size() - 1, false));
            return ok(info);
        }
        if ((v = match(p, "novel/banner-recommend/c_id/*")) != null) {
            int cId = StubData.channel(num(v[0]));
            List<Map<String, Object>> banners = new ArrayList<>();
            for (StubData.Banner banner : data.banners) {
                if (banner.c_id != cId) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", banner.type);
                m.put("book_id", banner.book_id);
                if (banner.url != null) m.put("url", base + banner.url);
                m.put("pic", base + "pic/banner-" + data.banners.indexOf(banner) + ".png");
                banners.add(m);
            }
            List<Map<String, Object>> recommend = new ArrayList<>();
            for (int id : data.recommend.get(String.valueOf(cId))) {
                recommend.add(Map.of("info", data.card(data.book(id), base)));
            }
            return ok(Map.of("banners", banners, "recommend_books", recommend));
        }
        if ((v = match(p, "novel/book-list/guess/c_id/*/page/*")) != null) {
            int cId = StubData.channel(num(v[0]));
            return list(data.where(b -> b.c_id == cId, StubData.byProfile("score")), v[1], base);
        }
        if ((v = match(p, "novel/book-list/new/c_id/*/page/*")) != null) {
            int cId = StubData.channel(num(v[0]));
            return list(data.where(b -> b.c_id == cId, (a, b) -> b.id - a.id), v[1], base);
        }
        if (match(p, "novel/book-category") != null) {
            return ok(data.categories);
        }
        if ((v = match(p, "novel/book-list/c_id/*/sub_c_id/*/word_count/*/order/*/page/*")) != null) {
            return list(data.categoryBooks(num(v[0]), num(v[1]), num(v[2]), num(v[3])), v[4], base);
        }
        if (match(p, "novel/rank-list") != null) {
            return ok(data.ranks);
        }
        if ((v = match(p, "novel/book-list/rank/c_id/*/type/*/page/*")) != null) {
            int cId = StubData.channel(num(v[0]));
            StubData.Rank rank = data.rank(num(v[1]));
            return list(data.where(b -> b.c_id == cId, StubData.byProfile(rank.by)), v[2], base);
        }
        if ((v = match(p, "novel/chapter-list/*")) != null) {
            StubData.Book b = data.book(num(v[0]));
            List<Map<String, Object>> chapters = new ArrayList<>();
            for (int i = 0; i < b.chapters.size(); i++) chapters.add(data.chapterOf(b, i, false));
            return ok(chapters);
        }
        if ((v = match(p, "novel/book-content/*/*")) != null) {
            StubData.Book b = data.book(num(v[0]));
            StubData.Chapter chapter = data.chapter(b, num(v[1]));
            return ok(data.chapterOf(b, b.chapters.indexOf(chapter), true));
        }
        if ((v = match(p, "novel/subject-list/c_id/*")) != null) {
            int cId = StubData.channel(num(v[0]));
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (StubData.Subject s : data.subjects) {
                if (s.c_id == cId) {
                    subjects.add(Map.of("id", s.id, "name", s.name, "cover", base + "pic/subject-" + s.id + ".png"));
                }
            }
            return ok(subjects);
        }
        if ((v = match(p, "novel/subject-books/*")) != null) {
            List<StubData.Book> books = new ArrayList<>();
            for (int id : data.subject(num(v[0])).books) books.add(data.book(id));
            return ok(data.cards(books, base));
        }
        if (match(p, "user/thirdLogin") != null) {
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String code = form.getOrDefault("code", "");
            if (code.isEmpty()) throw new IllegalArgumentException("code is required");
            int id = users.computeIfAbsent(form.get("type") + ":" + code, k -> 1001 + users.size());
            String token = UUID.randomUUID().toString();
            tokens.put(token, id);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", id);
            user.put("name", "读者" + id);
            user.put("avatar", base + "pic/avatar-" + id + ".png");
            user.put("gender", 1);
            user.put("token", token);
            return ok(user);
        }
        if (match(p, "user/refreshToken") != null) {
            String old = token(ex);
            if (old == null) return fail(401, "not logged in");
            String token = UUID.randomUUID().toString();
            tokens.put(token, tokens.remove(old));
            return ok(token);
        }
        if (match(p, "user/log-off") != null) {
            String token = token(ex);
            if (token == null) return fail(401, "not logged in");
            tokens.remove(token);
            return ok(null);
        }
        if ((v = match(p, "pic/*")) != null && v[0].endsWith(".png")) {
            return png(v[0]);
        }
        if ((v = match(p, "page/*")) != null) {
            return "<html><body><h2>" + v[0] + "</h2></body></html>";
        }
        return NOT_FOUND;
    }

    /** The live token sent as "authorization", with or without "Bearer "; else null. */
    private String token(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("authorization");
        if (auth == null) return null;
        String token = auth.startsWith("Bearer ") ? auth.substring(7) : auth;
        return tokens.containsKey(token) ? token : null;
    }

    /** The values that stand at the pattern's "*" segments, or null when the path doesn't match. */
    private static String[] match(String[] path, String pattern) {
        String[] parts = pattern.split("/");
        if (parts.length != path.length) return null;
        List<String> values = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals("*")) values.add(path[i]);
            else if (!parts[i].equals(path[i])) return null;
        }
        return values.toArray(new String[0]);
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private Map<String, Object> list(List<StubData.Book> all, String page, String base) {
        return ok(Map.of("data", data.cards(StubData.page(all, num(page)), base)));
    }

    private static Map<String, Object> ok(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("message", "ok");
        if (result != null) m.put("result", result);
        return m;
    }

    private static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain picture in one colour taken from its name: banners wide, the others cover-shaped. */
    private static byte[] png(String name) throws IOException {
        int w = name.startsWith("banner") ? 360 : 90;
        int h = name.startsWith("banner") ? 150 : 120;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        image.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
