package app.upload;

/**
 * Receives upload progress; implemented by the upload progress dialog.
 */
public interface UploadListener {

}
