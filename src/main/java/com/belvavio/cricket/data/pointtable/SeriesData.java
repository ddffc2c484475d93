package com.belvavio.cricket.data.pointtable;

/**
 * A series name with the url of its points table.
 */
public class SeriesData {
    private String seriesName;
    private String url;

    public String getSeriesName() {
        return seriesName;
    }

    public String getUrl() {
        return url;
    }
}
