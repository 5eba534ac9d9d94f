/*
 * AES helpers that use ECB mode with PKCS5 padding and the key string's bytes as the raw key, with
 * ciphertext carried as Base64 without line breaks. Both methods catch every exception, print it
 * and return null. So a key whose byte length is not 16, 24 or 32, or input that fails to decode
 * or decrypt, yields null rather than an exception.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static final Charset charset = StandardCharsets.UTF_8;

    public static String decrypt(String text, String key) {
        try {
            byte[] textBytes = Base64.decode(text, Base64.NO_WRAP);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(charset), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decryptedBytes = cipher.doFinal(textBytes);
            return new String(decryptedBytes, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encrypt(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] cipherBytes = cipher.doFinal(text.getBytes(charset));
            return Base64.encodeToString(cipherBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
