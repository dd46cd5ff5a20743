/*
 * Holds one log entry as seven strings, filled by the constructor in field order and exposed
 * through getters and setters that store values as passed, with no checks.
 */
package com.quarivik.coreldr.Model;

public class ModelDailyVisitLogs {
    private String orderId;
    private String loggedBy;
    private String leadType;
    private String companyName;
    private String industry;
    private String callSubject;
    /**
     * Kept in whatever text form the caller passes; nothing here parses or formats the date.
     */
    private String dateOfLogging;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLoggedBy() {
        return loggedBy;
    }

    public void setLoggedBy(String loggedBy) {
        this.loggedBy = loggedBy;
    }

    public String getLeadType() {
        return leadType;
    }

    public void setLeadType(String leadType) {
        this.leadType = leadType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCallSubject() {
        return callSubject;
    }

    public void setCallSubject(String callSubject) {
        this.callSubject = callSubject;
    }

    public String getDateOfLogging() {
        return dateOfLogging;
    }

    public void setDateOfLogging(String dateOfLogging) {
        this.dateOfLogging = dateOfLogging;
    }

    /**
     * Arguments follow field order, orderId first and dateOfLogging last; all are Strings, so a
     * swapped pair compiles and shows up only as wrong values.
     */
    public ModelDailyVisitLogs(String orderId, String loggedBy, String leadType, String companyName, String industry, String callSubject, String dateOfLogging) {
        this.orderId = orderId;
        this.loggedBy = loggedBy;
        this.leadType = leadType;
        this.companyName = companyName;
        this.industry = industry;
        this.callSubject = callSubject;
        this.dateOfLogging = dateOfLogging;
    }
}
