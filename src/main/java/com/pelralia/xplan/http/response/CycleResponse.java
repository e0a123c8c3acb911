/*
 * Holds one page of wear records as a list of CycleDetail rows. Each row carries a sign, start and
 * end both as numbers and as text, a time text, upper and floor limits with matching percentages,
 * and an average, all exposed through getters only.
 */
package com.pelralia.xplan.http.response;

import java.util.List;

/**
 * 佩戴记录(分页)
 */
public class CycleResponse {

    private List<CycleDetail> rows;

    public List<CycleDetail> getRows() {
        return rows;
    }

    /**
     * One record; the numeric and text forms of start and end are kept in separate fields, and
     * nothing here checks that they agree.
     */
    public static class CycleDetail {

        private String sign;
        private long startTime;
        private long endTime;
        /**
         * The limits, percentages and average are floats, so they come back as 0 when never set.
         */
        private float upperLimit;
        private float floorLimit;
        private String start;
        private String end;
        private String time;
        private float upperPercent;
        private float floorPercent;
        private float avg;

        public String getSign() {
            return sign;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public float getUpperLimit() {
            return upperLimit;
        }

        public float getFloorLimit() {
            return floorLimit;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getTime() {
            return time;
        }

        public float getUpperPercent() {
            return upperPercent;
        }

        public float getFloorPercent() {
            return floorPercent;
        }

        public float getAvg() {
            return avg;
        }
    }
}
