/*
 * Builds the version check URL from the current token, version code, version name, package name
 * and branch, on the inherited host and followed by the inherited common suffix.
 */
package com.drabelix.provider.upgrade;

import com.drabelix.base.HttpQuestionRequest;

public class UpgradeRequest extends HttpQuestionRequest {
    private String token;
    /**
     * Kept as an int, unlike version_name, so it holds only a number.
     */
    private int version_code;
    private String version_name;
    private String packageName;
    private String branch;

    @Override
    public String buildUrl() {

        // version_code prints as a decimal, 0 if never set; for example, code 12 and name "1.2"
        // give "&version_code=12&version_name=1.2".
        return getHost() + "/index/version.do?token=" + token + "&version_code=" + version_code + "&version_name=" + version_name + "&packageName=" + packageName + "&branch=" + branch + getCommon();
    }

    public String getBranch() {
        return branch;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getToken() {
        return token;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }
}
