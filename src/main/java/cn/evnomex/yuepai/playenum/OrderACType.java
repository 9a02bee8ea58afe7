/*
 * Maps the string codes of a user's actions on an order to enum constants, with getAcType scanning
 * the values in declaration order and returning UNKNOW when none matches.
 */
package cn.evnomex.yuepai.playenum;

/**
 * 订单操作类型
 */
public enum OrderACType {
    //---------------------------用户------------------
    //用户同意服务
    USER_AGREE_SERVICE("1"),
    //用户同意完成
    USER_AGREE_COMPLETE("2"),
    //用户同意或拒绝退款
    USER_AGREE_OR_REJECT_REFUND("3"), UNKNOW("-1000");
    private String type;

    private OrderACType(String type) {
        this.type = type;
    }

    private String getType() {
        return type;
    }

    /**
     * 根据传入的类型字符串返回相应的订单操作类型，未匹配时返回 UNKNOW
     */
    public static OrderACType getAcType(final String type) {
        for (OrderACType t : OrderACType.values()) {
            // The match is exact and case-sensitive, so "2" returns USER_AGREE_COMPLETE, while "
            // 2" or null falls through to UNKNOW.
            if (t.getType().equals(type)) {
                return t;
            }
        }
        return UNKNOW;
    }

}
