/*
 * Stand-in for cn.sharesdk.onekeyshare.OnekeyShareTheme (ShareSDK's share panel look), which no
 * registry serves.
 */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
