/*
 * Declares the Room queries for stored intercoms: a bulk upsert, a wipe, reads of all intercoms or
 * one by id, and a lookup of one FlatModel row.
 */
package ru.sybetra.skudmodule.Database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import ru.sybetra.skudmodule.Models.FlatModel;
import ru.sybetra.skudmodule.Models.SkudModel;

/**
 * Intercoms, kept per user: scope holds the login they were loaded for.
 */
@Dao
public interface ISkudDao {

    /**
     * A row that clashes on a key is overwritten rather than making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSkuds(List<SkudModel> skuds);

    @Query("DELETE FROM SkudModel")
    void deleteAllSkuds();

    @Query("SELECT * FROM SkudModel")
    List<SkudModel> getSkuds();

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM SkudModel WHERE id = :id LIMIT 1")
    SkudModel getSkudById(int id);

    /**
     * Returns null when nothing matches all three values.
     */
    @Query("SELECT * FROM FlatModel WHERE login = :login AND house = :house AND flat = :flat LIMIT 1")
    FlatModel getFlat(String login, int house, String flat);
}
