/*
 * Hashes a string with SHA-512 and returns the digest as standard Base64 text; the payment clients
 * use it to build their SecureHash values.
 */
package app.payment;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class HashUtil {

    public static String sha512Base64(String input) {
        String hash = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            byte[] digest = md.digest(input.getBytes());
            hash = hash + Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        // If SHA-512 is unavailable, the empty initial value is returned.
        return hash;
    }

}
