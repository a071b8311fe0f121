/*
 * Opens the GreenDAO database through DaoMaster.OpenHelper and keeps one DaoSession that callers
 * share for all DAO work. The file name includes the name of the environment constant from
 * SyClient's options, so each environment gets its own database. A constant named DEV, for
 * example, gives "sy_chat_imDEV.db". SyClient's options must therefore be set before this
 * constructor runs.
 */
package sy.chat.im.dao.manager;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import sy.chat.im.SyClient;
import sy.chat.im.dao.DaoMaster;
import sy.chat.im.dao.DaoSession;

/**
 * @description: 数据库
 */
public class DatabaseManager {

    private final DaoMaster mDaoMaster;
    private final DaoSession sDaoSession;

    public DatabaseManager(Context context) {
        //构建数据库的时候，DaoMaster.DevOpenHelper也可以不用直接new，可以自己实现一个SQLiteOpenHelper数据库
        DatabaseOpenHelper openHelper = new DaoMaster.OpenHelper(context, "sy_chat_im" + SyClient.getInstance().getOptions().getSyEnvironmentEnum().name() + ".db");
        /** 获取开启写的SQLiteDatabase */
        Database db = openHelper.getWritableDb();
        /** 初始化DaoMaster对象，然后通过DaoMaster来获取DaoSession对象，最后通过DaoSession对象来操作数据库 */
        mDaoMaster = new DaoMaster(db);
        /** 获取DaoSession对象 */
        sDaoSession = mDaoMaster.newSession();
    }


    public DaoSession getDaoSession() {
        return sDaoSession;
    }


}
