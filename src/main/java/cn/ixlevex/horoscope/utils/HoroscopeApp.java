package cn.ixlevex.horoscope.utils;

import android.app.Application;

import cn.ixlevex.horoscope.utils.preference.PreferenceContext;

import com.tendcloud.tenddata.TCAgent;

import org.xutils.x;

import sdk.chuanshanjia.TTAdManagerHolder;

public class HoroscopeApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The xUtils init must run before any code that uses x.
        x.Ext.init((Application) getApplicationContext());
        // SpfUtil must be set up before anything reads or writes preferences, including the cached
        // MAC address in Devices.
        SpfUtil.initData(getApplicationContext());
        // Device facts for every start, also when a saved login skips the login screen.
        Devices.initDevices(getApplicationContext());
        //穿山甲广告init
        TTAdManagerHolder.init(getApplicationContext());
        PreferenceContext.getInstance().init(getApplicationContext());

        //统计SDK初始化
        TCAgent.init(this);
        //上报未捕获的异常
        TCAgent.setReportUncaughtExceptions(true);

    }

}
