package cn.evnomex.yuepai.playenum;

/**
 * 业务类型: the services a model offers (OrderInforBean.business is a comma-separated list of types).
 */
public enum BusinessType {
    OnLine_Rank_King("1"),
    OnLine_Play_King("2"),
    ALL("0"),
    EMPTY("");

    private final String type;

    BusinessType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
