package com.dalvoto.manage.ui.activity.hr.sign;

import java.util.List;

/** An attendance group's name with its places and Wi-Fi, as the rule screen loads them. */
public class addrMsg {

    private String agName;
    private List<CompanyAddr> companyAddrList;
    private List<MacAddr> macAddrList;

    public String getAgName() {
        return agName;
    }

    public List<CompanyAddr> getCompanyAddrList() {
        return companyAddrList;
    }

    public List<MacAddr> getmacAddrList() {
        return macAddrList;
    }
}
