// Stand-in for outside code: Sugar ORM's record base class SugarRecord, over android.database.sqlite.
// Each record class has a table of its own, named as the class, with an ID key and a column for
// each field of the class that is not static, transient or marked @com.orm.dsl.Ignore.
package com.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.orm.dsl.Ignore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SugarRecord {
  private static Context context;
  private static SQLiteDatabase database;
  private static final Set<Class<?>> TABLES = new HashSet<>();

  /**
   * This stub has no getId or setId, unlike Sugar ORM; callers learn the id only from what save
   * returns.
   */
  private Long id;

  /** The app's context, whose database file holds the records; called once the app starts. */
  public static synchronized void init(Context appContext) {
    if (database != null) {
      database.close();
    }
    database = null;
    TABLES.clear();
    context = appContext.getApplicationContext();
  }

  /** Writes the record, as a new row the first time, and answers its id. */
  public long save() {
    synchronized (SugarRecord.class) {
      SQLiteDatabase db = database(getClass());
      ContentValues values = new ContentValues();
      for (Field field : columns(getClass())) {
        put(values, field.getName(), read(field, this));
      }
      if (id == null || db.update(getClass().getSimpleName(), values, "ID = ?", new String[] {String.valueOf(id)}) == 0) {
        if (id != null) {
          values.put("ID", id);
        }
        id = db.insertOrThrow(getClass().getSimpleName(), null, values);
      }
      return id;
    }
  }

  public boolean delete() {
    synchronized (SugarRecord.class) {
      if (id == null) {
        return false;
      }
      boolean deleted = database(getClass()).delete(getClass().getSimpleName(), "ID = ?", new String[] {String.valueOf(id)}) > 0;
      id = null;
      return deleted;
    }
  }

  public static <T extends SugarRecord> List<T> listAll(Class<T> type, String orderBy) {
    return query(type, null, null, orderBy);
  }

  /** The records that the where clause (column names are the field names) selects. */
  public static <T extends SugarRecord> List<T> find(Class<T> type, String where, String... whereArgs) {
    return query(type, where, whereArgs, null);
  }

  public static synchronized <T extends SugarRecord> int deleteAll(Class<T> type) {
    return database(type).delete(type.getSimpleName(), "1", null);
  }

  private static synchronized <T extends SugarRecord> List<T> query(Class<T> type, String where, String[] args, String orderBy) {
    List<T> records = new ArrayList<>();
    List<Field> fields = columns(type);
    try (Cursor cursor = database(type).query(type.getSimpleName(), null, where, args, null, null, orderBy)) {
      while (cursor.moveToNext()) {
        T record = type.getDeclaredConstructor().newInstance();
        ((SugarRecord) record).id = cursor.getLong(cursor.getColumnIndexOrThrow("ID"));
        for (Field field : fields) {
          int column = cursor.getColumnIndex(field.getName());
          if (column >= 0 && !cursor.isNull(column)) {
            field.set(record, value(field.getType(), cursor, column));
          }
        }
        records.add(record);
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot load " + type.getName(), e);
    }
    return records;
  }

  private static SQLiteDatabase database(Class<?> type) {
    if (database == null) {
      if (context == null) {
        throw new IllegalStateException("com.orm.SugarRecord.init(Context) was not called");
      }
      database = context.openOrCreateDatabase("sugar.db", Context.MODE_PRIVATE, null);
    }
    if (TABLES.add(type)) {
      // Table and column names here are the class and field names unchanged, unlike Sugar ORM,
      // which turns camel case into upper-case snake case (fooBar becomes FOO_BAR).
      StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getSimpleName())
          .append(" (ID INTEGER PRIMARY KEY AUTOINCREMENT");
      for (Field field : columns(type)) {
        sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
      }
      database.execSQL(sql.append(')').toString());
    }
    return database;
  }

  private static List<Field> columns(Class<?> type) {
    List<Field> fields = new ArrayList<>();
    for (Class<?> c = type; c != null && c != SugarRecord.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        int modifiers = field.getModifiers();
        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isAnnotationPresent(Ignore.class)
            && sqlType(field.getType()) != null) {
          field.setAccessible(true);
          fields.add(field);
        }
      }
    }
    return fields;
  }

  private static String sqlType(Class<?> t) {
    if (t == String.class || t.isEnum()) {
      return "TEXT";
    }
    if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
      return "REAL";
    }
    if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
        || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
      return "INTEGER";
    }
    // A field of any other type, such as a Date, a byte[] or a reference to another record, is
    // left out of the table in this stub; Sugar ORM stores these too.
    return null;
  }

  private static Object read(Field field, Object record) {
    try {
      return field.get(record);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void put(ContentValues values, String key, Object value) {
    if (value == null) {
      values.putNull(key);
    } else if (value instanceof Enum) {
      values.put(key, ((Enum<?>) value).name());
    } else if (value instanceof Boolean) {
      values.put(key, (Boolean) value ? 1 : 0);
    } else if (value instanceof Float || value instanceof Double) {
      values.put(key, ((Number) value).doubleValue());
    } else if (value instanceof Number) {
      values.put(key, ((Number) value).longValue());
    } else {
      values.put(key, value.toString());
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object value(Class<?> t, Cursor cursor, int column) {
    if (t == String.class) {
      return cursor.getString(column);
    }
    if (t.isEnum()) {
      return Enum.valueOf((Class<Enum>) t, cursor.getString(column));
    }
    if (t == boolean.class || t == Boolean.class) {
      return cursor.getLong(column) != 0;
    }
    if (t == int.class || t == Integer.class) {
      return cursor.getInt(column);
    }
    if (t == long.class || t == Long.class) {
      return cursor.getLong(column);
    }
    if (t == short.class || t == Short.class) {
      return cursor.getShort(column);
    }
    if (t == byte.class || t == Byte.class) {
      return (byte) cursor.getInt(column);
    }
    if (t == float.class || t == Float.class) {
      return cursor.getFloat(column);
    }
    return cursor.getDouble(column);
  }
}
