// Stand-in for Tencent UGCKit's album saver (plain library code): copies a video into the public
// DCIM/Camera folder and adds it to the media store, off the main thread.
package com.tencent.qcloud.ugckit.utils;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AlbumSaver {
    private static final String TAG = "AlbumSaver";
    private static AlbumSaver sInstance;

    private final Context mContext;
    private String mVideoOutputPath;
    private long mVideoDuration;
    private String mCoverImagePath;

    private AlbumSaver(Context context) {
        mContext = context;
    }

    public static synchronized AlbumSaver getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AlbumSaver(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The video to save, its duration in milliseconds and its cover image. */
    public void setOutputProfile(String videoOutputPath, long videoDuration, String coverImagePath) {
        mVideoOutputPath = videoOutputPath;
        mVideoDuration = videoDuration;
        mCoverImagePath = coverImagePath;
    }

    public void saveVideoToDCIM() {
        final String videoPath = mVideoOutputPath;
        final long duration = mVideoDuration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File source = new File(videoPath);
                    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File dest = new File(dir, source.getName());
                    copy(source, dest);

                    long now = System.currentTimeMillis();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.TITLE, dest.getName());
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, dest.getName());
                    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    values.put(MediaStore.Video.Media.DATE_TAKEN, now);
                    values.put(MediaStore.Video.Media.DATE_ADDED, now / 1000);
                    values.put(MediaStore.Video.Media.DURATION, duration);
                    values.put(MediaStore.Video.Media.SIZE, dest.length());
                    values.put(MediaStore.Video.Media.DATA, dest.getAbsolutePath());
                    mContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                } catch (Exception e) {
                    Log.e(TAG, "saveVideoToDCIM failed: " + e);
                }
            }
        }).start();
    }

    private static void copy(File source, File dest) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
