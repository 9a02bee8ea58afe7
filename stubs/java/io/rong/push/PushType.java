// Stand-in for RongCloud Push's io.rong.push.PushType: the channel a push notification came by.
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, MEIZU, GOOGLE_FCM
}
