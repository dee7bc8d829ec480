/*
 * Encrypts text with an RSA public key held as lowercase hex and returns the ciphertext as
 * lowercase hex, or null when the cipher step fails. The constructor may swap in another hex key
 * from ApiClient before encrypt decodes it into X.509 key bytes.
 */
package app.settings;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
	public String publicKeyHex = "305c300d06092a864886f70d0101010500034b003048024100b8a7788766c3492146538301fec3ed161f1b456bd596800cf3ce12da16f1ea31b05cac9862a4b50689c5ca212be976e5890ad616b492115355a8713c88003e930203010001";

	/** Where a setting names the server stand-in's key (ApiClient.serverKey), that key is used. */
	public RsaEncryptor() {
		ApiClient.loadServer(null);
		if (ApiClient.serverKey != null && ApiClient.serverKey.length() > 0)
			publicKeyHex = ApiClient.serverKey;
	}

	public String encrypt(String plainText) {
		byte[] kdata = null;
		PublicKey key = null;
		byte[] encrypted = null;
		
		String source = publicKeyHex;
		if (source != null && !source.equals("")) {
			// Two hex digits make one byte, high digit first, so "3a" gives 3<<4 | 10 = 58.
			// indexOf finds only lowercase digits, and a trailing odd digit is ignored.
			kdata = new byte[source.length() / 2];
			char[] chars = source.toCharArray();
			String digits = "0123456789abcdef";

			for (int i = 0; i < kdata.length; i++) {
				int hi = digits.indexOf(chars[i * 2]) << 4;
				int lo = digits.indexOf(chars[i * 2 + 1]);
				if (hi == -1 || lo == -1) {
					// an invalid hex digit discards the whole key
					kdata = null;
					break;
				}

				kdata[i] = (byte)(hi | lo);
			}
		}
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(kdata);

		try {
			KeyFactory factory = KeyFactory.getInstance("RSA");
			key = factory.generatePublic(keySpec);
		} catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
			e.printStackTrace();
		}

		// getBytes uses the platform default charset. With PKCS#1 padding, a plaintext longer than
		// the key size in bytes minus 11 is rejected, which lands in the catch below and leaves
		// the result null.
		byte[] data = plainText.getBytes();
		
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			encrypted = cipher.doFinal(data);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
				| IllegalBlockSizeException | BadPaddingException e) {
			e.printStackTrace();
		}
		
		String result = null;
		if (encrypted != null && encrypted.length > 0) {
			char[] out = new char[encrypted.length * 2];
			char[] hex = new char[] { '0', '1', '2', '3', '4', '5'
					, '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

			int pos = 0;
			for (int i = 0; i < encrypted.length; i++) {
				// Masking with 0xf after the shift keeps negative bytes right, so (byte)0xf0
				// becomes "f0" rather than a sign-extended digit.
				int hi = (encrypted[i] >> 4) & 0xf;
				out[pos++] = hex[hi];
				int low = encrypted[i] & 0xf;
				out[pos++] = hex[low];
			}

			result = new String(out);
		}

		return result;
	}
}
