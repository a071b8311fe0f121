package sy.chat.im.handler.file.impl;

import android.net.Uri;

import java.io.File;

/**
 * Package-private contract implemented by AbsFileMessageHandler. checkFilePath signals bad paths
 * with IllegalArgumentException.
 */
interface FileInterface {

	/**
	 * 检查file路径并返回File
	 *
	 * @param path 文件路径
	 * @return File
	 */
	File checkFilePath(Uri path) throws IllegalArgumentException;


	/**
	 * 获取文件类型
	 *
	 * @param fileNm 文件名
	 * @return 文件 MIME 类型，例如 image/png
	 */
	String getFileType(String fileNm);
}
