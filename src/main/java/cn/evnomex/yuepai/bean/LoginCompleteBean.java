/*
 * Mutable serializable carrier for one third-party login's results: a bind type plus openId,
 * nickname, unionid, url and gender strings. Every string field starts as an empty string, so a
 * reader gets an empty string rather than null until a setter runs; bindType alone starts null.
 * Because it is Serializable, it can be passed in an Intent extra between screens.
 */
package cn.evnomex.yuepai.bean;

import cn.evnomex.yuepai.playenum.BindType;

import java.io.Serializable;

/**
 * What a third-party login (WeChat/QQ) hands on to binding and profile completion.
 */
public class LoginCompleteBean implements Serializable {
    private BindType bindType;
    private String openId = "";
    private String nickname = "";
    private String unionid = "";
    private String url = "";
    /** BaseActivity.MALE or BaseActivity.FEMALE */
    private String gender = "";

    public BindType getBindType() {
        return bindType;
    }

    public void setBindType(BindType bindType) {
        this.bindType = bindType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public String toString() {
        // Lists all six fields in order; strings are quoted, and bindType prints through its own
        // toString, or as null when unset.
        return "LoginCompleteBean{bindType=" + bindType + ", openId='" + openId + "', nickname='" + nickname
                + "', unionid='" + unionid + "', url='" + url + "', gender='" + gender + "'}";
    }
}
