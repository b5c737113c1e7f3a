/*
 * Static helpers that convert between formatted date strings, epoch milliseconds and display
 * strings: they reformat parsed dates, shift dates by days, measure elapsed time, give relative
 * labels such as same day, previous day or next day, and turn durations into clock-style or unit
 * text. Each method creates its own SimpleDateFormat or Calendar, so no formatter is shared
 * between calls or threads, and all work uses the device's default time zone. The relative
 * home-page label is built on sameDay, which isYestoday and isTomorrow reuse. Parse failures
 * mostly fall back to the input string, "", 0 or the current time instead of throwing.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * 格式化日期，解析失败时返回原字符串
     */
    public static String dateFormat(String time) {
        // For an input in full "yyyy-MM-dd HH:mm:ss" form, only the date part is kept. A null
        // input makes parse throw, which leaves data null, so "" is returned; any other
        // unparseable input is returned unchanged. parse reads from the start of the string, so
        // trailing extra text is ignored.
        String data = null;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            data = new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e) {
            e.printStackTrace();
            data = time;
        }
        if(data==null){
            return "";
        }
        return data;
    }

    /**
     * 格式化日期，解析失败时返回原字符串
     */
    public static String dateFormat2(String time) {
        String data = null;
        try {
            // This variant needs only hours and minutes to parse; a string that also has seconds
            // still parses, because the trailing text is ignored.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
            data = new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e) {
            e.printStackTrace();
            data = time;
        }
        if(data==null){
            return "";
        }
        return data;
    }

    /**
     * 格式化日期，解析失败时返回原字符串
     */
    public static String dateFormat1(String time) {
        String data = null;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            // This variant keeps only the time of day, as hours and minutes in 24-hour form.
            data = new SimpleDateFormat("HH:mm").format(date);
        } catch (Exception e) {
            e.printStackTrace();
            data = time;
        }
        if(data==null){
            return "";
        }
        return data;
    }



    /*
    * create time + delayCount 天，解析失败时取当前时间 + 1 天
    * */
    public static String getNextTime( String createTime,int delayCount)  {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createTime);
            Log.d("\u5f53\u524d\u7684\u63a5\u8bca\u65f6\u95f4\u4e3a1",(86400000*delayCount)+"====");
            // The shift is a fixed number of milliseconds, and the long literal keeps the product
            // in long arithmetic. For example, delayCount 2 adds 172,800,000 ms, and a negative
            // count moves the date backwards.
            return  df.format(date.getTime()+86400000L*delayCount);
        } catch (Exception e) {
            e.printStackTrace();
            long now = new Date().getTime();
            // On a parse failure the result is always now plus one day, whatever delayCount is.
            return df.format(now + 86400000);
        }
    }




    public static String getStandardTime(Long timestamp) {
        String str = "";
        // A null timestamp gives "" rather than a formatted epoch.
        if(timestamp == null){
            return str;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(timestamp);
            str = sdf.format(date);
        } catch (Exception e) {
            str = str+timestamp;
            Log.d("\u5f53\u524d\u7684\u65f6\u95f4",str);
        }
        return str;
    }




    /**
     * 计算时间差
     */
    public static String getDateTimeDifference(String time){
        String diffTime = null;
        try {
            // The result is reset to "" inside the try, so an unparseable time or a time that is
            // not in the past returns "".
            diffTime = "";
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(time);
            Date dateNow = new Date();
            long minute = 1000 * 60;//分钟
            long hour = 1000 * 60 * 60;//小时
            long day = 1000 * 60 * 60 * 24;//天
            //获得两个时间的毫秒时间差异
            if (dateNow.getTime() > date.getTime()) {
                long diff = dateNow.getTime() - date.getTime();
                // One minute is added before splitting, so 59 s elapsed shows as 1 minute. As
                // another example, 90 minutes becomes 91, which splits into hourCount 1 and
                // minuteCount 31.
                diff = diff+1000*60;
                long dayCount = diff / day;
                long hourCount = ((diff - (day * dayCount)))/hour;
                long minuteCount = (diff-(day * dayCount)-(hour*hourCount))/minute;
                // Larger units appear only when non-zero: days with hours and minutes, else hours
                // with minutes, else minutes alone.
                if(dayCount > 0) {
                    diffTime = dayCount + "\u5929" + hourCount + "\u5c0f\u65f6" + minuteCount + "\u5206\u949f";
                }else if(hourCount > 0) {
                    diffTime = hourCount + "\u5c0f\u65f6" + minuteCount + "\u5206\u949f";
                }else {
                    diffTime = minuteCount + "\u5206\u949f";
                }
            }
        } catch (ParseException e) {
        }
        return diffTime;
    }

    /**
     * 获取当前时间
     */
    public static String currentTimeMillons(){
        Calendar calendar = Calendar.getInstance();
        // The result is the current epoch time in milliseconds, as a decimal string.
        return String.valueOf(calendar.getTimeInMillis());
    }

    /**
     * 毫秒转化时分秒毫秒
     */
    public static String skeyTime(long millisecond) {
        int hour = 0;
        int min = 0;
        int sec = 0;
        int milli_sec = 0;
        int hourLen = 1000 * 60 * 60;
        int minLen = 1000 * 60;
        int secLen = 1000;
        //计算小时
        hour = (int) (millisecond / hourLen);
        // As a worked case, 3,723,004 ms gives hour 1, then min 2, sec 3 and milli_sec 4 from the
        // remainders.
        int exp = (int) (millisecond % hourLen);
        //计算分钟
        min = exp / minLen;
        exp = exp % minLen;
        //计算秒
        sec = exp / secLen;
        exp = exp % secLen;
        //计算毫秒
        milli_sec = exp;
        // The parts replace the time of day in the current calendar, so the result is an absolute
        // timestamp on today's date, not a duration.
        Calendar calendar = Calendar.getInstance();
        // The Calendar is lenient by default, so an hour of 24 or more rolls into later days; for
        // example, 25 hours gives 01:00 on the next day.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, sec);
        calendar.set(Calendar.MILLISECOND, milli_sec);
        return String.valueOf(calendar.getTimeInMillis());
    }



    /**
     * 毫秒转化为时分秒
     */
    public static String getTimeFromInt(long time) {
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        // Hours are not capped at 24. For example, 3,723,000 ms gives "01:02:03", while 65,000 ms
        // omits the hour and gives "01:05".
        long hour = (time) / hh;
        long minute = (time - hour * hh) / mi;
        long second = (time - hour * hh - minute * mi) / ss;
        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;
        if(hour>0){
            return strHour+":"+strMinute + ":" + strSecond ;
        }
        return strMinute + ":" + strSecond;
    }

    /**
     * 聊天视频友好的显示格式
     */
    public static String getVideoModifiedTime(String time){
        String diffTime = time;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date;
            date = formatter.parse(time);
            long minute = 1000 * 60;//分钟
            long hour = 1000 * 60 * 60;//小时
            long day = 1000 * 60 * 60 * 24;//天
            // A month is counted as 31 days and a year as 372 days, and these are used only as
            // thresholds.
            long month = 1000L * 60 * 60 * 24 * 31;//月
            long year = 1000L * 60 * 60 * 24 * 31 * 12;//年
            //获得两个时间的毫秒时间差异
            long diff = 0;
            if(date == null){
                return null;
            }else{
                // A future time gives a negative diff, which falls through to the last label.
                diff = new Date().getTime() - date.getTime();
            }
            // Anything older than two days shows as a plain date; the year and month branches give
            // the same output.
            if(diff>year){
                formatter = new SimpleDateFormat("yyyy-MM-dd");
                diffTime = formatter.format(date);
            }else if(diff>month){
                formatter = new SimpleDateFormat("yyyy-MM-dd");
                diffTime = formatter.format(date);
            }else if(diff>day*2){
                formatter = new SimpleDateFormat("yyyy-MM-dd");
                diffTime = formatter.format(date);
            }else if(diff>day){
                long dayCount = diff / day;
                diffTime = "\u6628\u5929";
            }else if(diff>hour){
                // Counts are whole units rounded down; for example, 150 minutes ago gives
                // hourCount 2.
                long hourCount = diff / hour;
                diffTime = hourCount+"\u5c0f\u65f6\u524d";
            }else if(diff>minute){
                long minuteCount = diff / minute;
                diffTime = minuteCount+"\u5206\u949f\u524d";
            }else{
                diffTime = "\u521a\u521a";
            }
        } catch (ParseException e) {
        }
        return diffTime;
    }

    //简单的日期比较方法，比较年份和一年中的第几天
    public static boolean sameDay(long day1, long day2) {
        //取得一年中的第几天
        Calendar instance = Calendar.getInstance();
        // Both the year and the day-of-year are compared.
        instance.setTimeInMillis(day1);
        int y1 = instance.get(Calendar.YEAR);
        int d1 = instance.get(Calendar.DAY_OF_YEAR);
        instance.setTimeInMillis(day2);
        int y2 = instance.get(Calendar.YEAR);
        int d2 = instance.get(Calendar.DAY_OF_YEAR);
        // Comparing the year and day-of-year together stops the same day number in different years
        // from matching.
        return y1 == y2 && d1 - d2 == 0;
    }

    /**
     * True when day1 falls on the calendar day after day2.
     */
    public static boolean isYestoday(long day1, long day2) {
        //取得后一天
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(day2);
        // Adding to DAY_OF_YEAR rolls over into the next year, so the last day of a year is
        // followed by the first day of the next.
        instance.add(Calendar.DAY_OF_YEAR, 1);
        return sameDay(day1, instance.getTimeInMillis());
    }

    /**
     * True when day2 falls on the calendar day after day1.
     */
    public static boolean isTomorrow(long day1, long day2) {
        // With the arguments swapped, this asks whether day2 is the calendar day after day1.
        return isYestoday(day2, day1);
    }


    /**
     * 首页聊天视频友好的显示格式
     */
    public static String getVideoModifiedTimeHome(String time){
        String diffTime = time;
        try {
            long mToday = new Date().getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date;
            date = formatter.parse(time);
            long dateItem = date.getTime();
            // With today as the first argument, isYestoday matches a date on the previous day, and
            // isTomorrow matches a date on the next day.
            if(sameDay(mToday,dateItem)) {
                diffTime = "\u4eca\u5929";
            }else if(isYestoday(mToday,dateItem)) {
                diffTime = "\u6628\u5929";
            }else if(isTomorrow(mToday,dateItem)) {
                diffTime = "\u660e\u5929";
            }else {
                // Dates outside today, the previous day and the next day show as "yyyy-MM-dd". A
                // parse failure keeps the input string, which may be null.
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                diffTime = formatter1.format(date);
            }
        } catch (Exception e) {
        }
        return diffTime;
    }


    public static String getTody(){
            // This pattern separates the date fields with colons, unlike getTody2, which uses
            // dashes.
            SimpleDateFormat df = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");//设置日期格式
            String date=df.format(new Date());
           return  date;
    }

    public static String getTody2(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String date=df.format(new Date());
        return  date;
    }

    public static String getTody1(){
        // This gives the same compact 14-digit layout that PushVideoUtils uses for file names.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
        String date=df.format(new Date());
        return  date;
    }

    public static String getTodyYearMonthDay(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String date=df.format(new Date());
        return  date;
    }

    public static String getYesterday() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        // Setting HOUR_OF_DAY to -24 is normalised by the lenient calendar into the previous day,
        // and only the date is formatted, so the result is yesterday's date.
        calendar.set(Calendar.HOUR_OF_DAY,-24);
        String yesterdayDate = dateFormat.format(calendar.getTime());
        return yesterdayDate;
    }




    /**
     * 字符串转时间戳，解析失败时返回 0
     */
    public static long dateToStamp(String date)  {
        // A null or unparseable string leaves ts at 0.
        long ts = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = simpleDateFormat.parse(date);
            ts = date1.getTime();
        }catch (Exception e){

        }
        return ts;
    }


    /*视频的格式化*/
    public static String formatTime4Video(Long seconds) {
        Integer ss = 1;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;
        // The input is in seconds; days are taken off before hours, so a day count is dropped from
        // the output. For example, 90,061 s gives "01:01:01".
        Long day = seconds / dd;
        int hour = (int) ((seconds - day * dd) / hh);
        int minute = (int) ((seconds - day * dd - hour * hh) / mi);
        int second = (int) ((seconds - day * dd - hour * hh - minute * mi) / ss);
        long remainderMs = (seconds - day * dd - hour * hh - minute * mi - second * ss);
        StringBuffer sb = new StringBuffer();
        Log.d("\u8d85\u8fc7\u7684\u4e16\u754c\u662f1",hour+"===="+minute+"===="+second);
            // Hours appear only when non-zero. For example, 3,725 s gives "01:02:05", while 65 s
            // gives "01:05"; every part is zero-padded to two digits.
            if (hour > 0) {

            if ( hour > 0) {
                if (hour >= 10) {
                    sb.append(hour + ":");
                } else if (hour < 10&& hour > 0) {
                    sb.append("0" + hour + ":");
                }
            }

            if ( minute > 0) {
                if (minute >= 10) {
                    sb.append(minute + ":");
                } else if (minute < 10&& minute > 0) {
                    sb.append("0" + minute + ":");
                }
            }else{
                sb.append( "00" + ":");
            }

            if ( second > 0) {
                if (second >= 10) {
                    sb.append(second);
                } else if (second < 10 && second > 0) {
                    sb.append("0" + second);
                }
            }else{
                sb.append( "00" );
            }
        }else {
                if (minute > 0) {
                    if (minute >= 10) {
                        sb.append(minute + ":");
                    } else if (minute < 10 && minute > 0) {
                        sb.append("0" + minute + ":");
                    }
                } else {
                    sb.append("00" + ":");
                }

                if (second > 0) {
                    if (second >= 10) {
                        sb.append(second);
                    } else if (second < 10 && second > 0) {
                        sb.append("0" + second);
                    }
                } else {
                    sb.append("00");
                }
         }

        Log.d("\u8d85\u8fc7\u7684\u4e16\u754c\u662f2",sb.toString()+"====");
        return sb.toString();
    }
    /*首页的时间格式化*/
    public static String formatTimeHomeIhc(Long seconds) {
        Integer ss = 1;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;
        Long day = seconds / dd;
        // Here the hour count is the total number of hours and is not reduced by days. The minute
        // value is used only when hour is 0, and then day is also 0.
        int hour = (int) ((seconds / hh));
        int minute = (int) ((seconds - day * dd - hour * hh) / mi);
        int second = (int) ((seconds - day * dd - hour * hh - minute * mi) / ss);
        long remainderMs = (seconds - day * dd - hour * hh - minute * mi - second * ss);
        StringBuffer sb = new StringBuffer();
        Log.d("\u8d85\u8fc7\u7684\u4e16\u754c\u662f1",hour+"===="+minute+"===="+second+"===="+seconds);
        // A negative input gives "".
        if(hour<0||seconds<0){
            return "";
        }
        // From 1 to 23 hours the hour count is shown; from 24 hours, whole days are shown, for
        // example 90,000 s gives hour 25 and 1 day. Otherwise minutes are shown, so under 60 s
        // gives "".
        if (hour > 0&&hour<24) {
            sb.append(hour + "\u5c0f\u65f6");
        }
        else if(hour>=24){
            sb.append(hour/24 + "\u5929");
        }
        else if(minute>0){
            sb.append(minute + "\u5206\u949f");
        }
        return sb.toString();
    }
}
