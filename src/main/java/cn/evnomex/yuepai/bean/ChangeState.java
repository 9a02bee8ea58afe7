/*
 * Serializable holder that pairs a checked flag with a state string; its getters and setters only
 * read and write the two fields.
 */
package cn.evnomex.yuepai.bean;

import java.io.Serializable;

/**
 * Selection state of one statement row (ExecutorServiceActivity).
 */
public class ChangeState implements Serializable {
    private boolean select;
    private String state;

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
