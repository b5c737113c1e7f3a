/*
 * Loads network settings from the app's network.xml asset and the package version name into one
 * lazily created instance, then derives request credentials from them. initNetWorkAsset must run
 * first, because every getter returns null until it has. getAuthorization turns the loaded id and
 * value into a Basic authorization header. The sign methods hash the app key, a version string and
 * a fresh millisecond timestamp. Each sign call overwrites the shared timestamp field, which
 * getTimestamp and the login event read back, so a caller should read the timestamp right after
 * the sign call it belongs to.
 */
package com.drabefen.onlinecall.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.drabefen.onlinecall.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NetParamsManager {

    private String oauthId;
    private String oauthValue;
    private String privateOauthId;
    private String privateOauthValue;
    private String serverOauth;
    private String serverInterface;
    private String onlineServerInterface;
    private String version;
    /**
     * Starts empty, and initNetWorkAsset checks for that to decide whether to parse; it stays
     * empty if the asset has no appKey element.
     */
    private String appkey = "";
    /**
     * Set by each sign call to System.currentTimeMillis(), and zero until the first one.
     */
    private long timestamp;

    private static NetParamsManager instance;

    private NetParamsManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NetParamsManager getInstance() {
        if (instance == null) {
            instance = new NetParamsManager();
        }
        return instance;
    }

    /**
     * Returns the MD5 digest of the string's default-charset bytes as 32 uppercase hex digits, or
     * an empty string if MD5 is not available.
     */
    private String md5(String content) {
        String stringContent = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(content.getBytes());
            byte[] bytes = md.digest();
            StringBuilder strBuf = new StringBuilder();
            int num;
            for (byte aByte : bytes) {
                // Widens the signed byte to 0..255, so byte -1 becomes 255 and gives "ff". Values
                // below 16 get a leading zero so every byte gives exactly two digits, e.g. 10
                // gives "0a".
                num = aByte;
                if (num < 0)
                    num += 256;
                if (num < 16)
                    strBuf.append("0");
                strBuf.append(Integer.toHexString(num));
            }
            stringContent = strBuf.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            LogUtils.loge(e.toString());
        }
        return stringContent;
    }


    public void initNetWorkAsset(Context context) {
        // Parses only while appkey is still empty, so once an appKey element has been read, later
        // calls do nothing. If the asset lacks that element, each call reads the file again.
        if ("".equals(appkey)) {
            try {
                // If the package name is not found, version stays null and later sign strings
                // contain the text "null" in its place.
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.loge(e.toString());
            }
            try (InputStream assetStream = context.getAssets().open("network.xml")) {
                int eventType;
                XmlPullParser pullParser = XmlPullParserFactory.newInstance().newPullParser();
                pullParser.setInput(assetStream, "utf-8");
                eventType = pullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // Unknown tags are skipped. nextText returns the element's text, and a tag
                        // that appears twice keeps its last value.
                        switch (pullParser.getName()) {
                            case "serverOauth":
                                serverOauth = pullParser.nextText();
                                break;
                            case "serverInterface":
                                serverInterface = pullParser.nextText();
                                break;
                            case "oauthId":
                                oauthId = pullParser.nextText();
                                break;
                            case "oauthValue":
                                oauthValue = pullParser.nextText();
                                break;
                            case "privateOauthId":
                                privateOauthId = pullParser.nextText();
                                break;
                            case "privateOauthValue":
                                privateOauthValue = pullParser.nextText();
                                break;
                            case "appKey":
                                appkey = pullParser.nextText();
                                break;
                            case "onlineServerInterface":
                                onlineServerInterface = pullParser.nextText();
                                break;
                        }
                    }
                    eventType = pullParser.next();
                }
            } catch (XmlPullParserException | IOException e) {
                // On a parse or read error the fields set before the failure keep their values,
                // and the rest stay as they were.
                LogUtils.loge(e.toString());
            }
        }
    }

    public String getAppkey() {
        return appkey;
    }

    public String getVersion() {
        return version;
    }

    public String getServerOauth() {
        return serverOauth;
    }

    public String getServerInterface() {
        return serverInterface;
    }

    public String getOauthId() {
        return oauthId;
    }

    public String getOauthValue() {
        return oauthValue;
    }

    public String getPrivateOauthId() {
        return privateOauthId;
    }

    public String getPrivateOauthValue() {
        return privateOauthValue;
    }

    public String getOnlineServerInterface() {
        return onlineServerInterface;
    }

    /**
     * Base64-encodes "oauthId:oauthValue" and prefixes "Basic ". oauthId must already be loaded,
     * because calling concat on a null oauthId throws NullPointerException.
     */
    public String getAuthorization() {
        String content = oauthId.concat(":").concat(oauthValue);
        byte[] encodeData = Base64.encodeBase64(content.getBytes());
        return "Basic ".concat(new String(encodeData));
    }

    /**
     * The time value is whatever the most recent sign call stored, or 0 if none has run yet.
     */
    private JSONObject getLoginEvent() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", "login");
            jsonObject.put("time", timestamp);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    private String getSign() {
        timestamp = System.currentTimeMillis();
        String signStr = appkey + version + timestamp;
        return md5(appkey + signStr);
    }

    /**
     * Stores a new timestamp, then hashes appkey twice followed by version and the timestamp. For
     * example, appkey "k", version "1.0" and timestamp 1000 give md5("kk1.01000").
     */
    public String getSign(String appkey) {
        timestamp = System.currentTimeMillis();
        String signStr = appkey + version + timestamp;
        return md5(appkey + signStr);
    }

    public String getRegularSign(String appkey) {
        timestamp = System.currentTimeMillis();
        String signStr = appkey + "5.1.1.12" + timestamp;
        return md5(appkey + signStr);
    }

    public long getTimestamp() {
        return timestamp;
    }

}
