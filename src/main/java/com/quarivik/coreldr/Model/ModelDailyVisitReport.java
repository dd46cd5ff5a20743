package com.quarivik.coreldr.Model;

/**
 * One user's row of the daily visit report: how many visits and how many logged calls.
 */
public class ModelDailyVisitReport {
    private String id;
    private String userId;
    private String name;
    private String dvrCount;
    private String logCount;

    public ModelDailyVisitReport(String id, String userId, String name, String dvrCount, String logCount) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.dvrCount = dvrCount;
        this.logCount = logCount;
    }

    public String getName() {
        return name;
    }

    public String getDvrCount() {
        return dvrCount;
    }

    public String getLogCount() {
        return logCount;
    }
}
