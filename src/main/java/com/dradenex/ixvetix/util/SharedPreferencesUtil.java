/*
 * Reads and writes single typed values in one app-private preferences file named "cross_stitch",
 * which every method opens through the given Context, so all keys share one namespace whatever
 * their type. Each writer builds an editor, puts one value and commits it before returning.
 * appendString keeps a comma-separated set of strings under one key.
 */
package com.dradenex.ixvetix.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    /**
     * Returns defaultValue when the key is absent; a key stored under another type makes the
     * platform throw ClassCastException, which is not caught here.
     */
    public static String getString(Context context, String key, String defaultValue){
        SharedPreferences sp = context.getSharedPreferences("cross_stitch",Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public static  int getInt(Context context,String key,int defaultValue){
        SharedPreferences sp = context.getSharedPreferences("cross_stitch",Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public static  boolean getBoolean(Context context,String key,boolean defaultValue){
        SharedPreferences sp = context.getSharedPreferences("cross_stitch",Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static  long getLong(Context context,String key,long defaultValue){
        SharedPreferences sp = context.getSharedPreferences("cross_stitch",Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    public static void putInt(Context context,String key,int value){
        SharedPreferences sp = context.getSharedPreferences("cross_stitch",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is not passed
        // back to the caller.
        editor.commit();
    }

    public static void putBoolean(Context context,String key,boolean value){
        SharedPreferences sp = context.getSharedPreferences("cross_stitch",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putString(Context context,String key,String value){
        SharedPreferences sp = context.getSharedPreferences("cross_stitch",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putLong(Context context,String key,long value){
        SharedPreferences sp = context.getSharedPreferences("cross_stitch",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Hands out the shared file itself for callers that need several reads or their own editor, as
     * UserDataUtil.init does.
     */
    public static SharedPreferences getInstance(Context context){
        SharedPreferences sp = context.getSharedPreferences("cross_stitch",Context.MODE_PRIVATE);
        return sp;
    }

    /**
     * Adds value only if it is not already a whole entry. Wrapping both sides in commas makes the
     * match exact: with stored ",a,bc", value "b" tests ",,a,bc," for ",b," and is appended, while
     * "bc" is found and skipped. Entries are added as "," + value, so a list built only here
     * starts with a comma: "" plus "7" gives ",7".
     */
    public static void appendString(Context context, String key, String value){
        SharedPreferences sp = context.getSharedPreferences("cross_stitch",Context.MODE_PRIVATE);
        String allValue = sp.getString(key, "");
        if(!("," + allValue + ",").contains("," + value + ",")) {
            allValue += ("," + value);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, allValue);
            editor.commit();
        }
    }
}
