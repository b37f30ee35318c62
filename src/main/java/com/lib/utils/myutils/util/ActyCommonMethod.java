/*
 * Maps an activity's simple name, plus a type string for MainActivity only, to a fixed numeric
 * code string. Unknown names, and MainActivity with a type other than "0" to "4", give the empty
 * string.
 */
package com.lib.utils.myutils.util;

public class ActyCommonMethod {

	public static String getActyCode(String activityName, String type) {
		String code = "";

		// A switch on a String throws NullPointerException when activityName is null.
		switch (activityName) {
		case "NoLoginActivity":
			code = "100";
			break;

		case "ExperienceActivity":
			code = "101";
			break;

		case "VideoViewActivity":
			code = "102";
			break;

		case "LoginActivity":
			code = "200";
			break;

		case "MainActivity":
			// type is read only in this branch; a null type here throws, while for other names it
			// is ignored.
			if (type.equals("0")) {
				code = "300";
			} else if (type.equals("1")) {
				code = "310";
			} else if (type.equals("2")) {
				code = "320";
			} else if (type.equals("3")) {
				code = "400";
			} else if (type.equals("4")) {
				code = "500";
			}
			break;

		case "EquipmentActivity":
			code = "510";
			break;

		case "ElectricgroupActivity":
			code = "520";
			break;

		case "MypointsActivity":
			code = "530";
			break;

		case "AbnormalalarmActivity":
			code = "541";
			break;

		case "SetActivity":
			code = "550";
			break;

		case "AboutusActivity":
			code = "551";
			break;

		default:
			break;
		}
		return code;
	}
}
