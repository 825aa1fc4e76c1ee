/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the 16 digest bytes as 32 upper-case hex
 * digits.
 */
package com.dranerex.station.tools;

import java.security.MessageDigest;

/**
 * (1)作用：MD5 摘要，返回大写十六进制（调用处按需转小写）
 */
public class ChecksumUtils {

    public static String getMD5(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte into 0 to 255, so -1 becomes 255 and
                // prints FF, and %02X pads 5 to 05.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
