/*
 * Chat model contract that adds nothing beyond the shared request methods of IBaseMode.
 */
package sy.chat.api.model;

public interface IChatModel extends IBaseMode {
}
