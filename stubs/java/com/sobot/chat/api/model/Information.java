// Stand-in for the Sobot customer-service SDK's com.sobot.chat.api.model.Information (who is asking:
// the app key, the user's nickname and avatar).
package com.sobot.chat.api.model;

public class Information {
    private String appkey;
    private String uname;
    private String face;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
