/*
 * Stand-in for cn.sharesdk.framework.ShareSDK (the ShareSDK social-sharing service), which no
 * registry serves and which needs the service's own app keys and servers. Nothing to set up here.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
