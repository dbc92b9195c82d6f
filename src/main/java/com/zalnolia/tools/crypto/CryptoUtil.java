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
        -78, -108, -9, 103, -90, 58, -51, 18, -29, -53, 28, 69, -55, -5, 26, -60
    };

    /** CBC 初始向量 */
    public static byte[] iv = {
        -98, -7, -41, -44, 104, 41, 100, 108, 96, 86, 26, -5, -72, 23, 64, 103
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
