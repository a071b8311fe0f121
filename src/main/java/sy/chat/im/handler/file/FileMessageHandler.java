/*
 * Marker interface that ties a file handler to the file message type it produces; it declares no
 * methods.
 */
package sy.chat.im.handler.file;

import sy.chat.im.manager.data.SyFileMessage;

public interface FileMessageHandler<T extends SyFileMessage> {
}
