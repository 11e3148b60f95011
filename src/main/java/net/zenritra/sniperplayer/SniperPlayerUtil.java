/*
 * Builds device identity and storage facts for an Android player: a hashed device id, the Wi-Fi
 * MAC address without colons, and, before API 19, the mount point of a removable SD card.
 * readDeviceId tries Build.SERIAL, then the secure Android id, then a random UUID kept in an
 * app-private file, and turns whichever survives into a name-based UUID. getMicroSDCardDirectory
 * keeps vold-mounted paths from /proc/mounts that are also listed in vold.fstab. It then drops
 * system areas, primary external storage and volumes under 1,000,000,000 bytes. SoftInstallationId
 * caches its id in a static field behind a synchronized method.
 */
package net.zenritra.sniperplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.UUID;

public class SniperPlayerUtil {
	final private static String LOG_TAG = "SniperPlayerUtil";

	/**
	 * A secure Android id equal to this value is rejected in readDeviceId and sends it to the
	 * installation-id fallback.
	 */
	private static final String EMULATOR_ANDROID_ID = "9774d56d682e549c";
	/**
	 * isBadSerial lowercases a serial and treats it as fake if it contains either substring.
	 */
	private static final String[] BAD_SERIAL_PATTERNS = { "1234567", "abcdef" };
	
	/**
	 * Lint is silenced for the API 18 StatFs getters, which only run behind the SDK_INT check
	 * below.
	 */
	@SuppressLint("NewApi")
	private static boolean checkMicroSDCard(String filePath) {
		final StatFs stat = new StatFs(filePath);

		long blockSize = 0;
		long blockCount = 0;

		// API 18 added the long-returning getters; older releases only have int versions, which
		// are widened into the longs here.
		if (Build.VERSION.SDK_INT >= 18) {
			blockSize = stat.getBlockSizeLong();
			blockCount = stat.getBlockCountLong();
		} else {
			blockSize = stat.getBlockSize();
			blockCount = stat.getBlockCount();
		}

		// For example, 4096-byte blocks times 500,000 blocks gives 2,048,000,000 bytes and passes,
		// while 200,000 blocks gives 819,200,000 and fails the check below.
		long totalSize = (blockSize * blockCount);

		if (totalSize < 1000000000)
			return false;

		return true;
	}

	/*
	 * 맥 어드레스 가져오기
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// With no Wi-Fi service the method returns null.
		if (wifi == null)
			return null;
		boolean isEnabled = wifi.isWifiEnabled();
		// If Wi-Fi is off it is switched on just for this read and switched back off afterwards,
		// which needs the permission to change Wi-Fi state.
		if (!isEnabled) {
			wifi.setWifiEnabled(true);
		}
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		String macAddress = wifiInfo.getMacAddress();
		if (!isEnabled) {
			wifi.setWifiEnabled(false);
		}
		// For example, "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; a null address is returned
		// unchanged.
		if (macAddress != null)
			macAddress = macAddress.replace(":", "");
		return macAddress;
	}

	// microSD카드 디렉토리를 가져오는것 return값 마운트포인트 주소값
	public static String getMicroSDCardDirectory() {
		// From API 19 this always returns null without reading any file.
		if (Build.VERSION.SDK_INT >= 19) {
			return null;
		} else {
			List<String> mount = readMountsFile();
			List<String> vold = readVoldFile();

			for (int i = 0; i < mount.size(); ++i) {
				String mountValue = mount.get(i);
				// mount_info와 vold_info에 있는 mount_point을 비교하여
				// 각각 다른것은 SDCard가 아닌 디렉토리
				if (!vold.contains(mountValue)) {
					// Decrementing i after each removal keeps the index on the element that slid
					// into the freed slot, so no entry is skipped.
					mount.remove(i--);
					continue;
				}

				File mountFile = new File(mountValue);

				if (mountFile.exists() && mountFile.isDirectory()) {
					if (!isAvailableFileSystem(mountValue)) {
						mount.remove(i--);
						continue;
					}
					if (!checkMicroSDCard(mountValue)) {
						mount.remove(i--);
						continue;
					}

				} else {
					mount.remove(i--);
					continue;
				}
			}

			if (mount.size() == 0) {
				return null;
			} else {
				// Only the first surviving path is returned, in /proc/mounts order.
				return mount.get(0);
			}
		}
	}

	// 지정한 파일시스템의 디렉토리가 사용이 가능한 디렉토리면 true 아니면 false
	private static boolean isAvailableFileSystem(String filePath) {
		String[] FSPATHS = { "/dev", "/mnt/asec", "/mnt/obb", "/system",
				"/data", "/cache", "/efs", "/firmware" };

		for (int i = 0; i < 8; ++i) {
			// This is a substring test, so a path such as "/mnt/sdcard/data" is also rejected
			// because it contains "/data".
			if (filePath.contains(FSPATHS[i])) {
				return false;
			}
		}

		// The primary external storage path is excluded, so only a secondary card can be chosen.
		if (Environment.getExternalStorageDirectory().getAbsolutePath()
				.equals(filePath))
			return false;

		return true;
	}

	private static boolean isEmpty(CharSequence str) {
		if (str == null || str.length() == 0)
			return true;
		else
			return false;
	}

	/** Returns true if the hex string looks like a serial number that is fake. */
	private static boolean isBadSerial(String sid) {
		if (isEmpty(sid)) {
			return true;
		}
		String s = sid.toLowerCase(Locale.KOREA);
		for (String pat : BAD_SERIAL_PATTERNS) {
			// For example, "ABCDEF01" lowercases to "abcdef01", which contains "abcdef", so it
			// counts as bad.
			if (s.contains(pat)) {
				return true;
			}
		}
		return false;
	}

	/** Returns true if the hex string looks like a bad device ID. */
	private static boolean isBadDeviceId(String sid) {
		if (isEmpty(sid)) {
			return true;
		}
		// Zeros and dashes become spaces and are trimmed, so an id made only of them, such as
		// "0000-0000", ends up empty and counts as bad.
		String s = sid.replace('0', ' ');
		s = s.replace('-', ' ');
		s = s.trim();
		return isEmpty(s);
	}

	/**
	 * Returns a stable id for this Android device, derived from the serial
	 * number, the secure Android id or, failing both, an installation id.
	 */
	public static String readDeviceId(Context context) {
		String deviceId = null;
		try {
			// The read sits in a try block so that a NoSuchFieldError on releases without this
			// field leaves deviceId null and falls through to the checks below.
			deviceId = Build.SERIAL;
			Log.i(LOG_TAG, "androidSerialId:" + deviceId);
		} catch (NoSuchFieldError e) {
			// Build.SERIAL 필드가 없는 버젼에서는 NoSuchFieldError 발생
		}
		if (isEmpty(deviceId) || "unknown".equals(deviceId)
				|| isBadSerial(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// The Android id is kept only if it is non-empty, differs from EMULATOR_ANDROID_ID,
			// has a digit other than zero and is exactly 16 characters long.
			if (isEmpty(deviceId)
					|| EMULATOR_ANDROID_ID.equals(deviceId)
					|| isBadDeviceId(deviceId)
					|| deviceId.length() != 16) {
				deviceId = SoftInstallationId.id(context);
				Log.i(LOG_TAG, "SoftInstallationId:" + deviceId);
			}else
				Log.i(LOG_TAG, "androidSecureId:" + deviceId);
		}

		// nameUUIDFromBytes is deterministic, so the same source string always yields the same
		// UUID text; getBytes uses the platform default charset.
		UUID uuid = UUID.nameUUIDFromBytes(deviceId.getBytes());
		return uuid.toString();
	}

	/**
	 * Holds a random UUID written once to the INSTALLATION file in the app files directory and
	 * reused for as long as that file exists.
	 */
	private static class SoftInstallationId {
		private static final String INSTALLATION = "INSTALLATION";
		private static String cachedId;

		/**
		 * The method is synchronized so that concurrent first calls cannot both create the file;
		 * any I/O failure is rethrown as an unchecked RuntimeException.
		 */
		public synchronized static String id(Context context) {
			if (cachedId == null) {
				File installation = new File(context.getFilesDir(),
						INSTALLATION);
				try {
					if (!installation.exists()) {
						writeInstallationFile(installation);
					}
					cachedId = readInstallationFile(installation);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			return cachedId;
		}

		private static String readInstallationFile(File installation)
				throws IOException {
			RandomAccessFile f = new RandomAccessFile(installation, "r");
			try {
				// The whole file becomes one string, sized from the file length cast to int.
				byte[] bytes = new byte[(int) f.length()];
				f.readFully(bytes);
				f.close();
				return new String(bytes);
			} finally {
				f.close();
			}
		}

		private static void writeInstallationFile(File installation)
				throws IOException {
			FileOutputStream out = new FileOutputStream(installation);
			try {
				String id = UUID.randomUUID().toString();
				out.write(id.getBytes());
			} finally {
				out.close();
			}
		}
	}

	/*
     * mount에 관련된 파일들을 읽는다.
     * 
     * return: List<String>
     */
	private static List<String> readMountsFile() {
		/*
         * mount파일: /proc/mounts 리눅스 시스템에 mount에 관련된 파일들
         * 
         * Linux의 모든 장치는 device... 즉 /dev에서 시작한다. 아래 소스는 그 모든 장치들중에 /dev/block/vold로 시작하는 것들만 가지고 온다.
         * 
         * return: Not null
         */
		List<String> mount = new ArrayList<String>();

		File mountFile = new File("/proc/mounts");
		Scanner scanner = null;
		try {
			scanner = new Scanner(mountFile);

			while (scanner.hasNext()) {
				String line = scanner.nextLine();
				// For example, "/dev/block/vold/179:1 /mnt/extSdCard vfat rw 0 0" adds
				// "/mnt/extSdCard", the second whitespace-separated field.
				if (line.startsWith("/dev/block/vold/")) {
					String[] lines = line.split("[ \t]+");
					mount.add(lines[1]);
				}
			}
		} catch (Exception e) {
			// A read failure is only printed, so the list returned may be partial or empty.
			e.printStackTrace();
		} finally {
			if (scanner != null)
				scanner.close();
		}

		return mount;
	}

	private static List<String> readVoldFile() {
		/*
         * vold파일: /system/etc/vold.fstab 안드로이드 시스템에 저장소와 관련된 설정 파일.
         * 
         * dev_mount로 시작하는 줄의 세 번째 항목(마운트위치)을 모은다.
         * 마운트위치에 ':'가 있으면 그 앞부분만 사용한다.
         * 
         * Return: Not null
         */
		List<String> vold = new ArrayList<String>();

		File voldFile = new File("/system/etc/vold.fstab");
		Scanner scanner = null;
		try {
			scanner = new Scanner(voldFile);

			while (scanner.hasNext()) {
				String line = scanner.nextLine();
				if (line.startsWith("dev_mount")) {
					String[] lines = line.split("[ \t]+");
					String mount_point = lines[2];
					if (mount_point.contains(":")) {
						mount_point = mount_point.substring(0,
								mount_point.indexOf(":"));
					}
					vold.add(mount_point);
				}
			}
		} catch (Exception e) {
			// If vold.fstab is missing the list stays empty, so getMicroSDCardDirectory then
			// returns null.
			e.printStackTrace();
		} finally {
			if (scanner != null)
				scanner.close();
		}

		return vold;
	}

}
