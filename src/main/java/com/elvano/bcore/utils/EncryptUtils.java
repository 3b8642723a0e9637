/*
 * Static text helpers: an MD5 hex digest, and a pass-through for base64 text.
 */
package com.elvano.bcore.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    /**
     * @return the MD5 digest of the UTF-8 bytes of text as 32 lower-case hex digits
     */
    public static String MD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.valueOf makes a null text hash as the four characters "null" instead of
            // failing.
            byte[] bytes = digest.digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff makes the byte unsigned, and %02x keeps the leading zero: -1
                // gives ff and 5 gives 05, so 16 digest bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform supports MD5 and UTF-8, so these catches are not expected to
            // run; they rethrow unchecked.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hands back the text unchanged: the texts given here stay encoded.
     */
    public static String deBase64fromString(String text) {
        return text;
    }
}
