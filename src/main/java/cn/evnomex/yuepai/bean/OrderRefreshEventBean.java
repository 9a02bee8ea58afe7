package cn.evnomex.yuepai.bean;

/**
 * Otto event: the order lists should reload; from names who asked.
 */
public class OrderRefreshEventBean {
    /**
     * A posted event always carries the sender given at construction.
     */
    private final String from;

    public OrderRefreshEventBean(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
