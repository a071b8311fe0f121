/*
 * Builds an audio message from a Uri. Local path, size and name are always set. The MIME type and
 * duration are added only for the four accepted audio types. A bad Uri yields null.
 */
package sy.chat.im.handler.file.impl;

import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import sy.chat.im.manager.data.SyFileMessage;
import sy.chat.im.util.LogTools;

/**
 * 音频
 */
public class AudioFileHandler extends AbsFileMessageHandler<SyFileMessage.AudioMessage> {

	private final String[] audioMimeTypes = new String[]{"audio/mpeg","audio/wav","audio/aac","audio/ogg"};

	@Override
	public boolean checkFileType(String fileNm) {
		// The argument is compared as a MIME type, ignoring case; null never matches.
		for(String mimetype : audioMimeTypes){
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
	public SyFileMessage.AudioMessage buildFileMessage(Uri uri) {

		SyFileMessage.AudioMessage audioMessage =null;
		try{
			File file = checkFilePath(uri);

			 audioMessage  =new SyFileMessage.AudioMessage();
			audioMessage.setLocalUrl(file.getPath());
			audioMessage.setSize(file.length());
			String fileName = file.getName();
			audioMessage.setFileName(fileName);
			String fileType = getFileType(file.getName());

			// Unlisted types return early with no extension or duration set.
			if(!checkFileType(fileType))
				return audioMessage;
			audioMessage.setFileExtension(fileType);

			MediaPlayer player = new MediaPlayer();
			try {
				player.setDataSource(file.getPath());
				player.prepare();
				// Converts milliseconds to whole seconds by integer division. For example, 2500
				// gives 2.
				audioMessage.setDur(player.getDuration()/1000);
			} catch (IOException e) {
				LogTools.i(e.getMessage());
			}finally {
				// Runs even when prepare fails, so the player is always released.
				player.release();
			}


		}catch(IllegalArgumentException e){
			LogTools.i(e.getMessage());
			// Any path failure yields null rather than a partial message.
			audioMessage  =null;
		}
		return audioMessage;
	}
}
