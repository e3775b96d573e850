/*
 * Abstract JSON conversion contract: read objects from strings, streams or files by class, read
 * generic types through a reflective Type, and write objects to strings, streams or files, with
 * every method allowed to throw any exception.
 */
package com.aliyun.common.json;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * JSON 转换工具
 */
public abstract class JsonMapper {

    public abstract <T> T readListValue(String json, Type type) throws Exception;

    public abstract <T> T readValue(InputStream inputStream, Class<? extends T> cls) throws Exception;

    public abstract <T> T readValue(File file, Class<? extends T> cls) throws Exception;

    public abstract <T> String writeValue(T value) throws Exception;

    public abstract <T> T readValue(String value, Class<? extends T> cls) throws Exception;

    public abstract <T> void writeValue(OutputStream outputStream, T value) throws Exception;

    public abstract <T> void writeValue(File file, T value) throws Exception;
}
