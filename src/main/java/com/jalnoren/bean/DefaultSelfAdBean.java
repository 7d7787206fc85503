/*
 * Each place's list (startUp, welcomeRe, wallad, shutDown) comes from the JSON key of the same
 * name, and a place absent from the file leaves its getter returning null.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * The local default ad table (assets res/android_*.json), one list per place.
 */
public class DefaultSelfAdBean {
    private List<DefaultDataBean> startUp;
    private List<DefaultDataBean> welcomeRe;
    private List<DefaultDataBean> wallad;
    private List<DefaultDataBean> shutDown;

    public List<DefaultDataBean> getStartUp() {
        return startUp;
    }

    public List<DefaultDataBean> getWelcomeRe() {
        return welcomeRe;
    }

    public List<DefaultDataBean> getWallad() {
        return wallad;
    }

    public List<DefaultDataBean> getShutDown() {
        return shutDown;
    }
}
