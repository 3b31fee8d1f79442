/*
 * Loads an RSA public key from a PEM file bundled as a raw resource, once, in the constructor. It
 * then encrypts byte arrays with that key using PKCS#1 v1.5 padding and returns single-line
 * Base64. Unlike AESManager, failures here are thrown to the caller.
 */
package com.brarelor.app.encrypt;

import android.content.Context;
import android.util.Base64;

import com.brarelor.app.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密，公钥随应用发布(res/raw/rsa_public_key.pem)
 */
public class RSAManager {

    private PublicKey publicKey;

    public RSAManager(Context ctx) throws Exception {
        InputStream in = ctx.getResources().openRawResource(R.raw.rsa_public_key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        in.close();
        // Removes the BEGIN/END marker lines and all whitespace, leaving only the Base64 body that
        // X509EncodedKeySpec expects.
        String pem = out.toString("UTF-8").replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
    }

    public String encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // This is a single doFinal with no chunking. Input longer than the modulus size minus 11
        // padding bytes is rejected, for example more than 245 bytes with a 2048-bit key.
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
