/*
 * encrypt() and the static decrypt() are inverses: encrypt prefixes a fresh IV to the ciphertext
 * and Base64-encodes both, and decrypt splits the first 16 decoded bytes back off as the IV. Both
 * rebuild the same key on every call, so any output of one feeds the other. fileChecksum stands
 * apart and hashes a file's raw bytes into a hex string.
 */
package com.jalroza.sple_learning.utils;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Saved content files: Base64 text of a 16-byte random IV followed by the UTF-8 text encrypted
 * with AES/CBC/PKCS5Padding, under a 128-bit key taken from the SHA-256 of the package name.
 */
public class ContentEncryptor {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";

    private static SecretKeySpec key() throws Exception {
        // Rebuilt on each call. Only the first 16 of the 32 digest bytes are kept, which gives a
        // 128-bit AES key.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest("com.jalroza.sple_learning".getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    public String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            // A new random IV on each call, so encrypting the same text twice gives different
            // output.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // For example, 20 bytes of text pad to a 32-byte body, giving 48 bytes and 64 Base64
            // characters.
            byte[] out = Arrays.copyOf(iv, 16 + body.length);
            System.arraycopy(body, 0, out, 16, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Failures come out unchecked. In decrypt, null, corrupt or too-short input surfaces
            // as IllegalArgumentException.
            throw new IllegalStateException(e);
        }
    }

    /** Line breaks around the text, as FileUtils.readFile adds them, are ignored. */
    public static String decrypt(String text) {
        try {
            byte[] in = Base64.decode(text.trim(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** SHA-256 of the file as hex, or "" when it cannot be read. */
    public static String fileChecksum(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int n = in.read(buffer);
            // read returns -1 at end of file, which ends the loop; an empty file yields the digest
            // of no bytes.
            while (n > 0) {
                digest.update(buffer, 0, n);
                n = in.read(buffer);
            }
            StringBuilder hex = new StringBuilder();
            // Each of the 32 digest bytes becomes two lowercase hex digits, so the result has 64
            // characters.
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            ErrorUtils.saveError(e);
            return "";
        } finally {
            // An error while closing is only saved and does not change the returned value.
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                ErrorUtils.saveError(e);
            }
        }
    }
}
