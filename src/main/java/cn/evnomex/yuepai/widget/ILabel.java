/*
 * An immutable id-and-name pair: LabelLayout shows the name and returns the id from
 * getCheckedLabelIds.
 */
package cn.evnomex.yuepai.widget;

/**
 * One choosable label of a LabelLayout.
 */
public class ILabel {

    private final String id;
    private final String name;

    public ILabel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
