/*
 * Holds a bearer-style token parsed from JSON (Gson field names access_token, expires_in,
 * token_type) together with its user, and keeps one process-wide copy in a static field. The
 * static getAccessToken(Context) fills that copy lazily from a private file written by Java
 * serialization, and setAccessToken(Context, ...) replaces it, copies the user id into
 * TradeConfigs and writes it back to the file. Expiry is measured from createTime, which travels
 * with the object through the file, so a token restored after a restart still ages from when it
 * was first built.
 */
package com.nortedex.qht.model;

import android.content.Context;

import com.alibaba.sdk.android.trade.TradeConfigs;
import com.google.gson.annotations.SerializedName;
import com.nortedex.qht.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AccessToken implements Serializable {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expires_in")
    private long expiresIn;
    @SerializedName("token_type")
    private String tokenType;
    /**
     * Set once when the object is constructed; Java deserialization restores the stored value
     * instead of rerunning this initializer, so a token read back from the file keeps its original
     * timestamp.
     */
    private long createTime = System.currentTimeMillis();
    private User user;
    /**
     * Shared cache for all the static accessors; getmAccessToken returns it as is and never loads
     * it from disk.
     */
    private static AccessToken mAccessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public static AccessToken getmAccessToken() {
        return mAccessToken;
    }

    public static void setmAccessToken(AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }


    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * expiresIn is in seconds and is scaled to milliseconds, e.g. expiresIn 7200 means expired
     * once 7,200,000 ms have passed since createTime; because of >=, the exact boundary already
     * counts as expired, and an expiresIn of 0 is expired at once.
     */
    public boolean isExpires() {
        LogUtil.d("token createTime=" + createTime);
        return (System.currentTimeMillis() - createTime) >= (expiresIn * 1000);
    }

    /**
     * Overwrites the app-private file "AccessToken" and returns true once writeObject completes,
     * even if the later close fails. The whole object graph must be serializable, so a user that
     * is not serializable makes writeObject throw and the method returns false.
     */
    public static boolean saveToFile(Context context, AccessToken accessToken) {
        boolean backValue = false;
        ObjectOutputStream objectOut = null;
        try {
            FileOutputStream fileOut = context.openFileOutput(
                    "AccessToken",
                    Context.MODE_PRIVATE);
            objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(accessToken);
            backValue = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectOut != null) {
                try {
                    objectOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return backValue;
    }

    /**
     * Returns null when no file exists. On any failure, such as corrupt data or a class that no
     * longer matches the stored form, the file is deleted so later reads do not repeat the error.
     */
    public static AccessToken readAccessToken(Context context) {
        AccessToken accessToken = null;
        ObjectInputStream objectIn = null;
        FileInputStream fileIn = null;
        File tokenFile = null;
        try {
            // Builds the same path that openFileOutput writes to, so the isFile check tells
            // whether a token was ever saved.
            tokenFile = new File(context.getFilesDir() + "/AccessToken");
            if (tokenFile.isFile()) {
                fileIn = context.openFileInput("AccessToken");
                objectIn = new ObjectInputStream(fileIn);
                accessToken = (AccessToken) objectIn.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
            tokenFile.delete();
        } finally {
            // Closing the ObjectInputStream also closes the FileInputStream it wraps, so the raw
            // stream is closed directly only when the wrapper was never created.
            if (objectIn != null) {
                try {
                    objectIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return accessToken;
    }

    public static void setAccessToken(Context context, AccessToken accessToken) {
        mAccessToken = accessToken;
        TradeConfigs.defaultISVCode = String.valueOf(mAccessToken.getUser().getId());
        saveToFile(context, accessToken);
    }

    /**
     * Lazy load: while no file exists the cache stays null, so every call reads the disk again
     * until a token is set.
     */
    public static AccessToken getAccessToken(Context context) {
        if (mAccessToken == null) {
            mAccessToken = readAccessToken(context);
        }
        return mAccessToken;
    }

}
