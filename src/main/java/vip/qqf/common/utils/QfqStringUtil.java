/*
 * Serializes and parses JSON through one shared Gson. Field names come from the @JsonKey
 * annotation when it is present and from the Java field name otherwise. org.json.JSONObject fields
 * are embedded as raw JSON instead of being reflected over. isStringEmpty treats null and zero
 * length alike.
 */
package vip.qqf.common.utils;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

import lib.json.mapping.annotations.JsonKey;

/**
 * JSON through one Gson: a field marked @JsonKey is read and written under that key, and
 * org.json.JSONObject fields hold the JSON object as is.
 */
public class QfqStringUtil {

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field field) {
                    JsonKey key = field.getAnnotation(JsonKey.class);
                    // A field annotated @JsonKey("uid") maps to the JSON key uid; an unannotated
                    // field userId maps to userId.
                    return key != null ? key.value() : field.getName();
                }
            })
            .registerTypeAdapter(JSONObject.class, new TypeAdapter<JSONObject>() {
                @Override
                public void write(JsonWriter out, JSONObject value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else {
                        // jsonValue writes the object's text verbatim, so it appears as a nested
                        // object, not a quoted string.
                        out.jsonValue(value.toString());
                    }
                }

                @Override
                public JSONObject read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    try {
                        // Reads whatever JSON element comes next, re-serializes it and parses that
                        // text; a non-object element such as an array makes JSONObject throw,
                        // which reaches Gson as an IOException.
                        return new JSONObject(JsonParser.parseReader(in).toString());
                    } catch (JSONException e) {
                        throw new IOException(e);
                    }
                }
            })
            .create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static boolean isStringEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
