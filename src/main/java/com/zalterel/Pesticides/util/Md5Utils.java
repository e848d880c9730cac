package com.zalterel.Pesticides.util;

/** MD5 for payment signatures, which are upper-case hex. */
public class Md5Utils {

    public static String GetMD5Code(String text) {
        return Md5.Bit32(text).toUpperCase();
    }
}
