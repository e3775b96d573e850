/*
 * Implements the mapper operations with one shared Gson instance: string input and output go
 * straight through Gson, while stream and file variants wrap the stream in a UTF-8 reader or
 * writer. Both stream paths close the stream they wrap, so callers give up ownership of it.
 */
package com.aliyun.common.json;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

/**
 * GSON 对于 JsonMapper 的实现
 */
public class GsonMapper extends JsonMapper {

    private final Gson gson = new Gson();

    @Override
    public <T> T readListValue(String json, Type type) throws Exception {
        return gson.fromJson(json, type);
    }

    @Override
    public <T> T readValue(InputStream inputStream, Class<? extends T> cls) throws Exception {
        JsonReader jsonReader = null;
        try {
            jsonReader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            // Lenient mode lets Gson accept relaxed syntax such as unquoted names or single-quoted
            // strings.
            jsonReader.setLenient(true);
            return gson.fromJson(jsonReader, cls);
        } finally {
            try {
                if (jsonReader != null) {
                    jsonReader.close();
                }
            } catch (IOException ignored) {

            }
        }
    }

    @Override
    public <T> T readValue(File file, Class<? extends T> cls) throws Exception {
        // The stream opened here is closed by the stream overload, also when parsing fails.
        return readValue(new FileInputStream(file), cls);
    }

    @Override
    public <T> String writeValue(T value) throws Exception {
        return gson.toJson(value);
    }

    @Override
    public <T> T readValue(String value, Class<? extends T> cls) throws Exception {
        return gson.fromJson(value, cls);
    }

    @Override
    public <T> void writeValue(OutputStream outputStream, T value) throws Exception {
        JsonWriter jsonWriter = null;
        try {
            jsonWriter = new JsonWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            // Serializes by the runtime class so subclass fields are written; a null value throws
            // here.
            gson.toJson(value, value.getClass(), jsonWriter);
            jsonWriter.flush();
            jsonWriter.close();
            // After a normal close the writer is nulled so the finally block skips a second flush
            // and close; if an exception comes earlier, finally flushes and closes it, ignoring
            // errors.
            jsonWriter = null;
        } finally {
            try {
                if (jsonWriter != null) {
                    jsonWriter.flush();
                }
            } catch (IOException ignored) {

            }
            try {
                if (jsonWriter != null) {
                    jsonWriter.close();
                }
            } catch (IOException ignored) {

            }
        }
    }

    @Override
    public <T> void writeValue(File file, T value) throws Exception {
        // The file stream is closed by the stream overload once writing ends.
        writeValue(new FileOutputStream(file), value);
    }
}
