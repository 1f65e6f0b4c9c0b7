/*
 * Carries one result string, null until setResult is called.
 */
package com.dalvoto.manage.model.bean.evenbusBean;

public class SendCode {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
