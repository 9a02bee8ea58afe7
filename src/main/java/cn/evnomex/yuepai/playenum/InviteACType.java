/*
 * Maps the string codes of a master's actions on an invite order to enum constants, with getAcType
 * scanning the values in declaration order and returning UNKNOW when none matches.
 */
package cn.evnomex.yuepai.playenum;

/**
 * 师傅邀请订单的操作类型
 */
public enum InviteACType {
    //---------------------------师傅------------------
    //师傅选择抢单或没有时间
    MASTER_GRAB_OR_NO_TIME("1"),
    //师傅选中我
    MASTER_CHECK_SELECTED("2"),
    //师傅选中我并且开始了pk
    MASTER_CHECK_PK("3"), UNKNOW("-1000");

    private String type;

    private InviteACType(String type) {
        this.type = type;
    }


    private String getType() {
        return type;
    }


    /**
     * 根据传入的类型字符串返回相应的订单操作类型，未匹配时返回 UNKNOW
     */
    public static InviteACType getAcType(final String type) {
        for (InviteACType t : InviteACType.values()) {
            // The constant's own code is the receiver of equals, so a null argument matches
            // nothing and yields UNKNOW, while "3" returns MASTER_CHECK_PK.
            if (t.getType().equals(type)) {
                return t;
            }
        }
        return UNKNOW;
    }

}
