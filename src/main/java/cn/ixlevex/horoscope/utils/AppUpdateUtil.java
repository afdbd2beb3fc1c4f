/*
 * Helps with updating the app: it checks whether a package is installed and opens a package's
 * details page in an app store.
 */
package cn.ixlevex.horoscope.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用更新-类
 */
public class AppUpdateUtil {

    /**
     * 检测应用是否安装
     *
     * @param context
     * @param packagename
     * @return
     */
    public static boolean isAvilible(Context context, String packagename) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Copies each installed package name, then matches the target exactly and
            // case-sensitively. A null installed list gives false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packagename);
    }

    private static final String appPkg = "cn.ixlevex.horoscope";

    /**
     * 启动到应用市场的app详情界面
     *
     * @param appPkg    应用包名
     * @param marketPkg 应用市场包名，为空时由系统选择
     */
    public static void launchAppDetail(Context ctx, String appPkg, String marketPkg) {
        try {
            // A null or empty package name returns without launching anything.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            // Needed because ctx may not be an Activity, and starting an activity from another
            // context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);

        } catch (Exception e) {
            // If no app handles the market link, the thrown exception is printed and nothing
            // opens.
            e.printStackTrace();
        }
    }

}
