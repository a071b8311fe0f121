/*
 * Pairs each command call's relative path, written without a leading slash, with a display name.
 * getMethod yields the path and getName the name.
 */
package sy.chat.api.model.api.method;

/**
 * Paths of the command calls.
 */
public enum CommandMethod {
    COMMIT_SEQ("message/user-platform/command/commit-seq", "提交已处理命令SEQ"),
    PULL_COMMAND("message/user-platform/command/pull-command", "拉取命令"),
    ;

    private String method;
    private String name;

    CommandMethod(String method, String name) {
        this.method = method;
        this.name = name;
    }

    public String getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }
}
