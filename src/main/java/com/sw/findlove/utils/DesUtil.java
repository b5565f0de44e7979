package com.sw.findlove.utils;

import android.util.Base64;

import com.sw.findlove.common.Constants;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Decrypts the API's data field: Base64 text of DES/ECB/PKCS5Padding keyed with Constants.JOKE.
 */
public class DesUtil {

    /**
     * @return the UTF-8 text, or null when the text cannot be decrypted
     */
    public static String decrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(Constants.JOKE.getBytes("UTF-8"))));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
