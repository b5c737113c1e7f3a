/*
 * Static helpers for the UI layer. They read the top activity's class name, pull a domid out of
 * HTML, and classify URLs by substring. They also mask phone and ID numbers, grab a video frame,
 * write bitmaps as JPEG under external storage, and prefix relative paths with
 * ApplicationImpl.getGlobalFilePath(). None of the methods calls another.
 */
package cn.elbefen.uikit.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.util.Textviews;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    public static Activity activity = null;

    /**
     * 方法描述：获取栈顶Activity的类名
     */
    public static String getTopActivity(Context context) {
        String topAtivityName = "";
        // 获取activity栈管理
        android.app.ActivityManager manger = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks for a single task and get(0) takes it, so the result is the top
        // activity of the most recent task; an empty list would throw.
        @SuppressWarnings("deprecation")
        ActivityManager.RunningTaskInfo info = manger.getRunningTasks(1).get(0);
        ComponentName cn = info.topActivity;
        if (cn.getClassName() == null) {
            return topAtivityName = "";
        } else {
            Log.d("当前的页面名字是", cn.getClassName() + "====");
            return topAtivityName = cn.getClassName();
        }
    }


    /**
     * 方法描述：提取HTML中p标签的domid
     */
    public static String getImgStr(String htmlStr) {
        // Returns the domid of the last matching p tag, or "" for null-like input or no match. For
        // example, <p domid="abc"> gives abc, since the inner pattern skips an optional opening
        // quote and stops at the next quote, > or whitespace.
        if (Textviews.isNull(htmlStr)) {
            return "";
        }

        String id = "";
        String img = "";


        Pattern p_image;
        Matcher m_image;
        String regEx = "<p.*domid\\s*=\\s*(.*?)[^>]*?>";
        p_image = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlStr);

        while (m_image.find()) {
            img = m_image.group();
            Matcher m = Pattern.compile("domid\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(img);
            while (m.find()) {
                id = m.group(1);
            }
        }


        return id;
    }

    /**
     * Case-sensitive substring test anywhere in the URL: "a.mp4" and "a.MOV" are videos, "a.Mp4"
     * is not, and null is not a video.
     */
    public static boolean isVideo(String url) {
        if (url == null)
            return false;


        if (url.contains("mp4") || url.contains("MP4") || url.contains("3gp") || url.contains("MOV") || url.contains("mov")) {
            return true;
        }

        return false;

    }

    /**
     * Unlike isVideo, null counts as an image; matching is lowercase only, so "a.PNG" returns
     * false.
     */
    public static boolean isImage(String url) {
        if (url == null)
            return true;

        if (url.contains("png") || url.contains("jpg") || url.contains("jpeg")) {
            return true;
        }

        return false;

    }

    /**
     * Keeps the first 3 and last 4 digits of an 11-digit run, so 13812345678 becomes 138****5678.
     */
    public static String getPhone(String phone) {
        if (Textviews.isNull(phone)) {
            return "";
        }
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Keeps the first 6 digits and the last character of an 18-character number and replaces the
     * 11 digits between them with five asterisks, so 11010119900101123X becomes 110101*****X.
     */
    public static String getID(String idNo) {
        if (Textviews.isNull(idNo)) {
            return "";
        }
        return idNo.replaceAll("(\\d{6})\\d{11}(\\w{1})", "$1*****$2");
    }

    /**
     * Returns the sync frame closest to 1001 microseconds (getFrameAtTime's time unit), or null
     * when the source can't be read; the retriever is released in every case.
     */
    public static Bitmap getVideoThumbnail(String uri) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime(1001, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Writes a JPEG at quality 10 into the erweima16 folder of external storage and asks the media
     * scanner to index it so galleries list it. It returns 2 on success and -1 on an I/O failure.
     * The finally block closes the stream and, only on success, posts a toast to the UI thread, so
     * a caller may run this off the main thread.
     */
    public static int saveImageToGallery(Bitmap bmp, final Activity activity) {
        // 首先保存图片
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // 保存相册名
        String appName = "erweima16";
        String newDir = root + File.separator + appName;
        File dir = new File(newDir);
        // 判断文件夹是否存在
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // 取当前系统时间作为文件名，格式为yyyy-MM-dd HH:mm:ss.jpg
        long timeStamp = System.currentTimeMillis();
        // The name holds the current time to the second, with a space and colons, so two saves in
        // the same second target the same file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sd = sdf.format(new Date(timeStamp));
        String fileName = sd + ".jpg";
        File file = new File(dir, fileName);
        FileOutputStream fos = null;
        boolean saved = false;
        try {
            fos = new FileOutputStream(file);
            // 100表示不进行压缩，70表示压缩率为30%
            bmp.compress(Bitmap.CompressFormat.JPEG, 10, fos);
            bmp.setWidth(480);
            bmp.setHeight(800);
            fos.flush();

            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(file.getPath()))));
            saved = true;
            return 2;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            try {
                if (saved) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, "保存本地相册成功", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a JPEG at quality 50 into the chatImage folder, named after the last segment of
     * VideoPath with its extension replaced: /x/clip.mp4 gives chatImage/clip.jpg, so one video
     * always maps to one file. That segment must contain a dot, or substring(0, -1) throws.
     */
    public static File saveImageToGallery(Bitmap bmp, final int width, final int height, String VideoPath) {
        // 首先保存图片
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // 保存相册名
        String appName = "chatImage";
        String newDir = root + File.separator + appName;
        File dir = new File(newDir);
        // 判断文件夹是否存在
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String[] fileImage = VideoPath.split("/");
        String fileimages = fileImage[fileImage.length - 1];
        int fileend = fileimages.lastIndexOf(".");
        fileimages = fileimages.substring(0, fileend);
        String fileName = fileimages + ".jpg";
        File file = new File(dir, fileName);
        FileOutputStream fos = null;
        boolean saved = false;
        try {
            fos = new FileOutputStream(file);
            // 100表示不进行压缩，70表示压缩率为30%
            saved = bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            saved = false;
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // A thumbnail that was not written is removed, so the callers' exists() check skips it.
        if (!saved) {
            file.delete();
        }
        return file;
    }

    /**
     * 获取头像完整地址，非http(s)地址补全文件服务前缀
     *
     * @param faceUrl
     * @return
     */
    public static String getImageUrl(String faceUrl) {
        // Uri.parse of a relative path has a null scheme, so getScheme() throws and the catch also
        // adds the prefix: avatar/1.png becomes the global file path plus avatar/1.png. http and
        // https in any case are kept, and null or empty input is returned as is.
        if (!TextUtils.isEmpty(faceUrl)) {
            try {
                Uri uri = Uri.parse(faceUrl);
                if (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https")) {
                } else {
                    faceUrl = ApplicationImpl.getGlobalFilePath() + faceUrl;
                }
            } catch (Exception e) {
                faceUrl = ApplicationImpl.getGlobalFilePath() + faceUrl;

            }
        }
        return faceUrl;
    }

    /**
     * 字符串变为数组
     *
     * @param str
     * @param ch
     * @return
     */
    public static ArrayList<String> stringToArrayList(String str, String ch) {
        ArrayList<String> arr = new ArrayList<String>();
        if (str != null && ch != null) {
            StringTokenizer st = new StringTokenizer(str, ch);
            while (st.hasMoreTokens()) {
                String strPath = st.nextToken();
                if (strPath.contains("http") || strPath.contains("https")) {
                } else {
                    strPath = ApplicationImpl.getGlobalFilePath() + strPath;
                }
                arr.add(strPath);
            }
        }
        return arr;
    }

    /**
     * 年龄规则
     */
    public static String getAge(String age) {
        // "25" gives 25岁, while zero, negatives, null and non-numbers give "".
        String realAge = "";
        try {
            int nAge = Integer.valueOf(age);
            if (nAge > 0) {
                realAge = String.valueOf(nAge) + "岁";
            }
        } catch (Exception e) {
        }
        return realAge;
    }

    /**
     * 生日规则
     */
    public static String getBirthday(String birthday) {
        // Returns the input unless it is null or empty, in which case it returns "".
        String realBirthday = "";
        if (!TextUtils.isEmpty(birthday)) {
            realBirthday = birthday;
        }
        return realBirthday;
    }
}
