/*
 * Holds the per-option results of a vote as a list of OptionlistBean rows, each keeping its count,
 * number, text and value as Strings.
 */
package com.dalvoto.manage.model.bean.OA;

import java.util.List;

public class VoteStatisticalBean {

    private List<OptionlistBean> optionlist;

    /**
     * Returns the field itself, not a copy, so changes made to the returned list show up in this
     * bean.
     */
    public List<OptionlistBean> getOptionlist() {
        return optionlist;
    }

    public static class OptionlistBean {

        /**
         * The count is stored as text, so comparing two counts as Strings puts "10" before "9";
         * parse them as numbers before sorting.
         */
        private String votecount;
        private String num;
        private String text;
        private String value;

        public String getVotecount() {
            return votecount;
        }

        public void setVotecount(String votecount) {
            this.votecount = votecount;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
