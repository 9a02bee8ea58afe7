/*
 * Holds a count string and a list of nested serializable entries, each describing one collected
 * person. Every value has only a getter except isCollect, so that flag is the one thing a screen
 * can change in place, for example after toggling a collect.
 */
package cn.evnomex.yuepai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of collect/list: the photographer's collected models.
 */
public class CollectListBeanJava implements Serializable {
    /**
     * Kept as a string and not derived from the list, so it may differ from the list's size.
     */
    private String count;
    private List<CollectModelBeanJava> list;

    public String getCount() {
        return count;
    }

    public List<CollectModelBeanJava> getList() {
        return list;
    }

    public static class CollectModelBeanJava implements Serializable {
        private String avatar;
        private String nickName;
        private String age;
        private String career;
        private String height;
        private String targetId;
        private String modelId;
        /**
         * The only int and the only field with a setter, so it can be flipped locally when the
         * collect state changes.
         */
        private int isCollect;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAge() {
            return age;
        }

        public String getCareer() {
            return career;
        }

        public String getHeight() {
            return height;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getModelId() {
            return modelId;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }
    }
}
