/*
 * Retrofit converter factory that gives every response type the same kind of converter. Each
 * converter gets the one shared Gson, that type's Gson adapter and the type itself, and is a
 * DataResponseBodyConverter.
 */
package com.sw.findlove.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Response bodies go through DataResponseBodyConverter, which checks the BaseBean envelope.
 */
public class DataConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static DataConverterFactory create() {
        return new DataConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit asks for a converter per call type, so each gets its own converter but all
        // share the one Gson instance.
        return new DataResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)), type);
    }
}
