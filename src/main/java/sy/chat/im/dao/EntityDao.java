/*
 * Implements greenDAO's abstract mapping once for every entity by reflection. The constructor
 * matches each Property to a field and finds the key, and createTable turns the Properties into
 * SQL. bindValues writes fields to statement slots in ordinal order, and the read methods fill a
 * new or given entity from cursor columns at the same positions. Long keys are written back from
 * the row id, and entities are handed the session on attach.
 */
package sy.chat.im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The greenDAO mapping of an entity whose columns are its fields, named by the DAO's Properties:
 * text for String, integers for int, long and boolean. Entities with __setDaoSession get the
 * session when they are loaded or stored.
 */
public abstract class EntityDao<T, K> extends AbstractDao<T, K> {
    private final Class<T> type;
    private final Field[] fields;
    private final Property[] properties;
    private final int pk;
    private final Method setDaoSession;
    private final DaoSession daoSession;

    protected EntityDao(DaoConfig config, DaoSession daoSession, Class<T> type) {
        super(config, daoSession);
        this.daoSession = daoSession;
        this.type = type;
        this.properties = config.properties;
        this.fields = new Field[properties.length];
        // fields is indexed by ordinal here, while the other methods index it by position in
        // properties, so ordinals must run 0 to n-1. With no primary-key property the key index
        // stays 0, and with several the last one wins.
        int key = 0;
        for (Property property : properties) {
            fields[property.ordinal] = field(type, property.name);
            if (property.primaryKey) {
                key = property.ordinal;
            }
        }
        this.pk = key;
        Method method = null;
        try {
            // getMethod finds only public methods, inherited ones included; without one, the DAO
            // skips the session hand-off.
            method = type.getMethod("__setDaoSession", DaoSession.class);
        } catch (NoSuchMethodException e) {
            // a plain entity
        }
        this.setDaoSession = method;
    }

    private static Field field(Class<?> type, String name) {
        // Walks up the class chain so that fields declared in a superclass also map to columns.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalStateException("no field " + name + " in " + type);
    }

    /** Creates the table of a DAO class from its TABLENAME and Properties. */
    public static void createTable(Database db, boolean ifNotExists, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append('"').append(config.tablename).append("\" (");
        for (Property property : config.properties) {
            boolean text = property.type == String.class;
            boolean nullable = text || property.type == Boolean.class;
            // A column is NOT NULL when it is the key or has a primitive type; for example,
            // AuthInfo gives USER_ID TEXT PRIMARY KEY NOT NULL, TOKEN TEXT, LAST_LOGIN_USER
            // INTEGER. The comma is skipped only for ordinal 0, so that property must come first.
            sql.append(property.ordinal == 0 ? "" : ",").append('"').append(property.columnName).append("\" ")
                    .append(text ? "TEXT" : "INTEGER").append(property.primaryKey ? " PRIMARY KEY" : "")
                    .append(nullable && !property.primaryKey ? "" : " NOT NULL");
        }
        db.execSQL(sql.append(");").toString());
    }

    private Object get(T entity, int i) {
        try {
            return fields[i].get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void set(T entity, int i, Object value) {
        try {
            fields[i].set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Booleans become 1 or 0 and other numbers their long value, so int, long and boolean all bind
     * as integers.
     */
    private static Long number(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        return value == null ? null : ((Number) value).longValue();
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Bindings are cleared first because the statement may be reused, so a null field is left
        // unbound and writes NULL.
        stmt.clearBindings();
        for (int i = 0; i < properties.length; i++) {
            Object value = get(entity, i);
            if (value == null) {
                continue;
            }
            if (value instanceof String) {
                stmt.bindString(i + 1, (String) value);
            } else {
                stmt.bindLong(i + 1, number(value));
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private Object read(Cursor cursor, int column, Class<?> kind) {
        if (cursor.isNull(column)) {
            return null;
        }
        if (kind == String.class) {
            return cursor.getString(column);
        }
        if (kind == boolean.class || kind == Boolean.class) {
            // Booleans are stored as integers, so any nonzero value reads back as true.
            return cursor.getShort(column) != 0;
        }
        if (kind == int.class || kind == Integer.class) {
            return cursor.getInt(column);
        }
        return cursor.getLong(column);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        try {
            // Needs a no-argument constructor on the entity, and any reflective failure is
            // rethrown as IllegalStateException.
            T entity = type.getDeclaredConstructor().newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        for (int i = 0; i < properties.length; i++) {
            Object value = read(cursor, offset + i, properties[i].type);
            // A NULL column is set only on reference fields, because Field.set cannot put null
            // into a primitive; a primitive field then keeps its current value.
            if (value != null || !properties[i].type.isPrimitive()) {
                set(entity, i, value);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public K readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset plus the key's ordinal.
        return (K) read(cursor, offset + pk, properties[pk].type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public K getKey(T entity) {
        return entity == null ? null : (K) get(entity, pk);
    }

    @Override
    public boolean hasKey(T entity) {
        return getKey(entity) != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final K updateKeyAfterInsert(T entity, long rowId) {
        // Only long keys take the row id, so a CommandMessage gets an id equal to its new row id;
        // String keys keep the value the entity already had.
        if (properties[pk].type == long.class || properties[pk].type == Long.class) {
            set(entity, pk, rowId);
        }
        return getKey(entity);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(T entity) {
        super.attachEntity(entity);
        // After the base attach, an entity exposing __setDaoSession receives this DAO's session,
        // and a method that throws surfaces as IllegalStateException.
        if (setDaoSession != null) {
            try {
                setDaoSession.invoke(entity, daoSession);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
