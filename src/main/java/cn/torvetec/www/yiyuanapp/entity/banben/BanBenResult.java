/*
 * Carries an APK value and its version string as plain text, with no format check on either.
 */
package cn.torvetec.www.yiyuanapp.entity.banben;

public class BanBenResult {
    private String mobile_apk;
    private String mobile_apk_version;

    public String getMobile_apk() {
        return mobile_apk;
    }

    public void setMobile_apk(String mobile_apk) {
        this.mobile_apk = mobile_apk;
    }

    public String getMobile_apk_version() {
        return mobile_apk_version;
    }

    public void setMobile_apk_version(String mobile_apk_version) {
        this.mobile_apk_version = mobile_apk_version;
    }
}
