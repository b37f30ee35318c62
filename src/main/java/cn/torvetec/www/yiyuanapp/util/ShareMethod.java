/*
 * Opens the ShareSDK one-key share dialog with a title, text, optional image and link,
 * initialising the SDK on every call first.
 */
package cn.torvetec.www.yiyuanapp.util;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

public class ShareMethod {

    /*
    * @param context  上下文参数
    * @param title 标题
    * @param content 分享文本描述
    * @param url 图片url，为空串时不设置
    * @param shareUrl 分享url
    * */
    public static void showShare(Context context, String title , String content, String url , String shareUrl) {
        // Initialises the SDK with the given context before the share object is built; the same
        // context is later used to show the dialog.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTheme(OnekeyShareTheme.CLASSIC);//经典风格
        oks.setSilent(true);
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText(content);
        // An empty url skips the image. A null url or shareUrl would throw NullPointerException on
        // equals, so pass an empty string instead.
        if(!url.equals("")){
            oks.setImageUrl(url);
        }
        oks.setSiteUrl(shareUrl);
        // Only a non-empty share link is set as the content url.
        if(!shareUrl.equals("")){
            oks.setUrl(shareUrl);
        }
        // site是分享此内容的网站名称
        oks.setSite(title);
        // siteUrl是分享此内容的网站地址
        if(!shareUrl.equals("")){
            oks.setSiteUrl(shareUrl);
        }
        oks.setFilePath(shareUrl);
        // 启动分享GUI
        oks.show(context);
    }
}
