/*
 * Finds which of a fixed set of permissions the app lacks and asks for them. lacksPermissions
 * rebuilds the shared static lacks list on each call, and requestPermissions asks for exactly what
 * that list holds, so it must run after a lacks check; showMissingPermissionDialog does both in
 * that order. The request goes through LoginActivity with request code 0, so the answer arrives in
 * that activity's permission result callback.
 */
package cn.ixlevex.horoscope.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.ixlevex.horoscope.activity.login.LoginActivity;

import java.util.ArrayList;

/**
 *app权限申请
 */
public class PermissionsUtils {
    private static final int PERMISSION_REQUEST_CODE = 0; // 权限请求码
   /**
    * Null until the first lacksPermissions call; each call replaces it rather than clearing it.
    */
   static  ArrayList<String> lacks;
   static final String PERMISSIONS[] = { Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, // 获取经纬度扩展指令
            Manifest.permission.READ_PHONE_STATE, // 获取手机信息的权限
            Manifest.permission.ACCESS_WIFI_STATE, // 获取mac地址
            Manifest.permission.ACCESS_NETWORK_STATE, // 网络状态权限
            Manifest.permission.ACCESS_FINE_LOCATION, // 定位权限
            Manifest.permission.ACCESS_COARSE_LOCATION, // 定位权限
            Manifest.permission.WAKE_LOCK, // 电源管理锁权限
            Manifest.permission.GET_TASKS,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,  // app安装权限
            Manifest.permission.INTERNET // 网络权限
             };


    /**
     * @param activity
     * @return 表示lacks大于0 即缺少权限返回true
     */
    public static boolean lacksPermissions(Activity activity){
        return  lacksPermissions(activity,PERMISSIONS);
    }

    /**
     * @param activity
     * @param permissions
     * @return 判断lacks是否大于0
     */
    static boolean lacksPermissions(Activity activity, String... permissions) {
        lacks=new ArrayList<>();
        // Below API 23 the list stays empty and nothing is reported missing.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            return false;
        }

        for (String permission : permissions) {
            if (lacksPermission(activity, permission)) {
                lacks.add(permission);
            }
        }

        return  lacks.size()==0? false : true;
    }

    /**
     *  判断是否缺少某一权限
     * @param activity
     * @param permission
     * @return
     */
    static boolean lacksPermission(Activity activity, String permission) {
        // A permission counts as lacking only when the check reports it denied.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 请求权限
     * @param activity
     */
    public static void requestPermissions(Activity activity) {
        // 参数1 上下文  参数2 请求的权限 参数3 请求码
        String[] c=new String[lacks.size()];
        // The cast means the activity passed must be a LoginActivity; any other activity throws
        // ClassCastException.
        ActivityCompat.requestPermissions((LoginActivity) activity, lacks.toArray(c), PERMISSION_REQUEST_CODE);
    }

    /**
     * 缺少权限时发起请求
     * @param activity
     */
    public  static void showMissingPermissionDialog(Activity activity) {
        if (lacksPermissions(activity)){
            requestPermissions(activity);
        }
    }
}
