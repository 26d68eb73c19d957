/*
 * Plain mutable bean. Every field starts at its Java default (null, or 0 for expiresTime) and is
 * read and written through a matching getter and setter, with no checks or conversion.
 */
package com.github.norderel.android.socialsdk;

/**
 * The user a platform authorization returns: id and token always, profile fields when user info
 * was asked for.
 */
public class SocialAuthorizeUser {

    /**
     * Only two constants, so a user who fits neither keeps sex null.
     */
    public enum SEX {
        MAN, WOMAN
    }

    private String id;
    /**
     * The platform credential, stored exactly as the setter receives it.
     */
    private String accessToken;
    /**
     * Stays 0 until setExpiresTime is called; the unit is whatever the caller supplies.
     */
    private long expiresTime;
    private String name;
    private String headUrl;
    /**
     * Null until set, so readers must allow for null as well as MAN and WOMAN.
     */
    private SEX sex;
    private String province;
    private String city;
    private String signature;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public SEX getSex() {
        return sex;
    }

    public void setSex(SEX sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
