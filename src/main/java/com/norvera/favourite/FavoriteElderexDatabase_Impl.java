/*
 * Implements the favorites database for Room. It builds the SQLite open helper around
 * FavoriteElderexDatabaseOpenCallback, tracks changes to the single favorite_elderex table, and
 * hands out one lazily created FavoriteDao per instance. clearAllTables empties that table inside
 * a transaction and then compacts the file. The static accessors give code in other packages
 * access to the protected callback list, database handle and tracker setup of a given instance.
 */
package com.norvera.favourite;

import androidx.room.RoomOpenHelper;

import app.elderex.favourite.FavoriteDao;
import app.elderex.favourite.FavoriteElderexDatabaseOpenCallback;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.DatabaseConfiguration;

/**
 * Concrete database with a single table, favorite_elderex.
 */
public final class FavoriteElderexDatabase_Impl extends FavoriteElderexDatabase {

   /**
    * The field is volatile so that a DAO published inside the synchronized block is visible to the
    * unsynchronized fast-path read in favoriteDao.
    */
   public volatile FavoriteDao dao;

   /**
    * This method and the two accessors below it all return the same mCallbacks list.
    */
   public static List getCallbacks(FavoriteElderexDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   public static List getCallbackList(FavoriteElderexDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   public static void setDatabase(FavoriteElderexDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
      impl.mDatabase = mDatabase;
   }

   public static List getCallbackHandlers(FavoriteElderexDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   public static void initInvalidationTracker(FavoriteElderexDatabase_Impl impl, SupportSQLiteDatabase db) {
      impl.internalInitInvalidationTracker(db);
   }

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // The open callback receives this instance, so it can use the static accessors above.
      RoomOpenHelper openCallback = new RoomOpenHelper(config, new FavoriteElderexDatabaseOpenCallback(this), "f09c916028c69163ed0c3061ae53e86e", "3d433d1823ebd24fd9f533829ca3a471");
      Context context = config.context;
      SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context)
               .name(config.name).callback(openCallback).build();
      // The helper implementation comes from whichever factory the Room configuration supplies;
      // only the name and the callback are set here.
      return config.sqliteOpenHelperFactory.create(configuration);
   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      Map shadowTablesMap = new HashMap(0);
      Map viewTables = new HashMap(0);
      // Change tracking covers only favorite_elderex, with no shadow tables or views.
      return new InvalidationTracker(this, shadowTablesMap, viewTables, "favorite_elderex");
   }

   @Override
   public final void clearAllTables() {
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

      try {
         super.beginTransaction();
         _db.execSQL("DELETE FROM `favorite_elderex`");
         super.setTransactionSuccessful();
      } finally {
         // The transaction is ended before the cleanup, because VACUUM cannot run inside an open
         // SQLite transaction.
         super.endTransaction();
         // A full WAL checkpoint moves pending pages into the main file before VACUUM rebuilds it.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // If an outer transaction is still open, VACUUM is skipped and only the delete and the
         // checkpoint take effect.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }

      }

   }

   @Override
   public final Map getRequiredTypeConverters() {
      HashMap _typeConvertersMap = new HashMap();
      // FavoriteDao is registered with an empty list because it needs no type converters.
      _typeConvertersMap.put(FavoriteDao.class, Collections.emptyList());
      return (Map)_typeConvertersMap;
   }

   @Override
   public final List getAutoMigrations(Map map) {
      return new ArrayList<>();
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new HashSet<>();
   }

   @Override
   public final FavoriteDao favoriteDao() {
      // Double-checked locking: the common path reads the volatile field without locking, and the
      // null check is repeated under the lock so that only one DAO is created.
      if (this.dao != null) {
         return this.dao;
      } else {
         FavoriteDao result;
         synchronized (this) {
            if (this.dao == null) {
               this.dao = new FavoriteDao(this);
            }

            result = this.dao;
         }

         return result;
      }
   }
}
