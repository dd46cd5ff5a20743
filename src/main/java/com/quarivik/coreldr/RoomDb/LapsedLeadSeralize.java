/*
 * Describes a Room table of cached lapsed leads. Room reads and writes each column through the
 * matching getter and setter pair below, and the table is named after the class. The class
 * declares no constructor, so Room uses the implicit no-argument one and then calls the setters.
 * Adding a constructor with arguments changes which one Room picks.
 */
package com.quarivik.coreldr.RoomDb;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cached row of table LapsedLeadSeralize, read and written by SerlizeDao_Impl; every column besides id is
 * nullable text.
 */
@Entity
public class LapsedLeadSeralize {

    /**
     * A new row stored with id 0 gets its number from SQLite. That number only identifies the row
     * in this table and is separate from lapsed_id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * lapsed_id is plain text with no unique index or key here, so storing the same value twice
     * gives two rows, not a replacement.
     */
    private String lapsed_id;
    private String product_name;
    private String product_type;
    private String r_name;
    private String own_status;
    private String leadType;
    private String r_user;
    private String quantity;
    private String company_name;
    private String created_date;
    private String last_stage;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getLapsed_id() { return lapsed_id; }
    public void setLapsed_id(String lapsed_id) { this.lapsed_id = lapsed_id; }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    public String getProduct_type() { return product_type; }
    public void setProduct_type(String product_type) { this.product_type = product_type; }
    public String getR_name() { return r_name; }
    public void setR_name(String r_name) { this.r_name = r_name; }
    public String getOwn_status() { return own_status; }
    public void setOwn_status(String own_status) { this.own_status = own_status; }
    public String getLeadType() { return leadType; }
    public void setLeadType(String leadType) { this.leadType = leadType; }
    public String getR_user() { return r_user; }
    public void setR_user(String r_user) { this.r_user = r_user; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getCompany_name() { return company_name; }
    public void setCompany_name(String company_name) { this.company_name = company_name; }
    /**
     * created_date is text, so SQL compares it by characters. It follows time order only if every
     * value uses one zero-padded, largest-unit-first form.
     */
    public String getCreated_date() { return created_date; }
    public void setCreated_date(String created_date) { this.created_date = created_date; }
    public String getLast_stage() { return last_stage; }
    public void setLast_stage(String last_stage) { this.last_stage = last_stage; }
}
