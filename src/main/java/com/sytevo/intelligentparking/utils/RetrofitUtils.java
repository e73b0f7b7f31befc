/*
 * Hands out Retrofit instances and API interfaces taken from the App object, and uses reflection
 * to turn an object's fields into a request map. getRetrofit and getRetrofitImage both call App
 * with true, while getMRetrofit calls it with false.
 */
package com.sytevo.intelligentparking.utils;

import android.content.Context;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.api.APIForStringService;
import com.sytevo.intelligentparking.api.APIService;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class RetrofitUtils {

    public static Retrofit getRetrofit(Context context) {
        // The application context must be an App, or the cast throws ClassCastException.
        return ((App) context.getApplicationContext()).openOrCreateRetrofit(true);
    }

    public static APIService getAPIService(Context context) {
        // create builds a new interface implementation on every call.
        return getRetrofit(context).create(APIService.class);
    }

    public static Retrofit getRetrofitImage(Context context) {
        return ((App) context.getApplicationContext()).openOrCreateRetrofit(true);
    }

    public static APIService getAPIServiceImage(Context context) {
        return getRetrofitImage(context).create(APIService.class);
    }

    public static Retrofit getMRetrofit(Context context) {
        return ((App) context.getApplicationContext()).openOrCreateRetrofit(false);
    }

    public static APIForStringService getAPIServiceStr(Context context) {
        return getMRetrofit(context).create(APIForStringService.class);
    }

    public static Map<String,Object> bodyToMap(Object object){
        Map<String, Object> body=new HashMap<>();
        // getDeclaredFields covers only the runtime class itself, so inherited fields are left
        // out, while its static fields are included.
        Field[] fields=object.getClass().getDeclaredFields();
        for (Field field:fields){
            field.setAccessible(true);
            try {
                Object fieldValue=field.get(object);
                // Nulls and serialVersionUID are skipped, so fields x = 5 and y = null give {x=5}.
                // A field that cannot be read is logged and skipped.
                if (fieldValue!=null&&!("serialVersionUID".equals(field.getName()))){
                    body.put(field.getName(),fieldValue);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return body;
    }
}
