package sy.chat.im.factory;

import android.content.Context;

import sy.chat.im.dao.manager.DatabaseManager;

/**
 * The one database of the SDK, opened on first use.
 */
public class InstanceFactory {
    private static DatabaseManager databaseManager;

    public static synchronized DatabaseManager getDatabaseManager(Context context) {
        if (databaseManager == null) {
            databaseManager = new DatabaseManager(context);
        }
        return databaseManager;
    }
}
