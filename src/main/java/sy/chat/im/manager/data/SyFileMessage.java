/*
 * A base holder for a file's local path, remote URL, name, extension and size. Three nested
 * classes extend it with what each kind needs: size for an image, length for audio, and for video
 * a length plus a thumbnail that is itself an ImageMessage. All members are plain getters and
 * setters with no checks.
 */
package sy.chat.im.manager.data;

/**
 * A file that a message carries: where it lies here and, once uploaded, on the server.
 */
public class SyFileMessage {
    private String localUrl;
    private String remoteUrl;
    private String fileName;
    private String fileExtension;
    /**
     * size is a long, so it holds values beyond the int range; no unit or bound is checked here.
     */
    private long size;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Width and height are ints and stay 0 until set.
     */
    public static class ImageMessage extends SyFileMessage {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public static class AudioMessage extends SyFileMessage {
        private int dur;

        public int getDur() {
            return dur;
        }

        public void setDur(int dur) {
            this.dur = dur;
        }
    }

    public static class VideoMessage extends SyFileMessage {
        private int dur;
        /**
         * The thumbnail is a full ImageMessage, so it carries its own paths, name and size besides
         * its width and height; it may be null.
         */
        private ImageMessage thumbnailImg;

        public int getDur() {
            return dur;
        }

        public void setDur(int dur) {
            this.dur = dur;
        }

        public ImageMessage getThumbnailImg() {
            return thumbnailImg;
        }

        public void setThumbnailImg(ImageMessage thumbnailImg) {
            this.thumbnailImg = thumbnailImg;
        }
    }
}
