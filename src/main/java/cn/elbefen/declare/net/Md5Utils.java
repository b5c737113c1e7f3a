/*
 * Hashes the string's default-charset bytes with MD5 and returns the digest as lowercase hex; on
 * any exception it logs and returns the input unchanged.
 */
package cn.elbefen.declare.net;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Utils {

    public static String encryption(String plainText) throws SecurityException {
        String re_md5 = plainText;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());

            BigInteger bigInteger = new BigInteger(1, md.digest());
            // BigInteger drops leading zero digits, so the hex can be shorter than 32 characters.
            re_md5 = bigInteger.toString(16);
        } catch (Exception e) {
            Log.d("错误信息是", e.toString());
        }

        return re_md5;
    }
}
