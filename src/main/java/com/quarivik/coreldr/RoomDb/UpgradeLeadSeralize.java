package com.quarivik.coreldr.RoomDb;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cached row of table UpgradeLeadSeralize, read and written by SerlizeDao_Impl; every column besides id is
 * nullable text.
 */
@Entity
public class UpgradeLeadSeralize {

    /**
     * With autoGenerate, inserting an object whose id is 0 lets SQLite assign the next row id
     * rather than storing 0 as the key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * orderId is an ordinary column, not the key, so two rows may carry the same orderId.
     */
    private String orderId;
    private String assignedTo;
    private String endUser;
    private String endUserAddress;
    private String endUserContact;
    private String contactLicenceEmail;
    private String phone;
    /**
     * quantity is text, so SQL comparisons on it follow string order: "10" sorts before "9".
     */
    private String quantity;
    private String stage;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getAssignedTo() { return assignedTo; }
    public void setAssignedTo(String assignedTo) { this.assignedTo = assignedTo; }
    public String getEndUser() { return endUser; }
    public void setEndUser(String endUser) { this.endUser = endUser; }
    public String getEndUserAddress() { return endUserAddress; }
    public void setEndUserAddress(String endUserAddress) { this.endUserAddress = endUserAddress; }
    public String getEndUserContact() { return endUserContact; }
    public void setEndUserContact(String endUserContact) { this.endUserContact = endUserContact; }
    public String getContactLicenceEmail() { return contactLicenceEmail; }
    public void setContactLicenceEmail(String contactLicenceEmail) { this.contactLicenceEmail = contactLicenceEmail; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getStage() { return stage; }
    public void setStage(String stage) { this.stage = stage; }
}
