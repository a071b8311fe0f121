/*
 * Builds an image message from a Uri. Path, size, name and MIME type are always set. Pixel width
 * and height are set only when the type is an accepted image type and the file decodes. A bad or
 * missing path yields null.
 */
package sy.chat.im.handler.file.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

import sy.chat.im.manager.data.SyFileMessage;

/**
 * 图片
 */
public class ImageFileHandler extends AbsFileMessageHandler<SyFileMessage.ImageMessage> {

	/**
	 * Nine accepted MIME types, matched by checkFileType while ignoring case.
	 */
	private final String[] imgMimeTypes = new String[]{"image/jpeg", "image/png", "image/gif","image/bmp","image/tiff", "image/webp",
			"image/x-tiff", "image/x-ms-image", "image/svg+xml"};

	@Override
	public boolean checkFileType(String fileNm) {
		for(String mimetype : imgMimeTypes){
			if(mimetype.equalsIgnoreCase(fileNm)){
				return true;
			}
		}

		return false;
	}

	/**
	 * 构造文件消息
	 *
	 * @param uri 文件路径
	 * @return 文件消息
	 */
	@Override
	public SyFileMessage.ImageMessage buildFileMessage(Uri uri) {

		SyFileMessage.ImageMessage imageMessage =null;
		try{
			File file = checkFilePath(uri);

			imageMessage  =new SyFileMessage.ImageMessage();

			imageMessage.setLocalUrl(file.getPath());
			imageMessage.setSize(file.length());
			String fileName = file.getName();
			imageMessage.setFileName(fileName);
			String fileType = getFileType(file.getName());
			// Unlike the audio and video handlers, this stores the type before the check, so
			// unlisted types keep it.
			imageMessage.setFileExtension(fileType);

			if(!checkFileType(fileType)){
				return imageMessage;
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			// Decodes the full bitmap only to read its size. ARGB_8888 takes four bytes per pixel,
			// so a 4000x3000 image needs about 48 MB.
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(),options);
			// 无法解码的格式（如 svg）不设置宽高
			if(bitmap != null){
				int w_= bitmap.getWidth();
				int h_ = bitmap.getHeight();

				imageMessage.setWidth(w_);
				imageMessage.setHeight(h_);
			}
		}catch(IllegalArgumentException e){
			// Path errors are swallowed without logging and yield null.
			imageMessage  =null;
		}
		return imageMessage;
	}
}
