/*
 * Room type converters that store a list of strings as one JSON text column with Gson and read it
 * back.
 */
package com.dalrera.android.services.core.sfr.database;

import androidx.room.TypeConverter;

import com.google.gson.GsonBuilder;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Converters that make room support DB
 */
public class Converter {

    @TypeConverter
    public static List<String> getStringListFrom(String data) {
        // A new Gson is built on each call; the anonymous TypeToken keeps the List<String> element
        // type for parsing.
        return new GsonBuilder().create().fromJson(data, new TypeToken<List<String>>() {
        }.getType());
    }

    @TypeConverter
    public static String toSerializedStringList(List<String> data) {
        return new GsonBuilder().create().toJson(data, new TypeToken<List<String>>() {
        }.getType());
    }
}
