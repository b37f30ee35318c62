/*
 * Holds one process-wide, mutable path string that starts empty.
 */
package cn.torvetec.www.yiyuanapp.util;

public class Constant {
    public static String versionPath="";
}
