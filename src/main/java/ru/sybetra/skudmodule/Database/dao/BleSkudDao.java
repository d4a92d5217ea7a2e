/*
 * Defines Room access to BLE key rows, filtered by user login and intercom id. insertKey
 * overwrites any row it clashes with, getKey returns one matching row or null, getKeys returns
 * every row of a login, and deleteKey removes every row matching both values.
 */
package ru.sybetra.skudmodule.Database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import ru.sybetra.skudmodule.Models.BleSkudKeyEntity;

/**
 * BLE keys of the intercoms, one per user and device UUID.
 */
@Dao
public interface BleSkudDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertKey(BleSkudKeyEntity key);

    /**
     * Without ORDER BY, if several rows share the login and intercom id, which one comes back is
     * not defined.
     */
    @Query("SELECT * FROM BleSkudKeyEntity WHERE user_login = :login AND related_skud_id = :skudId LIMIT 1")
    BleSkudKeyEntity getKey(String login, int skudId);

    @Query("SELECT * FROM BleSkudKeyEntity WHERE user_login = :login")
    List<BleSkudKeyEntity> getKeys(String login);

    @Query("DELETE FROM BleSkudKeyEntity WHERE user_login = :login AND related_skud_id = :skudId")
    void deleteKey(String login, int skudId);
}
