/*
 * Reads the device model, the line number and the phone contacts through Android system services,
 * keeping the Context in a static field set by the one-argument constructor. getPhoneNumber and
 * getContactPhoneList need that constructor to have run first. The contact query, optionally
 * filtered by a name substring, strips a +86 prefix, skips empty numbers and collects name and
 * number pairs into PeopleItem objects. getContactPhoneJson serialises such a list with Gson.
 */
package com.lib.utils.myutils.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lib.utils.myutils.entity.PeopleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机型号
 */
public class PhoneTypeUtils {
    /**
     * Static, so it is shared by all instances, and the last context passed to the constructor
     * wins.
     */
    private static Context mContext = null;
    private static TelephonyManager telephonyManager = null;
    public PhoneTypeUtils() {
    }
    public PhoneTypeUtils(Context mContext) {
        PhoneTypeUtils.mContext = mContext;
    }
    /**
     * 获取手机型号
     * @return
     */
    public static String getPhoneModel() {
        L.printLog("手机型号："+Build.MODEL);
        return Build.MODEL;
    }
    /**
     * 获取手机号码
     * 需要手机卡权限
     * @return
     */
    public static String getPhoneNumber() {
        // The caller needs phone-state permission; the returned number may be null or empty
        // depending on the SIM.
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getLine1Number();
    }
    
    /**
     * Column indexes into PHONES_PROJECTION: 0 is the display name and 1 is the number.
     */
    private static int USER_PHONE_NUM = 1;
    private static int USER_PHONE_NAME = 0;
    
    private static final String[] PHONES_PROJECTION = new String[] {
        "display_name",
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
        };
    /**
     * 
     * 将通讯录转换为json格式
     */
    public  String getContactPhoneJson(List<PeopleItem> contactList) {
    	Gson gson = new Gson();
        return gson.toJson(contactList);
    }
    
	/**
	 * 获取通讯录
	 * 需要手机通讯录读取权限
	 * @return
	 */
	public   List<PeopleItem> getContactPhoneList(String name) {
		List<PeopleItem> peopleList = new ArrayList<>();

		ContentResolver resolver = mContext.getContentResolver();
		Cursor phoneCursor = null;
		// A null name returns every phone entry. A name such as "li" matches display names
		// containing "li" anywhere. Both queries sort by sort_key ascending.
		if (name == null) {
			phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null,
					null, "sort_key asc");
		} else {
			// 按名称模糊查询
			phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION,
					"display_name like ?", new String[] { "%" + name + "%" }, "sort_key asc");
		}
		
		if (null != phoneCursor) {
			while (phoneCursor.moveToNext()) {
				PeopleItem peopleItem = new PeopleItem();
				// 得到手机号码
				String phone = phoneCursor.getString(USER_PHONE_NUM);
				// For example, "+86123" becomes "123"; numbers without the prefix are kept as they
				// are.
				if (phone != null && phone.startsWith("+86")) {
					phone = phone.substring(3, phone.length());
				}
				peopleItem.setPhone(phone);
				
				// 当手机号码为空的或者为空字段时忽略
				if (TextUtils.isEmpty(phone))
					continue;
				// 得到联系人名称
				String contactName = phoneCursor.getString(USER_PHONE_NAME);
				
				peopleItem.setName(contactName);
				peopleList.add(peopleItem);
			}

			// A null cursor, for example from a failed query, yields an empty list.
			phoneCursor.close();
		}

		return peopleList;
	}
}
