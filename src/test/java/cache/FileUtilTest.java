/*
 * Checks the file size helpers. A folder's size adds up its files and the lengths its subfolders
 * report, and a byte count is written with two decimals and a unit.
 */
package cache;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void dirSizeCountsNestedFolders() throws IOException {
        File root = folder.newFolder("cache");
        File nested = new File(root, "a/b");
        nested.mkdirs();
        Files.write(new File(root, "one").toPath(), new byte[100]);
        Files.write(new File(nested, "two").toPath(), new byte[250]);
        // The subfolders' own lengths count but the root's does not: 100 + 250 bytes of files,
        // plus the lengths of a and a/b.
        long folders = new File(root, "a").length() + nested.length();
        assertEquals(350 + folders, FileUtil.getDirSize(root));
        // A plain file as the root gives 0, and so does the folder below whose listing is null.
        assertEquals(0, FileUtil.getDirSize(new File(root, "one")));
        File unlisted = new File(root.getPath()) {
            @Override
            public File[] listFiles() {
                return null;
            }
        };
        assertEquals(0, FileUtil.getDirSize(unlisted));
    }

    @Test
    public void sizeTextPicksTheUnit() {
        assertEquals("512.00B", FileUtil.formatFileSize(512));
        // 1536 / 1024 = 1.5, so the KB unit with two decimals; the gigabyte unit is written G, not
        // GB.
        assertEquals("1.50KB", FileUtil.formatFileSize(1536));
        assertEquals("2.00MB", FileUtil.formatFileSize(2L * 1048576));
        assertEquals("3.00G", FileUtil.formatFileSize(3L * 1073741824));
    }
}
