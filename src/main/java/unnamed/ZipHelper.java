package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a staging folder for upload: /sdcard/swzl becomes /sdcard/USER_SWZL.zip, named after the
 * logged-in user (PreferenceStore "username") and the folder, which the forms then send.
 */
public class ZipHelper {

    public void zip(String folder) throws IOException {
        File dir = new File(folder);
        String user = PreferenceStore.getInstance().getString("username");
        File zip = new File(dir.getParentFile(), user + "_" + dir.getName().toUpperCase(Locale.ROOT) + ".zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        try {
            add(out, dir, "");
        } finally {
            out.close();
        }
    }

    public void zipFolder(String folder) throws IOException {
        zip(folder);
    }

    private static void add(ZipOutputStream out, File file, String prefix) throws IOException {
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = prefix + child.getName();
            if (child.isDirectory()) {
                add(out, child, name + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(name));
            InputStream in = new FileInputStream(child);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.closeEntry();
        }
    }
}
