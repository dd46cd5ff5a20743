/*
 * Describes one Room table of cached leads. Each private field becomes a column with the same name
 * and type, and the table takes the class name because @Entity sets none. Room builds each row
 * object through the implicit public no-argument constructor, fills it with the setters and reads
 * it with the getters. So any field added here needs both accessors, and adding, removing or
 * renaming a field changes the table Room expects.
 */
package com.quarivik.coreldr.RoomDb;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cached row of table DvrLeadSeralize, read and written by SerlizeDao_Impl; every column besides id is
 * nullable text.
 */
@Entity
public class DvrLeadSeralize {

    /**
     * When id is 0 on insert, Room leaves it to SQLite, which gives the new row the next free
     * number. A row read back carries that number, and an update or delete must carry it too to
     * match the row.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String orderId;
    private String addedBy;
    private String quantity;
    private String leadType;
    private String companyName;
    private String custEmail;
    private String custMobile;
    private String callType;
    private String dateOfSubmission;
    private String product_name;
    private String product_type;
    private String own_status;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getAddedBy() { return addedBy; }
    public void setAddedBy(String addedBy) { this.addedBy = addedBy; }
    /**
     * quantity is text, so an SQL sort or comparison on it goes character by character: "10" comes
     * before "9".
     */
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getLeadType() { return leadType; }
    public void setLeadType(String leadType) { this.leadType = leadType; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getCustEmail() { return custEmail; }
    public void setCustEmail(String custEmail) { this.custEmail = custEmail; }
    public String getCustMobile() { return custMobile; }
    public void setCustMobile(String custMobile) { this.custMobile = custMobile; }
    public String getCallType() { return callType; }
    public void setCallType(String callType) { this.callType = callType; }
    public String getDateOfSubmission() { return dateOfSubmission; }
    public void setDateOfSubmission(String dateOfSubmission) { this.dateOfSubmission = dateOfSubmission; }
    /**
     * Column names follow the field spelling exactly, so a query here must use product_name next
     * to companyName. Renaming either field renames its column.
     */
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    public String getProduct_type() { return product_type; }
    public void setProduct_type(String product_type) { this.product_type = product_type; }
    public String getOwn_status() { return own_status; }
    public void setOwn_status(String own_status) { this.own_status = own_status; }
}
