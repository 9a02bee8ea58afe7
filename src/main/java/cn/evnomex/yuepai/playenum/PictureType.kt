/*
 * Lists profile picture kinds, each carrying a lowercase string matching its name.
 */
package cn.evnomex.yuepai.playenum

/**
 * 用户个人信息中图片类型
 */
enum class PictureType(val type: String) {
    AVATAR("avatar"),
    HOME("home"),
    AUDIO("audio"),
    VIDEO("video"),
    COVER("cover"),
    TMP("tmp"),
    PHOTO("photo"),
    PRIVACY("privacy")
}
