/*
 * Wraps a list of Evaluate entries; the getter returns the stored list itself, not a copy.
 */
package com.dalvoto.manage.model.bean.hr;

import java.util.List;

public class EvaluateBean {

    private List<Evaluate> welist;

    public List<Evaluate> getWelist() {
        return welist;
    }
}
