package sy.chat.im.handler.file.impl;

import android.os.FileUriExposedException;

/**
 * 文件类型异常
 */
class FileTypeException extends FileUriExposedException {
	/**
	 * Unchecked, since FileUriExposedException is a RuntimeException, so callers need not declare
	 * it.
	 */
	public FileTypeException(String msg) {
		super(msg);
	}
}
