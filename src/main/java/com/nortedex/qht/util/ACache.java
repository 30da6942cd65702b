/*
 * Stores Serializable objects as files in an ACache subfolder of the cache directory, each file
 * named after the key's hash code, and reads them back. One shared instance is kept per folder.
 * put writes to a temporary file and renames it into place, so a half-written file is not left
 * under the key's own name. Failed writes are logged and their temporary file deleted; failed
 * reads are logged and return null.
 */
package com.nortedex.qht.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serialized objects as files in the app's cache folder, one file per key.
 */
public class ACache {
    private static ACache sInstance;
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // A new instance replaces the kept one whenever the given context's cache folder differs
        // from the kept folder.
        if (sInstance == null || !sInstance.mDir.equals(dir)) {
            sInstance = new ACache(dir);
        }
        return sInstance;
    }

    private File file(String key) {
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, Serializable value) {
        // Created again in case the system cleared the cache folder after the constructor ran.
        mDir.mkdirs();
        File tmp = new File(mDir, key.hashCode() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(value);
        } catch (Exception e) {
            LogUtil.e("ACache put " + key + " failed: " + e);
            tmp.delete();
            return;
        }
        tmp.renameTo(file(key));
    }

    /**
     * @return the object stored under key, or null when there is none or it can't be read
     */
    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtil.e("ACache read " + key + " failed: " + e);
            return null;
        }
    }
}
