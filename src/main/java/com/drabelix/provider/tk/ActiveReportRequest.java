/*
 * Gathers device and app details for an activation report and flattens them into a single URL on a
 * fixed stats host. Unlike the other requests here, buildUrl neither uses the inherited host nor
 * appends the inherited common suffix, so every value the report needs must be set on this object
 * before the call. Setters may be called in any order; only buildUrl fixes the parameter order.
 */
package com.drabelix.provider.tk;

import com.drabelix.base.HttpQuestionRequest;

public class ActiveReportRequest extends HttpQuestionRequest {
    private String token;
    private String packageName;
    private String qudao;
    private String imei;
    private String mac;
    private String ua;
    private String androidid;
    private String branch;
    private String model;
    private String os_version;
    private String geo;
    private String app_version;
    private String oaid;

    @Override
    public String buildUrl() {

        // Values are concatenated unencoded in the order imei, androidid, oaid, mac, ua, geo,
        // model, branch, os_version, qudao, app_version, token, packageName; a ua containing
        // spaces or an ampersand passes through unchanged, and any unset field becomes the text
        // null.
        return "https://stats.backend.example/active/activeReport.do?imei="+imei + "&androidid="+androidid + "&oaid="+oaid + "&mac="+mac + "&ua="+ua + "&geo="+geo + "&model="+model + "&branch="+branch + "&os_version="+os_version + "&qudao="+qudao + "&app_version="+app_version + "&token="+token + "&packageName="+packageName ;
    }




    public String getAndroidid() {
        return androidid;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getBranch() {
        return branch;
    }

    public String getGeo() {
        return geo;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getQudao() {
        return qudao;
    }

    public String getToken() {
        return token;
    }

    public String getUa() {
        return ua;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }
}
