package com.alnenix.support;

import app.sdk.core.prefs.SdkPreferences;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaDrm;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Base64;

import com.telsaria.jtrw.impl.MzqPrivacyConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Static helpers that read device identifiers and build JSON payloads from them. Each identifier
 * getter caches into the static fields below. A non-null cache is returned without reading again,
 * so a cached "" means a read was already tried and gave nothing usable.
 */
public class DeviceInfo2 {
	// 0 = not checked yet, 1 / -1 = cached result
	public static int rootFlag;
	// 0 = not checked yet, -1 = emulator, 1 = not emulator
	public static int emulatorFlag;
	public static String cachedMacAddress;
	public static String cachedImei1;
	public static String cachedImei2;
	public static String cachedImei;
	public static String cachedImsi;
	public static String cachedSimId;
	public static String cachedAndroidId;
	public static String cachedDrmId;
	/**
	 * When this is set and one of its "can use" checks is false, the getters take the value from
	 * this config instead of the device. They overwrite the cache with it on every call.
	 */
	public static MzqPrivacyConfig privacyConfig;
	/** Result of ImageSaveController.checkAliPaySdk, kept for the process. */
	public static String aliPaySdkStatus;

	/**
	 * Returns slot 0 of AppUtils2.getDeviceIds and caches "" when that slot is null. A thrown
	 * lookup or a null context returns "" without caching, so the next call tries again.
	 */
	public static String getImei1(Context context) {
		if (cachedImei1 != null) {
			return cachedImei1;
		}

		if (context != null) {
			try {
				cachedImei1 = AppUtils2.getDeviceIds(context.getApplicationContext())[0];
				if (cachedImei1 == null) {
					cachedImei1 = "";
				}
				return cachedImei1;
			} catch (Exception e) {
				return "";
			}
		}
		return "";
	}

	/**
	 * Same flow as getImei1, using slot 1.
	 */
	public static String getImei2(Context context) {
		if (cachedImei2 != null) {
			return cachedImei2;
		}

		if (context != null) {
			try {
				cachedImei2 = AppUtils2.getDeviceIds(context.getApplicationContext())[1];
				if (cachedImei2 == null) {
					cachedImei2 = "";
				}
				return cachedImei2;
			} catch (Exception e) {
				return "";
			}
		}
		return "";
	}

	/**
	 * The privacy branch runs before the cache check, so a configured value replaces any earlier
	 * cached one on every call. With a null context and no cache, the read throws and null is
	 * returned, not "", and nothing is cached.
	 */
	public static String getAndroidId(Context context) {
		if (privacyConfig != null && !privacyConfig.isCanUseAndroId()) {
			cachedAndroidId = privacyConfig.getAndroidId();
			if (cachedAndroidId == null) {
				cachedAndroidId = "";
			}
		}

		if (cachedAndroidId != null) {
			return cachedAndroidId;
		}

		try {
			cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (cachedAndroidId == null) {
				cachedAndroidId = "";
			}
			return cachedAndroidId;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The permission check also guards the configured-value path. Without READ_PHONE_STATE the
	 * result is "" even when privacyConfig supplies an IMEI. An invalid result is cached as "", so
	 * later calls skip the device query.
	 */
	public static String getImei(Context context, TelephonyManager telephonyManager) {
		if (privacyConfig != null && !privacyConfig.isCanUseImei()) {
			PermissionManager.getInstance();
			if (!AppUtils2.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
				return "";
			}
			cachedImei = privacyConfig.getImei();
			if (!isValidImei(cachedImei)) {
				cachedImei = "";
			}
		}

		if (cachedImei != null) {
			return cachedImei;
		}

		PermissionManager.getInstance();
		if (!AppUtils2.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
			return "";
		}

		try {
			// The check is strictly greater than O, so API 26 itself still uses getDeviceId.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
				cachedImei = telephonyManager.getImei();
			} else {
				cachedImei = telephonyManager.getDeviceId();
			}
		} catch (Exception e) {
		}
		// This also covers a read that threw: cachedImei stays null, fails isValidImei and is
		// cached as "".
		if (!isValidImei(cachedImei)) {
			cachedImei = "";
		}
		return cachedImei;
	}

	/**
	 * Null or empty text returns false without touching the clipboard.
	 */
	public static boolean copyToClipboard(Context context, String text) {
		try {
			if (TextUtils.isEmpty(text)) {
				return false;
			}
			ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			// setText stores the trimmed text, then setPrimaryClip replaces it with the untrimmed
			// text. When both succeed, the clip ends up untrimmed.
			clipboardManager.setText(text.trim());
			clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Runs after any failure above. With a null clipboard service this throws again and
			// false is returned.
			try {
				((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText("" + text);
				return true;
			} catch (Exception ex) {
				return false;
			}
		}
	}

	/**
	 * Same flow as the two-argument getImei, but it fetches its own TelephonyManager. Both
	 * overloads share cachedImei, so whichever runs first fills the cache for the other.
	 */
	public static String getImei(Context context) {
		if (privacyConfig != null && !privacyConfig.isCanUseImei()) {
			PermissionManager.getInstance();
			if (!AppUtils2.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
				return "";
			}
			cachedImei = privacyConfig.getImei();
			if(!isValidImei(cachedImei)) {
				cachedImei = "";
			}
		}

		if (cachedImei != null) {
			return cachedImei;
		}

		// 获取telephonyManager
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		PermissionManager.getInstance();
		if (!AppUtils2.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
			return "";
		}

		try {
			// 获取设备的IMEI，需要<uses-permission android:name="android.permission.READ_PHONE_STATE"/>
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
				cachedImei = telephonyManager.getImei();
			}else {
				cachedImei = telephonyManager.getDeviceId();
			}
		} catch (Exception e) {
		}
		if(!isValidImei(cachedImei)) {
			cachedImei = "";
		}
		return cachedImei;
	}

	/**
	 * Only these exact strings are rejected. No length or digit check is made, so any other
	 * non-empty string counts as valid.
	 */
	public static boolean isValidImei(String imeiStr) {
		if (TextUtils.isEmpty(imeiStr) || "null".equals(imeiStr)
				|| "000000000000000".equals(imeiStr)
				|| "00000000".equals(imeiStr)
				|| "80F28490".equals(imeiStr)
				|| "111111111111111".equals(imeiStr)
				|| "unknown".equals(imeiStr)) {
			return false;
		}
		return true;
	}

	/**
	 * The result is cached in cachedSimId. A thrown read returns "" without caching, and a missing
	 * permission returns "" without caching, so both are retried on later calls.
	 */
	public static String getImsi(Context context, TelephonyManager telephonyManager) {
		if (privacyConfig != null && !privacyConfig.isCanUseImsi()) {
			PermissionManager.getInstance();
			if (!AppUtils2.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
				return "";
			}
			cachedSimId = privacyConfig.getImsi();
			if (cachedSimId == null) {
				cachedSimId = "";
			}
		}

		if (cachedSimId != null) {
			return cachedSimId;
		}

		PermissionManager.getInstance();
		if (AppUtils2.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
			try {
				cachedSimId = getTelephonyManager(context, telephonyManager).getSubscriberId();
				if (cachedSimId == null) {
					cachedSimId = "";
				}
				return cachedSimId;
			} catch (Exception ex) {
				return "";
			}
		}
		return "";
	}

	/**
	 * Only the two fixed su paths are checked. The result is cached in rootFlag: 1 means rooted,
	 * -1 means not. An exception counts as not rooted and is cached too.
	 */
	public static boolean isDeviceRooted() {
		if (rootFlag != 0) {
			// Any nonzero value other than -1 reads as rooted, including values set from outside
			// this class.
			return rootFlag != -1;
		}
		try {
			boolean rooted = new File("/system/bin/su").exists()
					|| new File("/system/xbin/su").exists();
			if (rooted) {
				rootFlag = 1;
				return true;
			} else {
				rootFlag = -1;
				return false;
			}
		} catch (Exception e) {
			rootFlag = -1;
			return false;
		}

	}

	/**
	 * The result is cached in emulatorFlag, where -1 means this method returned true. Each
	 * uncached call starts three getprop processes.
	 */
	public static final boolean isEmulator() {
		if (emulatorFlag != 0) {
			return emulatorFlag == -1 ? true : false;
		}
		String abi = getSystemProperty("ro.product.cpu.abi");
		String usePpp = getSystemProperty("ro.radio.use-ppp");
		String console = getSystemProperty("init.svc.console");
		// A failed property read comes back as "", which TextUtils.isEmpty treats the same as an
		// empty value.
		boolean emulator = !(!"x86".equals(abi) && !"yes".equals(usePpp)
				&& (TextUtils.isEmpty(usePpp) || TextUtils.isEmpty(console)));
		if (emulator) {
			emulatorFlag = -1;
		} else {
			emulatorFlag = 1;
		}
		return emulator;
	}

	/**
	 * This runs only above API 17. Any Throwable returns null without caching, so the lookup
	 * repeats on every call. Callers prefix "", so a null here reaches the JSON as the string
	 * "null".
	 */
	public static String getDrmId() {
		if (cachedDrmId != null) {
			return cachedDrmId;
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			final UUID WIDEVINE_UUID = new UUID(-0x121074568629b532L,
					-0x5c37d8232ae2de13L);
			MediaDrm wvDrm = null;
			try {
				wvDrm = new MediaDrm(WIDEVINE_UUID);
				// Turn to Base64
				byte[] wideVineId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
				cachedDrmId = Base64.encodeToString(wideVineId, Base64.NO_WRAP);
				return cachedDrmId;
			} catch (Throwable e) {
				e.printStackTrace();
				return null;
			} finally {
				if (wvDrm != null) {
					wvDrm.release();
				}
			}
		}
		return null;
	}

	/**
	 * 调用该方法时app需要先获取ACCESS_FINE_LOCATION权限
	 *
	 * @return 基站id，格式为 cid-lac
	 */
	public static String getCellId(Context context, TelephonyManager telephonyManager) {
		// The permission is checked on the application context. The result is "cid-lac", e.g. cid
		// 4321 and lac 17 give "4321-17". A null cell location or one of the other subclass
		// throws, and "" is returned.
		if (!AppUtils2.hasPermissions(context.getApplicationContext(),
				Manifest.permission.ACCESS_FINE_LOCATION)) {
			return "";
		}
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) context.getApplicationContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
		if (telephonyManager == null) {
			return "";
		}
		try {
			int cid, lac;
			CellLocation cellLocation = telephonyManager.getCellLocation();
			if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
				// 获取当前基站信息
				CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
				cid = cdmaCellLocation.getBaseStationId();
				lac = cdmaCellLocation.getNetworkId();
			} else {
				GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
				cid = gsmCellLocation.getCid();
				lac = gsmCellLocation.getLac();
			}
			return cid + "-" + lac;
		} catch (Exception e) {
		}
		return "";

	}

	/**
	 * Interfaces are scanned in enumeration order and the first named wlan0 or eth0 is used. An
	 * interface without a hardware address returns "" uncached. No matching interface returns null
	 * uncached, so later calls scan again.
	 */
	public static String getMacAddress()
	{
		if (privacyConfig != null && !privacyConfig.isCanUseMacAddress()) {
			cachedMacAddress = privacyConfig.getMacAddress();
			if (cachedMacAddress == null) {
				cachedMacAddress = "";
			}
		}

		if (cachedMacAddress != null) {
			return cachedMacAddress;
		}

		try {
			for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces
					.hasMoreElements(); ) {
				NetworkInterface networkInterface = interfaces.nextElement();
				if("wlan0".equals(networkInterface.getName()) || "eth0".equals(networkInterface.getName())) {
					byte[] addressBytes = networkInterface.getHardwareAddress();
					if (addressBytes == null || addressBytes.length == 0) {
						return "";
					}

					StringBuilder address = new StringBuilder();
					for (byte b : addressBytes) {
						// Each byte becomes two uppercase hex digits plus ':'. For example, bytes
						// 0x0A and 0xFF give "0A:FF:"; the trailing colon is then dropped and the
						// text lowercased to "0a:ff".
						address.append(String.format("%02X:", b));
					}
					if (address.length() > 0) {
						address.deleteCharAt(address.length() - 1);
					}
					cachedMacAddress = address.toString().toLowerCase(Locale.getDefault());
					if (cachedMacAddress == null) {
						cachedMacAddress = "";
					}
					return cachedMacAddress;
				}
			}
			// no wlan0 / eth0 interface found
			return null;
		} catch (Throwable e) {
		}
		return "";
	}

	/**
	 * 运营商
	 */
	public static String getSimOperatorName(Context context, TelephonyManager telephonyManager) {
		try {
			return getTelephonyManager(context, telephonyManager).getSimOperatorName();
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * Returns the given manager, otherwise looks one up from the application context. A null
	 * context throws here.
	 */
	public static TelephonyManager getTelephonyManager(Context context, TelephonyManager telephonyManager) {
		if (telephonyManager != null) {
			return telephonyManager;
		}
		return (TelephonyManager) context.getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Counts as enabled only when the setting is above 0. A missing setting defaults to 0.
	 */
	public static boolean isAdbEnabled(Context context) {
		try {
			return Settings.Secure.getInt(context.getApplicationContext().getContentResolver(),
					Settings.Secure.ADB_ENABLED, 0) > 0;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * @return [0] 经度, [1] 纬度
	 */
	public static String[] getLatLng(Context context) {
		// Index 0 is longitude and index 1 is latitude, both as strings. Both stay null when the
		// permission is missing, there is no last-known network fix, or anything throws.
		String[] latLng = new String[2];
		try {
			if (AppUtils2.hasPermissions(context,
					Manifest.permission.ACCESS_FINE_LOCATION)) {
				/**
				 * 获得获取定位服务的对象
				 */
				LocationManager locationManager = (LocationManager) context.getApplicationContext()
						.getSystemService(Context.LOCATION_SERVICE);
				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_FINE); // 设置定位精度
				criteria.setAltitudeRequired(false); // 设置是否需要海拔
				criteria.setBearingRequired(false); // 设置是否需要方位
				criteria.setCostAllowed(false); // 设置是否允许付费服务
				criteria.setPowerRequirement(Criteria.POWER_LOW); // 设置耗电级别
				/**
				 * 获取指定提供者最佳的上一个位置
				 */
				Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				System.out.println("akjsdajksd--" + lastKnownLocation);
				if (lastKnownLocation != null) {
					System.out.println("askdja--" + lastKnownLocation.getLongitude());
					System.out.println("askdja--" + lastKnownLocation.getLatitude());
					latLng[0] = lastKnownLocation.getLongitude() + "";
					latLng[1] = lastKnownLocation.getLatitude() + "";
				}
			}
		} catch (Exception e){
		}

		return latLng;
	}

	/**
	 * Runs "getprop <name>" and joins all output lines without separators. Only IOException is
	 * caught, so other exceptions reach the caller.
	 */
	public static final String getSystemProperty(String propName) {
		String line;
		BufferedReader input = null;
		java.lang.Process p = null;
		try {
			p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			StringBuffer sb = new StringBuffer();
			while ((line = input.readLine()) != null) {
				sb.append(line);
			}

			return sb.toString();

		} catch (IOException ex) {
			ex.printStackTrace();
			return "";
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			if (p != null) {
				p.destroy();
			}
		}
	}

	/**
	 * Returns "{}" for a null context or when any helper or put throws. A partly filled object is
	 * never returned.
	 */
	public static String buildHostInfoJson(Context context) {
		if (context == null) {
			return "{}";
		}
		try {
			Context applicationContext = context.getApplicationContext();
			TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
			JSONObject deviceInfo = new JSONObject();

			deviceInfo.put("oaId", SdkPreferences.getInstance().getOaid(applicationContext)); // oaid(可为空)
			deviceInfo.put("versionCode", AppUtils2.getVersionCode(applicationContext)); // 程序版本号
			deviceInfo.put("versionName", AppUtils2.getVersionName(applicationContext)); // 程序版本号名称

			deviceInfo.put("hostVersionCode", DisplayUtils.getHostVersionCode(applicationContext));
			deviceInfo.put("hostVersionName", DisplayUtils.getHostVersionName(applicationContext));

			deviceInfo.put("cacheOaid", SdkPreferences.getInstance().getCacheOaId(applicationContext)); // 存储的oaid(可为空)
			deviceInfo.put("imei1", getImei1(applicationContext)); // imei1(可为空)
			deviceInfo.put("imei2", getImei2(applicationContext)); // imei2(可为空)
			deviceInfo.put("imei", DisplayUtils.getImei(applicationContext)); // imei(可为空)
			deviceInfo.put("androidId", getAndroidId(applicationContext)); // ANDROID_ID(可为空)
			deviceInfo.put("sysApiVersion", "" + Build.VERSION.SDK_INT); // 系统版本号
			deviceInfo.put("deviceBrand", Build.BRAND); // 品牌
			deviceInfo.put("deviceModel", Build.MODEL); // 型号

			deviceInfo.put("netType", "" + AppUtils2.getNetworkType(applicationContext)); // getNetworkType
			deviceInfo.put("developModeFlag", isAdbEnabled(applicationContext) ? 1 : 0); // 是否开启开发者模式
			deviceInfo.put("simOperatorName", getSimOperatorName(applicationContext, telephonyManager));
			deviceInfo.put("simState", AppUtils2.getSimStatus(applicationContext, telephonyManager));
			deviceInfo.put("deviceHost", "" + Build.HOST); // HOST
			deviceInfo.put("width", AppUtils2.getScreenSize(applicationContext)[0]); // width
			deviceInfo.put("height", AppUtils2.getScreenSize(applicationContext)[1]); // height
			deviceInfo.put("rootFlag", isDeviceRooted() ? 1 : 0); // rootFlag
			deviceInfo.put("drmId", "" + getDrmId()); // getDrmId
			// simulatorFlag is 1 when isEmulator returns true.
			deviceInfo.put("simulatorFlag", isEmulator() ? 1 : 0); // simulatorFlag
			// This uses the original context, not the application context.
			deviceInfo.put("mzqId", AppUtils2.getSdkId(context)); // mzqId
			deviceInfo.put("appPackageName", "" + applicationContext.getPackageName()); // 包名
			return deviceInfo.toString();
		} catch (Exception e) {
		}
		return "{}";
	}

	/**
	 * Same "{}" rule as buildHostInfoJson. Fields read inside their own try blocks fall back to ""
	 * or 0 on failure instead of aborting the whole payload.
	 */
	public static String buildDeviceInfoJson(Context context) {
		if (context == null) {
			return "{}";
		}
		try {
			Context applicationContext = context.getApplicationContext();
			TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
			JSONObject deviceInfo = new JSONObject();

			deviceInfo.put("appSecret", SdkPreferences.getInstance().getAppKey(applicationContext)); // app_key
			deviceInfo.put("appId", SdkPreferences.getInstance().getAppId(applicationContext)); // app_id
			deviceInfo.put("thirdUserId", SdkPreferences.getInstance().getThirdUserId(applicationContext)); // 第三方用户id
			deviceInfo.put("oaId", SdkPreferences.getInstance().getOaid(applicationContext)); // oaid(可为空)
			deviceInfo.put("versionCode", AppUtils2.getVersionCode(applicationContext)); // 程序版本号
			deviceInfo.put("versionName", AppUtils2.getVersionName(applicationContext)); // 程序版本号名称

			deviceInfo.put("hostVersionCode", DisplayUtils.getHostVersionCode(applicationContext));
			deviceInfo.put("hostVersionName", DisplayUtils.getHostVersionName(applicationContext));

			deviceInfo.put("cacheOaid", SdkPreferences.getInstance().getCacheOaId(applicationContext)); // 存储的oaid(可为空)
			deviceInfo.put("imei1", getImei1(applicationContext)); // imei1(可为空)
			deviceInfo.put("imei2", getImei2(applicationContext)); // imei2(可为空)
			deviceInfo.put("imei", DisplayUtils.getImei(applicationContext)); // imei(可为空)
			deviceInfo.put("androidId", getAndroidId(applicationContext)); // ANDROID_ID(可为空)
			deviceInfo.put("sysApiVersion", "" + Build.VERSION.SDK_INT); // 系统版本号
			deviceInfo.put("deviceBrand", Build.BRAND); // 品牌
			deviceInfo.put("deviceModel", Build.MODEL); // 型号

			String sim1Iso = "";
			try {
				sim1Iso = getTelephonyManager(applicationContext, telephonyManager).getNetworkCountryIso();
			} catch (Exception ex) {
			}
			deviceInfo.put("networkCountryIso", sim1Iso);
			deviceInfo.put("netType", "" + AppUtils2.getNetworkType(applicationContext)); // getNetworkType
			deviceInfo.put("display", "" + Build.DISPLAY); // display
			deviceInfo.put("developModeFlag", isAdbEnabled(applicationContext) ? 1 : 0); // 是否开启开发者模式

			deviceInfo.put("fingerPrint", Build.FINGERPRINT); // 获取设备指纹

			String softwareVersion = "";
			try {
				PermissionManager.getInstance();
				if (AppUtils2.hasPermissions(applicationContext, Manifest.permission.READ_PHONE_STATE)) {
					softwareVersion = (telephonyManager == null
							? (TelephonyManager) applicationContext.getApplicationContext()
									.getSystemService(Context.TELEPHONY_SERVICE)
							: telephonyManager).getDeviceSoftwareVersion();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			deviceInfo.put("mDeviceSoftwareVersion", softwareVersion); // mDeviceSoftwareVersion
			int roamingInt = 0;
			try {
				roamingInt = getTelephonyManager(applicationContext, telephonyManager).isNetworkRoaming()
						? 1 : 0;
			} catch (Exception ex) {
			}
			deviceInfo.put("networkRoaming", roamingInt);
			int phoneType = 0;
			try {
				phoneType = getTelephonyManager(applicationContext, telephonyManager).getPhoneType();
			} catch (Exception ex) {
			}
			deviceInfo.put("phoneType", phoneType);
			deviceInfo.put("simOperatorName", getSimOperatorName(applicationContext, telephonyManager));
			deviceInfo.put("simState", AppUtils2.getSimStatus(applicationContext, telephonyManager));
			deviceInfo.put("simCard", getImsi(applicationContext, telephonyManager));
			deviceInfo.put("deviceHost", "" + Build.HOST); // HOST
			deviceInfo.put("width", AppUtils2.getScreenSize(applicationContext)[0]); // width
			deviceInfo.put("height", AppUtils2.getScreenSize(applicationContext)[1]); // height
			// getLatLng runs once per field, so latitude and longitude can come from different
			// fixes.
			deviceInfo.put("latitude", getLatLng(applicationContext)[1]);
			deviceInfo.put("longitude", getLatLng(applicationContext)[0]);

			String mnc = "";
			try {
				mnc = (telephonyManager == null
						? (TelephonyManager) applicationContext.getApplicationContext()
								.getSystemService(Context.TELEPHONY_SERVICE)
						: telephonyManager).getSimOperator();
			} catch (Exception ex) {
			}
			deviceInfo.put("mnc", mnc);

			deviceInfo.put("mobileBaseStationCode", getCellId(applicationContext, telephonyManager)); // 基站id

			String wifiName = "";
			try {
				WifiManager mWifiManager = (WifiManager) applicationContext.getApplicationContext()
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
				// The SSID is stored as WifiInfo returns it, which can include surrounding quotes.
				wifiName = wifiInfo.getSSID();
			} catch (Exception ex) {
			}
			deviceInfo.put("wifiName", wifiName);

			String simSerialNumber = "";
			PermissionManager.getInstance();
			if (AppUtils2.hasPermissions(applicationContext, Manifest.permission.READ_PHONE_STATE)) {
				try {
					simSerialNumber = getTelephonyManager(applicationContext, telephonyManager).getSimSerialNumber();
				} catch (Exception ex) {
				}
			}
			deviceInfo.put("simSerialNumber", simSerialNumber); // simSerialNumber
			deviceInfo.put("rootFlag", isDeviceRooted() ? 1 : 0); // rootFlag
			deviceInfo.put("drmId", "" + getDrmId()); // getDrmId
			String cpuName = "";
			BufferedReader bR = null;
			try {
				FileReader fR = new FileReader("/proc/cpuinfo");
				bR = new BufferedReader(fR);
				// Read the first line from /proc/cpuinfo file
				String line = bR.readLine();
				// Splits the first line at the first colon followed by whitespace and removes
				// every space from the value, e.g. "model : ABC 123" gives "ABC123". A line
				// without that separator throws and leaves cpuName as "".
				String[] tmp = line.split(":\\s+", 2);
				if (tmp.length >= 1) {
					cpuName = tmp[1].replace(" ", "").trim();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (bR != null) {
					try {
						bR.close();
					} catch (IOException e) {
					}
				}
			}
			deviceInfo.put("cpuName", cpuName); // cpu
			// getMacAddress can return null, which the "" prefix turns into "null".
			deviceInfo.put("mac", "" + getMacAddress()); // mac
			deviceInfo.put("simulatorFlag", isEmulator() ? 1 : 0); // simulatorFlag
			deviceInfo.put("mzqId", AppUtils2.getSdkId(context)); // mzqId
			String appPackageName = applicationContext.getPackageName();
			deviceInfo.put("appPackageName", "" + appPackageName); // 包名
			deviceInfo.put("os", "Android"); // system os
			deviceInfo.put("appMd5Sign", DisplayUtils.getAppMd5Sign(applicationContext, appPackageName)); // app md5
			deviceInfo.put("noticeBarAuthFlag", PermissionManager.getInstance().isNotificationAllowed(applicationContext
					, new NotificationPermissionChecker()) ? 1 : 0);
			return deviceInfo.toString();
		} catch (Exception e) {
		}
		return "{}";
	}
}
