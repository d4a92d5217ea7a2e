/*
 * Room database implementation backing four tables: SkudModel, FlatModel, SkudUserCustomProperties
 * and BleSkudKeyEntity. createOpenHelper installs a RoomOpenHelper delegate at schema version 2.
 * The delegate creates the tables on a fresh file, drops them on destructive migration, and on
 * open checks the live schema against the expected TableInfo column by column.
 * createInvalidationTracker registers the same four tables, so observers of any of them are told
 * about writes. Each DAO is built at most once per instance with double-checked locking.
 * clearAllTables empties all four tables in one transaction, then checkpoints the write-ahead log
 * and vacuums.
 */
package ru.sybetra.skudmodule.Database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.sybetra.skudmodule.Database.dao.BleSkudDao;
import ru.sybetra.skudmodule.Database.dao.BleSkudDao_Impl;
import ru.sybetra.skudmodule.Database.dao.ISkudDao;
import ru.sybetra.skudmodule.Database.dao.ISkudDao_Impl;

@SuppressWarnings("ALL")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The DAO fields are volatile so the unlocked null check in the accessors sees a fully
   * constructed instance published by another thread.
   */
  private volatile ISkudDao _iSkudDao;

  private volatile BleSkudDao _bleSkudDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed here is compared with the file's stored version to decide between create,
    // migrate or destructive drop. The hash strings given at the end of this call must match the
    // one written into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Every column type and NOT NULL flag here must agree with the matching TableInfo.Column
        // in onValidateSchema. Otherwise validation fails on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SkudModel` (`scope` TEXT, `id` INTEGER NOT NULL, `contractId` INTEGER NOT NULL, `roleType` INTEGER NOT NULL, `cameraNumber` TEXT, `cameraDisabled` INTEGER NOT NULL, `address` TEXT, `isDisabled` INTEGER NOT NULL, `isShared` INTEGER NOT NULL, `noSound` INTEGER NOT NULL, `openTypeInTalk` INTEGER NOT NULL, `openType` INTEGER NOT NULL, `dtmfCode` TEXT, `inactivityReason` TEXT, `house` INTEGER NOT NULL, `hasFaceDetect` INTEGER NOT NULL, `isFav` INTEGER NOT NULL, `customName` TEXT, `networkCustomName` TEXT, `supportsKeyRecording` INTEGER NOT NULL, `supportsSipMonitors` INTEGER NOT NULL, `isBleSupported` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FlatModel` (`login` TEXT NOT NULL, `skud` INTEGER NOT NULL, `house` INTEGER NOT NULL, `flat` TEXT NOT NULL, `addr` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SkudUserCustomProperties` (`related_skud_id` INTEGER NOT NULL, `related_user_login` TEXT NOT NULL, `custom_name` TEXT NOT NULL, PRIMARY KEY(`related_skud_id`, `related_user_login`))");
        // related_skud_id is the only column in this table without NOT NULL, so a key row may
        // exist with no linked SkudModel id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BleSkudKeyEntity` (`user_login` TEXT NOT NULL, `uuid` TEXT NOT NULL, `related_skud_id` INTEGER, `key` INTEGER NOT NULL, `code` TEXT NOT NULL, `preferred_rssi` INTEGER NOT NULL, PRIMARY KEY(`user_login`, `uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash so later opens can tell whether the file was created for this
        // same schema. INSERT OR REPLACE keeps a single row on repeated runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9276f3c841f74819574dcea1438f8a46')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `SkudModel`");
        db.execSQL("DROP TABLE IF EXISTS `FlatModel`");
        db.execSQL("DROP TABLE IF EXISTS `SkudUserCustomProperties`");
        db.execSQL("DROP TABLE IF EXISTS `BleSkudKeyEntity`");
        // User callbacks are told about the destructive migration only after all four tables are
        // gone. They see an empty schema that is about to be recreated.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised and before user onOpen callbacks run.
        // That way both work against this open connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // FTS sync triggers are removed before any migration runs, so migrations operate without
        // them in place.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 22 equals the column count. The Column arguments are name, affinity, notNull,
        // primary key position (0 means not in the key) and default value. For example, id is the
        // only column with position 1, matching PRIMARY KEY(`id`).
        final HashMap<String, TableInfo.Column> _columnsSkudModel = new HashMap<String, TableInfo.Column>(22);
        _columnsSkudModel.put("scope", new TableInfo.Column("scope", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("contractId", new TableInfo.Column("contractId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("roleType", new TableInfo.Column("roleType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("cameraNumber", new TableInfo.Column("cameraNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("cameraDisabled", new TableInfo.Column("cameraDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("isDisabled", new TableInfo.Column("isDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("isShared", new TableInfo.Column("isShared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("noSound", new TableInfo.Column("noSound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("openTypeInTalk", new TableInfo.Column("openTypeInTalk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("openType", new TableInfo.Column("openType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("dtmfCode", new TableInfo.Column("dtmfCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("inactivityReason", new TableInfo.Column("inactivityReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("house", new TableInfo.Column("house", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("hasFaceDetect", new TableInfo.Column("hasFaceDetect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("customName", new TableInfo.Column("customName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("networkCustomName", new TableInfo.Column("networkCustomName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("supportsKeyRecording", new TableInfo.Column("supportsKeyRecording", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("supportsSipMonitors", new TableInfo.Column("supportsSipMonitors", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("isBleSupported", new TableInfo.Column("isBleSupported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkudModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkudModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkudModel = new TableInfo("SkudModel", _columnsSkudModel, _foreignKeysSkudModel, _indicesSkudModel);
        // TableInfo.read builds the schema actually present in the file. The first table that
        // differs produces a failure message with both descriptions, and the later tables are not
        // checked.
        final TableInfo _existingSkudModel = TableInfo.read(db, "SkudModel");
        if (! _infoSkudModel.equals(_existingSkudModel)) {
          return new RoomOpenHelper.ValidationResult(false, "SkudModel(ru.sybetra.skudmodule.Models.SkudModel).\n"
                  + " Expected:\n" + _infoSkudModel + "\n"
                  + " Found:\n" + _existingSkudModel);
        }
        final HashMap<String, TableInfo.Column> _columnsFlatModel = new HashMap<String, TableInfo.Column>(6);
        _columnsFlatModel.put("login", new TableInfo.Column("login", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlatModel.put("skud", new TableInfo.Column("skud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlatModel.put("house", new TableInfo.Column("house", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlatModel.put("flat", new TableInfo.Column("flat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlatModel.put("addr", new TableInfo.Column("addr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // FlatModel's key is a TEXT id, unlike SkudModel's INTEGER id. So both affinity and key
        // position must match here.
        _columnsFlatModel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlatModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlatModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlatModel = new TableInfo("FlatModel", _columnsFlatModel, _foreignKeysFlatModel, _indicesFlatModel);
        final TableInfo _existingFlatModel = TableInfo.read(db, "FlatModel");
        if (! _infoFlatModel.equals(_existingFlatModel)) {
          return new RoomOpenHelper.ValidationResult(false, "FlatModel(ru.sybetra.skudmodule.Models.FlatModel).\n"
                  + " Expected:\n" + _infoFlatModel + "\n"
                  + " Found:\n" + _existingFlatModel);
        }
        final HashMap<String, TableInfo.Column> _columnsSkudUserCustomProperties = new HashMap<String, TableInfo.Column>(3);
        // Positions 1 and 2 encode the composite key order of PRIMARY KEY(`related_skud_id`,
        // `related_user_login`). Swapping them would fail validation against the created table.
        _columnsSkudUserCustomProperties.put("related_skud_id", new TableInfo.Column("related_skud_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudUserCustomProperties.put("related_user_login", new TableInfo.Column("related_user_login", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudUserCustomProperties.put("custom_name", new TableInfo.Column("custom_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkudUserCustomProperties = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkudUserCustomProperties = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkudUserCustomProperties = new TableInfo("SkudUserCustomProperties", _columnsSkudUserCustomProperties, _foreignKeysSkudUserCustomProperties, _indicesSkudUserCustomProperties);
        final TableInfo _existingSkudUserCustomProperties = TableInfo.read(db, "SkudUserCustomProperties");
        if (! _infoSkudUserCustomProperties.equals(_existingSkudUserCustomProperties)) {
          return new RoomOpenHelper.ValidationResult(false, "SkudUserCustomProperties(ru.sybetra.skudmodule.Models.SkudUserCustomProperties).\n"
                  + " Expected:\n" + _infoSkudUserCustomProperties + "\n"
                  + " Found:\n" + _existingSkudUserCustomProperties);
        }
        final HashMap<String, TableInfo.Column> _columnsBleSkudKeyEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsBleSkudKeyEntity.put("user_login", new TableInfo.Column("user_login", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleSkudKeyEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false here to match the nullable related_skud_id in the CREATE statement.
        _columnsBleSkudKeyEntity.put("related_skud_id", new TableInfo.Column("related_skud_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleSkudKeyEntity.put("key", new TableInfo.Column("key", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleSkudKeyEntity.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBleSkudKeyEntity.put("preferred_rssi", new TableInfo.Column("preferred_rssi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBleSkudKeyEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBleSkudKeyEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBleSkudKeyEntity = new TableInfo("BleSkudKeyEntity", _columnsBleSkudKeyEntity, _foreignKeysBleSkudKeyEntity, _indicesBleSkudKeyEntity);
        final TableInfo _existingBleSkudKeyEntity = TableInfo.read(db, "BleSkudKeyEntity");
        if (! _infoBleSkudKeyEntity.equals(_existingBleSkudKeyEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BleSkudKeyEntity(ru.sybetra.skudmodule.Models.BleSkudKeyEntity).\n"
                  + " Expected:\n" + _infoBleSkudKeyEntity + "\n"
                  + " Found:\n" + _existingBleSkudKeyEntity);
        }
        // This is reached only when all four tables matched exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9276f3c841f74819574dcea1438f8a46", "80bbd489b5a6e2c812fc5968cffda760");
    // The database name and the callback above are packed into a configuration, and the factory
    // supplied through DatabaseConfiguration creates the actual open helper from it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty. Only the four listed table
    // names are tracked, and a new table must be added here for its observers to fire.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SkudModel","FlatModel","SkudUserCustomProperties","BleSkudKeyEntity");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the deletes, checkpoint and VACUUM below are
    // blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction. If any statement throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back every delete.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SkudModel`");
      _db.execSQL("DELETE FROM `FlatModel`");
      _db.execSQL("DELETE FROM `SkudUserCustomProperties`");
      _db.execSQL("DELETE FROM `BleSkudKeyEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally even after a rollback. It writes the log back into the main
      // file before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When clearAllTables is called within an outer
      // transaction, the deletes still happen but compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation reports needing, so
    // converters required by either DAO can be matched against those supplied to the database.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ISkudDao.class, ISkudDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BleSkudDao.class, BleSkudDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because this database declares no auto-migration specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are returned, so any version change must be handled by migrations
    // supplied elsewhere or by a destructive rebuild.
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ISkudDao iSkudDao() {
    // The fast path reads the volatile field without locking. Only the first callers race into the
    // synchronized block, where the second null check ensures a single ISkudDao_Impl is created.
    if (_iSkudDao != null) {
      return _iSkudDao;
    } else {
      synchronized(this) {
        if(_iSkudDao == null) {
          _iSkudDao = new ISkudDao_Impl(this);
        }
        return _iSkudDao;
      }
    }
  }

  @Override
  public BleSkudDao bleSkudDao() {
    // Same double-checked pattern as iSkudDao, and it locks on this as well. So the first creation
    // of either DAO briefly blocks creation of the other.
    if (_bleSkudDao != null) {
      return _bleSkudDao;
    } else {
      synchronized(this) {
        if(_bleSkudDao == null) {
          _bleSkudDao = new BleSkudDao_Impl(this);
        }
        return _bleSkudDao;
      }
    }
  }
}
