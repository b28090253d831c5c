// Stand-in for LitePal (org.litepal), which no registry here serves: only the members this app calls.
// The storage engine behind LitePal and LitePalSupport (not a LitePal API): Android SQLite, tables
// made from bean fields by reflection.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SQLiteStore {

    private static final String TAG = "LitePal";

    private static Context context;
    private static String dbName = "litepal.db";
    private static int version = 1;
    private static final List<String> mappings = new ArrayList<>();
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> readyTables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

    private SQLiteStore() {
    }

    /** Remembers the context and reads assets/litepal.xml (dbname, version, mapping classes). */
    public static synchronized void init(Context ctx) {
        if (helper != null) helper.close();
        helper = null;
        readyTables.clear();
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        dbName = "litepal.db";
        version = 1;
        mappings.clear();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                String tag = parser.getName();
                if ("dbname".equals(tag)) {
                    String name = parser.getAttributeValue(null, "value");
                    if (name != null && !name.trim().isEmpty()) {
                        dbName = name.trim().endsWith(".db") ? name.trim() : name.trim() + ".db";
                    }
                } else if ("version".equals(tag)) {
                    version = Math.max(1, Integer.parseInt(parser.getAttributeValue(null, "value").trim()));
                } else if ("mapping".equals(tag)) {
                    mappings.add(parser.getAttributeValue(null, "class").trim());
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "assets/litepal.xml not read, using defaults", e);
        }
    }

    /** The open database, with the table for this class created (or given its missing columns) on first use. */
    static synchronized SQLiteDatabase db(Class<?> type) {
        if (context == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, dbName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Tables and new columns are added by ensureTable.
                }
            };
            SQLiteDatabase db = helper.getWritableDatabase();
            for (String name : mappings) {
                try {
                    ensureTable(db, Class.forName(name, true, SQLiteStore.class.getClassLoader()));
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "mapped class not found: " + name);
                }
            }
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        ensureTable(db, type);
        return db;
    }

    /**
     * Adds the table and any missing columns on first use whatever the version in litepal.xml
     * says, and never drops a column; LitePal changes the schema only when that version is raised,
     * and then also removes columns whose fields are gone.
     */
    private static void ensureTable(SQLiteDatabase db, Class<?> type) {
        if (readyTables.contains(type)) return;
        String table = tableName(type);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            int nameIndex = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) existing.add(c.getString(nameIndex).toLowerCase(Locale.ROOT));
        }
        for (Field f : fields(type)) {
            String column = columnName(f);
            if (!existing.contains(column.toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + sqlType(f.getType()));
            }
        }
        readyTables.add(type);
    }

    static String tableName(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static boolean isId(Field f) {
        return f.getName().equalsIgnoreCase("id");
    }

    private static String columnName(Field f) {
        return isId(f) ? "id" : f.getName();
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    /** Stored fields of the class and its superclasses below LitePalSupport (the id field included). */
    private static synchronized List<Field> fields(Class<?> type) {
        List<Field> cached = fieldCache.get(type);
        if (cached != null) return cached;
        List<Field> list = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.ignore()) continue;
                // Fields of any other type, java.util.Date among them, are silently not stored
                // here, while LitePal also maps Date fields to a column.
                if (sqlType(f.getType()) == null) continue;
                if (!names.add(columnName(f).toLowerCase(Locale.ROOT))) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        fieldCache.put(type, list);
        return list;
    }

    private static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                if (isId(f)) continue;
                Object v = f.get(model);
                String name = columnName(f);
                if (v == null) values.putNull(name);
                else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof String) values.put(name, (String) v);
                else if (v instanceof Float || v instanceof Double) values.put(name, ((Number) v).doubleValue());
                else values.put(name, ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static boolean insert(LitePalSupport model) {
        long rowId = db(model.getClass()).insertOrThrow(tableName(model.getClass()), "id", values(model));
        if (rowId <= 0) return false;
        model.baseObjId = rowId;
        for (Field f : fields(model.getClass())) {
            if (isId(f)) setNumber(model, f, rowId);
        }
        return true;
    }

    static int update(LitePalSupport model, long id) {
        SQLiteDatabase db = db(model.getClass());
        String table = tableName(model.getClass());
        String[] args = {String.valueOf(id)};
        ContentValues values = values(model);
        if (values.size() == 0) return (int) DatabaseUtils.queryNumEntries(db, table, "id = ?", args);
        // Every stored field is written, zeros, false and null included; LitePal's update(id)
        // leaves out fields holding their type's default value unless setToDefault names them.
        return db.update(table, values, "id = ?", args);
    }

    /** Deletes the rows matching where (null: all rows); returns how many went. */
    public static int delete(Class<?> type, String where, String... args) {
        return db(type).delete(tableName(type), where, args == null || args.length == 0 ? null : args);
    }

    /** Loads the matching rows as new objects (no-arg constructor), with their fields and ids filled. */
    public static <T> List<T> query(Class<T> type, String where, String[] args, String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        List<Field> fields = fields(type);
        try (Cursor c = db(type).query(tableName(type), null, where,
                args == null || args.length == 0 ? null : args, null, null, orderBy, limit)) {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            int idIndex = c.getColumnIndexOrThrow("id");
            while (c.moveToNext()) {
                T model = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(columnName(f));
                    if (i >= 0) read(c, i, model, f);
                }
                if (model instanceof LitePalSupport) ((LitePalSupport) model).baseObjId = c.getLong(idIndex);
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + type.getName(), e);
        }
        return result;
    }

    private static void read(Cursor c, int i, Object model, Field f) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) f.set(model, null);
            return;
        }
        if (t == String.class) f.set(model, c.getString(i));
        else if (t == boolean.class || t == Boolean.class) f.set(model, c.getLong(i) != 0);
        else if (t == float.class || t == Float.class) f.set(model, c.getFloat(i));
        else if (t == double.class || t == Double.class) f.set(model, c.getDouble(i));
        else setNumber(model, f, c.getLong(i));
    }

    private static void setNumber(Object model, Field f, long value) {
        Class<?> t = f.getType();
        try {
            if (t == long.class || t == Long.class) f.set(model, value);
            else if (t == int.class || t == Integer.class) f.set(model, (int) value);
            else if (t == short.class || t == Short.class) f.set(model, (short) value);
            else if (t == byte.class || t == Byte.class) f.set(model, (byte) value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
