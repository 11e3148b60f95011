/*
 * Protects an MP4 file by encrypting the region holding its moov box with AES-CBC, appending the
 * ciphertext and then a 16-byte trailer, and overwriting the original region with random bytes.
 * The trailer holds the region's 4-byte offset, its 4-byte length and the 8-byte MagicCode, in
 * that order. isWDRMFile checks for the marker. decryptMeta reads the trailer, decrypts the
 * ciphertext just before it and writes the plaintext back at the stored offset. The class also
 * makes random keys and RSA key pairs, stores RSA keys as hex text files, and runs RSA encryption
 * and decryption.
 */
package com.media.wenplayer.drmlibs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

	public static final String ALGORITHM = "AES";
	public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	
	/**
	 * One 16-byte block passed as the IV to every doCrypt call; AES-CBC needs an IV of exactly one
	 * block.
	 */
	public static byte[] iv = new byte[] { (byte) 0xca, (byte) 0xfe,
			(byte) 0xca, (byte) 0xfe, (byte) 0xca, (byte) 0xfe,
			(byte) 0xca, (byte) 0xfe, (byte) 0xca, (byte) 0xfe,
			(byte) 0xca, (byte) 0xfe, (byte) 0xca, (byte) 0xfe,
			(byte) 0xca, (byte) 0xfe };

	/**
	 * 8-byte marker that ends a protected file; encryptMeta and isWDRMFile compare the file's last
	 * 8 bytes with it.
	 */
	public static byte[] MagicCode = new byte[] { (byte) 0xca, (byte) 0xfe, 
			(byte) 0x12, (byte) 0x0f, (byte) 0x16, (byte) 0x7c, (byte) 0xfe, (byte) 0xca};

	/**
	 * Overwrites length bytes from offset with random values, growing the file if the range runs
	 * past its end; returns false if any step throws.
	 */
	public static boolean doErase(File file, long offset, int length) {
		try {
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			raf.seek(offset);
			byte[] data = new byte[length];
			for (int i = 0; i < length; i++) {
				data[i] = (byte)new Random().nextInt(256);
			}
			raf.write(data);
			raf.close();
			return true;
		} catch (Exception e) {
			System.out.println(e);
			return false;
		}
	}

	/**
	 * key must be a length AES accepts, such as 16 bytes, or init throws and null is returned.
	 * Encrypting n bytes yields getEncLength(n) bytes. Decrypting with a wrong key usually fails
	 * the padding check, which also returns null.
	 */
	public static byte[] doCrypt(int opmode/*Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE*/, byte[] key, byte[] data) {
		try {
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			SecretKeySpec secretKeySpec = new SecretKeySpec(key, ALGORITHM);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(opmode, secretKeySpec, ivSpec);
			return cipher.doFinal(data);
		} catch (Exception e) {
			System.out.println(e);
			return null;
		}
	}

	/**
	 * Takes the int at file.length()-16 as the offset and the int at file.length()-12 as the
	 * length, and randomizes that range only when both its start and its end lie before end of
	 * file. Example: a 1000-byte file with offset 40 and length 500 erases bytes 40 to 539 and
	 * returns true. If either read fails, byteArrayToInt receives null and throws.
	 */
	public static boolean doEraseMeta(File file) {
		byte[] offsetb = Comm.doRead(file, file.length() - 16, 4);
		byte[] lengthb = Comm.doRead(file, file.length() - 12, 4);
		int offset = Comm.byteArrayToInt(offsetb);
		int length = Comm.byteArrayToInt(lengthb);
		long eraseOffset = offset;
		long total = offset + length;
		if (eraseOffset < file.length() && total < file.length()) {
			doErase(file, eraseOffset, length);
			return true;
		}
		return false;
	}
	/**
	 * Encrypts the moov meta data and appends it with its offset, length and the magic code,
	 * then overwrites the original region with random bytes.
	 */
	public static boolean encryptMeta(byte[] key, File file, int offset, int length){
		byte data[];
		byte encData[];
		// A file that already ends with the marker skips encryption and appending, so the trailer
		// is written once; the region is erased either way.
		if(!Arrays.equals(Comm.doRead(file, file.length()-8, 8), MagicCode)){
			
			try {
				FileInputStream fs = new FileInputStream(file);
				data = new byte[length];
				fs.skip(offset);
				fs.read(data);
				fs.close();

				// encData is null if encryption fails; encData.length then throws, and the catch
				// returns false before anything is appended.
				encData = doCrypt(Cipher.ENCRYPT_MODE, key, data);
				byte tmp[] = Comm.intToByteArray(offset);
				byte tmp2[] = Comm.intToByteArray(length);
				
				// Builds the tail as ciphertext, offset, length, MagicCode. Each call re-reads
				// file.length() so it lands after the previous write, and decryptMeta relies on
				// this order.
				Comm.doWrite(file, encData, file.length(), encData.length);
				Comm.doWrite(file, tmp, file.length(), tmp.length);
				Comm.doWrite(file, tmp2, file.length(), tmp2.length);
				Comm.doWrite(file, MagicCode, file.length(), MagicCode.length);
	
			} catch (Exception e) {
				return false;
			}
		}
		
		// Runs on both branches, so the plaintext region is replaced with random bytes even when
		// the file was already marked.
		return doErase(file, offset, length);
	}

	/**
	 * Returns false without changing the file when the last 8 bytes are not MagicCode, when
	 * reading throws, or when decryption gives null (doWrite then fails on null data). On success
	 * it writes length plaintext bytes back at offset and leaves the appended ciphertext and
	 * trailer in place.
	 */
	public static boolean decryptMeta(byte[] key, File file) {
		byte[] tmp0 = new byte[8];
		int offset, length, endLength;
		byte[] enc;
		try {
			FileInputStream fs = new FileInputStream(file);
			byte[] tmp1 = new byte[4];
			byte[] tmp2 = new byte[4];
			// Reads offset, length and marker in the order encryptMeta appended them.
			fs.skip(file.length() - 16);
			fs.read(tmp1,0,4);
			fs.read(tmp2,0,4);
			fs.read(tmp0,0,8);
			fs.close();
			if (!Arrays.equals(tmp0, MagicCode)) {
				return false;
			}
			offset = Comm.byteArrayToInt(tmp1);
			length = Comm.byteArrayToInt(tmp2);
			// The ciphertext length is not stored, so it is recomputed from the plaintext length:
			// for length 1000 it is 1008, starting 1024 bytes before end of file.
			endLength = getEncLength(length);
			enc = Comm.doRead(file, file.length() - (endLength + 16), endLength);
			enc = doCrypt(Cipher.DECRYPT_MODE, key, enc);
		} catch (Exception e) {
			return false;
		}

		return Comm.doWrite(file, enc, offset, length);
	}

	/**
	 * Size of PKCS5-padded AES output: the next multiple of 16 above len, adding a full block when
	 * len is already a multiple. So 32 gives 48, 33 gives 48 and 0 gives 16.
	 */
	public static int getEncLength(int len) {
		int ret = 0;
		if (len % 16 == 0) {
			ret = len + 16;
		} else {
			int tmp = (len / 16 + 1) * 16;
			ret = tmp;
		}
		return ret;
	}
	
	/**
	 * Checks only the marker; for a file shorter than 8 bytes the seek fails, doRead returns null
	 * and the result is false.
	 */
	public static boolean isWDRMFile(File file) {
		return Arrays.equals(Comm.doRead(file, file.length() - 8, 8), MagicCode);
	}

	/**
	 * Reads the four bytes after the size field of the region named in the trailer. If they still
	 * spell "moov", as after decryptMeta, the box is plaintext and the result is false; random
	 * bytes left by erasing give true. A trailer must exist, so call isWDRMFile first.
	 */
	public static boolean isEncryptedWDRMFile(File file) {
		int offset = Comm.byteArrayToInt(Comm.doRead(file, file.length() - 16, 4));
		String str = new String(Comm.doRead(file, offset+4, 4));
		return str.equalsIgnoreCase("moov") ? false:true;
	}
	
	
	/**
	 * Generate Key
	 */
    public static byte[] genRandomKey(int keyLen) {
    	// generateSeed returns keyLen bytes that are used directly as the key, so 16 suits
    	// doCrypt; null is returned if SHA1PRNG is unavailable.
    	byte seed[] = null;
		try {
			seed = SecureRandom.getInstance("SHA1PRNG").generateSeed(keyLen);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
    	return seed;
    }

	/**
	 * Generates RSA KeyPair
	 */
	public static KeyPair getRSAKeyPair() {
		// Builds a 512-bit RSA pair seeded from SHA1PRNG; any exception gives null.
		try {
			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
			kpg.initialize(512, random);
			return kpg.generateKeyPair();
		} catch (Exception e) {
			System.out.println(e.getStackTrace());
			return null;
		}
	}
	
	/**
	 * Saves keys to fs
	 */
	public static void saveKeyPair(String path, KeyPair kp) throws IOException {
		// Writes public.key (X.509) and private.key (PKCS#8) under path as lowercase hex text, the
		// form the load methods parse back. path must be an existing directory, and existing files
		// are overwritten.
		PrivateKey privateKey = kp.getPrivate();
		PublicKey publicKey = kp.getPublic();

		X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKey.getEncoded());
		FileOutputStream fos = new FileOutputStream(path + "/public.key");
		fos.write(Comm.byteArrayToHexString(x509EncodedKeySpec.getEncoded()).getBytes());
		fos.close();

		PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(privateKey.getEncoded());
		fos = new FileOutputStream(path + "/private.key");
		fos.write(Comm.byteArrayToHexString(pkcs8EncodedKeySpec.getEncoded()).getBytes());
		fos.close();
	}

	public static KeyPair loadKeyPair(String path) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
		// Reads both files written by saveKeyPair from one directory; a missing or malformed file
		// throws, so no partial pair is returned.
		PublicKey publicKey = loadPublicKey(path + "/public.key");
		PrivateKey privateKey = loadPrivateKey(path + "/private.key");
		return new KeyPair(publicKey, privateKey);
	}

	public static PrivateKey loadPrivateKey(String path) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
		File f = new File(path);
		// Reads the whole file as hex text in one call. It must hold only hex digits: a trailing
		// newline makes the length odd, and hex decoding then throws.
		FileInputStream fs = new FileInputStream(f);
		byte[] keyBytes = new byte[(int) f.length()];
		fs.read(keyBytes);
		fs.close();
		return loadPrivateKeyStr(new String(keyBytes));
	}
	public static PrivateKey loadPrivateKeyStr(String pkcs8EncodedKeySpecStr) throws NoSuchAlgorithmException, InvalidKeySpecException {
		// Decodes the hex into PKCS#8 bytes for an RSA KeyFactory.
		byte[] keyBytes = Comm.hexStringToByteArray(pkcs8EncodedKeySpecStr);
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory kf = KeyFactory.getInstance("RSA");
		return kf.generatePrivate(spec);
	}
	
	public static PublicKey loadPublicKey(String path) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
		File f = new File(path);
		// Same hex-file reading as loadPrivateKey, decoded as an X.509 public key.
		FileInputStream fs = new FileInputStream(f);
		byte[] keyBytes = new byte[(int) f.length()];
		fs.read(keyBytes);
		fs.close();
		return loadPublicKeyStr(new String(keyBytes));
	}
	public static PublicKey loadPublicKeyStr(String publicKeyStr) throws NoSuchAlgorithmException, InvalidKeySpecException {
		// Also used by Comm's static initializer to build pubKey from its embedded hex string.
		byte[] keyBytes = Comm.hexStringToByteArray(publicKeyStr);
		X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
		KeyFactory kf = KeyFactory.getInstance("RSA");
		return kf.generatePublic(spec);
	}

	/**
	 * Encrypts or decrypts data with an RSA key, depending on the mode
	 */
	public static byte[] doRSACrypt(int mode, Key key, byte[] data) {
		// "RSA" uses the provider's default mode and padding, PKCS#1 in the standard JCE, so data
		// must fit one block: at most 53 bytes for a 512-bit key. Larger data makes doFinal throw,
		// and null is returned.
		try {
			Cipher cipher = Cipher.getInstance("RSA");
			cipher.init(mode, key);
			return cipher.doFinal(data);
		} catch (Exception e) {
			System.out.println(e.getStackTrace());
			return null;
		}
	}
}
