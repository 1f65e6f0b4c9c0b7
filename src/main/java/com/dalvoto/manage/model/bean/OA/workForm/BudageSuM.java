/*
 * Pairs two String amounts that can only be read through getters; the class does no arithmetic
 * between them.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class BudageSuM {

    private String budageSum;
    private String budageSurplse;

    public String getBudageSum() {
        return budageSum;
    }

    public String getBudageSurplse() {
        return budageSurplse;
    }
}
