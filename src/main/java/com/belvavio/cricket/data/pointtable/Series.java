package com.belvavio.cricket.data.pointtable;

import java.util.List;

/**
 * The points-table feed: one entry per series that has a points table.
 */
public class Series {
    private List<SeriesData> pointsTable;

    public List<SeriesData> getPointsTable() {
        return pointsTable;
    }
}
