package com.belvavio.cricket.data.fullscore;

/**
 * type is "T20", "ODI" or "TEST".
 */
public class Header {

    private String type;

    public String getType() {
        return type;
    }
}
