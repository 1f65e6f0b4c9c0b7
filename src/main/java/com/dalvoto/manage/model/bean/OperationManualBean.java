/*
 * Wraps a list of ListBean rows, each holding id, moduleName, manualPath, imageUrl and remark as
 * strings with getters only.
 */
package com.dalvoto.manage.model.bean;

import java.util.List;

public class OperationManualBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static nested, so a row is created without an OperationManualBean instance.
     */
    public static class ListBean {

        private String id;
        private String moduleName;
        private String manualPath;
        private String imageUrl;
        private String remark;

        public String getId() {
            return id;
        }

        public String getModuleName() {
            return moduleName;
        }

        public String getManualPath() {
            return manualPath;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getRemark() {
            return remark;
        }
    }
}
