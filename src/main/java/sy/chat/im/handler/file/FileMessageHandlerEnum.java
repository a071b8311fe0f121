/*
 * Maps message type values to file handlers. Each constant pairs a type value with one shared
 * handler instance. The static lookup scans the constants in declaration order and falls back to
 * DEFAULT, whose handler is null.
 */
package sy.chat.im.handler.file;

import sy.chat.im.enums.MessageTypeEnum;
import sy.chat.im.handler.file.impl.ImageFileHandler;

public enum FileMessageHandlerEnum {

	//图片消息
	IMAGE_HANDLER(MessageTypeEnum.IMAGE.getValue(), new ImageFileHandler()),
	DEFAULT(MessageTypeEnum.DEFAULT.getValue(), null);


	private int type;

	private FileMessageHandler fileMessageHandler;

	FileMessageHandlerEnum(int type, FileMessageHandler fileMessageHandler) {
		this.type = type;
		this.fileMessageHandler = fileMessageHandler;
	}

	public FileMessageHandler getFileMessageHandler() {
		return fileMessageHandler;
	}

	/**
	 * A null argument throws. A type with no constant, or the default type itself, yields null, so
	 * callers must check the result.
	 */
	public static FileMessageHandler getFileMessageHandler(MessageTypeEnum mte) {
		for (FileMessageHandlerEnum fmhe : FileMessageHandlerEnum.values()) {
			if (fmhe.getType() == mte.getValue()) {
				return fmhe.getFileMessageHandler();
			}
		}
		return DEFAULT.getFileMessageHandler();
	}

	public int getType() {
		return type;
	}

	/**
	 * Changes the enum constant itself, so every later lookup in the process sees the new handler.
	 */
	public void setFileMessageHandler(FileMessageHandler fileMessageHandler) {
		this.fileMessageHandler = fileMessageHandler;
	}

	public void setType(int type) {
		this.type = type;
	}
}
