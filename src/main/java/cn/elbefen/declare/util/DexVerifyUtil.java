/*
 * Computes fingerprints of the app's own installed package file, found at the path that
 * Context.getPackageCodePath returns. The three fingerprints are a SHA-1 of the whole archive, the
 * CRC that the zip directory records for classes.dex, and a SHA-1 of the classes.dex bytes. Each
 * method works on its own and logs its result. Each returns null instead of throwing when anything
 * fails or when the entry is absent.
 */
package cn.elbefen.declare.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * apk校验CRC,SHA1
 */
public class DexVerifyUtil {
	private static final String TAG = DexVerifyUtil.class.getSimpleName();

	/**
	 * apk sha1
	 */
	public static String getApkSHA1(Context context) {
		String crc = null;
		// 获取Apk路径
		String dexPathString = context.getPackageCodePath();

		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			byte[] bb = new byte[1024];
			InputStream is = new FileInputStream(new File(dexPathString));
			int cnt;
			// Reads in 1 KB chunks until end of file and feeds the digest only the cnt bytes
			// actually filled, so a short last chunk adds no stale bytes.
			while ((cnt = is.read(bb)) > 0)
				md.update(bb, 0, cnt);
			// Signum 1 reads the 20 digest bytes as unsigned, so a first byte above 0x7f cannot
			// make the number negative.
			BigInteger bi = new BigInteger(1, md.digest());
			// "%040x" zero-pads to 40 hex digits, so a digest starting with bytes 0x00 0x1f prints
			// as "001f..." and keeps its full 20-byte width.
			String result = String.format("%040x", bi);// 十六进制
			is.close();
			crc = result;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.i(TAG, "apk sha1:" + ex.toString());
		}
		Log.i(TAG, "apk sha1:" + crc);
		return crc;
	}

	/**
	 * dex crc
	 */
	public static String getDexFileCrc(Context context) {
		String crc = null;
		// 获取Apk路径
		String dexPathString = context.getPackageCodePath();
		ZipFile zf = null;
		try {
			zf = new ZipFile(dexPathString);
			// Only the entry named exactly classes.dex is read, so any other dex entries in the
			// archive do not affect the result.
			ZipEntry en = zf.getEntry("classes.dex");// 以zip包的方式，之后取得dex文件

			if (en != null) {
				// 取得dex文件的crc校验码
				long codeCrc = en.getCrc();
				// toHexString drops leading zeros, so the result can be shorter than 8 digits, and
				// -1 becomes "ffffffffffffffff".
				crc = Long.toHexString(codeCrc);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { if (zf != null) zf.close(); } catch (Exception e) { e.printStackTrace(); }
		}
		Log.i(TAG, "dex crc;" + crc);
		return crc;
	}

	/**
	 * dex sha1
	 */
	public static String getDexSHA1(Context context) {
		String crc = null;
		ZipFile zf = null;
		InputStream dex = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// 获取Apk路径
			String dexPathString = context.getPackageCodePath();

			zf = new ZipFile(dexPathString);
			ZipEntry en = zf.getEntry("classes.dex");// 以zip包的方式，之后取得dex文件
			if (en != null) {
				dex = zf.getInputStream(en);
				int b = 0;
				byte[] buffer = new byte[1024];
				while ((b = dex.read(buffer)) > 0)
					md.update(buffer, 0, b);
				BigInteger bi = new BigInteger(1, md.digest());
				String result2 = String.format("%040x", bi);// 十六进制
				crc = result2;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Closes the entry stream before the ZipFile it was opened from.
			try { if (dex != null) dex.close(); } catch (Exception e) { e.printStackTrace(); }
			try { if (zf != null) zf.close(); } catch (Exception e) { e.printStackTrace(); }
		}
		Log.i(TAG, "dex sha1:" + crc);
		return crc;
	}

}
