package cn.ixlevex.horoscope.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedPreferences工具类
 *
 * 	SharedPreferences存储数据方式只适合用于存储小量数据，因为SharedPreferences实例会将所有键值对都会被存入内存中，一旦成功读取后便不会消除。
 * 所以不适用数据量大情形
 */
public class SpfUtil {

	private static Context context;
	public static SharedPreferences spf;
	public static SharedPreferences.Editor editor;
	public static final String KEY = "key";

	//初始化
	public static void initData(Context ctx){
		// The file is named after the package and is private to this app.
		spf = ctx.getSharedPreferences(ctx.getPackageName(),Context.MODE_PRIVATE);
		context = ctx;

		if (spf!=null){
			// editor is shared by all setters, so changes from different callers go into the same
			// pending edit.
			editor = spf.edit();
		}
	}




	/** 设定值，如果已经存在则覆盖原值。
	 * @param key
	 * @param value
	 */
	public static  void setValue(String key, int value) {
		// commit writes synchronously on the calling thread; a call before initData throws
		// NullPointerException.
		editor.putInt(key, value);
		editor.commit();
	}
	/** 设定值，如果已经存在则覆盖原值。
	 * @param key
	 * @param value
	 */
	public static  void setValue(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}
	/** 设定值，如果已经存在则覆盖原值。
	 * @param key
	 * @param value
	 */
	public static  void setValue(String key, float value) {
		editor.putFloat(key, value);
		editor.commit();
	}
	/** 设定值，如果已经存在则覆盖原值。
	 * @param key
	 * @param value
	 */
	public static  void setValue(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}
	/** 设定值，如果已经存在则覆盖原值。
	 * @param key
	 * @param value
	 */
	public static  void setValue(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}
	/** 获取配置文件属性的值
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static  int getValue(String key, int defaultValue) {
		// Every getter needs initData to have run first; otherwise spf is null.
		return spf.getInt(key, defaultValue);
	}
	/** 获取配置文件属性的值
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static  boolean getValue(String key, boolean defaultValue) {
		return spf.getBoolean(key, defaultValue);
	}
	/** 获取配置文件属性的值
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static  float getValue(String key, float defaultValue) {
		return spf.getFloat(key, defaultValue);
	}
	/** 获取配置文件属性的值
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static  long getValue(String key, long defaultValue) {
		return spf.getLong(key, defaultValue);
	}
	/** 获取配置文件属性的值
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static  String getValue(String key, String defaultValue) {
		return spf.getString(key, defaultValue);
	}


}
