// Stands in for the app's server, which can't be had here: the books, categories, ranks, banners
// and topics of stub-server-data.json, and the queries that StubServer answers from them.
package com.ixverix.book.stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class StubData {

    /** Books per page of every paged list. */
    static final int PAGE_SIZE = 5;

    static class Book {
        int id;
        int c_id;
        int category;
        int sub_category;
        int word_count;
        String name;
        String author_name;
        String tag;
        String intro;
        Map<String, Integer> profile;
        List<Chapter> chapters;
    }

    static class Chapter {
        String name;
        String text;
    }

    static class Category {
        int id;
        String name;
        List<Category> childlist;
    }

    static class Rank {
        int id;
        String name;
        /** The profile figure the rank orders by, highest first. */
        String by;
    }

    static class Banner {
        int c_id;
        String type;
        int book_id;
        String url;
    }

    static class Subject {
        int id;
        int c_id;
        String name;
        List<Integer> books;
    }

    List<Category> categories;
    List<Rank> ranks;
    List<Banner> banners;
    Map<String, List<Integer>> recommend;
    List<Subject> subjects;
    List<Book> books;

    static StubData load() {
        try (Reader in = new InputStreamReader(
                StubData.class.getResourceAsStream("/stub-server-data.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, StubData.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    Book book(int id) {
        for (Book b : books) {
            if (b.id == id) return b;
        }
        throw new NoSuchElementException("book " + id + " not found");
    }

    /** A chapter's id is its book's id times 100 plus its number, counted from 1. */
    static int chapterId(Book b, int index) {
        return b.id * 100 + index + 1;
    }

    Chapter chapter(Book b, int chapterId) {
        int index = chapterId - b.id * 100 - 1;
        if (index < 0 || index >= b.chapters.size()) {
            throw new NoSuchElementException("chapter " + chapterId + " of book " + b.id + " not found");
        }
        return b.chapters.get(index);
    }

    static int channel(int cId) {
        if (cId != 1 && cId != 2) throw new NoSuchElementException("channel " + cId + " not found");
        return cId;
    }

    Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) return c;
            if (c.childlist != null) {
                for (Category sub : c.childlist) if (sub.id == id) return sub;
            }
        }
        throw new NoSuchElementException("category " + id + " not found");
    }

    Rank rank(int id) {
        for (Rank r : ranks) if (r.id == id) return r;
        throw new NoSuchElementException("rank type " + id + " not found");
    }

    Subject subject(int id) {
        for (Subject s : subjects) if (s.id == id) return s;
        throw new NoSuchElementException("subject " + id + " not found");
    }

    List<Book> where(Predicate<Book> test, Comparator<Book> order) {
        List<Book> found = books.stream().filter(test).collect(Collectors.toList());
        if (order != null) found.sort(order);
        return found;
    }

    /** Name or author contains the keyword, ignoring case; in id order. */
    List<Book> search(String keyword) {
        String k = keyword.toLowerCase();
        return where(b -> b.name.toLowerCase().contains(k) || b.author_name.toLowerCase().contains(k), null);
    }

    /** Books of a top category, optionally of one of its sub-categories and a word-count bucket. */
    List<Book> categoryBooks(int cId, int subCId, int wordCount, int order) {
        Category top = category(cId);
        if (subCId != 0 && (top.childlist == null || !top.childlist.contains(category(subCId)))) {
            throw new NoSuchElementException("category " + subCId + " is not under " + cId);
        }
        if (wordCount < 0 || wordCount > 3) throw new IllegalArgumentException("word_count is 0 to 3");
        // order 1: most read first; any other: newest (highest id) first.
        Comparator<Book> by = order == 1 ? byProfile("total_read_count") : Comparator.comparingInt((Book b) -> -b.id);
        return where(b -> b.category == cId && (subCId == 0 || b.sub_category == subCId)
                && (wordCount == 0 || bucket(b.word_count) == wordCount), by);
    }

    /** 1 small (under 300,000 words), 2 medium (under 1,000,000), 3 large. */
    static int bucket(int words) {
        return words < 300_000 ? 1 : words < 1_000_000 ? 2 : 3;
    }

    static Comparator<Book> byProfile(String figure) {
        return Comparator.comparingInt((Book b) -> -b.profile.get(figure));
    }

    static <T> List<T> page(List<T> all, int page) {
        if (page < 1) throw new IllegalArgumentException("page starts at 1");
        int from = (page - 1) * PAGE_SIZE;
        return from >= all.size() ? Collections.emptyList()
                : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** A book as the lists send it (CollBookBean's fields). */
    Map<String, Object> card(Book b, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("name", b.name);
        m.put("author_name", b.author_name);
        m.put("book_pic", base + "pic/cover-" + b.id + ".png");
        m.put("tag", b.tag);
        m.put("word_count", b.word_count);
        m.put("intro", Collections.singletonMap("book_intro", b.intro));
        m.put("category", Collections.singletonMap("name", category(b.category).name));
        m.put("sub_category", Collections.singletonMap("name", category(b.sub_category).name));
        m.put("profile", b.profile);
        return m;
    }

    List<Map<String, Object>> cards(List<Book> list, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Book b : list) out.add(card(b, base));
        return out;
    }

    /** A chapter as ChapterContent; the content only when asked for, encrypted. */
    Map<String, Object> chapterOf(Book b, int index, boolean withContent) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", chapterId(b, index));
        m.put("book_id", b.id);
        m.put("name", b.chapters.get(index).name);
        if (withContent) m.put("content", StubServer.encrypt(b.chapters.get(index).text));
        return m;
    }
}
