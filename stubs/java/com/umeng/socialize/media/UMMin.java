// Stand-in for Umeng Share's com.umeng.socialize.media.UMMin: a WeChat mini-program card (web URL
// as fallback, page path, the mini-program's original id).
package com.umeng.socialize.media;

public class UMMin extends UMWeb {
    private String path;
    private String userName;

    public UMMin(String webUrl) {
        super(webUrl);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
