/*
 * Reads and writes single String, boolean, long, int and float entries in Android
 * SharedPreferences opened in MODE_PRIVATE. Each key-only overload fills in
 * BaseApplication.getApp() and DEFAULT_FILE_NAME, then delegates to a Context-taking overload that
 * does the work. Some of those overloads are public and others are private. Every write fetches
 * the preferences, opens an editor, puts one value and commits it on the calling thread. Every
 * read returns defValue when the context is null, when the preferences object is null or when
 * anything throws. The two static fields are overwritten on every call and act only as scratch
 * space for that call.
 */
package com.dranerex.station.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranerex.station.BaseApplication;

public class SharedPreferencesUtil {
    /**
     * Preference file used by every key-only overload; the public Context overloads let a caller
     * choose another file.
     */
    public static final String DEFAULT_FILE_NAME = "station";

    /**
     * Every Context overload reassigns this before reading it, so no method depends on what an
     * earlier call left here.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Only the put methods assign this, right after fetching mSharedPreferences, so each write
     * gets a fresh editor.
     */
    private static SharedPreferences.Editor mEditor;

    public static void putStringValue(String key, String value) {
        putStringValue(BaseApplication.getApp(), DEFAULT_FILE_NAME, key, value);
    }

    public static String getStringValue(String key, String defValue) {
        return getStringValue(BaseApplication.getApp(), DEFAULT_FILE_NAME, key, defValue);
    }

    public static void putStringValue(Context context, String fileName, String key, String value) {
        // With no context the write is dropped silently, and there is no return value to report
        // it.
        if (context == null) {
            return;
        }
        try {
            mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (mSharedPreferences == null) {
                return;
            }
            mEditor = mSharedPreferences.edit();
            if (mEditor == null) {
                return;
            }
            mEditor.putString(key, value);
            // commit writes on the calling thread and returns a success flag that is discarded
            // here, so callers cannot tell whether the value was stored.
            mEditor.commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String getStringValue(Context context, String fileName, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        // ret starts at defValue so that the exception path falls through to returning it.
        String ret = defValue;
        try {
            mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (mSharedPreferences == null) {
                return defValue;
            }
            // Gives defValue when the key is absent. If the key holds a non-String value,
            // getString throws ClassCastException, the catch swallows it and ret still holds
            // defValue.
            ret = mSharedPreferences.getString(key, defValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void putBooleanValue(String key, boolean value) {
        putBooleanValue(BaseApplication.getApp(), DEFAULT_FILE_NAME, key, value);
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return getBooleanValue(BaseApplication.getApp(), DEFAULT_FILE_NAME, key, defValue);
    }

    /**
     * Public like the String pair, while the matching Context getter below is private.
     */
    public static void putBooleanValue(Context context, String fileName, String key, boolean value) {
        if (context == null) {
            return;
        }
        try {
            mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (mSharedPreferences == null) {
                return;
            }
            mEditor = mSharedPreferences.edit();
            if (mEditor == null) {
                return;
            }
            mEditor.putBoolean(key, value);
            mEditor.commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Private, so code outside this class reads booleans only from DEFAULT_FILE_NAME. Example: a
     * key written by putIntValue as 1, then read with getBooleanValue(key, true), throws
     * ClassCastException inside this method, and true comes back.
     */
    private static boolean getBooleanValue(Context context, String fileName, String key, boolean defValue) {
        if (context == null) {
            return defValue;
        }
        boolean ret = defValue;
        try {
            mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (mSharedPreferences == null) {
                return defValue;
            }
            ret = mSharedPreferences.getBoolean(key, defValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void putLongValue(String key, long value) {
        putLongValue(BaseApplication.getApp(), DEFAULT_FILE_NAME, key, value);
    }

    public static long getLongValue(String key, long defValue) {
        return getLongValue(BaseApplication.getApp(), DEFAULT_FILE_NAME, key, defValue);
    }

    /**
     * Public entry for writing a long to a named file; it delegates to the private five-argument
     * overload.
     */
    public static void putLongValue(Context context, String fileName, String key, long value) {
        putLongValue(context, fileName, key, value, false);
    }

    private static void putLongValue(Context context, String fileName, String key, long value, boolean commit) {
        if (context == null) {
            return;
        }
        try {
            mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (mSharedPreferences == null) {
                return;
            }
            mEditor = mSharedPreferences.edit();
            if (mEditor == null) {
                return;
            }
            mEditor.putLong(key, value);
            mEditor.commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A key written with putIntValue holds an Integer, so getLong on it throws ClassCastException
     * and this method returns defValue.
     */
    private static long getLongValue(Context context, String fileName, String key, long defValue) {
        if (context == null) {
            return defValue;
        }
        long ret = defValue;
        try {
            mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (mSharedPreferences == null) {
                return defValue;
            }
            ret = mSharedPreferences.getLong(key, defValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void putIntValue(String key, int value) {
        putIntValue(BaseApplication.getApp(), DEFAULT_FILE_NAME, key, value);
    }

    public static int getIntValue(String key, int defValue) {
        return getIntValue(BaseApplication.getApp(), DEFAULT_FILE_NAME, key, defValue);
    }

    /**
     * Private, so ints can be written only to DEFAULT_FILE_NAME, through the key-only overload.
     */
    private static void putIntValue(Context context, String fileName, String key, int value) {
        if (context == null) {
            return;
        }
        try {
            mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (mSharedPreferences == null) {
                return;
            }
            mEditor = mSharedPreferences.edit();
            if (mEditor == null) {
                return;
            }
            mEditor.putInt(key, value);
            mEditor.commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fallback as the other getters: a null context, null preferences or a type mismatch each
     * yield defValue.
     */
    private static int getIntValue(Context context, String fileName, String key, int defValue) {
        if (context == null) {
            return defValue;
        }
        int ret = defValue;
        try {
            mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (mSharedPreferences == null) {
                return defValue;
            }
            ret = mSharedPreferences.getInt(key, defValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void putFloatValue(String key, float value) {
        putFloatValue(BaseApplication.getApp(), DEFAULT_FILE_NAME, key, value);
    }

    public static float getFloatValue(String key, float defValue) {
        return getFloatValue(BaseApplication.getApp(), DEFAULT_FILE_NAME, key, defValue);
    }

    private static void putFloatValue(Context context, String fileName, String key, float value) {
        if (context == null) {
            return;
        }
        try {
            mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (mSharedPreferences == null) {
                return;
            }
            mEditor = mSharedPreferences.edit();
            if (mEditor == null) {
                return;
            }
            mEditor.putFloat(key, value);
            mEditor.commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Floats are stored as their own type, so reading a key written with putLongValue or
     * putIntValue throws inside and falls back to defValue.
     */
    private static float getFloatValue(Context context, String fileName, String key, float defValue) {
        if (context == null) {
            return defValue;
        }
        float ret = defValue;
        try {
            mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (mSharedPreferences == null) {
                return defValue;
            }
            ret = mSharedPreferences.getFloat(key, defValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }
}
