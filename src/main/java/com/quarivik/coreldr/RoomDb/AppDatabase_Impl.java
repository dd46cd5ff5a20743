/*
 * Supplies the concrete Room database behind AppDatabase. createOpenHelper wires a RoomOpenHelper
 * whose delegate creates the six lead tables plus room_master_table on a fresh file, drops them
 * for destructive rebuilds, checks every table's shape after migrations, and on open records the
 * connection and starts change tracking. createInvalidationTracker watches the same six table
 * names, so writes to them reach registered observers. clearAllTables empties all six tables in
 * one transaction, then checkpoints and vacuums the file. serlizeDao lazily builds one
 * SerlizeDao_Impl bound to this database and hands that same instance to every later caller.
 */
package com.quarivik.coreldr.RoomDb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO. It is volatile so that a thread taking the unlocked fast path in serlizeDao sees a
  // fully constructed object rather than a half-published reference.
  private volatile SerlizeDao _serlizeDao;

  // Builds the open helper but does not open the file. The returned helper opens it lazily, on the
  // first request for a readable or writable database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 8 must equal the version in the @Database annotation. When the file
    // holds an older version, RoomOpenHelper runs the configured migrations and then
    // validateMigration. The two hash strings passed after the delegate are checked against the
    // identity row in room_master_table when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only when the file has no schema yet. Every column list here must match the
        // corresponding map in validateMigration by name, type and nullability, otherwise a later
        // migration check throws. Each table has the same key, id INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL, so SQLite never reuses a deleted row's id. All other columns are
        // nullable TEXT, so even quantities and prices are stored as strings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LapsedLeadSeralize` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lapsed_id` TEXT, `product_name` TEXT, `product_type` TEXT, `r_name` TEXT, `own_status` TEXT, `leadType` TEXT, `r_user` TEXT, `quantity` TEXT, `company_name` TEXT, `created_date` TEXT, `last_stage` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RawLeadSeralize` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT, `partnerName` TEXT, `quantity` TEXT, `company_name` TEXT, `eu_name` TEXT, `eu_mobile` TEXT, `created_date` TEXT, `r_user` TEXT, `r_email` TEXT, `rawId` TEXT, `product_name` TEXT, `product_type` TEXT, `own_status` TEXT)");
        // The date1 to date6 and instalment1 to instalment6 columns are independent TEXT columns.
        // Adding a seventh pair therefore means a schema change with a migration, not an extra
        // row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NormalLeadSeralize` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` TEXT, `drCode` TEXT, `submitted` TEXT, `leadType` TEXT, `qty` TEXT, `companyName` TEXT, `dateOfSubmission` TEXT, `stageTxt` TEXT, `callerNameTxt` TEXT, `statusTxt` TEXT, `closeDate` TEXT, `own_status` TEXT, `product_name` TEXT, `product_type` TEXT, `subStage` TEXT, `date1` TEXT, `date2` TEXT, `date3` TEXT, `date4` TEXT, `date5` TEXT, `date6` TEXT, `instalment1` TEXT, `instalment2` TEXT, `instalment3` TEXT, `instalment4` TEXT, `instalment5` TEXT, `instalment6` TEXT, `order_price` TEXT, `op_this_month` TEXT, `action_plan` TEXT, `actual_status` TEXT, `lc_status` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DvrLeadSeralize` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` TEXT, `addedBy` TEXT, `quantity` TEXT, `leadType` TEXT, `companyName` TEXT, `custEmail` TEXT, `custMobile` TEXT, `callType` TEXT, `dateOfSubmission` TEXT, `product_name` TEXT, `product_type` TEXT, `own_status` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UpgradeLeadSeralize` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` TEXT, `assignedTo` TEXT, `endUser` TEXT, `endUserAddress` TEXT, `endUserContact` TEXT, `contactLicenceEmail` TEXT, `phone` TEXT, `quantity` TEXT, `stage` TEXT)");
        // RenewalLeadSeralize spells its columns endUserAdd and contactLicenseEmail, while
        // UpgradeLeadSeralize uses endUserAddress and contactLicenceEmail. Queries and entity
        // fields must use each table's own spelling exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RenewalLeadSeralize` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `leadId` TEXT, `assignedTo` TEXT, `endUser` TEXT, `endUserAdd` TEXT, `endUserContact` TEXT, `contactLicenseEmail` TEXT, `phone` TEXT, `quantity` TEXT, `stage` TEXT, `endDate` TEXT, `created_by` TEXT, `license_key` TEXT, `license_end_date` TEXT, `caller` TEXT, `company_name` TEXT, `created_date` TEXT, `partner_close_date` TEXT, `status` TEXT, `product_type` TEXT, `product` TEXT, `subStage` TEXT, `date1` TEXT, `date2` TEXT, `date3` TEXT, `date4` TEXT, `date5` TEXT, `date6` TEXT, `instalment1` TEXT, `instalment2` TEXT, `instalment3` TEXT, `instalment4` TEXT, `instalment5` TEXT, `instalment6` TEXT, `order_price` TEXT, `op_this_month` TEXT)");
        // Room keeps its bookkeeping in room_master_table. It is created here, but neither
        // dropAllTables nor clearAllTables touches it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE against the fixed primary key keeps this table at a single row, so
        // rerunning creation overwrites the stored hash instead of adding a second row. The value
        // must stay identical to the first hash string given to RoomOpenHelper, because that
        // comparison on open is what confirms the file matches this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fe9099cd83ea12577469436d743eb117\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room rebuilds the file destructively. The six tables can be dropped in any
        // order because none declares foreign keys, and IF EXISTS keeps a drop from failing where
        // a table was never created.
        _db.execSQL("DROP TABLE IF EXISTS `LapsedLeadSeralize`");
        _db.execSQL("DROP TABLE IF EXISTS `RawLeadSeralize`");
        _db.execSQL("DROP TABLE IF EXISTS `NormalLeadSeralize`");
        _db.execSQL("DROP TABLE IF EXISTS `DvrLeadSeralize`");
        _db.execSQL("DROP TABLE IF EXISTS `UpgradeLeadSeralize`");
        _db.execSQL("DROP TABLE IF EXISTS `RenewalLeadSeralize`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to callbacks registered on the database builder; mCallbacks may be
        // null, so the loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first so the database object holds a live handle. Invalidation
        // tracking is then initialised on it, and user callbacks run last, against a database
        // whose change tracking is already set up.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after migrations bring an older file up to version 8. For each table it builds the
        // expected TableInfo from literal columns, reads the actual shape with TableInfo.read, and
        // throws IllegalStateException with both descriptions if they differ, which aborts
        // opening. Column arguments are name, type, notNull and primary-key position: id is
        // (INTEGER, true, 1), and every other column is (TEXT, false, 0). The map capacity, 12
        // here, equals the number of columns put into it.
        final HashMap<String, TableInfo.Column> _columnsLapsedLeadSeralize = new HashMap<String, TableInfo.Column>(12);
        _columnsLapsedLeadSeralize.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLapsedLeadSeralize.put("lapsed_id", new TableInfo.Column("lapsed_id", "TEXT", false, 0));
        _columnsLapsedLeadSeralize.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0));
        _columnsLapsedLeadSeralize.put("product_type", new TableInfo.Column("product_type", "TEXT", false, 0));
        _columnsLapsedLeadSeralize.put("r_name", new TableInfo.Column("r_name", "TEXT", false, 0));
        _columnsLapsedLeadSeralize.put("own_status", new TableInfo.Column("own_status", "TEXT", false, 0));
        _columnsLapsedLeadSeralize.put("leadType", new TableInfo.Column("leadType", "TEXT", false, 0));
        _columnsLapsedLeadSeralize.put("r_user", new TableInfo.Column("r_user", "TEXT", false, 0));
        _columnsLapsedLeadSeralize.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0));
        _columnsLapsedLeadSeralize.put("company_name", new TableInfo.Column("company_name", "TEXT", false, 0));
        _columnsLapsedLeadSeralize.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0));
        _columnsLapsedLeadSeralize.put("last_stage", new TableInfo.Column("last_stage", "TEXT", false, 0));
        // Empty sets: the expected table declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLapsedLeadSeralize = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLapsedLeadSeralize = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLapsedLeadSeralize = new TableInfo("LapsedLeadSeralize", _columnsLapsedLeadSeralize, _foreignKeysLapsedLeadSeralize, _indicesLapsedLeadSeralize);
        final TableInfo _existingLapsedLeadSeralize = TableInfo.read(_db, "LapsedLeadSeralize");
        // Example: a migration that forgot to add last_stage leaves the read table with 11 columns
        // against 12 expected. equals returns false, and the message prints both shapes so the
        // missing column can be spotted.
        if (! _infoLapsedLeadSeralize.equals(_existingLapsedLeadSeralize)) {
          throw new IllegalStateException("Migration didn't properly handle LapsedLeadSeralize(com.quarivik.coreldr.RoomDb.LapsedLeadSeralize).\n"
                  + " Expected:\n" + _infoLapsedLeadSeralize + "\n"
                  + " Found:\n" + _existingLapsedLeadSeralize);
        }
        // Same check for RawLeadSeralize with 14 columns. The map is keyed by name, so column
        // order in the file does not matter, only names, types, nullability and key positions.
        final HashMap<String, TableInfo.Column> _columnsRawLeadSeralize = new HashMap<String, TableInfo.Column>(14);
        _columnsRawLeadSeralize.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRawLeadSeralize.put("source", new TableInfo.Column("source", "TEXT", false, 0));
        _columnsRawLeadSeralize.put("partnerName", new TableInfo.Column("partnerName", "TEXT", false, 0));
        _columnsRawLeadSeralize.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0));
        _columnsRawLeadSeralize.put("company_name", new TableInfo.Column("company_name", "TEXT", false, 0));
        _columnsRawLeadSeralize.put("eu_name", new TableInfo.Column("eu_name", "TEXT", false, 0));
        _columnsRawLeadSeralize.put("eu_mobile", new TableInfo.Column("eu_mobile", "TEXT", false, 0));
        _columnsRawLeadSeralize.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0));
        _columnsRawLeadSeralize.put("r_user", new TableInfo.Column("r_user", "TEXT", false, 0));
        _columnsRawLeadSeralize.put("r_email", new TableInfo.Column("r_email", "TEXT", false, 0));
        _columnsRawLeadSeralize.put("rawId", new TableInfo.Column("rawId", "TEXT", false, 0));
        _columnsRawLeadSeralize.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0));
        _columnsRawLeadSeralize.put("product_type", new TableInfo.Column("product_type", "TEXT", false, 0));
        _columnsRawLeadSeralize.put("own_status", new TableInfo.Column("own_status", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRawLeadSeralize = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRawLeadSeralize = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRawLeadSeralize = new TableInfo("RawLeadSeralize", _columnsRawLeadSeralize, _foreignKeysRawLeadSeralize, _indicesRawLeadSeralize);
        final TableInfo _existingRawLeadSeralize = TableInfo.read(_db, "RawLeadSeralize");
        if (! _infoRawLeadSeralize.equals(_existingRawLeadSeralize)) {
          throw new IllegalStateException("Migration didn't properly handle RawLeadSeralize(com.quarivik.coreldr.RoomDb.RawLeadSeralize).\n"
                  + " Expected:\n" + _infoRawLeadSeralize + "\n"
                  + " Found:\n" + _existingRawLeadSeralize);
        }
        // NormalLeadSeralize expects 33 columns, matching its CREATE statement column for column.
        // Adding a field to the entity means updating that statement, this map and its capacity
        // together.
        final HashMap<String, TableInfo.Column> _columnsNormalLeadSeralize = new HashMap<String, TableInfo.Column>(33);
        _columnsNormalLeadSeralize.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNormalLeadSeralize.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("drCode", new TableInfo.Column("drCode", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("submitted", new TableInfo.Column("submitted", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("leadType", new TableInfo.Column("leadType", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("qty", new TableInfo.Column("qty", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("dateOfSubmission", new TableInfo.Column("dateOfSubmission", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("stageTxt", new TableInfo.Column("stageTxt", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("callerNameTxt", new TableInfo.Column("callerNameTxt", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("statusTxt", new TableInfo.Column("statusTxt", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("closeDate", new TableInfo.Column("closeDate", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("own_status", new TableInfo.Column("own_status", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("product_type", new TableInfo.Column("product_type", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("subStage", new TableInfo.Column("subStage", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("date1", new TableInfo.Column("date1", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("date2", new TableInfo.Column("date2", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("date3", new TableInfo.Column("date3", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("date4", new TableInfo.Column("date4", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("date5", new TableInfo.Column("date5", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("date6", new TableInfo.Column("date6", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("instalment1", new TableInfo.Column("instalment1", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("instalment2", new TableInfo.Column("instalment2", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("instalment3", new TableInfo.Column("instalment3", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("instalment4", new TableInfo.Column("instalment4", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("instalment5", new TableInfo.Column("instalment5", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("instalment6", new TableInfo.Column("instalment6", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("order_price", new TableInfo.Column("order_price", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("op_this_month", new TableInfo.Column("op_this_month", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("action_plan", new TableInfo.Column("action_plan", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("actual_status", new TableInfo.Column("actual_status", "TEXT", false, 0));
        _columnsNormalLeadSeralize.put("lc_status", new TableInfo.Column("lc_status", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNormalLeadSeralize = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNormalLeadSeralize = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNormalLeadSeralize = new TableInfo("NormalLeadSeralize", _columnsNormalLeadSeralize, _foreignKeysNormalLeadSeralize, _indicesNormalLeadSeralize);
        final TableInfo _existingNormalLeadSeralize = TableInfo.read(_db, "NormalLeadSeralize");
        if (! _infoNormalLeadSeralize.equals(_existingNormalLeadSeralize)) {
          throw new IllegalStateException("Migration didn't properly handle NormalLeadSeralize(com.quarivik.coreldr.RoomDb.NormalLeadSeralize).\n"
                  + " Expected:\n" + _infoNormalLeadSeralize + "\n"
                  + " Found:\n" + _existingNormalLeadSeralize);
        }
        // DvrLeadSeralize: 13 columns, checked the same way.
        final HashMap<String, TableInfo.Column> _columnsDvrLeadSeralize = new HashMap<String, TableInfo.Column>(13);
        _columnsDvrLeadSeralize.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDvrLeadSeralize.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0));
        _columnsDvrLeadSeralize.put("addedBy", new TableInfo.Column("addedBy", "TEXT", false, 0));
        _columnsDvrLeadSeralize.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0));
        _columnsDvrLeadSeralize.put("leadType", new TableInfo.Column("leadType", "TEXT", false, 0));
        _columnsDvrLeadSeralize.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0));
        _columnsDvrLeadSeralize.put("custEmail", new TableInfo.Column("custEmail", "TEXT", false, 0));
        _columnsDvrLeadSeralize.put("custMobile", new TableInfo.Column("custMobile", "TEXT", false, 0));
        _columnsDvrLeadSeralize.put("callType", new TableInfo.Column("callType", "TEXT", false, 0));
        _columnsDvrLeadSeralize.put("dateOfSubmission", new TableInfo.Column("dateOfSubmission", "TEXT", false, 0));
        _columnsDvrLeadSeralize.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0));
        _columnsDvrLeadSeralize.put("product_type", new TableInfo.Column("product_type", "TEXT", false, 0));
        _columnsDvrLeadSeralize.put("own_status", new TableInfo.Column("own_status", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDvrLeadSeralize = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDvrLeadSeralize = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDvrLeadSeralize = new TableInfo("DvrLeadSeralize", _columnsDvrLeadSeralize, _foreignKeysDvrLeadSeralize, _indicesDvrLeadSeralize);
        final TableInfo _existingDvrLeadSeralize = TableInfo.read(_db, "DvrLeadSeralize");
        if (! _infoDvrLeadSeralize.equals(_existingDvrLeadSeralize)) {
          throw new IllegalStateException("Migration didn't properly handle DvrLeadSeralize(com.quarivik.coreldr.RoomDb.DvrLeadSeralize).\n"
                  + " Expected:\n" + _infoDvrLeadSeralize + "\n"
                  + " Found:\n" + _existingDvrLeadSeralize);
        }
        // UpgradeLeadSeralize is the narrowest table at 10 columns. Unlike LapsedLeadSeralize,
        // RawLeadSeralize, NormalLeadSeralize and DvrLeadSeralize, it has no product or own_status
        // columns.
        final HashMap<String, TableInfo.Column> _columnsUpgradeLeadSeralize = new HashMap<String, TableInfo.Column>(10);
        _columnsUpgradeLeadSeralize.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUpgradeLeadSeralize.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0));
        _columnsUpgradeLeadSeralize.put("assignedTo", new TableInfo.Column("assignedTo", "TEXT", false, 0));
        _columnsUpgradeLeadSeralize.put("endUser", new TableInfo.Column("endUser", "TEXT", false, 0));
        _columnsUpgradeLeadSeralize.put("endUserAddress", new TableInfo.Column("endUserAddress", "TEXT", false, 0));
        _columnsUpgradeLeadSeralize.put("endUserContact", new TableInfo.Column("endUserContact", "TEXT", false, 0));
        _columnsUpgradeLeadSeralize.put("contactLicenceEmail", new TableInfo.Column("contactLicenceEmail", "TEXT", false, 0));
        _columnsUpgradeLeadSeralize.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsUpgradeLeadSeralize.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0));
        _columnsUpgradeLeadSeralize.put("stage", new TableInfo.Column("stage", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpgradeLeadSeralize = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpgradeLeadSeralize = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpgradeLeadSeralize = new TableInfo("UpgradeLeadSeralize", _columnsUpgradeLeadSeralize, _foreignKeysUpgradeLeadSeralize, _indicesUpgradeLeadSeralize);
        final TableInfo _existingUpgradeLeadSeralize = TableInfo.read(_db, "UpgradeLeadSeralize");
        if (! _infoUpgradeLeadSeralize.equals(_existingUpgradeLeadSeralize)) {
          throw new IllegalStateException("Migration didn't properly handle UpgradeLeadSeralize(com.quarivik.coreldr.RoomDb.UpgradeLeadSeralize).\n"
                  + " Expected:\n" + _infoUpgradeLeadSeralize + "\n"
                  + " Found:\n" + _existingUpgradeLeadSeralize);
        }
        // RenewalLeadSeralize is the widest table at 36 columns. It names its product column
        // product rather than product_name and has no own_status, so code shared across lead
        // tables cannot assume those columns exist.
        final HashMap<String, TableInfo.Column> _columnsRenewalLeadSeralize = new HashMap<String, TableInfo.Column>(36);
        _columnsRenewalLeadSeralize.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRenewalLeadSeralize.put("leadId", new TableInfo.Column("leadId", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("assignedTo", new TableInfo.Column("assignedTo", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("endUser", new TableInfo.Column("endUser", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("endUserAdd", new TableInfo.Column("endUserAdd", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("endUserContact", new TableInfo.Column("endUserContact", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("contactLicenseEmail", new TableInfo.Column("contactLicenseEmail", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("stage", new TableInfo.Column("stage", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("license_key", new TableInfo.Column("license_key", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("license_end_date", new TableInfo.Column("license_end_date", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("caller", new TableInfo.Column("caller", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("company_name", new TableInfo.Column("company_name", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("partner_close_date", new TableInfo.Column("partner_close_date", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("product_type", new TableInfo.Column("product_type", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("product", new TableInfo.Column("product", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("subStage", new TableInfo.Column("subStage", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("date1", new TableInfo.Column("date1", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("date2", new TableInfo.Column("date2", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("date3", new TableInfo.Column("date3", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("date4", new TableInfo.Column("date4", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("date5", new TableInfo.Column("date5", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("date6", new TableInfo.Column("date6", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("instalment1", new TableInfo.Column("instalment1", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("instalment2", new TableInfo.Column("instalment2", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("instalment3", new TableInfo.Column("instalment3", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("instalment4", new TableInfo.Column("instalment4", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("instalment5", new TableInfo.Column("instalment5", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("instalment6", new TableInfo.Column("instalment6", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("order_price", new TableInfo.Column("order_price", "TEXT", false, 0));
        _columnsRenewalLeadSeralize.put("op_this_month", new TableInfo.Column("op_this_month", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRenewalLeadSeralize = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRenewalLeadSeralize = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRenewalLeadSeralize = new TableInfo("RenewalLeadSeralize", _columnsRenewalLeadSeralize, _foreignKeysRenewalLeadSeralize, _indicesRenewalLeadSeralize);
        final TableInfo _existingRenewalLeadSeralize = TableInfo.read(_db, "RenewalLeadSeralize");
        if (! _infoRenewalLeadSeralize.equals(_existingRenewalLeadSeralize)) {
          throw new IllegalStateException("Migration didn't properly handle RenewalLeadSeralize(com.quarivik.coreldr.RoomDb.RenewalLeadSeralize).\n"
                  + " Expected:\n" + _infoRenewalLeadSeralize + "\n"
                  + " Found:\n" + _existingRenewalLeadSeralize);
        }
      }
    }, "fe9099cd83ea12577469436d743eb117", "9abe60e56ec1081b2317b6e773abea42");
    // The helper configuration reuses the context and file name from the builder configuration; a
    // null name gives an in-memory database. The RoomOpenHelper built above becomes the callback
    // that handles creation, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen on the builder decides the concrete SQLite implementation. Creating the
    // helper does not open the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the table names above exactly. Observers registered through the
    // tracker are notified when writes touch any of the six tables, and a table left out here
    // would never trigger notifications.
    return new InvalidationTracker(this, "LapsedLeadSeralize","RawLeadSeralize","NormalLeadSeralize","DvrLeadSeralize","UpgradeLeadSeralize","RenewalLeadSeralize");
  }

  // Throws when called on the main thread unless the builder allowed main-thread queries, because
  // the deletes and VACUUM below can block.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back, leaving every table as it was. DELETE keeps the
      // tables and their AUTOINCREMENT counters, so new ids continue after the highest ever used.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LapsedLeadSeralize`");
      _db.execSQL("DELETE FROM `RawLeadSeralize`");
      _db.execSQL("DELETE FROM `NormalLeadSeralize`");
      _db.execSQL("DELETE FROM `DvrLeadSeralize`");
      _db.execSQL("DELETE FROM `UpgradeLeadSeralize`");
      _db.execSQL("DELETE FROM `RenewalLeadSeralize`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs whether the deletes succeeded or failed.
      super.endTransaction();
      // The checkpoint's result cursor is closed at once because only the side effect matters. A
      // FULL checkpoint copies write-ahead-log pages back into the main file so VACUUM can then
      // shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller already had
      // an outer one open. For example, if clearAllTables is called inside runInTransaction,
      // endTransaction here ends only the nested level, inTransaction stays true, and the file is
      // left unvacuumed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SerlizeDao serlizeDao() {
    // Double-checked locking: the unlocked read returns the cached DAO in the common case. The
    // re-check inside synchronized(this) ensures that two threads racing on first use build only
    // one SerlizeDao_Impl and both receive the same instance.
    if (_serlizeDao != null) {
      return _serlizeDao;
    } else {
      synchronized(this) {
        if(_serlizeDao == null) {
          _serlizeDao = new SerlizeDao_Impl(this);
        }
        return _serlizeDao;
      }
    }
  }
}
