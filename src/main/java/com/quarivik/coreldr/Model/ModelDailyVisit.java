/*
 * Holds one daily visit as thirteen strings with getters and setters; it has the same fields as
 * ModelConvertedDailyVisit except that the person is stored as addedBy instead of convertedBy.
 * Values are stored exactly as passed, with no checks, so nulls and empty strings are kept.
 */
package com.quarivik.coreldr.Model;

public class ModelDailyVisit {
    /**
     * Unlike convertedBy in the converted model, this field is also the first constructor
     * argument.
     */
    private String addedBy;
    private String callType;
    private String companyName;
    private String custEmail;
    private String custMobile;
    private String dateOfSubmission;
    private String industry;
    private String leadType;
    private String orderId;
    /**
     * The underscore names own_status and product_type carry into the accessor names,
     * getOwn_status and getProduct_type.
     */
    private String own_status;
    private String product;
    private String product_type;
    /**
     * Quantity is text here too; callers must parse it before doing arithmetic.
     */
    private String quantity;

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCustEmail() {
        return custEmail;
    }

    public void setCustEmail(String custEmail) {
        this.custEmail = custEmail;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }

    public String getDateOfSubmission() {
        return dateOfSubmission;
    }

    public void setDateOfSubmission(String dateOfSubmission) {
        this.dateOfSubmission = dateOfSubmission;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getLeadType() {
        return leadType;
    }

    public void setLeadType(String leadType) {
        this.leadType = leadType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOwn_status() {
        return own_status;
    }

    public void setOwn_status(String own_status) {
        this.own_status = own_status;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Parameters follow the field order exactly, starting with addedBy; ModelConvertedDailyVisit
     * instead takes callType first and its person third, so code building both from the same data
     * must order the arguments separately for each.
     */
    public ModelDailyVisit(String addedBy, String callType, String companyName, String custEmail, String custMobile, String dateOfSubmission, String industry, String leadType, String orderId, String own_status, String product, String product_type, String quantity) {
        this.addedBy = addedBy;
        this.callType = callType;
        this.companyName = companyName;
        this.custEmail = custEmail;
        this.custMobile = custMobile;
        this.dateOfSubmission = dateOfSubmission;
        this.industry = industry;
        this.leadType = leadType;
        this.orderId = orderId;
        this.own_status = own_status;
        this.product = product;
        this.product_type = product_type;
        this.quantity = quantity;
    }

}
