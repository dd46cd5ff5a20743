/*
 * Describes a Room table of cached renewal leads, named after the class, holding one column per
 * private field. Room builds each row through the implicit no-argument constructor, fills it with
 * the setters and reads it through the getters. Each renewal carries its own numbered date and
 * instalment columns, because Room maps a field to exactly one flat column and stores no lists.
 * Column names follow the field spelling exactly, mixing camelCase and underscore forms.
 */
package com.quarivik.coreldr.RoomDb;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cached row of table RenewalLeadSeralize, read and written by SerlizeDao_Impl; every column besides id is
 * nullable text.
 */
@Entity
public class RenewalLeadSeralize {

    /**
     * SQLite numbers a row inserted with id 0. The stored number comes back on reads, and updates
     * and deletes need it to match.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * leadId is plain text, separate from id, and nothing here makes it unique, so duplicate
     * leadId values give separate rows.
     */
    private String leadId;
    private String assignedTo;
    private String endUser;
    private String endUserAdd;
    private String endUserContact;
    private String contactLicenseEmail;
    private String phone;
    /**
     * quantity is text, so SQL ordering on it is by characters: "10" before "9".
     */
    private String quantity;
    private String stage;
    /**
     * endDate and license_end_date are two separate text columns. Setting one leaves the other
     * unchanged, so one can be null while the other holds a value.
     */
    private String endDate;
    private String created_by;
    private String license_key;
    private String license_end_date;
    private String caller;
    private String company_name;
    private String created_date;
    private String partner_close_date;
    private String status;
    private String product_type;
    /**
     * This table calls the column product, where the other lead tables use product_name, so a
     * query copied from them needs that name changed.
     */
    private String product;
    private String subStage;
    /**
     * date1 to date6 and instalment1 to instalment6 are twelve flat text columns, one per field.
     * Going beyond six of each needs new fields, accessors and a schema change.
     */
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
     * order_price is text, so any sum or comparison as a number must parse it first.
     */
    private String order_price;
    private String op_this_month;

    /**
     * Room uses the getters to write a row and the setters to fill one on read. Removing either
     * accessor of a private field leaves Room unable to map that column.
     */
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getLeadId() { return leadId; }
    public void setLeadId(String leadId) { this.leadId = leadId; }
    public String getAssignedTo() { return assignedTo; }
    public void setAssignedTo(String assignedTo) { this.assignedTo = assignedTo; }
    public String getEndUser() { return endUser; }
    public void setEndUser(String endUser) { this.endUser = endUser; }
    public String getEndUserAdd() { return endUserAdd; }
    public void setEndUserAdd(String endUserAdd) { this.endUserAdd = endUserAdd; }
    public String getEndUserContact() { return endUserContact; }
    public void setEndUserContact(String endUserContact) { this.endUserContact = endUserContact; }
    public String getContactLicenseEmail() { return contactLicenseEmail; }
    public void setContactLicenseEmail(String contactLicenseEmail) { this.contactLicenseEmail = contactLicenseEmail; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getStage() { return stage; }
    public void setStage(String stage) { this.stage = stage; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getCreated_by() { return created_by; }
    public void setCreated_by(String created_by) { this.created_by = created_by; }
    public String getLicense_key() { return license_key; }
    public void setLicense_key(String license_key) { this.license_key = license_key; }
    public String getLicense_end_date() { return license_end_date; }
    public void setLicense_end_date(String license_end_date) { this.license_end_date = license_end_date; }
    public String getCaller() { return caller; }
    public void setCaller(String caller) { this.caller = caller; }
    public String getCompany_name() { return company_name; }
    public void setCompany_name(String company_name) { this.company_name = company_name; }
    public String getCreated_date() { return created_date; }
    public void setCreated_date(String created_date) { this.created_date = created_date; }
    public String getPartner_close_date() { return partner_close_date; }
    public void setPartner_close_date(String partner_close_date) { this.partner_close_date = partner_close_date; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getProduct_type() { return product_type; }
    public void setProduct_type(String product_type) { this.product_type = product_type; }
    public String getProduct() { return product; }
    public void setProduct(String product) { this.product = product; }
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
    /**
     * The builder in DatabaseClient adds no migration, so changing the fields above leaves an
     * already stored database at an older schema that Room will not open as it is.
     */
    public void setOp_this_month(String op_this_month) { this.op_this_month = op_this_month; }
}
