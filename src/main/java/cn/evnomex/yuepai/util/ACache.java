/*
 * Stores small values in files, with up to two files per key: the plain name for strings, and the
 * key plus "#object" for Java-serialized objects, so a string and an object can share a key.
 * Instances are kept per folder path, so each get for the same folder returns the same object.
 * Reads and writes go through static synchronized helpers and never throw; failures become null or
 * a printed stack trace.
 */
package cn.evnomex.yuepai.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small file cache: one file per key under the app's cache folder "ACache" (or the folder
 * named by get(Context, cacheName)). Strings are stored as UTF-8 text, other values serialized.
 */
public class ACache {
    /**
     * Keyed by absolute folder path and guarded by the static synchronized get.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return get(ctx, "ACache");
    }

    public static synchronized ACache get(Context ctx, String cacheName) {
        File dir = new File(ctx.getApplicationContext().getCacheDir(), cacheName);
        String path = dir.getAbsolutePath();
        ACache cache = INSTANCES.get(path);
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(path, cache);
        }
        return cache;
    }

    private File file(String key) {
        dir.mkdirs();
        // The file name is the key's hash code and length: key "ab" has hash 97*31+98 = 3105 and
        // is stored as 3105_2. mkdirs runs again here in case the folder was deleted after the
        // cache was created.
        return new File(dir, String.valueOf(key.hashCode()) + "_" + key.length());
    }

    public void put(String key, String value) {
        // A null value deletes both the string entry and the object entry for the key.
        if (value == null) {
            remove(key);
            return;
        }
        write(file(key), value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            write(file(key + "#object"), bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** null when absent */
    public String getAsString(String key) {
        byte[] bytes = read(file(key));
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public String getAsString(String key, String defaultValue) {
        String value = getAsString(key);
        return value == null ? defaultValue : value;
    }

    /** null when absent or unreadable */
    public Object getAsObject(String key) {
        byte[] bytes = read(file(key + "#object"));
        if (bytes == null) {
            return null;
        }
        // Any failure, including a class that no longer matches the stored bytes, yields null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean remove(String key) {
        boolean a = file(key).delete();
        // Both deletes always run; the result is true if either file was removed.
        boolean b = file(key + "#object").delete();
        return a || b;
    }

    public void clear() {
        // listFiles returns null if the folder is missing; otherwise every file in this cache's
        // folder, of both kinds, is deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * One class-wide lock covers all caches, so a read never sees a file halfway through a write.
     */
    private static synchronized void write(File f, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static synchronized byte[] read(File f) {
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // in.read returns -1 at end of file, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
