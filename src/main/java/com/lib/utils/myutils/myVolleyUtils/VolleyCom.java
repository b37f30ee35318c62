package com.lib.utils.myutils.myVolleyUtils;

import com.lib.utils.myutils.util.ContentData;

import java.io.File;

public class VolleyCom {
    /** Whether the picture of imgUrl is saved under ContentData.BASE_PICS by its file name. */
    public static boolean isFileExist(String imgUrl) {
        String name = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
        return !name.equals("") && new File(ContentData.BASE_PICS + "/" + name).isFile();
    }
}
