/*
 * Caches sale items in the SQLite table purchase_history through Room, as the concrete subclass of
 * PurchaseHistoryDao. Writes go through an insert adapter, an update adapter and a reusable
 * delete-all statement, each in its own transaction on the one database passed in. Reads come from
 * queryPurchaseHistory, a flow that re-runs its query whenever purchase_history changes and maps
 * each row with mapCursor. purchase_amount is stored as text through a single DecimalConverter
 * that is shared by binding and mapping. The purchase id is nullable and, like timestamp, is set
 * after the item is constructed.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.converters.common.DecimalConverter;
import com.weldaza.fma.core.data.cache.entity.CachedSaleItem;
import com.weldaza.fma.core.visit.PaymentMethod3;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

public final class PurchaseHistoryDao2 extends PurchaseHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedSaleItem> __insertionAdapterOfCachedSaleItem;

  private final EntityDeletionOrUpdateAdapter<CachedSaleItem> __updateAdapterOfCachedSaleItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One converter instance serves both bind methods and mapCursor, so amounts are written and read
   * back under the same rules.
   */
  private final DecimalConverter converter = new DecimalConverter();

  public PurchaseHistoryDao2(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedSaleItem = new EntityInsertionAdapter<CachedSaleItem>(__db) {
      @Override
      public String createQuery() {
        // The six columns match bind indices 1 to 6 below in order; a row that breaks a table
        // constraint is skipped instead of replaced.
        return "INSERT OR IGNORE INTO `purchase_history` (`id`,`description`,`sale_date`,`purchase_amount`,`site_id`,`timestamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CachedSaleItem entity) {
        // The purchase id can be null, in which case it is bound as NULL instead of a number.
        if (entity.getPurchaseId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPurchaseId());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDescription());
        }
        statement.bindLong(3, entity.getSaleDate());
        final String _tmp;
        // The amount becomes text through the converter; when the converter yields null, the
        // column gets NULL.
        _tmp = converter.fromDecimal(entity.getPurchaseAmount());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getSiteId() == null) {
          statement.bindNull(5);
        } else {
          // site_id is a text column here, so it is bound with bindString.
          statement.bindString(5, entity.getSiteId());
        }
        statement.bindLong(6, entity.getTimestamp());
      }
    };
    this.__updateAdapterOfCachedSaleItem = new EntityDeletionOrUpdateAdapter<CachedSaleItem>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 6 set the columns and parameter 7 is the WHERE id.
        return "UPDATE OR IGNORE `purchase_history` SET `id` = ?,`description` = ?,`sale_date` = ?,`purchase_amount` = ?,`site_id` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CachedSaleItem entity) {
        if (entity.getPurchaseId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPurchaseId());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDescription());
        }
        statement.bindLong(3, entity.getSaleDate());
        final String _tmp;
        _tmp = converter.fromDecimal(entity.getPurchaseAmount());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getSiteId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSiteId());
        }
        statement.bindLong(6, entity.getTimestamp());
        // Parameter 7 repeats the purchase id; when it is null the WHERE becomes id = NULL, which
        // SQL never treats as true, so no row changes and update returns 0.
        if (entity.getPurchaseId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getPurchaseId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM purchase_history";
        return _query;
      }
    };
  }

  // Runs the base implementation inside a database transaction.
  @Override
  public Object upsertAll(final List<? extends CachedSaleItem> data,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> continuation) {
        return PurchaseHistoryDao2.super.upsertAll(data, continuation);
      }
    }, $completion);
  }

  @Override
  public Flow<List<CachedSaleItem>> queryPurchaseHistory(final DynamicQuery sqlQuery) {
    // Reads only, outside a transaction, and watches purchase_history alone, so each write to that
    // table makes the flow emit a freshly queried list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"purchase_history"}, new Callable<List<CachedSaleItem>>() {
      @Override
      public List<CachedSaleItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, sqlQuery, false, null);
        try {
          // Sized from the row count; an empty result gives an empty list, and the cursor is
          // closed in finally even if mapping throws.
          final List<CachedSaleItem> _result = new ArrayList<CachedSaleItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CachedSaleItem _item = mapCursor(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Runs the base implementation inside a database transaction.
  @Override
  public Object purgeAndStorePurchaseHistory(final String userId,
      final List<PaymentMethod3> purchaseHistory, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> continuation) {
        return PurchaseHistoryDao2.super.purgeAndStorePurchaseHistory(userId, purchaseHistory, continuation);
      }
    }, $completion);
  }

  @Override
  public Object deleteAllPurchaseHistory(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released after endTransaction in finally, so the
        // shared statement is returned even on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // The delete commits only if this line is reached; an exception rolls it back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final CachedSaleItem obj, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new row id, or -1 when OR IGNORE skips the row.
          final Long _result = __insertionAdapterOfCachedSaleItem.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final CachedSaleItem obj, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The number of rows changed: 1 when the id matches a row, 0 when nothing matches or the
          // id is null.
          final int _total = __updateAdapterOfCachedSaleItem.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Maps the cursor's current row by column name; a column the query did not select gives -1 from
   * getColumnIndex and falls back to null or 0.
   */
  private CachedSaleItem mapCursor(final Cursor cursor) {
    final int _idColumnIndex = cursor.getColumnIndex("id");
    final int _descriptionColumnIndex = cursor.getColumnIndex("description");
    final int _sale_dateColumnIndex = cursor.getColumnIndex("sale_date");
    final int _purchase_amountColumnIndex = cursor.getColumnIndex("purchase_amount");
    final int _site_idColumnIndex = cursor.getColumnIndex("site_id");
    final int _timestampColumnIndex = cursor.getColumnIndex("timestamp");
    final String _tmpDescription;
    if (_descriptionColumnIndex == -1) {
      _tmpDescription = null;
    } else {
      _tmpDescription = cursor.getString(_descriptionColumnIndex);
    }
    long _tmpSaleDate;
    if (_sale_dateColumnIndex == -1) {
      _tmpSaleDate = 0;
    } else {
      _tmpSaleDate = cursor.getLong(_sale_dateColumnIndex);
    }
    final BigDecimal _tmpPurchaseAmount;
    if (_purchase_amountColumnIndex == -1) {
      _tmpPurchaseAmount = null;
    } else {
      final String _tmp;
      _tmp = cursor.getString(_purchase_amountColumnIndex);
      // The stored text goes back through the same converter, so the BigDecimal read matches what
      // fromDecimal wrote.
      _tmpPurchaseAmount = converter.toDecimal(_tmp);
    }
    final String _tmpSiteId;
    if (_site_idColumnIndex == -1) {
      _tmpSiteId = null;
    } else {
      _tmpSiteId = cursor.getString(_site_idColumnIndex);
    }
    // id and timestamp are not constructor arguments; they are set below, and only when the query
    // selected them.
    final CachedSaleItem _result = new CachedSaleItem(_tmpDescription,_tmpSaleDate,_tmpPurchaseAmount,_tmpSiteId);
    if (_idColumnIndex != -1) {
      final Integer _tmpPurchaseId;
      // getInt cannot return null, so a NULL id is checked first and kept as null instead of
      // becoming a number.
      if (cursor.isNull(_idColumnIndex)) {
        _tmpPurchaseId = null;
      } else {
        _tmpPurchaseId = cursor.getInt(_idColumnIndex);
      }
      _result.setPurchaseId(_tmpPurchaseId);
    }
    if (_timestampColumnIndex != -1) {
      final long _tmpTimestamp;
      _tmpTimestamp = cursor.getLong(_timestampColumnIndex);
      _result.setTimestamp(_tmpTimestamp);
    }
    return _result;
  }
}
