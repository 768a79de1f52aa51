package com.ixverix.book.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The API sends chapter text as Base64 of AES cipher text (AES/ECB/PKCS5Padding, UTF-8 text,
 * the 16-byte key below).
 */
public class EncryptionAES {
    private static final String KEY = "YMReaderChapter1";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String aesDecrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
