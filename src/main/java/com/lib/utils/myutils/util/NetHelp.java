/*
 * Reads the SIM operator and the active connection through system services and turns them into int
 * codes, a label and a yes/no connectivity answer. getNetworkType reports Wi-Fi or mobile.
 * getOperatorName maps the SIM operator string to one of three operator constants. getConnectNet
 * combines the two: Wi-Fi, or a mobile connection on the first two operators, gives true;
 * everything else gives false. Unknown cases use -1.
 */
package com.lib.utils.myutils.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetHelp {

	/**
	 * Network codes 101 to 103 and operator codes 1001 to 1003 share one int space, so a single
	 * switch can name either kind.
	 */
	public static final int netType3G = 101;// 移动3G

	public static final int netType2G = 102;// 移动2G

	public static final int netTypeWIFI = 103;// WIFI

	public static final int operatorNameMove = 1001;// 移动

	public static final int operatorNameLink = 1002;// 联通

	public static final int operatorNameTelecom = 1003;// 电信

	public static String getOperatorStrName(Context mContext) {
		String operatorName = "";
		int netType = -1;

		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// With no SIM, the operator string matches none of the cases and netType stays -1.
		String operator = telephonyManager.getSimOperator();

		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")) {
				netType = operatorNameMove;// 中国移动
			} else if (operator.equals("46001")) {
				netType = operatorNameLink;// 中国联通
			} else if (operator.equals("46003")) {
				netType = operatorNameTelecom;// 中国电信
			}
		}

		// netType here only ever holds an operator code or -1, so the result is one of the three
		// operator labels or "".
		switch (netType) {
		case netTypeWIFI:
			operatorName = "WIFI";
			break;
		case netType3G:
			operatorName = "3G";
			break;
		case netType2G:
			operatorName = "2G";
			break;
		case operatorNameMove:
			operatorName = "中国移动运营商";
			break;
		case operatorNameLink:
			operatorName = "中国联通运营商";
			break;
		case operatorNameTelecom:
			operatorName = "中国电信运营商";
			break;
		default:
			break;
		}
		return operatorName;
	}

	public static int getOperatorName(Context mContext) {
		int netType = -1;

		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephonyManager.getSimOperator();

		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")) {
				netType = operatorNameMove;// 中国移动
			} else if (operator.equals("46001")) {
				netType = operatorNameLink;// 中国联通
			} else if (operator.equals("46003")) {
				netType = operatorNameTelecom;// 中国电信
			}
		}
		// -1 means no SIM or an operator outside the three listed.
		return netType;
	}

	public static int getNetworkType(Context context) {
		int netType = -1;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connManager.getActiveNetworkInfo();// 获得网络状态信息

		// With no active network, or one that is not connected, the result is -1.
		if (ni != null && ni.isConnected()) {
			int nType = ni.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) { // wifi网络
				netType = netTypeWIFI;
			} else if (nType == ConnectivityManager.TYPE_MOBILE) { // 移动网络
				// Every mobile connection is reported as netType3G, whatever its subtype.
				netType = netType3G;
			} else if (ni != null
					&& ((ni.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS)
					|| (ni.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE)
					|| (ni.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA))) { // 2g网络
				netType = netType2G;
			}
		}
		return netType;
	}

	public static boolean getConnectNet(Context context) {
		boolean isContent = false;
		// For example, mobile data on the 46003 operator gives netType3G then operatorNameTelecom,
		// which matches neither check, so the result is false.
		int netType = getNetworkType(context);
		
		if (netTypeWIFI == netType) {// wifi网
			isContent = true;
		} else if (netType2G == netType) {// 2G网
			
		} else if (netType3G == netType) {// 3G网
			int operatorName = getOperatorName(context);
			if (operatorNameMove == operatorName) {
				isContent = true;
			} else if (operatorNameLink == operatorName) {
				isContent = true;
			}
		}
		return isContent;
	}
}
