/*
 * Builds one DAO per entity for a database session from the master's config map, each with its own
 * identity scope, and exposes the DAOs through getters. The same session object is passed to every
 * DAO, so entities with __setDaoSession receive it.
 */
package sy.chat.im.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import sy.chat.im.dao.bean.AuthInfo;
import sy.chat.im.dao.bean.ChatMessage;
import sy.chat.im.dao.bean.ChatUser;
import sy.chat.im.dao.bean.CommandMessage;
import sy.chat.im.dao.bean.Conversation;
import sy.chat.im.dao.bean.DeleteConversationCache;
import sy.chat.im.dao.bean.Group;

/**
 * The DAOs of one database session.
 */
public class DaoSession extends AbstractDaoSession {
    private final AuthInfoDao authInfoDao;
    private final ChatUserDao chatUserDao;
    private final ChatMessageDao chatMessageDao;
    private final CommandMessageDao commandMessageDao;
    private final DeleteConversationCacheDao deleteConversationCacheDao;
    private final GroupDao groupDao;
    private final ConversationDao conversationDao;

    /**
     * Each DAO is created and then registered under its entity class, which lets the base session
     * route generic calls by entity type. These seven pairs must match the classes DaoMaster
     * registers.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // EntityDao's constructor reflects over the entity here, so a Properties name without a
        // matching field fails while the session is being built.
        authInfoDao = new AuthInfoDao(config(daoConfigMap, AuthInfoDao.class, type), this);
        registerDao(AuthInfo.class, authInfoDao);
        chatUserDao = new ChatUserDao(config(daoConfigMap, ChatUserDao.class, type), this);
        registerDao(ChatUser.class, chatUserDao);
        chatMessageDao = new ChatMessageDao(config(daoConfigMap, ChatMessageDao.class, type), this);
        registerDao(ChatMessage.class, chatMessageDao);
        commandMessageDao = new CommandMessageDao(config(daoConfigMap, CommandMessageDao.class, type), this);
        registerDao(CommandMessage.class, commandMessageDao);
        deleteConversationCacheDao = new DeleteConversationCacheDao(config(daoConfigMap, DeleteConversationCacheDao.class, type), this);
        registerDao(DeleteConversationCache.class, deleteConversationCacheDao);
        groupDao = new GroupDao(config(daoConfigMap, GroupDao.class, type), this);
        registerDao(Group.class, groupDao);
        conversationDao = new ConversationDao(config(daoConfigMap, ConversationDao.class, type), this);
        registerDao(Conversation.class, conversationDao);
    }

    /**
     * Clones the shared config so each session gets its own identity scope of the given type,
     * leaving the master's config untouched. If a DAO class is missing from the map, get returns
     * null and the clone throws NullPointerException.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> dao, IdentityScopeType type) {
        DaoConfig config = map.get(dao).clone();
        config.initIdentityScope(type);
        return config;
    }

    public AuthInfoDao getAuthInfoDao() {
        return authInfoDao;
    }

    public ChatUserDao getChatUserDao() {
        return chatUserDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public CommandMessageDao getCommandMessageDao() {
        return commandMessageDao;
    }

    public DeleteConversationCacheDao getDeleteConversationCacheDao() {
        return deleteConversationCacheDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }
}
