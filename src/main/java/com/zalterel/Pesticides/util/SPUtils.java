/*
 * Stores ints, longs, floats, booleans, strings and Serializable objects in one private
 * SharedPreferences file named "SPUtils", through static getters and setters. Each method opens
 * the file on first use through init, so callers only pass a Context, and that first handle serves
 * the rest of the process. Every write goes through commit, which writes synchronously. Objects
 * are saved as strings: their serialized bytes are mapped one-to-one onto chars with ISO-8859-1
 * and then URL-encoded, and reading reverses both steps.
 */
package com.zalterel.Pesticides.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * SharedPerferences 管理类
 */
public class SPUtils {

    /**
     * Set once and shared by every method; nothing ever resets it.
     */
    private static SharedPreferences sp;
    /**
     * Overwritten on every init call, but only used for the first getSharedPreferences lookup.
     */
    private static Context appContext;

    /**
     * The file is opened only while sp is still null, so later calls with other contexts reuse the
     * first handle.
     */
    private static void init(Context context) {
        appContext = context;
        if (sp == null)
            sp = appContext.getSharedPreferences("SPUtils", Context.MODE_PRIVATE);
    }

    //存储int
    public static void setSharedIntData(Context context, String key, int value) {
        if (sp == null)
            init(context);

        // Editor对象实现对数据的写操作
        Editor editor = sp.edit();
        editor.putInt(key, value);

        // 通过editor对象的commit()方法返回一个boolean类型的提交结果
        editor.commit();
    }

    // 读取
    public static int getSharedIntData(Context context, String key) {
        if (sp == null)
            init(context);
        // A missing key reads as 0, which looks the same as a stored 0; the long and float getters
        // behave the same way.
        return sp.getInt(key, 0);
    }

    //存储long
    public static void setSharedlongData(Context context, String key, long value) {
        if (sp == null)
            init(context);

        // Editor对象实现对数据的写操作
        Editor editor = sp.edit();
        editor.putLong(key, value);

        // 通过editor对象的commit()方法返回一个boolean类型的提交结果
        editor.commit();
    }

    public static long getSharedlongData(Context context, String key) {
        if (sp == null)
            init(context);
        return sp.getLong(key, 0);
    }

    // 存储Float
    public static void setSharedFloatData(Context context, String key, float value) {
        if (sp == null)
            init(context);

        // Editor对象实现对数据的写操作
        Editor editor = sp.edit();
        editor.putFloat(key, value);

        // 通过editor对象的commit()方法返回一个boolean类型的提交结果
        editor.commit();
    }

    // 读取
    public static Float getSharedFloatData(Context context, String key) {
        if (sp == null)
            init(context);
        // The primitive result is autoboxed, so this Float is never null.
        return sp.getFloat(key, 0);
    }

    // 存储Boolean
    public static void setSharedBooleanData(Context context, String key, boolean value) {
        if (sp == null)
            init(context);

        // Editor对象实现对数据的写操作
        Editor editor = sp.edit();
        editor.putBoolean(key, value);

        // 通过editor对象的commit()方法返回一个boolean类型的提交结果
        editor.commit();
    }

    // 读取
    public static Boolean getSharedBooleanData(Context context, String key) {
        if (sp == null)
            init(context);
        // A missing key reads as false.
        return sp.getBoolean(key, false);
    }

    //存储字符串
    public static void setSharedStringData(Context context, String key, String value) {
        if (sp == null)
            init(context);

        // Editor对象实现对数据的写操作
        Editor editor = sp.edit();
        editor.putString(key, value);

        // 通过editor对象的commit()方法返回一个boolean类型的提交结果
        editor.commit();
    }

    // 读取
    public static String getSharedStringData(Context context, String key) {
        if (sp == null)
            init(context);
        if (key.equals("language")) {
            // An unset "language" falls back to the device's current language code, such as "en"
            // or "zh", so it follows the system locale; every other key falls back to the empty
            // string.
            return sp.getString(key, Locale.getDefault().getLanguage());
        } else {
            return sp.getString(key, "");
        }

    }

    public static boolean put(Context context, String key, Serializable object) {
        if (sp == null) {
            init(context);
        }
        Editor editor = sp.edit();
        try {
            // Returns commit's result. If serialization throws IOException, the edit is dropped
            // uncommitted and false is returned. A null object becomes a null string, which
            // putString treats like removing the key.
            editor.putString(key, serializableConventToString(object));
            return editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Serializable getAsObject(Context context, String key) {
        if (sp == null) {
            init(context);
        }
        Serializable serializable = null;
        // A null default marks a missing key, and a stored empty string is treated the same way.
        Object obj = sp.getString(key, null);
        if (obj == null || obj.equals("")) {
            return null;
        }
        try {
            // Deserialization failures (unknown class or corrupt data) are printed and returned as
            // null, so callers cannot tell them apart from a missing key.
            serializable = StringToSerializable((String) obj);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            serializable = null;
        } catch (IOException e) {
            e.printStackTrace();
            serializable = null;
        }
        return serializable;
    }

    /**
     * 读取
     *
     * @param string 对象字符串
     * @return object 对象
     * @throws java.io.IOException
     * @throws ClassNotFoundException
     */

    public static synchronized Serializable StringToSerializable(String string) throws IOException, ClassNotFoundException {
        if (string == null) {
            return null;
        }
        // Undoing the URL encoding and then re-encoding as ISO-8859-1 turns each char back into
        // exactly one byte, which restores the original serialized bytes.
        string = URLDecoder.decode(string, "UTF-8"); //将特殊符号解析回来
        //读取字节
        ByteArrayInputStream bais = new ByteArrayInputStream(string.getBytes("ISO-8859-1"));
        //封装
        ObjectInputStream ois = new ObjectInputStream(bais);
        //强制转化为bean对象
        Serializable object = (Serializable) ois.readObject();
        //关闭输入流
        ois.close();
        bais.close();
        return object;

    }

    /**
     * These synchronized static methods lock on the SPUtils class, so serialization and
     * deserialization never run at the same time.
     */
    public static synchronized String serializableConventToString(Serializable serializable) throws IOException {
        if (serializable == null) {
            return null;
        }
        //创建字节流输出对象
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //创建ObjectOutputStream对象
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        //将对象写进字节流
        oos.writeObject(serializable);
        //String产生
        String string = baos.toString("ISO-8859-1");
        //将特殊字符转换为String型
        string = URLEncoder.encode(string, "UTF-8");
        //关闭流
        oos.close();
        baos.close();
        return string;
    }

    //字符串储存
    public static void putString(Context context, String key, String value) {
        // These methods call init every time instead of checking sp first; once sp exists, init
        // only replaces appContext.
        init(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    //获取字符串
    public static String getString(Context context, String key) {
        init(context);
        return sp.getString(key, "");
    }

    /**
     * Same lookup as above, but the caller chooses the value returned for a missing key.
     */
    public static String getString(Context context, String key, String defaultValue) {
        init(context);
        return sp.getString(key, defaultValue);
    }


    //数字储存
    public static void putInt(Context context, String key, int value) {
        init(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    //获取数字
    public static int getInt(Context context, String key) {
        init(context);
        return sp.getInt(key, 0);
    }

}
