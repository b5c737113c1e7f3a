// Stand-in for the afinal library's FinalDb: a small ORM over android.database.sqlite, written
// from the app's calls. One table per entity class (named after the class), one column per field
// of a plain type (String, int, long, boolean, float, double and their boxes). The key is the
// field marked @Id, else the field named "id"; an int/long key is auto-increment and the new id is
// written back into the entity on save.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.annotation.sqlite.Id;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every call that reads or writes rows (save, update, findAll, findAllByWhere) first runs
 * checkTable, which issues CREATE TABLE IF NOT EXISTS once per entity class and remembers the
 * class in checkedTables for the life of this instance, so a table created elsewhere with other
 * columns is never altered. columns() walks the class and its superclasses, subclass first, and
 * that one field list builds the table, the insert and update values and the query mapping alike.
 * Booleans are stored as 0 or 1 and read back as non-zero. Rows are rebuilt through a no-argument
 * constructor; null and absent columns leave the field's default.
 */
public class FinalDb {

    private final SQLiteDatabase db;
    private final Set<Class<?>> checkedTables = new HashSet<>();

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    public static FinalDb create(Context context, String dbName) {
        return new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public void save(Object entity) {
        Class<?> clazz = entity.getClass();
        checkTable(clazz);
        Field key = keyField(clazz);
        ContentValues values = new ContentValues();
        for (Field field : columns(clazz)) {
            Object value = read(field, entity);
            // an auto-increment key left at 0 (or null) is chosen by SQLite
            if (field == key && isAutoKey(field) && (value == null || ((Number) value).longValue() == 0)) {
                continue;
            }
            put(values, field, value);
        }
        long rowId = db.insertOrThrow(quote(tableName(clazz)), null, values);
        if (key != null && isAutoKey(key)) {
            Class<?> type = key.getType();
            write(key, entity, (type == long.class || type == Long.class) ? (Object) rowId : (Object) (int) rowId);
        }
    }

    /**
     * Writes every column of the entity into the row with the same key.
     */
    public void update(Object entity) {
        Class<?> clazz = entity.getClass();
        checkTable(clazz);
        Field key = keyField(clazz);
        if (key == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no @Id or id field");
        }
        ContentValues values = new ContentValues();
        for (Field field : columns(clazz)) {
            if (field != key) {
                put(values, field, read(field, entity));
            }
        }
        db.update(quote(tableName(clazz)), values, quote(key.getName()) + " = ?",
                new String[]{String.valueOf(read(key, entity))});
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null);
    }

    /**
     * where is an SQL condition (without "WHERE") used as given; null selects all rows.
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        checkTable(clazz);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(quote(tableName(clazz)), null, where, null, null, null, null);
        try {
            List<Field> fields = columns(clazz);
            while (cursor.moveToNext()) {
                T entity = newInstance(clazz);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index != -1 && !cursor.isNull(index)) {
                        write(field, entity, cursorValue(cursor, index, field.getType()));
                    }
                }
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private void checkTable(Class<?> clazz) {
        if (checkedTables.contains(clazz)) {
            return;
        }
        Field key = keyField(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(clazz))).append(" (");
        boolean first = true;
        for (Field field : columns(clazz)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            if (field == key) {
                sql.append(isAutoKey(field) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        db.execSQL(sql.toString());
        checkedTables.add(clazz);
    }

    private static String tableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    /**
     * The stored fields of the class and its superclasses; a subclass field hides a superclass
     * field of the same name.
     */
    private static List<Field> columns(Class<?> clazz) {
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null || fields.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.put(field.getName(), field);
            }
        }
        return new ArrayList<>(fields.values());
    }

    private static Field keyField(Class<?> clazz) {
        Field named = null;
        for (Field field : columns(clazz)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
            if (named == null && field.getName().equals("id")) {
                named = field;
            }
        }
        return named;
    }

    private static boolean isAutoKey(Field field) {
        Class<?> type = field.getType();
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void put(ContentValues values, Field field, Object value) {
        String column = quote(field.getName());
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object cursorValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    private static Object read(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FinalDb needs a no-argument constructor in " + clazz.getName(), e);
        }
    }
}
