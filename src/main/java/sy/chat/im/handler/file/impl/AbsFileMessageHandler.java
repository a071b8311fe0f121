/*
 * Shared base for the file handlers. It resolves a Uri to an existing local File through the
 * content resolver's media DATA column, and it guesses a MIME type from a file name. The audio,
 * image and video subclasses call checkFilePath first, then getFileType on the file name, then
 * checkFileType on that MIME type. A failed path always surfaces as IllegalArgumentException.
 */
package sy.chat.im.handler.file.impl;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;

import sy.chat.im.SyClient;
import sy.chat.im.handler.file.FileMessageHandler;
import sy.chat.im.manager.data.SyFileMessage;
import sy.chat.im.util.ObjectUtil;

public abstract class AbsFileMessageHandler<T extends SyFileMessage> implements FileMessageHandler<T>, FileInterface {

	/**
	 * 检查file路径并返回File
	 *
	 * @param path 文件路径
	 * @return File
	 */
	@Override
	public File checkFilePath(Uri path) {
		File file;

		// An empty Uri is rejected before any query is made.
		if (ObjectUtil.isEmpty(path)) {
			throw new IllegalArgumentException("path is empty");
		}

		String[] proj = { MediaStore.Images.Media.DATA };
		// A null cursor means the resolver gave no result set, so the code falls back to the Uri's
		// own path, as for a file Uri.
		Cursor actualImageCursor = SyClient.getInstance().getContext().getContentResolver().query(path, proj,null,null,null);
		if (actualImageCursor != null) {
			boolean hasRow = actualImageCursor.moveToFirst();
			int actual_image_column_index = actualImageCursor.getColumnIndex(proj[0]);
			// No row or no DATA column gives no path.
			String img_path = hasRow && actual_image_column_index >= 0 ? actualImageCursor.getString(actual_image_column_index) : null;
			actualImageCursor.close();

			// The literal string "null" is treated the same as a missing path.
			if (img_path == null || img_path.equals("null")) {
				throw new IllegalArgumentException("path does not exist");
			}

			file = new File(img_path);
		}else{
			file = new File(path.getPath());
		}

		// Both branches reach this check, so a path that does not exist on disk is rejected either
		// way.
		if (!file.exists()) {
			throw new IllegalArgumentException("path does not exist");
		}

		return file;
	}


	/**
	 * 构造文件消息
	 *
	 * @param uri 文件路径
	 * @return 文件消息
	 */
	public abstract T buildFileMessage(Uri uri);



	public abstract boolean checkFileType(String fileNm);

	/**
	 * 获取文件类型
	 *
	 * @param fileNm 文件名
	 * @return 文件 MIME 类型，例如 image/png
	 */
	@Override
	public String getFileType(String fileNm) {
		// The guess uses the extension only. For example, "a.png" gives "image/png". An unknown
		// extension returns null, which all three checkFileType implementations reject.
		return URLConnection.guessContentTypeFromName(fileNm);
	}
}
