/*
 * Builds device and environment facts for a game client: a hyphen-free device id, connection type,
 * Wi-Fi IPv4 text, a timestamp, storage paths, 64-bit detection and a JSON status string. getUUID
 * is the main composition point, calling getSubscriberId, getMachineID and getMacAddress and
 * folding their string hashes into one UUID. getMacAddress falls back through getMacAddressLinux,
 * which reads sysfs via loadFileAsString. isLibc64 relies on readELFHeadrIndentArray to read
 * libc's ELF identification bytes. The class keeps no mutable state apart from the LOGENABLE flag,
 * so calls can come in any order.
 */
package com.game.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    private static final String SYSTEM_LIB_C_PATH = "/system/lib/libc.so";
    private static final String SYSTEM_LIB_C_PATH_64 = "/system/lib64/libc.so";
    private static final String PROC_CPU_INFO_PATH = "/proc/cpuinfo";

    private static final String CPU_ARCHITECTURE_KEY_64 = "ro.product.cpu.abilist64";

    public static final String CPU_ARCHITECTURE_TYPE_32 = "32";
    public static final String CPU_ARCHITECTURE_TYPE_64 = "64";

    /**
     * Every Log call in this class is guarded by this flag, so with it false the detection methods
     * run silently.
     */
    private static boolean LOGENABLE = false;

    // Defining Data structure for ELF header
    private static final int EI_CLASS = 4; // Address of the class
    private static final int ELFCLASS32 = 1;
    private static final int ELFCLASS64 = 2;// 32- or 64- bt object

    /**
     * Returns an empty string for a null app; otherwise the result is derived only from device
     * inputs, so repeated calls on the same device give the same id.
     */
    public static String getUUID(Application app) {
        if (app == null)
            return "";
        int subscriberIdHash = 0;
        int machineIdHash = 0;
        int macAddressHash = 0;

        String subscriberId = getSubscriberId(app);
        if (subscriberId != null)
            subscriberIdHash = subscriberId.hashCode();
        String machineId = getMachineID(app);
        if (machineId != null)
            machineIdHash = machineId.hashCode();
        String macAddress = getMacAddress(app);
        if (macAddress != null)
            macAddressHash = macAddress.hashCode();

        // The three hashes fill the UUID's 128 bits: the subscriber id hash sign-extends into the
        // high word, and the MAC address hash is OR-ed into the low 32 bits of the second word after
        // the machine hash is shifted up. Any input that is null leaves its slot at 0, so the same
        // device inputs always give the same id.
        UUID deviceUuid = new UUID((long) subscriberIdHash, ((long) machineIdHash) << 32 | (macAddressHash & 0xFFFFFFFFL));
        String uniqueId = deviceUuid.toString();
        if (uniqueId == null || uniqueId.equals("")) {
            uniqueId = UUID.randomUUID().toString();
        }

        // UUID text is 36 characters with four hyphens, so the returned id is 32 hex characters.
        return uniqueId.replace("-", "");
    }

    /**
     * Returns true only when the active network is Wi-Fi or, where the platform exposes it,
     * Ethernet; mobile data and no connection both give false.
     */
    public static boolean isNetworkConnected(Activity ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            ArrayList<Integer> networkTypes = new ArrayList<Integer>();
            networkTypes.add(ConnectivityManager.TYPE_WIFI);
            try {
                // TYPE_ETHERNET is looked up by reflection, so a platform without the field simply
                // leaves Wi-Fi as the only accepted type.
                int TYPE_ETHERNET = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET").getInt(null);
                networkTypes.add(TYPE_ETHERNET);
            } catch (NoSuchFieldException nsfe) {
            } catch (IllegalAccessException e) {
                // An inaccessible field is treated as a hard error and rethrown unchecked, unlike
                // a missing field, which is ignored.
                throw new RuntimeException(e);
            }
            if (netInfo != null && networkTypes.contains(netInfo.getType())) {
                return true;
            }
        }
        return false;
    }

    public static String getHostIpAddress(Application app) {
        WifiManager wifiManager = (WifiManager) app.getSystemService(app.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The IPv4 address comes back packed with the first octet in the low byte, which is why
        // the octets are emitted starting from the low end.
        int ipAddress = wifiInfo.getIpAddress();
        StringBuilder sb = new StringBuilder();
        sb.append(ipAddress & 0xFF).append(".");
        sb.append((ipAddress >>>= 8) & 0xFF).append(".");
        sb.append((ipAddress >>>= 8) & 0xFF).append(".");
        sb.append((ipAddress >>>= 8) & 0xFF);
        return sb.toString();
    }

    @SuppressLint("SimpleDateFormat")
    public static String getStringDate() {
        final Date now = new Date();
        // The pattern yields 14 digits in the default time zone with no separators.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(now);

    }

    public static String getSDCardDocPath(Activity act) {
        File outputDir;
        // The app-specific external directory is null when external storage is unavailable; the
        // internal files directory is the fallback, so the result is never null.
        outputDir = act.getExternalFilesDir(null);
        if (outputDir != null)
            return outputDir.getPath();
        else
            return act.getFilesDir().getAbsolutePath();
    }

    private static String getMachineID(Application app) {
        if (ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager
                    = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            final String tmDevice, tmSerial, androidId;
            // Prefixing with "" turns a null return into the text "null", so the hashCode calls
            // below can't throw.
            tmDevice = "" + telephonyManager.getDeviceId();
            tmSerial = "" + telephonyManager.getSimSerialNumber();
            androidId = ""
                    + Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The Android ID hash fills the high word, and the device id and SIM serial hashes
            // share the low word the same way getUUID packs its own inputs.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32)
                    | (tmSerial.hashCode() & 0xFFFFFFFFL));
            return deviceUuid.toString();
        }
        return "";
    }

    /**
     * Returns "" without READ_PHONE_STATE. Otherwise it returns whatever
     * TelephonyManager.getSubscriberId gives, which may be null; getUUID treats null as hash 0.
     */
    private static String getSubscriberId(Application app) {
        String res = "";
        if (ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager
                    = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            res = telephonyManager.getSubscriberId();
        }

        return res;
    }

    private static String getMacAddress(Application app) {
        String mac = null;
        // Three sources are tried in order: the Wi-Fi connection info, then the sysfs address
        // files, then a fixed fallback string, so this method never returns null.
        WifiManager wifiManager = (WifiManager) app.getSystemService(app.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        mac = wifiInfo.getMacAddress();
        String nullString = "";
        if (mac == null || mac.equals(nullString))
            mac = getMacAddressLinux();
        if (mac == null || mac.equals(nullString))
            mac = "11-22-33-44-55";

        // Colons are replaced with hyphens, so the same address hashes identically whichever
        // source supplied it.
        mac = mac.replace(":", "-");
        return mac;
    }

    private static String getMacAddressLinux() {
        try {
            // The file text ends with a newline, so only the first 17 characters, the length of
            // six colon-separated hex octets, are kept.
            String mac = loadFileAsString("/sys/class/net/eth0/address");
            mac = mac.toUpperCase().substring(0, 17);
            String nullString = "";
            // The wlan0 address is read only when the eth0 text is empty.
            if (mac == null || mac.equals(nullString)) {
                mac = loadFileAsString("/sys/class/net/wlan0/address");
                mac = mac.toUpperCase().substring(0, 17);
            }
            return mac;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String loadFileAsString(String path) throws IOException {
        // The reader copies the whole file in 1024-character chunks; the file must fit in memory.
        StringBuffer fileData = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(path));
        char[] buf = new char[1024];
        int numRead = 0;
        while ((numRead = reader.read(buf)) != -1) {
            fileData.append(String.valueOf(buf, 0, numRead));
        }
        reader.close();
        return fileData.toString();
    }

    public static boolean isCPUInfo64() {
        boolean is64CPU = false;
        File file = new File(PROC_CPU_INFO_PATH);
        if (file.exists()) {
            InputStream inputStream = null;
            BufferedReader buffReader = null;
            try {
                inputStream = new FileInputStream(file);
                // Only the first line of cpuinfo is read, so a 64-bit marker appearing on a later
                // line is not seen.
                buffReader = new BufferedReader(new InputStreamReader(inputStream), 512);
                String readStr = buffReader.readLine();
                // Lower-casing with Locale.US keeps the match locale-independent, and searching
                // for arch64 catches AArch64 in any capitalisation.
                if (readStr != null && readStr.length() > 0 && readStr.toLowerCase(Locale.US).contains("arch64")) {
                    is64CPU = true;
                    if (LOGENABLE)
                        Log.d("TAG", PROC_CPU_INFO_PATH + " contains is arch64");
                } else {
                    if (LOGENABLE)
                        Log.d("TAG", PROC_CPU_INFO_PATH + " is not arch64");
                }
            } catch (Throwable e) {
                if (LOGENABLE)
                    Log.d("TAG", "read " + PROC_CPU_INFO_PATH + " error = " + e.toString());
            } finally {
                if (buffReader != null) {
                    try {
                        buffReader.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return is64CPU;
    }

    /**
     * The 32-bit library path is checked first, then the 64-bit one; true is returned as soon as
     * either file's ELF class byte says 64-bit, and false when neither exists or can be read.
     */
    public static boolean isLibc64() {
        File fileLib = new File(SYSTEM_LIB_C_PATH);
        if (fileLib.exists()) {
            byte[] eIdent = readELFHeadrIndentArray(fileLib);
            if (eIdent != null) {
                // Byte 4 of the ELF identification holds the class: 1 means 32-bit objects and 2
                // means 64-bit.
                if (eIdent[EI_CLASS] == ELFCLASS64) {
                    if (LOGENABLE)
                        Log.d("TAG", SYSTEM_LIB_C_PATH + " is 64bit");
                    return true;
                }
            }
        }
        fileLib = new File(SYSTEM_LIB_C_PATH_64);
        if (fileLib.exists()) {
            byte[] eIdent = readELFHeadrIndentArray(fileLib);
            if (eIdent != null) {
                if (eIdent[EI_CLASS] == ELFCLASS64) {
                    if (LOGENABLE)
                        Log.d("TAG", SYSTEM_LIB_C_PATH_64 + " is 64bit");
                    return true;
                }
            }
        }
        return false;
    }

    // Reads the 16-byte e_ident array at the start of an ELF file
    private static byte[] readELFHeadrIndentArray(File file) {
        byte eIndent[] = null;
        if (file != null && file.exists()) {
            int byteRead = 0;
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                eIndent = new byte[16];
                byteRead = inputStream.read(eIndent, 0, 16);
                // One read call may return fewer than 16 bytes; a short read is treated as a
                // failure and returns null, so callers skip that file.
                if (byteRead != 16) {
                    if (LOGENABLE)
                        Log.e("readELFHeadrIndentArray",
                                "Error: e_indent lenght should be 16, but actual is " + byteRead);
                    eIndent = null;
                }
            } catch (Throwable e) {
                if (LOGENABLE)
                    Log.e("readELFHeadrIndentArray", "Error:" + e.toString());
                eIndent = null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return eIndent;
    }

    public static String getPluginJsonCallBack(int code, String msg, String pluginName) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            // Appending "" stores a null message or plugin name as the text "null" rather than as
            // a JSON null.
            result.put("msg", msg + "");
            result.put("pluginName", pluginName + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static String getPackageName(Context context) {
        String packageName = "";
        PackageManager manger = context.getPackageManager();
        try {
            // Looks up the caller's own package and returns its name; if the lookup throws, an
            // empty string is returned instead.
            PackageInfo packageInfo = manger.getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

}
