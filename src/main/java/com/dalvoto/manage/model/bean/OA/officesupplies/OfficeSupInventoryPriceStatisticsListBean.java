/*
 * Holds two result sets of an inventory price statistic. Message rows carry a month with a
 * quantity sum and a total-price sum. Data rows carry the same sums per item, plus a put-in count.
 * Nothing here assigns a field, so values can only arrive by reflection or deserialization, and
 * absent ones read as null.
 */
package com.dalvoto.manage.model.bean.OA.officesupplies;

import java.util.List;

public class OfficeSupInventoryPriceStatisticsListBean {

    private List<MessageBean> message;
    private List<DataBean> data;

    public List<MessageBean> getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One row per month; sumNumber and sumTotalPrice are text, so they must be parsed before they
     * are added or compared.
     */
    public static class MessageBean {

        private String month;
        private String sumNumber;
        private String sumTotalPrice;

        public String getMonth() {
            return month;
        }

        public String getSumNumber() {
            return sumNumber;
        }

        public String getSumTotalPrice() {
            return sumTotalPrice;
        }
    }

    /**
     * One row per item, keyed by ID, with the same sum fields as MessageBean plus putInCount, all
     * held as strings.
     */
    public static class DataBean {

        private String ID;
        private String name;
        private String putInCount;
        private String sumNumber;
        private String sumTotalPrice;

        public String getID() {
            return ID;
        }

        public String getName() {
            return name;
        }

        public String getPutInCount() {
            return putInCount;
        }

        public String getSumNumber() {
            return sumNumber;
        }

        public String getSumTotalPrice() {
            return sumTotalPrice;
        }
    }
}
