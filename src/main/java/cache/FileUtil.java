/*
 * Measures and formats storage sizes. getDirSize walks a directory tree recursively and sums the
 * length() of every file and subdirectory below it. formatFileSize turns a byte count into a
 * two-decimal string in B, KB, MB or G.
 */
package cache;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

	/*读取文件大小
	* */
	public static long getDirSize(File dir) {
		if (dir == null) {
			return 0;
		}
		if (!dir.isDirectory()) {
			return 0;
		}

		long dirSize = 0;
		File[] files = dir.listFiles();
		if (files == null) {
			return dirSize;
		}
		for (File file : files) {
			if (file.isFile()) {
				dirSize += file.length();
			} else if (file.isDirectory()) {
				// A subdirectory's own length() is added as well as its contents; the top
				// directory's own length is not.
				dirSize += file.length();
				dirSize += getDirSize(file); // 递归调用继续统计
			}
		}
		return dirSize;
	}

	/**
	 * 格式化文件大小
	 *
	 * @param fileS
	 *            文件大小
	 * @return 文件大小
	 */
	public static String formatFileSize(long fileS) {
		// "#.00" always prints two decimals, e.g. 1536 bytes gives 1536 / 1024 = 1.5, printed as
		// "1.50KB".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString;
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}
}
