/*
 * Wraps AesUtil so callers encrypt and decrypt text with one fixed key and IV, and any failure
 * propagates as a checked exception.
 */
package app.domain;

import app.device.crypto.AesUtil;

public class CryptoUtil {
    public static String encrypt(String text) throws Exception {
        return AesUtil.encrypt(text, "<AES_KEY>", "<AES_IV>");
    }

    public static String decrypt(String text) throws Exception {
        return AesUtil.decrypt(text, "<AES_KEY>", "<AES_IV>");
    }
}
