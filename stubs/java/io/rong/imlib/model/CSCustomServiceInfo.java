// Stand-in for RongCloud IMLib's io.rong.imlib.model.CSCustomServiceInfo: visitor details handed to a
// customer-service chat. The stand-in keeps none (customer service is not rebuilt).
package io.rong.imlib.model;

public class CSCustomServiceInfo {

    public static class Builder {
        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo();
        }
    }
}
