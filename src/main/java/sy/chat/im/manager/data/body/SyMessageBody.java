/*
 * Contract for a message body that carries exactly one typed content value.
 */
package sy.chat.im.manager.data.body;

/**
 * 每一个消息内容定义接口
 */
public interface SyMessageBody<T> {

    T getContent();

    void setContent(T content);
}
