/*
 * Stores and loads six kinds of lead records in a Room SQLite database, with one table per record
 * class. Each class has three paths: an insertion adapter that builds a prepared INSERT and binds
 * one object's fields, a shared DELETE statement that empties the whole table, and a SELECT *
 * reader that turns each cursor row back into a new object through its setters. The constructor
 * builds all of these once against the same RoomDatabase. Every write runs inside its own
 * transaction on that database. The column names in the INSERT text, the bind indices and the
 * cursor lookups by name must stay in step with the entity fields, or values land in the wrong
 * column.
 */
package com.quarivik.coreldr.RoomDb;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * This suppresses warnings because the six adapter fields use the raw EntityInsertionAdapter type
 * while the instances assigned to them are parameterized. Calls such as insert(seralize) on a raw
 * field would otherwise be flagged as unchecked.
 */
@SuppressWarnings("unchecked")
public final class SerlizeDao_Impl implements SerlizeDao {
  /**
   * The one database that every adapter, shared statement and query in this class is bound to. It
   * also opens and closes the transactions used by the insert and delete methods, so all six
   * tables share one transaction context.
   */
  private final RoomDatabase __db;

  /**
   * Holds the prepared INSERT for LapsedLeadSeralize rows. It is built once in the constructor and
   * reused by insert(LapsedLeadSeralize), so the SQL text is fixed once and each insert only
   * acquires, binds and runs the cached statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLapsedLeadSeralize;

  /**
   * Prepared INSERT for the 14-column RawLeadSeralize table. Only insert(RawLeadSeralize) uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRawLeadSeralize;

  /**
   * Prepared INSERT for NormalLeadSeralize, a 33-column table with blocks of six date and six
   * instalment columns. Only insert(NormalLeadSeralize) uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNormalLeadSeralize;

  /**
   * Prepared INSERT for the 13-column DvrLeadSeralize table. Only insert(DvrLeadSeralize) uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDvrLeadSeralize;

  /**
   * Prepared INSERT for the 10-column UpgradeLeadSeralize table, the narrowest of the six. Only
   * insert(UpgradeLeadSeralize) uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUpgradeLeadSeralize;

  /**
   * Prepared INSERT for RenewalLeadSeralize, the widest table at 36 columns. Only
   * insert(RenewalLeadSeralize) uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRenewalLeadSeralize;

  /**
   * Reusable parameterless statement that empties LapsedLeadSeralize. It is acquired and released
   * around each call of deleteLapsedLeadList, so one compiled DELETE can serve repeated calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLapsedLeadList;

  /**
   * Shared DELETE behind deleteRawLeadList. It clears every row of the raw-lead table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRawLeadList;

  /**
   * Shared DELETE behind deleteRNormalLeadList. It clears every row of the normal-lead table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRNormalLeadList;

  /**
   * Shared DELETE behind deleteDvrLeadList. It clears every row of the DvrLeadSeralize table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDvrLeadList;

  /**
   * Shared DELETE behind deleteUpgradeLeadList. It clears every row of the upgrade-lead table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUpgradeLeadList;

  /**
   * Shared DELETE behind deleteRenewalLeadList. It clears every row of the renewal-lead table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRenewalLeadList;

  /**
   * Builds the six insertion adapters and six delete statements against the given database without
   * running any SQL. A shared statement asks createQuery for its text and compiles it only when it
   * is first acquired, so constructing this object does no database work.
   */
  public SerlizeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Maps one LapsedLeadSeralize onto the 12 placeholders of its INSERT. createQuery supplies the
    // SQL, and bind fills the parameters for a single object each time the adapter inserts.
    this.__insertionAdapterOfLapsedLeadSeralize = new EntityInsertionAdapter<LapsedLeadSeralize>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the parameter order: position 1 is id, 2 is lapsed_id, and so on
        // up to 12 for last_stage. nullif(?, 0) turns an id of 0 into NULL, so an object whose id
        // was left at 0 lets SQLite assign the key when id is an INTEGER PRIMARY KEY, while id 42
        // is stored as 42. OR ABORT makes a constraint failure, such as a duplicate id, throw and
        // undo this statement.
        return "INSERT OR ABORT INTO `LapsedLeadSeralize`(`id`,`lapsed_id`,`product_name`,`product_type`,`r_name`,`own_status`,`leadType`,`r_user`,`quantity`,`company_name`,`created_date`,`last_stage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LapsedLeadSeralize value) {
        // Parameter 1 feeds the nullif wrapper, so the id is bound even when it is 0. The SQL, not
        // this method, decides whether 0 becomes NULL.
        stmt.bindLong(1, value.getId());
        // Each string field is tested before binding because SupportSQLiteStatement.bindString
        // rejects null. A null field is stored as SQL NULL instead and reads back as null in
        // getLapsedLeadList.
        if (value.getLapsed_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLapsed_id());
        }
        if (value.getProduct_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProduct_name());
        }
        if (value.getProduct_type() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProduct_type());
        }
        if (value.getR_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getR_name());
        }
        if (value.getOwn_status() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOwn_status());
        }
        if (value.getLeadType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLeadType());
        }
        if (value.getR_user() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getR_user());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getQuantity());
        }
        if (value.getCompany_name() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCompany_name());
        }
        if (value.getCreated_date() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreated_date());
        }
        if (value.getLast_stage() == null) {
          stmt.bindNull(12);
        } else {
          // Index 12 is the last placeholder. To add a column, append it to the column list and
          // the VALUES placeholders, then bind it here at the same position.
          stmt.bindString(12, value.getLast_stage());
        }
      }
    };
    // Adapter for RawLeadSeralize. It follows the lapsed adapter's pattern with 14 parameters; the
    // contact fields eu_name, eu_mobile and r_email sit between the company and rawId columns.
    this.__insertionAdapterOfRawLeadSeralize = new EntityInsertionAdapter<RawLeadSeralize>(__db) {
      @Override
      public String createQuery() {
        // The column order sets bind indices 1 to 14. rawId is a separate text column at position
        // 11, distinct from the numeric id at position 1, which is the only value passed through
        // nullif.
        return "INSERT OR ABORT INTO `RawLeadSeralize`(`id`,`source`,`partnerName`,`quantity`,`company_name`,`eu_name`,`eu_mobile`,`created_date`,`r_user`,`r_email`,`rawId`,`product_name`,`product_type`,`own_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RawLeadSeralize value) {
        // As in every table here, an id of 0 becomes NULL through nullif, and any other id is
        // inserted as given.
        stmt.bindLong(1, value.getId());
        if (value.getSource() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSource());
        }
        if (value.getPartnerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPartnerName());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuantity());
        }
        if (value.getCompany_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCompany_name());
        }
        if (value.getEu_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEu_name());
        }
        if (value.getEu_mobile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEu_mobile());
        }
        if (value.getCreated_date() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreated_date());
        }
        if (value.getR_user() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getR_user());
        }
        if (value.getR_email() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getR_email());
        }
        // rawId is bound as a string like the other fields, so a null rawId is stored as NULL
        // rather than rejected.
        if (value.getRawId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRawId());
        }
        if (value.getProduct_name() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProduct_name());
        }
        if (value.getProduct_type() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProduct_type());
        }
        if (value.getOwn_status() == null) {
          stmt.bindNull(14);
        } else {
          // Position 14 closes the list. Bind indices must match the column list one to one:
          // because every field is text, a shifted index would store a value under the wrong
          // column without any error.
          stmt.bindString(14, value.getOwn_status());
        }
      }
    };
    // Adapter for NormalLeadSeralize with 33 parameters. Identity and stage fields come first,
    // then the six dateN and six instalmentN fields, then the price and status fields.
    this.__insertionAdapterOfNormalLeadSeralize = new EntityInsertionAdapter<NormalLeadSeralize>(__db) {
      @Override
      public String createQuery() {
        // Positions: 1 id, 2 to 16 the order and stage fields, 17 to 22 date1 to date6, 23 to 28
        // instalment1 to instalment6, then 29 order_price, 30 op_this_month, 31 action_plan, 32
        // actual_status and 33 lc_status. For example, instalment3 lands on 23 + 2 = 25.
        return "INSERT OR ABORT INTO `NormalLeadSeralize`(`id`,`orderId`,`drCode`,`submitted`,`leadType`,`qty`,`companyName`,`dateOfSubmission`,`stageTxt`,`callerNameTxt`,`statusTxt`,`closeDate`,`own_status`,`product_name`,`product_type`,`subStage`,`date1`,`date2`,`date3`,`date4`,`date5`,`date6`,`instalment1`,`instalment2`,`instalment3`,`instalment4`,`instalment5`,`instalment6`,`order_price`,`op_this_month`,`action_plan`,`actual_status`,`lc_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NormalLeadSeralize value) {
        // The id passes through nullif exactly as for the other five tables.
        stmt.bindLong(1, value.getId());
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderId());
        }
        if (value.getDrCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDrCode());
        }
        if (value.getSubmitted() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubmitted());
        }
        if (value.getLeadType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLeadType());
        }
        if (value.getQty() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQty());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCompanyName());
        }
        if (value.getDateOfSubmission() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDateOfSubmission());
        }
        if (value.getStageTxt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStageTxt());
        }
        if (value.getCallerNameTxt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCallerNameTxt());
        }
        if (value.getStatusTxt() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatusTxt());
        }
        if (value.getCloseDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCloseDate());
        }
        if (value.getOwn_status() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOwn_status());
        }
        if (value.getProduct_name() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getProduct_name());
        }
        if (value.getProduct_type() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getProduct_type());
        }
        if (value.getSubStage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSubStage());
        }
        // date1 to date6 take indices 17 to 22, so dateN binds at 16 + N; date4 therefore uses
        // index 20.
        if (value.getDate1() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDate1());
        }
        if (value.getDate2() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDate2());
        }
        if (value.getDate3() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDate3());
        }
        if (value.getDate4() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDate4());
        }
        if (value.getDate5() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDate5());
        }
        if (value.getDate6() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDate6());
        }
        // instalmentN binds at 22 + N, giving 23 for instalment1 and 28 for instalment6, directly
        // after the date block.
        if (value.getInstalment1() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getInstalment1());
        }
        if (value.getInstalment2() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getInstalment2());
        }
        if (value.getInstalment3() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getInstalment3());
        }
        if (value.getInstalment4() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getInstalment4());
        }
        if (value.getInstalment5() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getInstalment5());
        }
        if (value.getInstalment6() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getInstalment6());
        }
        // order_price and op_this_month are bound as text like every other field here. No numeric
        // conversion happens on insert, and the value is stored exactly as the object holds it.
        if (value.getOrder_price() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getOrder_price());
        }
        if (value.getOp_this_month() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getOp_this_month());
        }
        if (value.getAction_plan() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getAction_plan());
        }
        if (value.getActual_status() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getActual_status());
        }
        if (value.getLc_status() == null) {
          stmt.bindNull(33);
        } else {
          // lc_status at index 33 is the last parameter for this table.
          stmt.bindString(33, value.getLc_status());
        }
      }
    };
    // Adapter for DvrLeadSeralize with 13 parameters. Customer email and mobile sit at 7 and 8,
    // and the product and own_status fields close the list.
    this.__insertionAdapterOfDvrLeadSeralize = new EntityInsertionAdapter<DvrLeadSeralize>(__db) {
      @Override
      public String createQuery() {
        // The column order gives id 1, orderId 2, addedBy 3, quantity 4, leadType 5, companyName
        // 6, custEmail 7, custMobile 8, callType 9, dateOfSubmission 10, product_name 11,
        // product_type 12 and own_status 13.
        return "INSERT OR ABORT INTO `DvrLeadSeralize`(`id`,`orderId`,`addedBy`,`quantity`,`leadType`,`companyName`,`custEmail`,`custMobile`,`callType`,`dateOfSubmission`,`product_name`,`product_type`,`own_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DvrLeadSeralize value) {
        // A zero id is sent to nullif and stored as NULL; any other value is kept.
        stmt.bindLong(1, value.getId());
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderId());
        }
        if (value.getAddedBy() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddedBy());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuantity());
        }
        if (value.getLeadType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLeadType());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCompanyName());
        }
        // custEmail and custMobile bind at 7 and 8, next to each other, matching their place in
        // the column list above.
        if (value.getCustEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCustEmail());
        }
        if (value.getCustMobile() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCustMobile());
        }
        if (value.getCallType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCallType());
        }
        if (value.getDateOfSubmission() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDateOfSubmission());
        }
        if (value.getProduct_name() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProduct_name());
        }
        if (value.getProduct_type() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProduct_type());
        }
        if (value.getOwn_status() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOwn_status());
        }
      }
    };
    // Adapter for UpgradeLeadSeralize with 10 parameters, ending at stage. Unlike the lapsed, raw,
    // normal and DVR tables, it has no product or own_status columns.
    this.__insertionAdapterOfUpgradeLeadSeralize = new EntityInsertionAdapter<UpgradeLeadSeralize>(__db) {
      @Override
      public String createQuery() {
        // This table spells its columns contactLicenceEmail and endUserAddress, while the renewal
        // table uses contactLicenseEmail and endUserAdd. Each name must match its own table
        // exactly, because an unknown column makes the INSERT fail.
        return "INSERT OR ABORT INTO `UpgradeLeadSeralize`(`id`,`orderId`,`assignedTo`,`endUser`,`endUserAddress`,`endUserContact`,`contactLicenceEmail`,`phone`,`quantity`,`stage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpgradeLeadSeralize value) {
        // The id at position 1 follows the same nullif rule as the other tables.
        stmt.bindLong(1, value.getId());
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderId());
        }
        if (value.getAssignedTo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAssignedTo());
        }
        if (value.getEndUser() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEndUser());
        }
        if (value.getEndUserAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndUserAddress());
        }
        if (value.getEndUserContact() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndUserContact());
        }
        // contactLicenceEmail binds at 7, matching this table's spelling in the column list.
        if (value.getContactLicenceEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContactLicenceEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhone());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getQuantity());
        }
        if (value.getStage() == null) {
          stmt.bindNull(10);
        } else {
          // stage at index 10 is the final parameter here.
          stmt.bindString(10, value.getStage());
        }
      }
    };
    // Adapter for RenewalLeadSeralize, the widest entity with 36 parameters. It has product_type
    // at 20 and a separate product column at 21, and no product_name column.
    this.__insertionAdapterOfRenewalLeadSeralize = new EntityInsertionAdapter<RenewalLeadSeralize>(__db) {
      @Override
      public String createQuery() {
        // Positions: 1 id, 2 leadId through 22 subStage, 23 to 28 date1 to date6, 29 to 34
        // instalment1 to instalment6, 35 order_price and 36 op_this_month. These blocks sit six
        // places later than in the normal-lead table, so dateN binds at 22 + N and instalmentN at
        // 28 + N.
        return "INSERT OR ABORT INTO `RenewalLeadSeralize`(`id`,`leadId`,`assignedTo`,`endUser`,`endUserAdd`,`endUserContact`,`contactLicenseEmail`,`phone`,`quantity`,`stage`,`endDate`,`created_by`,`license_key`,`license_end_date`,`caller`,`company_name`,`created_date`,`partner_close_date`,`status`,`product_type`,`product`,`subStage`,`date1`,`date2`,`date3`,`date4`,`date5`,`date6`,`instalment1`,`instalment2`,`instalment3`,`instalment4`,`instalment5`,`instalment6`,`order_price`,`op_this_month`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RenewalLeadSeralize value) {
        // The id goes through nullif like every other table's first parameter.
        stmt.bindLong(1, value.getId());
        if (value.getLeadId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLeadId());
        }
        if (value.getAssignedTo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAssignedTo());
        }
        if (value.getEndUser() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEndUser());
        }
        if (value.getEndUserAdd() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndUserAdd());
        }
        if (value.getEndUserContact() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndUserContact());
        }
        // contactLicenseEmail, spelled with an s here, binds at position 7.
        if (value.getContactLicenseEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContactLicenseEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhone());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getQuantity());
        }
        if (value.getStage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStage());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEndDate());
        }
        if (value.getCreated_by() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreated_by());
        }
        if (value.getLicense_key() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLicense_key());
        }
        if (value.getLicense_end_date() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLicense_end_date());
        }
        if (value.getCaller() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCaller());
        }
        if (value.getCompany_name() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCompany_name());
        }
        if (value.getCreated_date() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCreated_date());
        }
        if (value.getPartner_close_date() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPartner_close_date());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStatus());
        }
        if (value.getProduct_type() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getProduct_type());
        }
        // getProduct binds to the product column. This table has no product_name column, so a bind
        // copied from another entity's adapter must be renamed to match.
        if (value.getProduct() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getProduct());
        }
        if (value.getSubStage() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSubStage());
        }
        // In the date block, date3 binds at 22 + 3 = 25 here, while the same field sits at 19 in
        // the normal-lead adapter.
        if (value.getDate1() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDate1());
        }
        if (value.getDate2() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDate2());
        }
        if (value.getDate3() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDate3());
        }
        if (value.getDate4() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDate4());
        }
        if (value.getDate5() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDate5());
        }
        if (value.getDate6() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDate6());
        }
        // In the instalment block, instalment1 binds at 28 + 1 = 29 and instalment6 at 34.
        if (value.getInstalment1() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getInstalment1());
        }
        if (value.getInstalment2() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getInstalment2());
        }
        if (value.getInstalment3() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getInstalment3());
        }
        if (value.getInstalment4() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getInstalment4());
        }
        if (value.getInstalment5() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getInstalment5());
        }
        if (value.getInstalment6() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getInstalment6());
        }
        if (value.getOrder_price() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getOrder_price());
        }
        // op_this_month at index 36 ends the parameter list.
        if (value.getOp_this_month() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getOp_this_month());
        }
      }
    };
    // Parameterless statement that clears LapsedLeadSeralize. It has no WHERE clause, so every row
    // is removed.
    this.__preparedStmtOfDeleteLapsedLeadList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The text is returned on the first acquire and compiled once, then reused while the
        // statement is released between calls.
        final String _query = "DELETE FROM LapsedLeadSeralize  ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRawLeadList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names without regard to case, so rawleadseralize names the same
        // table as RawLeadSeralize in the INSERT.
        final String _query = "DELETE FROM rawleadseralize  ";
        return _query;
      }
    };
    // Statement backing deleteRNormalLeadList. With no WHERE clause, it deletes every normal-lead
    // row.
    this.__preparedStmtOfDeleteRNormalLeadList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM normalleadseralize  ";
        return _query;
      }
    };
    // Statement backing deleteDvrLeadList. It matches the DvrLeadSeralize table despite the
    // lower-case spelling.
    this.__preparedStmtOfDeleteDvrLeadList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dvrleadseralize  ";
        return _query;
      }
    };
    // Statement backing deleteUpgradeLeadList. It removes all upgrade-lead rows at once.
    this.__preparedStmtOfDeleteUpgradeLeadList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upgradeleadseralize  ";
        return _query;
      }
    };
    // Statement backing deleteRenewalLeadList. It removes all renewal-lead rows at once.
    this.__preparedStmtOfDeleteRenewalLeadList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM renewalleadseralize  ";
        return _query;
      }
    };
  }

  /**
   * Inserts one lapsed lead inside its own transaction. If the INSERT throws, for example because
   * OR ABORT hit a duplicate id, setTransactionSuccessful is skipped, and endTransaction rolls the
   * insert back before the exception reaches the caller.
   */
  @Override
  public void insert(final LapsedLeadSeralize seralize) {
    __db.beginTransaction();
    try {
      // The adapter acquires its cached statement, binds this object through bind and executes it.
      // The new row id is not returned to the caller.
      __insertionAdapterOfLapsedLeadSeralize.insert(seralize);
      // The transaction is marked successful only after the insert returns, so only a completed
      // insert is committed by endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      // Calling endTransaction in finally keeps begin and end balanced on every path, including
      // exceptions, so a failed insert never leaves the database inside an open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Inserts one raw lead with the same transaction steps as insert(LapsedLeadSeralize). A
   * constraint failure rolls it back and propagates.
   */
  @Override
  public void insert(final RawLeadSeralize seralize) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRawLeadSeralize.insert(seralize);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one normal lead with its 33 bound fields, using the same begin, mark-successful and
   * end sequence as the other inserts.
   */
  @Override
  public void insert(final NormalLeadSeralize seralize) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNormalLeadSeralize.insert(seralize);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one DVR lead with the same transaction pattern. If any step throws, nothing is
   * committed.
   */
  @Override
  public void insert(final DvrLeadSeralize seralize) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDvrLeadSeralize.insert(seralize);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one upgrade lead with the same transaction pattern. If any step throws, nothing is
   * committed.
   */
  @Override
  public void insert(final UpgradeLeadSeralize seralize) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUpgradeLeadSeralize.insert(seralize);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one renewal lead with its 36 bound fields in its own transaction. If any step throws,
   * nothing is committed.
   */
  @Override
  public void insert(final RenewalLeadSeralize seralize) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRenewalLeadSeralize.insert(seralize);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all lapsed leads. The shared statement is acquired before the transaction and released
   * only after endTransaction, so the compiled DELETE returns to its holder whether the delete
   * succeeds or throws.
   */
  @Override
  public void deleteLapsedLeadList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLapsedLeadList.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count from executeUpdateDelete is discarded. An empty table simply
      // deletes zero rows, and the method returns normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must follow acquire exactly once per call. Skipping it would leave the shared
      // statement marked as in use, so each later acquire would compile a fresh statement instead
      // of reusing this one.
      __preparedStmtOfDeleteLapsedLeadList.release(_stmt);
    }
  }

  /**
   * Empties the raw-lead table with the same acquire, transaction and release order as
   * deleteLapsedLeadList.
   */
  @Override
  public void deleteRawLeadList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRawLeadList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRawLeadList.release(_stmt);
    }
  }

  /**
   * Empties the normal-lead table. Its DELETE and the release of the shared statement follow the
   * same order as the other deletes.
   */
  @Override
  public void deleteRNormalLeadList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRNormalLeadList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRNormalLeadList.release(_stmt);
    }
  }

  /**
   * Empties the DVR-lead table with the same acquire, transaction and release sequence.
   */
  @Override
  public void deleteDvrLeadList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDvrLeadList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDvrLeadList.release(_stmt);
    }
  }

  /**
   * Empties the upgrade-lead table with the same acquire, transaction and release sequence.
   */
  @Override
  public void deleteUpgradeLeadList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUpgradeLeadList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUpgradeLeadList.release(_stmt);
    }
  }

  /**
   * Empties the renewal-lead table with the same acquire, transaction and release sequence.
   */
  @Override
  public void deleteRenewalLeadList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRenewalLeadList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRenewalLeadList.release(_stmt);
    }
  }

  /**
   * Loads every lapsed lead into a new list of objects. An empty table gives an empty list, never
   * null. The query has no ORDER BY, so the list follows whatever row order SQLite returns.
   */
  @Override
  public List<LapsedLeadSeralize> getLapsedLeadList() {
    final String _sql = "SELECT * FROM LapsedLeadSeralize ";
    // There are zero bind arguments because the query text has no placeholders. The
    // RoomSQLiteQuery comes from a shared pool and is handed back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read runs outside any explicit transaction. The cursor must be closed after use, and the
    // finally block closes it even if a column lookup or a setter throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up by name once, before the loop, so the column order of SELECT
      // * does not matter. getColumnIndexOrThrow throws if the table lacks a column, for example
      // when the stored schema and this code disagree.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLapsedId = _cursor.getColumnIndexOrThrow("lapsed_id");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("product_name");
      final int _cursorIndexOfProductType = _cursor.getColumnIndexOrThrow("product_type");
      final int _cursorIndexOfRName = _cursor.getColumnIndexOrThrow("r_name");
      final int _cursorIndexOfOwnStatus = _cursor.getColumnIndexOrThrow("own_status");
      final int _cursorIndexOfLeadType = _cursor.getColumnIndexOrThrow("leadType");
      final int _cursorIndexOfRUser = _cursor.getColumnIndexOrThrow("r_user");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("company_name");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfLastStage = _cursor.getColumnIndexOrThrow("last_stage");
      // The list is presized to the cursor's row count. With 0 rows the loop never runs, and the
      // empty list is returned.
      final List<LapsedLeadSeralize> _result = new ArrayList<LapsedLeadSeralize>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LapsedLeadSeralize _item;
        _item = new LapsedLeadSeralize();
        // id is read with getInt and passed to setId. Every other column is read as a string,
        // matching how insert bound it.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpLapsed_id;
        // Cursor.getString returns null for a NULL column, so a field that was null on insert
        // comes back null here.
        _tmpLapsed_id = _cursor.getString(_cursorIndexOfLapsedId);
        _item.setLapsed_id(_tmpLapsed_id);
        final String _tmpProduct_name;
        _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
        _item.setProduct_name(_tmpProduct_name);
        final String _tmpProduct_type;
        _tmpProduct_type = _cursor.getString(_cursorIndexOfProductType);
        _item.setProduct_type(_tmpProduct_type);
        final String _tmpR_name;
        _tmpR_name = _cursor.getString(_cursorIndexOfRName);
        _item.setR_name(_tmpR_name);
        final String _tmpOwn_status;
        _tmpOwn_status = _cursor.getString(_cursorIndexOfOwnStatus);
        _item.setOwn_status(_tmpOwn_status);
        final String _tmpLeadType;
        _tmpLeadType = _cursor.getString(_cursorIndexOfLeadType);
        _item.setLeadType(_tmpLeadType);
        final String _tmpR_user;
        _tmpR_user = _cursor.getString(_cursorIndexOfRUser);
        _item.setR_user(_tmpR_user);
        final String _tmpQuantity;
        _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final String _tmpCompany_name;
        _tmpCompany_name = _cursor.getString(_cursorIndexOfCompanyName);
        _item.setCompany_name(_tmpCompany_name);
        final String _tmpCreated_date;
        _tmpCreated_date = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreated_date(_tmpCreated_date);
        final String _tmpLast_stage;
        _tmpLast_stage = _cursor.getString(_cursorIndexOfLastStage);
        _item.setLast_stage(_tmpLast_stage);
        _result.add(_item);
      }
      // The list holds new objects that are not tied to the cursor, so it stays valid after the
      // cursor closes in finally.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in this order whether the loop finished
      // or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every raw lead into a new list by the same steps as getLapsedLeadList, using the 14
   * columns that insert(RawLeadSeralize) writes.
   */
  @Override
  public List<RawLeadSeralize> getRawLeadList() {
    final String _sql = "SELECT * FROM rawleadseralize ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor covers the raw-lead table, whose name matches regardless of letter case.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPartnerName = _cursor.getColumnIndexOrThrow("partnerName");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("company_name");
      final int _cursorIndexOfEuName = _cursor.getColumnIndexOrThrow("eu_name");
      final int _cursorIndexOfEuMobile = _cursor.getColumnIndexOrThrow("eu_mobile");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfRUser = _cursor.getColumnIndexOrThrow("r_user");
      final int _cursorIndexOfREmail = _cursor.getColumnIndexOrThrow("r_email");
      // rawId is a text column looked up separately from id. setRawId receives a string, while
      // setId receives the int id.
      final int _cursorIndexOfRawId = _cursor.getColumnIndexOrThrow("rawId");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("product_name");
      final int _cursorIndexOfProductType = _cursor.getColumnIndexOrThrow("product_type");
      final int _cursorIndexOfOwnStatus = _cursor.getColumnIndexOrThrow("own_status");
      // With an empty table the list is empty and returned without entering the loop.
      final List<RawLeadSeralize> _result = new ArrayList<RawLeadSeralize>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RawLeadSeralize _item;
        _item = new RawLeadSeralize();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final String _tmpPartnerName;
        _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
        _item.setPartnerName(_tmpPartnerName);
        final String _tmpQuantity;
        _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final String _tmpCompany_name;
        _tmpCompany_name = _cursor.getString(_cursorIndexOfCompanyName);
        _item.setCompany_name(_tmpCompany_name);
        final String _tmpEu_name;
        _tmpEu_name = _cursor.getString(_cursorIndexOfEuName);
        _item.setEu_name(_tmpEu_name);
        final String _tmpEu_mobile;
        _tmpEu_mobile = _cursor.getString(_cursorIndexOfEuMobile);
        _item.setEu_mobile(_tmpEu_mobile);
        final String _tmpCreated_date;
        _tmpCreated_date = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreated_date(_tmpCreated_date);
        final String _tmpR_user;
        _tmpR_user = _cursor.getString(_cursorIndexOfRUser);
        _item.setR_user(_tmpR_user);
        final String _tmpR_email;
        _tmpR_email = _cursor.getString(_cursorIndexOfREmail);
        _item.setR_email(_tmpR_email);
        final String _tmpRawId;
        _tmpRawId = _cursor.getString(_cursorIndexOfRawId);
        _item.setRawId(_tmpRawId);
        final String _tmpProduct_name;
        _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
        _item.setProduct_name(_tmpProduct_name);
        final String _tmpProduct_type;
        _tmpProduct_type = _cursor.getString(_cursorIndexOfProductType);
        _item.setProduct_type(_tmpProduct_type);
        final String _tmpOwn_status;
        _tmpOwn_status = _cursor.getString(_cursorIndexOfOwnStatus);
        _item.setOwn_status(_tmpOwn_status);
        _result.add(_item);
      }
      // One object is returned per row, in cursor order.
      return _result;
    } finally {
      // The finally block closes the cursor and returns the pooled query even when a setter throws
      // midway.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads all normal leads, resolving 33 column indices before the loop and copying each column
   * through its setter into a new object per row.
   */
  @Override
  public List<NormalLeadSeralize> getNormalLeadList() {
    final String _sql = "SELECT * FROM normalleadseralize ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfDrCode = _cursor.getColumnIndexOrThrow("drCode");
      final int _cursorIndexOfSubmitted = _cursor.getColumnIndexOrThrow("submitted");
      final int _cursorIndexOfLeadType = _cursor.getColumnIndexOrThrow("leadType");
      final int _cursorIndexOfQty = _cursor.getColumnIndexOrThrow("qty");
      final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("companyName");
      final int _cursorIndexOfDateOfSubmission = _cursor.getColumnIndexOrThrow("dateOfSubmission");
      final int _cursorIndexOfStageTxt = _cursor.getColumnIndexOrThrow("stageTxt");
      final int _cursorIndexOfCallerNameTxt = _cursor.getColumnIndexOrThrow("callerNameTxt");
      final int _cursorIndexOfStatusTxt = _cursor.getColumnIndexOrThrow("statusTxt");
      final int _cursorIndexOfCloseDate = _cursor.getColumnIndexOrThrow("closeDate");
      final int _cursorIndexOfOwnStatus = _cursor.getColumnIndexOrThrow("own_status");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("product_name");
      final int _cursorIndexOfProductType = _cursor.getColumnIndexOrThrow("product_type");
      final int _cursorIndexOfSubStage = _cursor.getColumnIndexOrThrow("subStage");
      // The date and instalment columns are found by name, so their bind positions in the INSERT
      // have no effect on reading.
      final int _cursorIndexOfDate1 = _cursor.getColumnIndexOrThrow("date1");
      final int _cursorIndexOfDate2 = _cursor.getColumnIndexOrThrow("date2");
      final int _cursorIndexOfDate3 = _cursor.getColumnIndexOrThrow("date3");
      final int _cursorIndexOfDate4 = _cursor.getColumnIndexOrThrow("date4");
      final int _cursorIndexOfDate5 = _cursor.getColumnIndexOrThrow("date5");
      final int _cursorIndexOfDate6 = _cursor.getColumnIndexOrThrow("date6");
      final int _cursorIndexOfInstalment1 = _cursor.getColumnIndexOrThrow("instalment1");
      final int _cursorIndexOfInstalment2 = _cursor.getColumnIndexOrThrow("instalment2");
      final int _cursorIndexOfInstalment3 = _cursor.getColumnIndexOrThrow("instalment3");
      final int _cursorIndexOfInstalment4 = _cursor.getColumnIndexOrThrow("instalment4");
      final int _cursorIndexOfInstalment5 = _cursor.getColumnIndexOrThrow("instalment5");
      final int _cursorIndexOfInstalment6 = _cursor.getColumnIndexOrThrow("instalment6");
      final int _cursorIndexOfOrderPrice = _cursor.getColumnIndexOrThrow("order_price");
      final int _cursorIndexOfOpThisMonth = _cursor.getColumnIndexOrThrow("op_this_month");
      final int _cursorIndexOfActionPlan = _cursor.getColumnIndexOrThrow("action_plan");
      final int _cursorIndexOfActualStatus = _cursor.getColumnIndexOrThrow("actual_status");
      final int _cursorIndexOfLcStatus = _cursor.getColumnIndexOrThrow("lc_status");
      // The list is presized from the row count. A table emptied by deleteRNormalLeadList yields
      // an empty list.
      final List<NormalLeadSeralize> _result = new ArrayList<NormalLeadSeralize>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NormalLeadSeralize _item;
        _item = new NormalLeadSeralize();
        // The integer id is read first. All remaining fields are plain strings, with NULL columns
        // becoming null.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item.setOrderId(_tmpOrderId);
        final String _tmpDrCode;
        _tmpDrCode = _cursor.getString(_cursorIndexOfDrCode);
        _item.setDrCode(_tmpDrCode);
        final String _tmpSubmitted;
        _tmpSubmitted = _cursor.getString(_cursorIndexOfSubmitted);
        _item.setSubmitted(_tmpSubmitted);
        final String _tmpLeadType;
        _tmpLeadType = _cursor.getString(_cursorIndexOfLeadType);
        _item.setLeadType(_tmpLeadType);
        final String _tmpQty;
        _tmpQty = _cursor.getString(_cursorIndexOfQty);
        _item.setQty(_tmpQty);
        final String _tmpCompanyName;
        _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        _item.setCompanyName(_tmpCompanyName);
        final String _tmpDateOfSubmission;
        _tmpDateOfSubmission = _cursor.getString(_cursorIndexOfDateOfSubmission);
        _item.setDateOfSubmission(_tmpDateOfSubmission);
        final String _tmpStageTxt;
        _tmpStageTxt = _cursor.getString(_cursorIndexOfStageTxt);
        _item.setStageTxt(_tmpStageTxt);
        final String _tmpCallerNameTxt;
        _tmpCallerNameTxt = _cursor.getString(_cursorIndexOfCallerNameTxt);
        _item.setCallerNameTxt(_tmpCallerNameTxt);
        final String _tmpStatusTxt;
        _tmpStatusTxt = _cursor.getString(_cursorIndexOfStatusTxt);
        _item.setStatusTxt(_tmpStatusTxt);
        final String _tmpCloseDate;
        _tmpCloseDate = _cursor.getString(_cursorIndexOfCloseDate);
        _item.setCloseDate(_tmpCloseDate);
        final String _tmpOwn_status;
        _tmpOwn_status = _cursor.getString(_cursorIndexOfOwnStatus);
        _item.setOwn_status(_tmpOwn_status);
        final String _tmpProduct_name;
        _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
        _item.setProduct_name(_tmpProduct_name);
        final String _tmpProduct_type;
        _tmpProduct_type = _cursor.getString(_cursorIndexOfProductType);
        _item.setProduct_type(_tmpProduct_type);
        final String _tmpSubStage;
        _tmpSubStage = _cursor.getString(_cursorIndexOfSubStage);
        _item.setSubStage(_tmpSubStage);
        final String _tmpDate1;
        _tmpDate1 = _cursor.getString(_cursorIndexOfDate1);
        _item.setDate1(_tmpDate1);
        final String _tmpDate2;
        _tmpDate2 = _cursor.getString(_cursorIndexOfDate2);
        _item.setDate2(_tmpDate2);
        final String _tmpDate3;
        _tmpDate3 = _cursor.getString(_cursorIndexOfDate3);
        _item.setDate3(_tmpDate3);
        final String _tmpDate4;
        _tmpDate4 = _cursor.getString(_cursorIndexOfDate4);
        _item.setDate4(_tmpDate4);
        final String _tmpDate5;
        _tmpDate5 = _cursor.getString(_cursorIndexOfDate5);
        _item.setDate5(_tmpDate5);
        final String _tmpDate6;
        _tmpDate6 = _cursor.getString(_cursorIndexOfDate6);
        _item.setDate6(_tmpDate6);
        final String _tmpInstalment1;
        _tmpInstalment1 = _cursor.getString(_cursorIndexOfInstalment1);
        _item.setInstalment1(_tmpInstalment1);
        final String _tmpInstalment2;
        _tmpInstalment2 = _cursor.getString(_cursorIndexOfInstalment2);
        _item.setInstalment2(_tmpInstalment2);
        final String _tmpInstalment3;
        _tmpInstalment3 = _cursor.getString(_cursorIndexOfInstalment3);
        _item.setInstalment3(_tmpInstalment3);
        final String _tmpInstalment4;
        _tmpInstalment4 = _cursor.getString(_cursorIndexOfInstalment4);
        _item.setInstalment4(_tmpInstalment4);
        final String _tmpInstalment5;
        _tmpInstalment5 = _cursor.getString(_cursorIndexOfInstalment5);
        _item.setInstalment5(_tmpInstalment5);
        final String _tmpInstalment6;
        _tmpInstalment6 = _cursor.getString(_cursorIndexOfInstalment6);
        _item.setInstalment6(_tmpInstalment6);
        final String _tmpOrder_price;
        _tmpOrder_price = _cursor.getString(_cursorIndexOfOrderPrice);
        _item.setOrder_price(_tmpOrder_price);
        final String _tmpOp_this_month;
        _tmpOp_this_month = _cursor.getString(_cursorIndexOfOpThisMonth);
        _item.setOp_this_month(_tmpOp_this_month);
        final String _tmpAction_plan;
        _tmpAction_plan = _cursor.getString(_cursorIndexOfActionPlan);
        _item.setAction_plan(_tmpAction_plan);
        final String _tmpActual_status;
        _tmpActual_status = _cursor.getString(_cursorIndexOfActualStatus);
        _item.setActual_status(_tmpActual_status);
        final String _tmpLc_status;
        _tmpLc_status = _cursor.getString(_cursorIndexOfLcStatus);
        _item.setLc_status(_tmpLc_status);
        _result.add(_item);
      }
      // Each row becomes one new NormalLeadSeralize. No filtering or sorting happens here.
      return _result;
    } finally {
      // The finally block closes the cursor and releases the query on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every DVR lead, resolving the 13 columns written by insert(DvrLeadSeralize) and building
   * one object per row.
   */
  @Override
  public List<DvrLeadSeralize> getDvrLeadList() {
    final String _sql = "SELECT * FROM dvrleadseralize ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfAddedBy = _cursor.getColumnIndexOrThrow("addedBy");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfLeadType = _cursor.getColumnIndexOrThrow("leadType");
      final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("companyName");
      final int _cursorIndexOfCustEmail = _cursor.getColumnIndexOrThrow("custEmail");
      final int _cursorIndexOfCustMobile = _cursor.getColumnIndexOrThrow("custMobile");
      final int _cursorIndexOfCallType = _cursor.getColumnIndexOrThrow("callType");
      final int _cursorIndexOfDateOfSubmission = _cursor.getColumnIndexOrThrow("dateOfSubmission");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("product_name");
      final int _cursorIndexOfProductType = _cursor.getColumnIndexOrThrow("product_type");
      final int _cursorIndexOfOwnStatus = _cursor.getColumnIndexOrThrow("own_status");
      // With zero rows, the presized list stays empty and is returned as is.
      final List<DvrLeadSeralize> _result = new ArrayList<DvrLeadSeralize>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DvrLeadSeralize _item;
        _item = new DvrLeadSeralize();
        // id comes back through getInt, and the text columns follow via getString, so NULLs map to
        // null fields.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item.setOrderId(_tmpOrderId);
        final String _tmpAddedBy;
        _tmpAddedBy = _cursor.getString(_cursorIndexOfAddedBy);
        _item.setAddedBy(_tmpAddedBy);
        final String _tmpQuantity;
        _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final String _tmpLeadType;
        _tmpLeadType = _cursor.getString(_cursorIndexOfLeadType);
        _item.setLeadType(_tmpLeadType);
        final String _tmpCompanyName;
        _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        _item.setCompanyName(_tmpCompanyName);
        final String _tmpCustEmail;
        _tmpCustEmail = _cursor.getString(_cursorIndexOfCustEmail);
        _item.setCustEmail(_tmpCustEmail);
        final String _tmpCustMobile;
        _tmpCustMobile = _cursor.getString(_cursorIndexOfCustMobile);
        _item.setCustMobile(_tmpCustMobile);
        final String _tmpCallType;
        _tmpCallType = _cursor.getString(_cursorIndexOfCallType);
        _item.setCallType(_tmpCallType);
        final String _tmpDateOfSubmission;
        _tmpDateOfSubmission = _cursor.getString(_cursorIndexOfDateOfSubmission);
        _item.setDateOfSubmission(_tmpDateOfSubmission);
        final String _tmpProduct_name;
        _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
        _item.setProduct_name(_tmpProduct_name);
        final String _tmpProduct_type;
        _tmpProduct_type = _cursor.getString(_cursorIndexOfProductType);
        _item.setProduct_type(_tmpProduct_type);
        final String _tmpOwn_status;
        _tmpOwn_status = _cursor.getString(_cursorIndexOfOwnStatus);
        _item.setOwn_status(_tmpOwn_status);
        _result.add(_item);
      }
      // The filled list is returned before the finally block closes the cursor. The objects stay
      // usable because they hold copies of the values.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every upgrade lead. Its 10 columns include no product or own_status fields, unlike most
   * other readers here.
   */
  @Override
  public List<UpgradeLeadSeralize> getUpgradeLeadList() {
    final String _sql = "SELECT * FROM upgradeleadseralize ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfAssignedTo = _cursor.getColumnIndexOrThrow("assignedTo");
      final int _cursorIndexOfEndUser = _cursor.getColumnIndexOrThrow("endUser");
      final int _cursorIndexOfEndUserAddress = _cursor.getColumnIndexOrThrow("endUserAddress");
      final int _cursorIndexOfEndUserContact = _cursor.getColumnIndexOrThrow("endUserContact");
      // The lookup name contactLicenceEmail must match the upgrade table's spelling. The renewal
      // reader uses contactLicenseEmail instead.
      final int _cursorIndexOfContactLicenceEmail = _cursor.getColumnIndexOrThrow("contactLicenceEmail");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfStage = _cursor.getColumnIndexOrThrow("stage");
      // An empty upgrade table produces an empty list, not null.
      final List<UpgradeLeadSeralize> _result = new ArrayList<UpgradeLeadSeralize>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UpgradeLeadSeralize _item;
        _item = new UpgradeLeadSeralize();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item.setOrderId(_tmpOrderId);
        final String _tmpAssignedTo;
        _tmpAssignedTo = _cursor.getString(_cursorIndexOfAssignedTo);
        _item.setAssignedTo(_tmpAssignedTo);
        final String _tmpEndUser;
        _tmpEndUser = _cursor.getString(_cursorIndexOfEndUser);
        _item.setEndUser(_tmpEndUser);
        final String _tmpEndUserAddress;
        _tmpEndUserAddress = _cursor.getString(_cursorIndexOfEndUserAddress);
        _item.setEndUserAddress(_tmpEndUserAddress);
        final String _tmpEndUserContact;
        _tmpEndUserContact = _cursor.getString(_cursorIndexOfEndUserContact);
        _item.setEndUserContact(_tmpEndUserContact);
        final String _tmpContactLicenceEmail;
        _tmpContactLicenceEmail = _cursor.getString(_cursorIndexOfContactLicenceEmail);
        _item.setContactLicenceEmail(_tmpContactLicenceEmail);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpQuantity;
        _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final String _tmpStage;
        _tmpStage = _cursor.getString(_cursorIndexOfStage);
        _item.setStage(_tmpStage);
        _result.add(_item);
      }
      // The list keeps cursor order, which SQLite does not guarantee without ORDER BY.
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen on every path, including exceptions
      // thrown by getColumnIndexOrThrow.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every renewal lead, resolving all 36 columns before iterating and filling one new
   * RenewalLeadSeralize per row.
   */
  @Override
  public List<RenewalLeadSeralize> getRenewalLeadList() {
    final String _sql = "SELECT * FROM renewalleadseralize ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLeadId = _cursor.getColumnIndexOrThrow("leadId");
      final int _cursorIndexOfAssignedTo = _cursor.getColumnIndexOrThrow("assignedTo");
      final int _cursorIndexOfEndUser = _cursor.getColumnIndexOrThrow("endUser");
      // endUserAdd is this table's spelling, different from the upgrade table's endUserAddress,
      // and the lookup must use it exactly.
      final int _cursorIndexOfEndUserAdd = _cursor.getColumnIndexOrThrow("endUserAdd");
      final int _cursorIndexOfEndUserContact = _cursor.getColumnIndexOrThrow("endUserContact");
      final int _cursorIndexOfContactLicenseEmail = _cursor.getColumnIndexOrThrow("contactLicenseEmail");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfStage = _cursor.getColumnIndexOrThrow("stage");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("created_by");
      final int _cursorIndexOfLicenseKey = _cursor.getColumnIndexOrThrow("license_key");
      final int _cursorIndexOfLicenseEndDate = _cursor.getColumnIndexOrThrow("license_end_date");
      final int _cursorIndexOfCaller = _cursor.getColumnIndexOrThrow("caller");
      final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("company_name");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfPartnerCloseDate = _cursor.getColumnIndexOrThrow("partner_close_date");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfProductType = _cursor.getColumnIndexOrThrow("product_type");
      // product is its own column in the renewal table, read separately from product_type.
      final int _cursorIndexOfProduct = _cursor.getColumnIndexOrThrow("product");
      final int _cursorIndexOfSubStage = _cursor.getColumnIndexOrThrow("subStage");
      final int _cursorIndexOfDate1 = _cursor.getColumnIndexOrThrow("date1");
      final int _cursorIndexOfDate2 = _cursor.getColumnIndexOrThrow("date2");
      final int _cursorIndexOfDate3 = _cursor.getColumnIndexOrThrow("date3");
      final int _cursorIndexOfDate4 = _cursor.getColumnIndexOrThrow("date4");
      final int _cursorIndexOfDate5 = _cursor.getColumnIndexOrThrow("date5");
      final int _cursorIndexOfDate6 = _cursor.getColumnIndexOrThrow("date6");
      final int _cursorIndexOfInstalment1 = _cursor.getColumnIndexOrThrow("instalment1");
      final int _cursorIndexOfInstalment2 = _cursor.getColumnIndexOrThrow("instalment2");
      final int _cursorIndexOfInstalment3 = _cursor.getColumnIndexOrThrow("instalment3");
      final int _cursorIndexOfInstalment4 = _cursor.getColumnIndexOrThrow("instalment4");
      final int _cursorIndexOfInstalment5 = _cursor.getColumnIndexOrThrow("instalment5");
      final int _cursorIndexOfInstalment6 = _cursor.getColumnIndexOrThrow("instalment6");
      final int _cursorIndexOfOrderPrice = _cursor.getColumnIndexOrThrow("order_price");
      final int _cursorIndexOfOpThisMonth = _cursor.getColumnIndexOrThrow("op_this_month");
      // The list is presized to the row count. When the table is empty, the loop is skipped and
      // the empty list is returned.
      final List<RenewalLeadSeralize> _result = new ArrayList<RenewalLeadSeralize>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RenewalLeadSeralize _item;
        _item = new RenewalLeadSeralize();
        // The numeric id is read with getInt. Every other renewal field is a string, and NULL
        // columns become null.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpLeadId;
        _tmpLeadId = _cursor.getString(_cursorIndexOfLeadId);
        _item.setLeadId(_tmpLeadId);
        final String _tmpAssignedTo;
        _tmpAssignedTo = _cursor.getString(_cursorIndexOfAssignedTo);
        _item.setAssignedTo(_tmpAssignedTo);
        final String _tmpEndUser;
        _tmpEndUser = _cursor.getString(_cursorIndexOfEndUser);
        _item.setEndUser(_tmpEndUser);
        final String _tmpEndUserAdd;
        _tmpEndUserAdd = _cursor.getString(_cursorIndexOfEndUserAdd);
        _item.setEndUserAdd(_tmpEndUserAdd);
        final String _tmpEndUserContact;
        _tmpEndUserContact = _cursor.getString(_cursorIndexOfEndUserContact);
        _item.setEndUserContact(_tmpEndUserContact);
        final String _tmpContactLicenseEmail;
        _tmpContactLicenseEmail = _cursor.getString(_cursorIndexOfContactLicenseEmail);
        _item.setContactLicenseEmail(_tmpContactLicenseEmail);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpQuantity;
        _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final String _tmpStage;
        _tmpStage = _cursor.getString(_cursorIndexOfStage);
        _item.setStage(_tmpStage);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _item.setEndDate(_tmpEndDate);
        final String _tmpCreated_by;
        _tmpCreated_by = _cursor.getString(_cursorIndexOfCreatedBy);
        _item.setCreated_by(_tmpCreated_by);
        final String _tmpLicense_key;
        _tmpLicense_key = _cursor.getString(_cursorIndexOfLicenseKey);
        _item.setLicense_key(_tmpLicense_key);
        final String _tmpLicense_end_date;
        _tmpLicense_end_date = _cursor.getString(_cursorIndexOfLicenseEndDate);
        _item.setLicense_end_date(_tmpLicense_end_date);
        final String _tmpCaller;
        _tmpCaller = _cursor.getString(_cursorIndexOfCaller);
        _item.setCaller(_tmpCaller);
        final String _tmpCompany_name;
        _tmpCompany_name = _cursor.getString(_cursorIndexOfCompanyName);
        _item.setCompany_name(_tmpCompany_name);
        final String _tmpCreated_date;
        _tmpCreated_date = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreated_date(_tmpCreated_date);
        final String _tmpPartner_close_date;
        _tmpPartner_close_date = _cursor.getString(_cursorIndexOfPartnerCloseDate);
        _item.setPartner_close_date(_tmpPartner_close_date);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpProduct_type;
        _tmpProduct_type = _cursor.getString(_cursorIndexOfProductType);
        _item.setProduct_type(_tmpProduct_type);
        final String _tmpProduct;
        _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        _item.setProduct(_tmpProduct);
        final String _tmpSubStage;
        _tmpSubStage = _cursor.getString(_cursorIndexOfSubStage);
        _item.setSubStage(_tmpSubStage);
        final String _tmpDate1;
        _tmpDate1 = _cursor.getString(_cursorIndexOfDate1);
        _item.setDate1(_tmpDate1);
        final String _tmpDate2;
        _tmpDate2 = _cursor.getString(_cursorIndexOfDate2);
        _item.setDate2(_tmpDate2);
        final String _tmpDate3;
        _tmpDate3 = _cursor.getString(_cursorIndexOfDate3);
        _item.setDate3(_tmpDate3);
        final String _tmpDate4;
        _tmpDate4 = _cursor.getString(_cursorIndexOfDate4);
        _item.setDate4(_tmpDate4);
        final String _tmpDate5;
        _tmpDate5 = _cursor.getString(_cursorIndexOfDate5);
        _item.setDate5(_tmpDate5);
        final String _tmpDate6;
        _tmpDate6 = _cursor.getString(_cursorIndexOfDate6);
        _item.setDate6(_tmpDate6);
        final String _tmpInstalment1;
        _tmpInstalment1 = _cursor.getString(_cursorIndexOfInstalment1);
        _item.setInstalment1(_tmpInstalment1);
        final String _tmpInstalment2;
        _tmpInstalment2 = _cursor.getString(_cursorIndexOfInstalment2);
        _item.setInstalment2(_tmpInstalment2);
        final String _tmpInstalment3;
        _tmpInstalment3 = _cursor.getString(_cursorIndexOfInstalment3);
        _item.setInstalment3(_tmpInstalment3);
        final String _tmpInstalment4;
        _tmpInstalment4 = _cursor.getString(_cursorIndexOfInstalment4);
        _item.setInstalment4(_tmpInstalment4);
        final String _tmpInstalment5;
        _tmpInstalment5 = _cursor.getString(_cursorIndexOfInstalment5);
        _item.setInstalment5(_tmpInstalment5);
        final String _tmpInstalment6;
        _tmpInstalment6 = _cursor.getString(_cursorIndexOfInstalment6);
        _item.setInstalment6(_tmpInstalment6);
        final String _tmpOrder_price;
        _tmpOrder_price = _cursor.getString(_cursorIndexOfOrderPrice);
        _item.setOrder_price(_tmpOrder_price);
        final String _tmpOp_this_month;
        _tmpOp_this_month = _cursor.getString(_cursorIndexOfOpThisMonth);
        _item.setOp_this_month(_tmpOp_this_month);
        _result.add(_item);
      }
      // One object is returned per row, in the order the cursor produced them.
      return _result;
    } finally {
      // The finally block closes the cursor, then returns the pooled query, whether the reads
      // succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
