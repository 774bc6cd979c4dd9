// Stand-in for the JNI RNCryptor library (com.github.tgio:rncryptor-native, not served): the same
// RNCryptor v3 password format through the served Java implementation, org.cryptonode.jncryptor.
// encrypt gives the base64 text as bytes; decrypt takes base64 text and gives "" when it fails.
package tgio.rncryptor;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class RNCryptorNative {
    private static final AES256JNCryptor CRYPTOR = new AES256JNCryptor(10000);

    public byte[] encrypt(String raw, String password) {
        try {
            byte[] cipher = CRYPTOR.encryptData(raw.getBytes(StandardCharsets.UTF_8), password.toCharArray());
            return Base64.getEncoder().encode(cipher);
        } catch (CryptorException e) {
            return new byte[0];
        }
    }

    public String decrypt(String encrypted, String password) {
        try {
            // the native decoder skips characters outside the base64 alphabet (callers pass JSON quotes)
            String base64 = encrypted.replaceAll("[^A-Za-z0-9+/=]", "");
            byte[] plain = CRYPTOR.decryptData(Base64.getDecoder().decode(base64), password.toCharArray());
            return new String(plain, StandardCharsets.UTF_8);
        } catch (CryptorException | IllegalArgumentException e) {
            return "";
        }
    }
}
