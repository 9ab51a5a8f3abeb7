package com.soldavio.okjoysdk.utils.mine;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SoldaVioMessageDigestUtil {

    /**
     * 16 进制表达 char[]
     */
    private static final char HEX_CHARS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 获取 MD5 算法加密字符串（注：该方法获取的 MD5 长度为 32 位小写）
     *
     * @param source 需要加密的字符串
     * @return 32 位 MD5 加密字符串（小写）
     */
    public static String md5LowerCase32(String source){
        return byteToHexString(md5Digest(source));
    }

    /**
     * 获取 MD5 算法加密字符串（注：该方法获取的 MD5 长度为 32 位大写）
     *
     * @param source 需要加密的字符串
     * @return 32 位 MD5 加密字符串（大写）
     */
    public static String md5UpperCase32(String source){
        return md5LowerCase32(source).toUpperCase();
    }

    /**
     * 获取 MD5 算法加密字符串（注：该方法获取的 MD5 长度为 16 位小写）
     *
     * @param source 需要加密的字符串
     * @return 16 位 MD5 加密字符串（小写）
     */
    public static String md5LowerCase16(String source){
        // Hex characters 8 to 23 of the 32-character string are digest bytes 4 to 11, the middle 8
        // of the 16.
        return md5LowerCase32(source).substring(8, 24);
    }

    /**
     * 获取 MD5 算法加密字符串（注：该方法获取的 MD5 长度为 16 位大写）
     *
     * @param source 需要加密的字符串
     * @return 16 位 MD5 加密字符串（大写）
     */
    public static String md5UpperCase16(String source){
        return md5LowerCase16(source).toUpperCase();
    }

    /**
     * 获取 MD5 摘要字节数组
     *
     * @param source 需要加密的字符串
     * @return MD5 摘要字节数组
     */
    private static byte[] md5Digest(String source){
        byte[] digest = null;
        try {
            byte[] sources = source.getBytes("UTF-8");
            digest = md5Digest(sources, 0, sources.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * 获取 MD5 摘要字节数组
     *
     * @param input 需要加密的字节数组
     * @param offset 字节数组起始位
     * @param length 参与计算的字节长度
     * @return MD5摘要字节数组
     */
    private static byte[] md5Digest(byte[] input, int offset, int length){
        return digest(input, offset, length, "MD5");
    }

    /**
     * 摘要加密
     *
     * @param input 需要加密的字节数组
     * @param offset 字节数组起始位
     * @param length 参与计算的字节长度
     * @param alg 算法
     * @return 摘要字节数组
     */
    private static byte[] digest(byte[] input, int offset, int length, String alg){
        byte[] digest = null;
        try {
            // A new MessageDigest is made on every call, so concurrent callers share no digest
            // state.
            MessageDigest messageDigest = MessageDigest.getInstance(alg);
            messageDigest.update(input, offset, length);
            digest = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * 转十六进制字符串
     * @param digest 字节数组
     * @return 十六进制字符串
     */
    private static String byteToHexString(byte[] digest){
        String result = null;
        // A failed digest comes back as null, and md5LowerCase32 then returns null too.
        if(digest == null || digest.length <= 0){
            return result;
        }
        int length = digest.length;
        // Each byte becomes two hex characters, so MD5's 16 bytes give 32.
        StringBuilder sb = new StringBuilder(length * 2);
        for(int i = 0; i < length; i++){ //字节数组转字符串
            byte b = digest[i];
            // The high nibble is masked before the unsigned shift so negative bytes still index
            // 0..15. For example, byte 0xA5 (-91) gives 'a' and then '5'.
            sb.append(HEX_CHARS[(b & 0xf0) >>> 4]);
            sb.append(HEX_CHARS[b & 0xf]);
        }

        return sb.toString();
    }
}
