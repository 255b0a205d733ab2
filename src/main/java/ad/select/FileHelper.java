/*
 * Reads and writes whole UTF-8 text files by name in the shared external Downloads directory.
 * Reads return trimmed text, or null when the file is missing or an IO error occurs. Writes
 * replace the file and only print IO errors.
 */
package ad.select;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Small text files in the public Downloads folder, so they outlive a reinstall.
 */
public class FileHelper {

    private final Context context;

    public FileHelper(Context context) {
        this.context = context;
    }

    /**
     * The file's text, or null when it is missing or unreadable.
     */
    public String readFromDownloads(String name) {
        File file = new File(getDownloads(), name);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // The loop is needed because read may return fewer bytes than asked. A -1 stops it
            // early, and only the bytes actually read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // trim drops surrounding whitespace such as a trailing newline, so a file holding only
            // whitespace yields an empty string, not null.
            return new String(data, 0, read, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }

    public void saveToDownloads(String name, String content) {
        File dir = getDownloads();
        // The mkdirs result is ignored; if the directory can't be made, opening the stream fails
        // and the error is only printed.
        dir.mkdirs();
        // FileOutputStream truncates an existing file, so each save replaces the previous content
        // entirely.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File getDownloads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
}
