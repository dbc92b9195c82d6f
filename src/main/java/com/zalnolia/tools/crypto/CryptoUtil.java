package com.zalnolia.tools.crypto;

import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 客户端本地加密：AES/CBC/PKCS5Padding，密钥和向量为客户端自带的固定值
 * （加密存储、加密资源文件都用这一组；下发方须用同一组加密）
 */
public class CryptoUtil {

    /** AES-128 密钥 */
    public static byte[] key = {
        0x45, 0x57, 0x50, 0x2d, 0x43, 0x6c, 0x69, 0x65, 0x6e, 0x74, 0x2d, 0x53, 0x74, 0x6f, 0x72, 0x65
    };

    /** CBC 初始向量 */
    public static byte[] iv = {
        0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66
    };

    /**
     * 加密
     * @param data 明文
     * @param key 密钥
     * @param iv 向量
     * @return 密文
     */
    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv) throws Exception {
        return doFinal(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    /**
     * 解密
     * @param data 密文
     * @param key 密钥
     * @param iv 向量
     * @return 明文
     */
    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, data, key, iv);
    }

    private static byte[] doFinal(int mode, byte[] data, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /** 读取一张 X.509 证书（DER 或 PEM） */
    public static X509Certificate loadCertificate(InputStream in) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
    }

    /** 用公钥按给定算法（如 RSA/ECB/PKCS1Padding）加密 */
    public static byte[] encrypt(byte[] data, PublicKey key, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
