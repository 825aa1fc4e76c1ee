/*
 * Loads RSA keys from Base64 text, then encrypts with a public key or decrypts with a private key.
 * The data is split into chunks, each chunk goes through one Cipher call, and the outputs are
 * joined in order.
 */
package com.dranerex.station.tools;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * (1)作用：RSA 加解密（RSA/ECB/PKCS1Padding）。数据超过一块时逐块处理：加密每块最多
 * 密钥字节数 - 11 字节，每块密文为密钥字节数（1024 位密钥为 117 / 128）。
 */
public class RSAUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Base64 的 X.509 公钥
     */
    public static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64Utils.decode(publicKeyStr));
        return KeyFactory.getInstance("RSA").generatePublic(spec);
    }

    /**
     * Base64 的 PKCS#8 私钥
     */
    public static PrivateKey loadPrivateKey(String privateKeyStr) throws Exception {
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64Utils.decode(privateKeyStr));
        return KeyFactory.getInstance("RSA").generatePrivate(spec);
    }

    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
        // With a 1024-bit key, plaintext chunks are 117 bytes, so 200 bytes become chunks of 117
        // and 83 and give 256 bytes of ciphertext.
        return doFinal(Cipher.ENCRYPT_MODE, data, publicKey, blockBytes(publicKey) - 11);
    }

    public static byte[] decryptData(byte[] data, PrivateKey privateKey) throws Exception {
        // Ciphertext is read in whole key-sized chunks, so 256 bytes under a 1024-bit key are
        // decrypted as two 128-byte blocks.
        return doFinal(Cipher.DECRYPT_MODE, data, privateKey, blockBytes(privateKey));
    }

    private static int blockBytes(Key key) {
        // Rounds the modulus bit length up to whole bytes: (1024 + 7) / 8 = 128. The key must be
        // an RSA key, or the cast fails.
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doFinal(int mode, byte[] data, Key key, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty data skips the loop and yields an empty array. doFinal resets the cipher each
        // time, so one instance serves every chunk.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
