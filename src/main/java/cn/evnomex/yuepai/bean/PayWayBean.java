package cn.evnomex.yuepai.bean;

import java.io.Serializable;

/**
 * One pay-way row of the recharge screens. The chosen row's position is kept in the first row's
 * isSelect (BaseActivity.getPayWay lists WeChat first, then Alipay).
 */
public class PayWayBean implements Serializable {
    private String pay_title;
    /**
     * Only the first row's value counts: it holds the chosen row's index. For example, 1 selects
     * the second row, Alipay.
     */
    private int isSelect;

    public PayWayBean(String pay_title, int isSelect) {
        this.pay_title = pay_title;
        this.isSelect = isSelect;
    }

    public String getPay_title() {
        return pay_title;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
