/*
 * Describes a Room table of cached raw leads, named after the class, with one column per field.
 * Room creates each row through the implicit no-argument constructor and moves values through the
 * getter and setter pairs. Field spelling is the column spelling, so queries mix camelCase names
 * such as partnerName with underscore names such as company_name. Adding, removing or renaming a
 * field changes the table Room expects.
 */
package com.quarivik.coreldr.RoomDb;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cached row of table RawLeadSeralize, read and written by SerlizeDao_Impl; every column besides id is
 * nullable text.
 */
@Entity
public class RawLeadSeralize {

    /**
     * If id is 0 on insert, SQLite assigns the next number. That number then identifies the row
     * for updates and deletes, apart from rawId.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String source;
    private String partnerName;
    /**
     * quantity is stored as text, so an SQL sort on it puts "10" before "9".
     */
    private String quantity;
    private String company_name;
    private String eu_name;
    private String eu_mobile;
    private String created_date;
    private String r_user;
    private String r_email;
    /**
     * rawId is an ordinary text column with no unique index, so inserting the same rawId twice
     * stores two rows.
     */
    private String rawId;
    private String product_name;
    private String product_type;
    private String own_status;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getPartnerName() { return partnerName; }
    public void setPartnerName(String partnerName) { this.partnerName = partnerName; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getCompany_name() { return company_name; }
    public void setCompany_name(String company_name) { this.company_name = company_name; }
    public String getEu_name() { return eu_name; }
    public void setEu_name(String eu_name) { this.eu_name = eu_name; }
    public String getEu_mobile() { return eu_mobile; }
    public void setEu_mobile(String eu_mobile) { this.eu_mobile = eu_mobile; }
    public String getCreated_date() { return created_date; }
    public void setCreated_date(String created_date) { this.created_date = created_date; }
    public String getR_user() { return r_user; }
    public void setR_user(String r_user) { this.r_user = r_user; }
    public String getR_email() { return r_email; }
    public void setR_email(String r_email) { this.r_email = r_email; }
    public String getRawId() { return rawId; }
    public void setRawId(String rawId) { this.rawId = rawId; }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    public String getProduct_type() { return product_type; }
    public void setProduct_type(String product_type) { this.product_type = product_type; }
    public String getOwn_status() { return own_status; }
    public void setOwn_status(String own_status) { this.own_status = own_status; }
}
