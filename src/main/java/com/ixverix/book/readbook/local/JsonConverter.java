package com.ixverix.book.readbook.local;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Keeps a nested object of an entity in a text column as its JSON (Gson, by field name). Null
 * stays null both ways.
 */
public class JsonConverter<T> implements PropertyConverter<T, String> {

    private static final Gson GSON = new Gson();

    private final Class<T> type;

    public JsonConverter(Class<T> type) {
        this.type = type;
    }

    @Override
    public T convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : GSON.fromJson(databaseValue, type);
    }

    @Override
    public String convertToDatabaseValue(T entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
