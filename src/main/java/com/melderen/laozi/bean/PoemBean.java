/*
 * Holds one chapter row as a Serializable value so it can travel between activities as an intent
 * extra. Every field is fixed at construction except the read mark.
 */
package com.melderen.laozi.bean;

import java.io.Serializable;

/**
 * One chapter: its title ("道經：第一章"), its text, its analysis and whether it has been read.
 */
public class PoemBean implements Serializable {
    private int id;
    private String title;
    /**
     * The chapter text; null, like analysis, in beans built by DBManager.getPoemList.
     */
    private String gushi;
    private String analysis;
    private boolean isRead;

    public PoemBean(int id, String title, String gushi, String analysis, boolean isRead) {
        this.id = id;
        this.title = title;
        this.gushi = gushi;
        this.analysis = analysis;
        this.isRead = isRead;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGushi() {
        return gushi;
    }

    public String getAnalysis() {
        return analysis;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * The only mutator; it changes this object alone, not the stored row.
     */
    public void setRead(boolean read) {
        isRead = read;
    }
}
