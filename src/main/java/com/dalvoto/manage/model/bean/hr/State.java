package com.dalvoto.manage.model.bean.hr;

/**
 * The state that a saved record comes back with.
 */
public class State {

    private String state;

    public String getState() {
        return state;
    }
}
