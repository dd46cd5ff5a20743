/*
 * Room DAO over six cached lead tables, one entity class per table. Each table gets a single-row
 * insert, a delete of all its rows and a select of all its rows into a list of that entity. The
 * insert overloads are told apart by parameter type.
 */
package com.quarivik.coreldr.RoomDb;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * The lists' offline copies: one insert, one clear and one read per cached table. SerlizeDao_Impl
 * holds the statements.
 */
@Dao
public interface SerlizeDao {
    /**
     * With no onConflict given, Room aborts an insert that breaks a key or constraint.
     */
    @Insert
    void insert(LapsedLeadSeralize seralize);

    @Insert
    void insert(RawLeadSeralize seralize);

    @Insert
    void insert(NormalLeadSeralize seralize);

    @Insert
    void insert(DvrLeadSeralize seralize);

    @Insert
    void insert(UpgradeLeadSeralize seralize);

    @Insert
    void insert(RenewalLeadSeralize seralize);

    @Query("DELETE FROM LapsedLeadSeralize")
    void deleteLapsedLeadList();

    /**
     * These DELETE statements name tables in lowercase while the classes are mixed case; SQLite
     * matches identifiers without regard to case, so each still reaches its entity's table.
     */
    @Query("DELETE FROM rawleadseralize")
    void deleteRawLeadList();

    @Query("DELETE FROM normalleadseralize")
    void deleteRNormalLeadList();

    @Query("DELETE FROM dvrleadseralize")
    void deleteDvrLeadList();

    @Query("DELETE FROM upgradeleadseralize")
    void deleteUpgradeLeadList();

    @Query("DELETE FROM renewalleadseralize")
    void deleteRenewalLeadList();

    @Query("SELECT * FROM LapsedLeadSeralize")
    List<LapsedLeadSeralize> getLapsedLeadList();

    @Query("SELECT * FROM RawLeadSeralize")
    List<RawLeadSeralize> getRawLeadList();

    @Query("SELECT * FROM NormalLeadSeralize")
    List<NormalLeadSeralize> getNormalLeadList();

    @Query("SELECT * FROM DvrLeadSeralize")
    List<DvrLeadSeralize> getDvrLeadList();

    @Query("SELECT * FROM UpgradeLeadSeralize")
    List<UpgradeLeadSeralize> getUpgradeLeadList();

    @Query("SELECT * FROM RenewalLeadSeralize")
    List<RenewalLeadSeralize> getRenewalLeadList();
}
