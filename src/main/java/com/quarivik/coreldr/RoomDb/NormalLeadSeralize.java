/*
 * Describes the widest cached lead table in Room, one column per field, named after the class.
 * Numbered date and instalment fields stand in for lists, because Room maps each field to one flat
 * column. Room creates rows with the implicit no-argument constructor, fills them through the
 * setters and reads them through the getters. Queries must spell columns exactly as the fields,
 * which mixes camelCase and underscore names.
 */
package com.quarivik.coreldr.RoomDb;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cached row of table NormalLeadSeralize, read and written by SerlizeDao_Impl; every column besides id is
 * nullable text.
 */
@Entity
public class NormalLeadSeralize {

    /**
     * Room asks SQLite for a fresh number when this is 0 on insert. After a read it holds the
     * stored number, which updates and deletes match on.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * orderId is ordinary text, not the key. Nothing here makes it unique, so the table can hold
     * several rows with the same orderId.
     */
    private String orderId;
    private String drCode;
    private String submitted;
    private String leadType;
    /**
     * This table names its amount qty where the other lead tables use quantity. It is text, so an
     * SQL comparison puts "10" before "9".
     */
    private String qty;
    private String companyName;
    private String dateOfSubmission;
    private String stageTxt;
    private String callerNameTxt;
    private String statusTxt;
    /**
     * closeDate is text, so date ordering in SQL holds only when every value is written in one
     * zero-padded, year-first form.
     */
    private String closeDate;
    private String own_status;
    private String product_name;
    private String product_type;
    /**
     * Room stores no lists, so date1 to date6 and instalment1 to instalment6 are twelve flat
     * columns. A seventh of each would need new fields, accessors and a schema change.
     */
    private String subStage;
    private String date1;
    private String date2;
    private String date3;
    private String date4;
    private String date5;
    private String date6;
    private String instalment1;
    private String instalment2;
    private String instalment3;
    private String instalment4;
    private String instalment5;
    private String instalment6;
    /**
     * order_price is held as text, so any arithmetic on it must first parse it into a number.
     */
    private String order_price;
    private String op_this_month;
    private String action_plan;
    private String actual_status;
    private String lc_status;

    /**
     * Room calls the getters when writing a row and the setters when reading one. Room cannot map
     * a private field that lacks either accessor.
     */
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getDrCode() { return drCode; }
    public void setDrCode(String drCode) { this.drCode = drCode; }
    public String getSubmitted() { return submitted; }
    public void setSubmitted(String submitted) { this.submitted = submitted; }
    public String getLeadType() { return leadType; }
    public void setLeadType(String leadType) { this.leadType = leadType; }
    public String getQty() { return qty; }
    public void setQty(String qty) { this.qty = qty; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getDateOfSubmission() { return dateOfSubmission; }
    public void setDateOfSubmission(String dateOfSubmission) { this.dateOfSubmission = dateOfSubmission; }
    public String getStageTxt() { return stageTxt; }
    public void setStageTxt(String stageTxt) { this.stageTxt = stageTxt; }
    public String getCallerNameTxt() { return callerNameTxt; }
    public void setCallerNameTxt(String callerNameTxt) { this.callerNameTxt = callerNameTxt; }
    public String getStatusTxt() { return statusTxt; }
    public void setStatusTxt(String statusTxt) { this.statusTxt = statusTxt; }
    public String getCloseDate() { return closeDate; }
    public void setCloseDate(String closeDate) { this.closeDate = closeDate; }
    public String getOwn_status() { return own_status; }
    public void setOwn_status(String own_status) { this.own_status = own_status; }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    public String getProduct_type() { return product_type; }
    public void setProduct_type(String product_type) { this.product_type = product_type; }
    public String getSubStage() { return subStage; }
    public void setSubStage(String subStage) { this.subStage = subStage; }
    public String getDate1() { return date1; }
    public void setDate1(String date1) { this.date1 = date1; }
    public String getDate2() { return date2; }
    public void setDate2(String date2) { this.date2 = date2; }
    public String getDate3() { return date3; }
    public void setDate3(String date3) { this.date3 = date3; }
    public String getDate4() { return date4; }
    public void setDate4(String date4) { this.date4 = date4; }
    public String getDate5() { return date5; }
    public void setDate5(String date5) { this.date5 = date5; }
    public String getDate6() { return date6; }
    public void setDate6(String date6) { this.date6 = date6; }
    public String getInstalment1() { return instalment1; }
    public void setInstalment1(String instalment1) { this.instalment1 = instalment1; }
    public String getInstalment2() { return instalment2; }
    public void setInstalment2(String instalment2) { this.instalment2 = instalment2; }
    public String getInstalment3() { return instalment3; }
    public void setInstalment3(String instalment3) { this.instalment3 = instalment3; }
    public String getInstalment4() { return instalment4; }
    public void setInstalment4(String instalment4) { this.instalment4 = instalment4; }
    public String getInstalment5() { return instalment5; }
    public void setInstalment5(String instalment5) { this.instalment5 = instalment5; }
    public String getInstalment6() { return instalment6; }
    public void setInstalment6(String instalment6) { this.instalment6 = instalment6; }
    public String getOrder_price() { return order_price; }
    public void setOrder_price(String order_price) { this.order_price = order_price; }
    public String getOp_this_month() { return op_this_month; }
    public void setOp_this_month(String op_this_month) { this.op_this_month = op_this_month; }
    public String getAction_plan() { return action_plan; }
    public void setAction_plan(String action_plan) { this.action_plan = action_plan; }
    public String getActual_status() { return actual_status; }
    public void setActual_status(String actual_status) { this.actual_status = actual_status; }
    /**
     * DatabaseClient builds the database with no migration, so changing the fields here leaves an
     * already stored database at an older schema that Room will not open as it is.
     */
    public String getLc_status() { return lc_status; }
    public void setLc_status(String lc_status) { this.lc_status = lc_status; }
}
