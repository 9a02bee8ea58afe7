/*
 * Serializable row holding a title and a text, plus two int fields, to_next and oldSelect. Both
 * ints are 0 until set; the class only stores the values and gives them no meaning itself.
 */
package cn.evnomex.yuepai.bean;

import java.io.Serializable;

/**
 * One answer row of SelectIdenActivity's questionnaire.
 */
public class Model_czBean implements Serializable {
    private String title;
    private String text;
    private int to_next;
    private int oldSelect;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTo_next() {
        return to_next;
    }

    public void setTo_next(int to_next) {
        this.to_next = to_next;
    }

    public int getOldSelect() {
        return oldSelect;
    }

    public void setOldSelect(int oldSelect) {
        this.oldSelect = oldSelect;
    }
}
