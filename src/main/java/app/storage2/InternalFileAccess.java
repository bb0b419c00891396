/*
 * Wraps an InternalFiles instance taken from Koin and forwards each call to it unchanged. Files
 * are addressed either by file name and chat id, or by path.
 */
package app.storage2;

import android.content.Context;

import com.melnenix.core.data.internalFiles.InternalFiles;

import java.io.IOException;

import org.koin.java.KoinJavaComponent;

public class InternalFileAccess {

  private InternalFiles files;

  public InternalFileAccess(Context appContext) {
    // Looked up once from the global Koin container, so Koin must be started before this object is
    // constructed.
    files = KoinJavaComponent.get(InternalFiles.class);
  }

  public boolean hasFile(String fileName, String chatId) {
    return files.existFile(fileName, chatId);
  }

  public byte[] readFile(String filePath) throws IOException {
    return files.fileToByteArray(filePath);
  }

  public String getFilePath(String fileName, String chatId) {
    return files.getFile(fileName, chatId);
  }

  public String getUrl(String url, String fileName) {
    return files.getUrl(url, fileName);
  }

  public void saveFile(byte[] bytes, String filePath, String fileName) {
    files.saveFile(bytes, filePath, fileName);
  }
}
