package com.zalterel.Pesticides.util;

import java.security.MessageDigest;

/** MD5 of passwords as sent to the server. */
public class Md5 {

    /** The 32-character lower-case hex MD5 of the text's UTF-8 bytes ("" for null). */
    public static String Bit32(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
