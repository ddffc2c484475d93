package com.belvavio.cricket.data.records;

/**
 * The records feed: its top stats, with the record categories.
 */
public class Record {
    private TopStats topStats;

    public TopStats getTopStats() {
        return topStats;
    }
}
