/*
 * Null-safe emptiness checks with optional trimming, plus formatting of a millisecond count as a
 * zero-padded mm:ss string.
 */
package com.torrelin.app.common.utils;

public class StringUtils {

    /**
     * 判断字符串是否为空
     * 
     * @param target 字符串
     * @param isTrim 是否先进行trim操作
     * @return boolean
     */
    public static boolean isEmpty(String target, boolean isTrim) {
        return null == target
                || (isTrim ? target.trim() : target).length() == 0;
    }

    /**
     * 判断字符串是否非空
     * 
     * @param target 字符串
     * @param isTrim 是否先进行trim操作
     * @return boolean
     */
    public static boolean isNotEmpty(String target, boolean isTrim) {
        return !isEmpty(target, isTrim);
    }
    
    /** 
    * 格式化播放时间
    */ 
    public static String getDuration(int  durationSeconds) {

        // The argument is divided by 1000, so it is treated as milliseconds. For example, 125000
        // gives 125 s, which is 2 min 5 s, so "02:05".
        int leftSeconds = (durationSeconds / 1000);

        // Minutes are not wrapped into hours, so 3600000 gives "60:00".
        int min = leftSeconds / 60;

        int sec = leftSeconds % 60;
        
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(addZeroPrefix(min));
        sBuffer.append(":");
        sBuffer.append(addZeroPrefix(sec));
        return sBuffer.toString();
    }

    public static String addZeroPrefix(int data) {
        // Pads only single-digit values: 7 becomes "07" and 12 stays "12".
        return data < 10 ? "0" + data : "" + data;
    }
    
}
