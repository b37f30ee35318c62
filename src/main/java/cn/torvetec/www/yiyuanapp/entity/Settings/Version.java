/*
 * Holds a single version string, read through getVersion.
 */
package cn.torvetec.www.yiyuanapp.entity.Settings;

public class Version {
    private String version;

    public String getVersion() {
        return version;
    }
}
