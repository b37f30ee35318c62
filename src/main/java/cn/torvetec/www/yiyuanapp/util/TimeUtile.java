package cn.torvetec.www.yiyuanapp.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtile {

    /**
     * A time from the backend, in Unix seconds as text, shown as "yyyy-MM-dd HH:mm" in the phone's
     * time zone.
     */
    public static String getTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(Long.parseLong(time) * 1000L));
    }
}
