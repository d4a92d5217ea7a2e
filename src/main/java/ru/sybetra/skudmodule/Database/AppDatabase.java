package ru.sybetra.skudmodule.Database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ru.sybetra.skudmodule.Database.dao.BleSkudDao;
import ru.sybetra.skudmodule.Database.dao.ISkudDao;
import ru.sybetra.skudmodule.Models.BleSkudKeyEntity;
import ru.sybetra.skudmodule.Models.FlatModel;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.Models.SkudUserCustomProperties;

/**
 * Local store of the skud module: intercoms of the signed-in users, blacklisted flats, custom
 * intercom names and BLE keys. The implementation is AppDatabase_Impl.
 */
@Database(entities = {SkudModel.class, FlatModel.class, SkudUserCustomProperties.class, BleSkudKeyEntity.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract ISkudDao iSkudDao();

    public abstract BleSkudDao bleSkudDao();
}
