/*
 * Encrypts and decrypts strings with AES-CBC under a key built into the class. A fresh random IV
 * is placed in front of the ciphertext, and the whole is Base64-encoded. Both directions turn
 * every error into an empty string, so callers cannot tell empty input from failure.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密 + Base64 编码，用于本地标识文件。
 * 密钥固定：密文会写到SD卡，重装后还要能解开。密文 = 随机IV(16字节) + AES/CBC密文。
 */
public class SoldaVioEncryptUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    /**
     * Changing this literal leaves all previously written ciphertext undecryptable, so it would
     * then decrypt to an empty string.
     */
    private static final SecretKeySpec KEY = new SecretKeySpec("SowuiSwuDskCsf09".getBytes(StandardCharsets.UTF_8), "AES");

    /**
     * 加密，失败或输入为空时返回空串
     */
    public static String aesEncryptBase64(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV on every call means the same input encrypts to different output each time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // copyOf zero-pads to the full length, then the ciphertext fills in from byte 16.
            // Example: a 5-byte input pads to one 16-byte block, giving 32 bytes, or 44 Base64
            // characters.
            byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            SoldaVioLogUtil.e("aesEncryptBase64 失败：" + e);
            return "";
        }
    }

    /**
     * 解密，输入不是本类的密文时返回空串
     */
    public static String aesDecryptBase64(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] data = Base64.decode(content, Base64.NO_WRAP);
            // Sixteen bytes or fewer leaves no ciphertext after the IV, so the input cannot be
            // this class's output.
            if (data.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(data, 0, IV_LENGTH));
            byte[] decrypted = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            SoldaVioLogUtil.e("aesDecryptBase64 失败：" + e);
            return "";
        }
    }
}
