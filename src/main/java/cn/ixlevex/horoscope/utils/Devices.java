/*
 * Gathers device and app facts once into public static fields, and offers standalone helpers for
 * launching apps, reading channel meta-data, network and permission checks, listing packages and
 * comparing versions. initDevices fills in brand, model, OS version, a fresh UUID, app version,
 * phone id, package name, MAC, a slash-joined agent string and screen size, then sets hasInit so
 * later calls do nothing. The MAC lookup reads and writes SpfUtil, so SpfUtil.initData must run
 * before initDevices, as HoroscopeApp does.
 */
package cn.ixlevex.horoscope.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import com.vallalin.tools.LogUtil;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Devices {
    /**
     * SharedPreferences key under which the last MAC address read is cached; getMAC falls back to
     * it.
     */
    private static final String MAC_ADDRESSS = "MAC_ADDRESSS";
    /**
     * Instance used only to reach the non-static getters during initDevices.
     */
    private static  Devices devices;
    public static String tag="Devices";
    /**
     * Screen width and height in pixels, taken from the display metrics at init time.
     */
    public static int w;
    public static int h;
    public static String brd;//Build.BRAND
    public static String mobd;//Build.MODEL
    public static String mac;//手机的WLAN硬件地址
    public static String os = "Android";
    public static String osv;//Build.VERSION.RELEASE
    public static String udid;//IMEI
    public static String uuid;
    public static String ua;
    public static String imei;
    /**
     * This default is kept only if initDevices never runs; getVersion replaces it, with an empty
     * string on failure.
     */
    public static String app_ver = "1.03";
    public static String pkg = "";
    public static String source = "1";
    /**
     * Guards initDevices so the fields, uuid included, are computed once per process.
     */
    private static boolean hasInit;

    public static String openid;
    public static String avatar;
    public static String nickname;
    public static boolean existLoginInfo;

    public static String platform;

    public static void initDevices(Context context){
        if(hasInit){
            return;
        }
        devices = new Devices();
        brd = devices.getBrand();
        mobd = devices.getModel();
        osv = devices.getOSVersion();
        uuid = getUUID();
        app_ver = getVersion(context);
        // udid and imei both come from getIMEI, so each may be null, empty, a lowercased phone id
        // or a random TG id.
        udid = devices.getUDID(context);
        pkg = getPackageName(context);
        mac = devices.getMAC(context);

        // Built after brd, mobd and osv are set; for example brand "B", model "M" and release "9"
        // give "B/M/Android/9".
        ua = brd + "/" + mobd + "/" + os + "/" + osv;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        w = dm.widthPixels;
        h = dm.heightPixels;

        imei = getIMEI(context);
        hasInit = true;
    }

    /**
     * 获取设备标识，即IMEI
     */
    private String getUDID(Context context) {
        return getIMEI(context);
    }

    /**
     * 生成以"TG"开头的随机UUID
     */
    @JavascriptInterface
    public static String getUUID() {
        // Removing the four dashes leaves 32 hex digits, so each result is 34 characters long, and
        // every call yields a new value.
        return "TG" + UUID.randomUUID().toString().replaceAll("-", "");
    }

    // 获取IMEI
    private static String getIMEI(Context context) {
        // A null context yields a random TG id rather than a phone id.
        if (context == null) {
            return getUUID();
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the result is an empty string.
        if (tm == null) {
            return "";
        }
        //未获得READ_PHONE_STATE授权时返回null
        boolean isGranted = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        // Callers of udid and imei can therefore see null here, which is distinct from the empty
        // string above.
        if (!isGranted){
            LogUtil.e("Devices-getIMEI","用户未授权给该应用");
            return null;
        }else {
            LogUtil.i("Devices-getIMEI","用户已授权给该应用");
            String sImei = tm.getDeviceId();
            if (sImei != null && sImei.length() > 0) {
                try {
                    // A present id is lowercased, and an all-whitespace id is replaced by a random
                    // TG id.
                    sImei = sImei.toLowerCase();
                    if ("".equals(sImei.trim())) {
                        sImei = getUUID();
                        if (sImei.equals("")) {
                            sImei = getUUID();
                        }
                    }
                } catch (NumberFormatException e) {
                    return "";
                }
            }
            // A null or empty id from the telephony service is returned as is.
            return sImei;
        }
    }

    /**
     * Returns the wlan0 hardware address, falling back to the value cached in SharedPreferences.
     * The result is an empty string when nothing was ever cached.
     */
    private String getMAC(Context context) {
        if (context == null) {
            return getUUID();
        }
        // From API 23 the address is read from the network interface named wlan0; older versions
        // ask the Wi-Fi service instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String macAddress = "";
            if ("".equals(macAddress.trim())) {
                try {
                    List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                    for (NetworkInterface networkInterface : all) {
                        // Only the interface named wlan0, in any letter case, is read; all other
                        // interfaces are skipped.
                        if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
                            continue;
                        }
                        byte[] macBytes = networkInterface.getHardwareAddress();
                        // When there is no hardware address, the cached value is returned without
                        // being updated.
                        if (macBytes == null) {
                            return SpfUtil.getValue(MAC_ADDRESSS, "");
                        }
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte prints as two uppercase hex digits, with negatives in
                            // their unsigned form; for example bytes 0x0A and -1 give "0A:FF:".
                            res1.append(String.format("%02X:", b));
                        }

                        if (res1.length() > 0) {
                            // Drops the trailing colon, so the example becomes "0A:FF".
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        //缓存到本地
                        SpfUtil.setValue(MAC_ADDRESSS, res1.toString());
                        return res1.toString();
                    }
                } catch (Exception ex) {
                }
            }
        } else {
            String macAddress = "";
            if ("".equals(macAddress.trim())) {
                try {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    macAddress = wifiInfo.getMacAddress();
                } catch (Exception e) {
                    // Any failure, such as a missing Wi-Fi service, leaves the address empty, so
                    // nothing is cached.
                    macAddress = "";
                    e.printStackTrace();
                }
                if (macAddress != null && macAddress.length() > 0) {
                    //缓存到本地
                    SpfUtil.setValue(MAC_ADDRESSS, macAddress);
                }
            }
        }
        // Reached when wlan0 is absent, when an exception occurs, or on older versions. It returns
        // whatever is cached, which the older-version branch has just refreshed if it got a
        // non-empty address.
        return SpfUtil.getValue(MAC_ADDRESSS, "");
    }

    /**
     * 获取设备品牌
     *
     * @return brand:XXX
     */
    private String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备型号
     *
     * @return
     */
    private String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取包名
     */
    private static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取设备Android系统版本号
     *
     * @return versionName:XXX
     */
    private String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns this package's versionName, or an empty string if the lookup throws.
     */
    private static String getVersion(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Launches the app with the given package name. The result is false for a blank name, a null
     * context or a failure inside the try. The context must be an Activity, because the cast below
     * sits outside the try.
     */
    public boolean nativeExecute(String appPageName, Context context) {
        if (appPageName == null || "".equals(appPageName.trim())) {
            return false;
        }

        Activity activity = null;

        if (context == null) {
            return false;
        } else {
            activity = (Activity) context;
        }

        try {
            // Throws NameNotFoundException when the package is absent, which yields false before
            // any launch is tried.
            activity.getPackageManager().getApplicationInfo(appPageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(
                    appPageName);
            activity.startActivity(intent);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Reads the manifest meta-data entry CHANNEL and returns an empty string instead of null when
     * it is missing or unreadable.
     */
    public static String getChannelCode(Context context) {

        String channelCode = getMetaData(context, "CHANNEL");
        if (channelCode != null) {
            return channelCode;
        }
        return "";
    }

    private static String getMetaData(Context context, String key) {

        String value = null;

        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {

                if (appInfo.metaData.get(key) != null) {
                    // toString lets non-string meta-data, such as a number, come back as text.
                    value = appInfo.metaData.get(key).toString();
                }
            }

        } catch (Exception e) {
        }

        // Null when the lookup throws, when there is no meta-data bundle, or when the key is
        // absent.
        return value;
    }


    /**
     * 当前网络是否为联通wap
     * uniwap 是联通 cmwap 是移动 ctwap 是电信
     */
    public static boolean isWap(Context context) {
        boolean isWap = false;
        if (context == null) {
            LogUtil.e(tag, "isWap() -- the context is null ~~");
            return isWap;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        if (info != null) {
            LogUtil.i(tag, "isWap() -- the networkinfo is:" + info.getExtraInfo());
        } else {
            LogUtil.e(tag, "isWap() -- the networkinfo is null ~~");
        }

        // Exact, case-sensitive match on the active network's extra info; any other value, or no
        // active network, gives false.
        if (info != null && info.getExtraInfo() != null && info.getExtraInfo().equals("uniwap")) {
            isWap = true;
        }
        return isWap;
    }

    /**
     * 获取已安装应用的包名列表
     */
    public static List<String> getAppPackage(Context context) {
        // Collects every installed package name in the order the package manager returns them, and
        // logs the whole list.
        List<String> packageNames = new ArrayList<String>();

        // 获取手机的包管理对象
        PackageManager pm = context.getPackageManager();
        // 获取应用列表
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);

        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            // 获取应用的包名
            String packageName = packageInfo.packageName;
            packageNames.add(packageName);
        }
        LogUtil.i(tag, "getAppPackage() -- 返回的值:" + packageNames.toString());
        return packageNames;
    }

    /**
     * 通过反射检查是否已获得权限，SDK 23以下返回false
     */
    public static boolean checkSelfPermission(Context context,String permission) {
        int state =  PackageManager.PERMISSION_DENIED;
        // Below API 23, or if the reflective call fails, state stays denied and the method returns
        // false.
        if(Build.VERSION.SDK_INT  >= 23){
            try {
                // Looks up Context.checkSelfPermission reflectively and invokes it on the given
                // context.
                Method method = Class.forName("android.content.Context").getMethod("checkSelfPermission", String.class);
                int rs =  (Integer) method.invoke(context, permission);
                if(rs == PackageManager.PERMISSION_GRANTED){
                    state =  PackageManager.PERMISSION_GRANTED;
                }else{
                    state =  PackageManager.PERMISSION_DENIED;
                }
            } catch (Exception e) {
            }
        }

        if(state == PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }
    }

    /**
     * v1：要比较的字符1 例如：1.10.19
     * v2：要比较的字符2 例如：1.11.19
     * 返回true：则证明版本1<版本2
     */
    public static boolean compare(String v1, String v2) {
        // Expects two or three dot-separated parts; non-numeric parts throw NumberFormatException.
        String[] version1 = v1.split("\\.");
        String[] version2 = v2.split("\\.");

        // Compares part by part as numbers up to the first that differs, a two-part version taking
        // 0 as its third part; for example "1.2.10" is older than "1.10.0".
        int vv1 = 0;
        int vv2 = 0;
        for (int i = 0; i < 3 && vv1 == vv2; i++) {
            vv1 = version1.length == 2 && i == 2 ? 0 : Integer.parseInt(version1[i]);
            vv2 = version2.length == 2 && i == 2 ? 0 : Integer.parseInt(version2[i]);
        }
        // Equal versions return false, as does v1 being newer than v2. For example "1.10.19"
        // against "1.11.19" stops at the second part, where 10 < 11, giving true.
        return vv2 > vv1;
    }
}
