/*
 * DES-CBC helpers with PKCS5 padding and a fixed eight-byte IV, exchanging ciphertext as Base64
 * text. encode builds the key from the key string, encrypts, and Base64-encodes the result without
 * line breaks. decodeValue Base64-decodes its input and passes the bytes to decode, which needs
 * the same key string to reverse the encryption. Encryption failures are logged and return null,
 * while decode rethrows its failures wrapped, for decodeValue to log and turn into null.
 */
package com.bravotro.common.core.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class NgnDesUtil {


    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";  //算法名称/加密模式/填充方式
    public static final String ENCODE_KEY = "CHANGEME";


    public static String encode(String data) {
        try {
            // Uses the platform default charset, so decoding must run under the same charset for
            // non-ASCII text to round-trip.
            byte[] dataBytes = data.getBytes();
            return encode(ENCODE_KEY, dataBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String encode(String encodeRules, byte[] source) {
        try {
            byte[] iv = {0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38};
            //DESKeySpec:DES的密钥封装类,把面向平台的算法String形式封装成Key形式
            DESKeySpec desKeySpec = new DESKeySpec(encodeRules.getBytes());
            //SecretKeyFactory:DES的密钥转换factory,将面向算法变为SecretKey(javax)
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            //SecretKey:抽象密钥接口
            SecretKey key = factory.generateSecret(desKeySpec);
            //Cipher:密码访问实现endecrypt,对给出算法、填充、操作模式封装成类
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            //IvParameterSpec:算法参数封装迭代
            IvParameterSpec iVSpec = new IvParameterSpec(iv);
            //初始化cipher (key,paramspec)重新初始化cipher为加密模式-密钥-向量
            cipher.init(Cipher.ENCRYPT_MODE, key, iVSpec);
            // PKCS5 padding always adds one to eight bytes: 5 input bytes become 8 and 8 become
            // 16, which Base64 turns into 12 and 24 characters.
            byte[] destBytes = cipher.doFinal(source);
            // NO_WRAP keeps the whole result on one line with no trailing newline.
            return new String(android.util.Base64.encode(destBytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * des解密
     */
    public static String decodeValue(String decodeRules, String value) {

        String result = "";

        byte[] bt;
        try {
            if (System.getProperty("os.name") != null) {
                boolean isOS = System.getProperty("os.name").equalsIgnoreCase("sunos") || System.getProperty("os.name").equalsIgnoreCase("linux");

                if (isOS)
                    bt = decode(decodeRules, android.util.Base64.decode(value, Base64.DEFAULT));
                else
                    bt = decode(decodeRules, android.util.Base64.decode(value, Base64.DEFAULT));
            } else
                bt = decode(decodeRules, android.util.Base64.decode(value, Base64.DEFAULT));

            // Reads the bytes with the platform default charset, matching how encode produced
            // them.
            result = new String(bt);
        } catch (Exception e) {
            e.printStackTrace();
            // Invalid Base64, a key string under eight bytes, or ciphertext whose padding does not
            // check out all end here as null rather than the empty initial result.
            return null;
        }
        return result;
    }

    public static byte[] decode(String decodeRules, byte[] source) throws Exception {
        try {
            // Must match encode's IV byte for byte, or the first CBC block decrypts to garbage.
            byte[] iv = {0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38}; //向量，字节对应字母12345678
            //DESKeySpec:DES的密钥封装类,把面向平台的算法String形式封装成Key形式
            DESKeySpec desKeySpec = new DESKeySpec(decodeRules.getBytes());
            //SecretKeyFactory:DES的密钥转换factory,将面向算法变为SecretKey(javax)
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            //SecretKey:抽象密钥接口
            SecretKey key = factory.generateSecret(desKeySpec);
            //Cipher:密码访问实现endecrypt,对给出算法、填充、操作模式封装成类
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            //IvParameterSpec:算法参数封装迭代
            IvParameterSpec iVSpec = new IvParameterSpec(iv);
            //初始化cipher (key,paramspec)重新初始化cipher为解密模式-密钥-向量
            cipher.init(Cipher.DECRYPT_MODE, key, iVSpec);
            return cipher.doFinal(source);
        } catch (Exception e) {
            // Wraps any failure in a plain Exception, so callers see the specific error only as
            // its cause.
            throw new Exception(e);
        }

    }
}
