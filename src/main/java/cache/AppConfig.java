package cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 应用程序配置类：用于保存用户相关信息及设置
 * 
 */
public class AppConfig {

	private final static String APP_CONFIG = "config";

	private Context mContext;
	private static AppConfig appConfig;

	/**
	 * Lazily creates one shared instance. The context passed on the first call is the one kept,
	 * and later arguments are ignored.
	 */
	public static AppConfig getAppConfig(Context context) {
		if (appConfig == null) {
			appConfig = new AppConfig();
			appConfig.mContext = context;
		}
		return appConfig;
	}

	/**
	 * 获取配置项
	 */
	public String get(String key) {
		Properties props = get();
		return (props != null) ? props.getProperty(key) : null;
	}

	/**
	 * Returns an empty Properties when the file is missing, and null when it is there but can't
	 * be read.
	 */
	public Properties get() {
		FileInputStream fis = null;
		Properties props = new Properties();
		try {
			// 读取应用私有 config 目录下的 config 文件
			fis = new FileInputStream(mContext.getDir("config", Context.MODE_PRIVATE) + File.separator + APP_CONFIG);

			props.load(fis);
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			return null;
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return props;
	}

	/**
	 * The stored settings, to be changed and written back; throws when the file is there but
	 * can't be read, so that writing never replaces it.
	 */
	private Properties getToChange() {
		Properties props = get();
		if (props == null)
			throw new IllegalStateException("config file unreadable");
		return props;
	}

	private void setProps(Properties p) {
		FileOutputStream fos = null;
		try {
			// 把config建在应用私有 config 目录下
			File dirConf = mContext.getDir("config", Context.MODE_PRIVATE);
			File conf = new File(dirConf, APP_CONFIG);
			fos = new FileOutputStream(conf);

			p.store(fos, null);
			fos.flush();
		} catch (Exception e) {
			throw new IllegalStateException("config not saved", e);
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 保存配置项
	 * 
	 */
	public void set(Properties ps) {
		// Read, merge, then write. Keys in ps overwrite existing ones, other keys are kept, and
		// the whole file is rewritten.
		Properties props = getToChange();
		props.putAll(ps);
		setProps(props);
	}

	public void set(String key, String value) {
		Properties props = getToChange();
		props.setProperty(key, value);
		setProps(props);
	}

	/**
	 * Keys that are not present are simply skipped, and the file is rewritten either way.
	 */
	public void remove(String... key) {
		Properties props = getToChange();
		for (String k : key)
			props.remove(k);
		setProps(props);
	}
}
