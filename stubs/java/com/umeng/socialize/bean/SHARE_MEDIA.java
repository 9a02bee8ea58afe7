// Stand-in for Umeng Share's com.umeng.socialize.bean.SHARE_MEDIA (platform constants); only the
// platforms this app shares to or signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
