/*
 * Registers the seven DAO classes of one schema version with greenDAO, creates their tables from
 * each DAO's Properties, and opens sessions that share the registered DaoConfigs.
 */
package sy.chat.im.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The schema of the SDK's database: its tables, and the sessions over them.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * DAOS drives table creation while the constructor registers the DAOs, so both must list the
     * same classes; otherwise a table is missing or a DAO has no config.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends AbstractDao<?, ?>>[] DAOS = new Class[]{AuthInfoDao.class, ChatUserDao.class, ChatMessageDao.class, CommandMessageDao.class, DeleteConversationCacheDao.class, GroupDao.class, ConversationDao.class};

    public static void createAllTables(Database db, boolean ifNotExists) {
        for (Class<? extends AbstractDao<?, ?>> dao : DAOS) {
            EntityDao.createTable(db, ifNotExists, dao);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AuthInfoDao.class);
        registerDaoClass(ChatUserDao.class);
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(CommandMessageDao.class);
        registerDaoClass(DeleteConversationCacheDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(ConversationDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables of a new database; an upgrade keeps the stored rows and adds new tables. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // A fresh database fails here if a table already exists, since ifNotExists is false.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF NOT EXISTS leaves existing tables and their rows as they are, so only tables
            // absent from the old version get created. Raising SCHEMA_VERSION is what routes an
            // open here.
            createAllTables(db, true);
        }
    }
}
