// Stand-in for xUtils 2 (com.lidroid.xutils) DbUtils: stores beans in SQLite, one table per bean class made from its fields.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase db;
    private final Set<Class<?>> created = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        return create(context, "xUtils.db");
    }

    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils dbUtils = INSTANCES.get(dbName);
        if (dbUtils == null || !dbUtils.db.isOpen()) {
            dbUtils = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(dbName, dbUtils);
        }
        return dbUtils;
    }

    public synchronized void save(Object entity) throws DbException {
        try {
            Class<?> type = entity.getClass();
            createTableIfNotExist(type);
            ContentValues values = new ContentValues();
            Field id = idField(type);
            for (Field f : columns(type)) {
                Object v = f.get(entity);
                if (f == id && isInteger(f) && (v == null || ((Number) v).longValue() == 0)) {
                    continue;
                }
                put(values, f.getName(), v);
            }
            long rowId = db.insertOrThrow(table(type), id == null ? "_id" : id.getName(), values);
            if (id != null && isInteger(id) && (id.get(entity) == null || ((Number) id.get(entity)).longValue() == 0)) {
                Class<?> t = id.getType();
                id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> T findFirst(Class<T> type) throws DbException {
        List<T> list = find(type, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> type) throws DbException {
        return find(type, null);
    }

    public synchronized void deleteAll(Class<?> type) throws DbException {
        try {
            createTableIfNotExist(type);
            db.delete(table(type), null, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private synchronized <T> List<T> find(Class<T> type, String limit) throws DbException {
        try {
            createTableIfNotExist(type);
            List<T> result = new ArrayList<T>();
            Cursor c = db.query(table(type), null, null, null, null, null, null, limit);
            try {
                Constructor<T> ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
                while (c.moveToNext()) {
                    T entity = ctor.newInstance();
                    for (Field f : columns(type)) {
                        int i = c.getColumnIndex(f.getName());
                        if (i >= 0 && !c.isNull(i)) {
                            f.set(entity, read(c, i, f.getType()));
                        }
                    }
                    result.add(entity);
                }
            } finally {
                c.close();
            }
            return result;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void createTableIfNotExist(Class<?> type) {
        if (created.contains(type)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(type)).append("\" (");
        Field id = idField(type);
        if (id == null) {
            sql.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        for (Field f : columns(type)) {
            if (sql.charAt(sql.length() - 1) != '(') {
                sql.append(", ");
            }
            sql.append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
            if (f == id) {
                sql.append(isInteger(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        db.execSQL(sql.append(')').toString());
        created.add(type);
    }

    private static String table(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Only Java's transient modifier skips a field here; xUtils also skips fields
                // marked with its own @Transient annotation, which this stub does not check.
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static Field idField(Class<?> type) {
        for (Field f : columns(type)) {
            if (f.getName().equals("id") || f.getName().equals("_id")) {
                return f;
            }
        }
        return null;
    }

    private static boolean isInteger(Field f) {
        Class<?> t = f.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class || t == Short.class
                || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return t == byte[].class ? "BLOB" : null;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        } else if (v instanceof byte[]) {
            values.put(key, (byte[]) v);
        } else if (v instanceof Double || v instanceof Float) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(key, ((Number) v).longValue());
        } else {
            values.put(key, v.toString());
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == Date.class) return new Date(c.getLong(i));
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == char.class || t == Character.class) return c.getString(i).charAt(0);
        if (t == byte[].class) return c.getBlob(i);
        return c.getString(i);
    }
}
