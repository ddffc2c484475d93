package com.belvavio.cricket.data.pointtable;

import java.util.List;
import java.util.Map;

/**
 * One series' points table: the team rows of each group, keyed by group name.
 */
public class PointData {
    private Map<String, List<Group>> group;

    public Map<String, List<Group>> getGroup() {
        return group;
    }
}
