/*
 * Builds a video message from a Uri. Path, size and name are always set. For the six accepted
 * video MIME types it also stores the type and reads duration and frame size from the file's
 * metadata. Width and height go into a thumbnail image message that holds only those two values. A
 * bad Uri yields null.
 */
package sy.chat.im.handler.file.impl;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import sy.chat.im.manager.data.SyFileMessage;
import sy.chat.im.util.LogTools;

/**
 * 视频
 */
public class VideoFileHandler extends AbsFileMessageHandler<SyFileMessage.VideoMessage> {


	private final String[] videoMimeTypes = new String[]{"video/mp4", "video/x-msvideo","video/quicktime","video/x-ms-wmv","video/x-matroska", "video/x-flv"};

	@Override
	public boolean checkFileType(String fileNm) {
		for(String mimetype : videoMimeTypes){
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
	public SyFileMessage.VideoMessage buildFileMessage(Uri uri) {
		SyFileMessage.VideoMessage videoMessage =null;
		try{
			File file = checkFilePath(uri);

			videoMessage  =new SyFileMessage.VideoMessage();
			videoMessage.setLocalUrl(file.getPath());
			videoMessage.setSize(file.length());
			String fileName = file.getName();
			videoMessage.setFileName(fileName);
			String fileType = getFileType(fileName);
			if(!checkFileType(fileType))
				return videoMessage;
			videoMessage.setFileExtension(fileType);

			MediaMetadataRetriever media = new MediaMetadataRetriever();
			try {

				// Any failure in this block is logged and keeps the fields already set, including
				// parseInt throwing on missing metadata. Duration is set last, so a failed size
				// parse also skips it.
				media.setDataSource(file.getPath());
				//时间
				String durationText = media.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
				String videoHeight = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
				String videoWidth = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
				int width_ =Integer.parseInt(videoWidth);
				int height_ =Integer.parseInt(videoHeight);
				SyFileMessage.ImageMessage thumb =new SyFileMessage.ImageMessage();
				thumb.setWidth(width_);
				thumb.setHeight(height_);
				videoMessage.setThumbnailImg(thumb);
				// Converts milliseconds to seconds by integer division. For example, 90500 gives
				// 90.
				videoMessage.setDur(Integer.parseInt(durationText)/1000);

			} catch(Exception e) {
				LogTools.i(e.getMessage());
			} finally {
				// Runs whether or not extraction succeeded, so the retriever is always released.
				media.release();
			}

		}catch(IllegalArgumentException | IOException e){
			LogTools.i(e.getMessage());

			// A path error, or an IOException reaching this catch, discards the whole message.
			videoMessage  =null;
		}
		return videoMessage;
	}
}
