/*
 * Stores each CacheEntry as a binary record. put writes it with DataOutputStream and get reads it
 * back with DataInputStream in the same field order: key, an etag flag and the etag, four longs, a
 * header count with name/value pairs, then the body length and bytes. get, put and clear are
 * synchronized on the instance, so one cache object serializes its own disk access. File names
 * come from hashing the two halves of the key. get compares the stored key, so two keys that map
 * to the same file never return each other's entry.
 */
package app.sdk.core.base.lib.net.volley;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.net.volley.Cache;
import app.net.volley.Header;

/**
 * Disk cache for the request queue: one file per key in the given folder. A file that cannot be
 * read is dropped and counts as a miss.
 */
public class DiskBasedCache implements Cache {

    private final File rootDirectory;

    public DiskBasedCache(File rootDirectory) {
        this.rootDirectory = rootDirectory;
    }

    @Override
    public synchronized CacheEntry get(String url) {
        File file = fileFor(url);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            // On a name collision the method returns a miss and leaves the file in place; the next
            // put for either key overwrites it.
            if (!url.equals(in.readUTF())) {
                return null;
            }
            CacheEntry entry = new CacheEntry();
            // The flag mirrors put: true means an etag string follows.
            entry.etag = in.readBoolean() ? in.readUTF() : null;
            entry.serverDate = in.readLong();
            entry.lastModified = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            int headerCount = in.readInt();
            List<Header> headers = new ArrayList<>(headerCount);
            for (int i = 0; i < headerCount; i++) {
                headers.add(new Header(in.readUTF(), in.readUTF()));
            }
            entry.responseHeaders = headers;
            // The body is length-prefixed. A truncated file makes readFully throw EOFException,
            // which is an IOException and is handled below.
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            // An unreadable or truncated file is deleted, so later lookups miss cleanly instead of
            // failing again.
            file.delete();
            return null;
        }
    }

    @Override
    public synchronized void put(String url, CacheEntry entry) {
        // If the folder cannot be created, the entry is silently not stored.
        if (!rootDirectory.exists() && !rootDirectory.mkdirs()) {
            return;
        }
        File file = fileFor(url);
        // FileOutputStream truncates any earlier file for this name, including one that belonged
        // to a colliding key.
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeUTF(url);
            out.writeBoolean(entry.etag != null);
            if (entry.etag != null) {
                out.writeUTF(entry.etag);
            }
            out.writeLong(entry.serverDate);
            out.writeLong(entry.lastModified);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            List<Header> headers = entry.responseHeaders;
            // Null headers are written as a count of zero and read back as an empty list.
            out.writeInt(headers == null ? 0 : headers.size());
            if (headers != null) {
                for (Header header : headers) {
                    out.writeUTF(header.getName());
                    out.writeUTF(header.getValue());
                }
            }
            // A null body is stored as empty and comes back as a zero-length array.
            byte[] data = entry.data == null ? new byte[0] : entry.data;
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            // Drops a partly written file. writeUTF also throws here, as UTFDataFormatException,
            // for strings longer than 65535 encoded bytes.
            file.delete();
        }
    }

    @Override
    public synchronized void clear() {
        // listFiles returns null when the folder does not exist, in which case there is nothing to
        // clear.
        File[] files = rootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileFor(String url) {
        // For example, the key "abcd" splits into "ab" and "cd", whose hash codes 3105 and 3169
        // are joined into the name "31053169". A negative hash keeps its minus sign, and an empty
        // key gives "00".
        int half = url.length() / 2;
        return new File(rootDirectory, String.valueOf(url.substring(0, half).hashCode())
                + String.valueOf(url.substring(half).hashCode()));
    }
}
