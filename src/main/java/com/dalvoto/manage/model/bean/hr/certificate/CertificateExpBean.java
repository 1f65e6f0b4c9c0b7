/*
 * Carries a list of certificate records, each a static nested CertificateExp with getters only.
 * Each record holds an employee's identifier and name, an audit marker, attachment and picture
 * references, a creation time, and the certificate's own fields prefixed QC. Times and the audit
 * marker are strings, so any date comparison or status test must parse the text and allow for
 * null.
 */
package com.dalvoto.manage.model.bean.hr.certificate;

import java.util.List;

/**
 * The qualification certificates of a list answer.
 */
public class CertificateExpBean {

    private List<CertificateExp> list;

    public List<CertificateExp> getList() {
        return list;
    }

    /**
     * Static nested, so records are built without an outer CertificateExpBean instance.
     */
    public static class CertificateExp {

        private String attachId;
        private String createTime;
        private String emplID;
        private String emplName;
        private String ID;
        private String isAudit;
        private String picturePath;
        /**
         * QCDueTime is a string; checking for expiry means parsing it against a date format this
         * class does not define.
         */
        private String QCDueTime;
        private String QCExplain;
        private String QCIssuingAuthority;
        private String QCName;
        private String QCNum;
        private String QCRegistrationTime;
        private String QCRemark;
        private String QCSpecies;

        public String getAttachId() {
            return attachId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEmplID() {
            return emplID;
        }

        public String getEmplName() {
            return emplName;
        }

        public String getID() {
            return ID;
        }

        public String getIsAudit() {
            return isAudit;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public String getQCDueTime() {
            return QCDueTime;
        }

        public String getQCExplain() {
            return QCExplain;
        }

        public String getQCIssuingAuthority() {
            return QCIssuingAuthority;
        }

        public String getQCName() {
            return QCName;
        }

        public String getQCNum() {
            return QCNum;
        }

        public String getQCRegistrationTime() {
            return QCRegistrationTime;
        }

        public String getQCRemark() {
            return QCRemark;
        }

        public String getQCSpecies() {
            return QCSpecies;
        }
    }
}
