/*
 * Moves files out of a folder named after the app at the top of external storage into the app's
 * newer storage locations, choosing each file's route by its parent folder name. Documents and
 * files in the root go through StorageDocumentController. Audio files are copied into the
 * external-cache Audio folder, and Camera files go to the movies or pictures directory by
 * extension. Files in the renamed Pictures folder are saved as images through SaveFileJavaHelper,
 * and Video files are deleted. Every other route deletes a source file only after its save or copy
 * succeeds.
 */
package app.storage2;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.melnenix.library.storagemanager.impl.helper.SaveFileJavaHelper;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.Logger;

import androidx.documentfile.provider.DocumentFile;
import filetype.MediaType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import org.koin.java.KoinJavaComponent;

/**
 * Runs the whole migration from the constructor. Pictures is renamed first so its files are
 * dispatched by the PicturesMigration parent name. Old folders and the root are deleted
 * afterwards once empty; any file left behind is kept.
 */
public class StorageDirectoryMigration {

  private final Context context;
  /**
   * App name with every '#' removed. Files whose parent folder has this name are treated as
   * documents.
   */
  private String appName;
  /**
   * Absolute path of the old root folder, made of the external storage path plus appName. Every
   * old folder path is built from it.
   */
  private String rootPath;
  /**
   * These flags start true. The migration loop clears the audio, documents, camera or pictures
   * flag when a file of that category fails to move.
   */
  private boolean audioMigrated = true;
  private boolean documentsMigrated = true;
  private boolean cameraMigrated = true;
  private boolean picturesMigrated = true;
  private boolean videosMigrated = true;

  /**
   * Compared with getExtension output, which keeps the dot, to send Camera videos to the movies
   * directory.
   */
  public static String VIDEO_EXTENSION = ".mp4";

  public StorageDirectoryMigration(Context context) {
    this.context = context;

    appName = context.getResources().getString(R.string.app_name);
    appName = stripHashes(appName);
    // For example, an app name of "My#App" gives a root of <external storage>/MyApp.
    rootPath = Environment.getExternalStorageDirectory() + File.separator + appName;

    File rootFile = new File(rootPath);

    renamePicturesFolder();
    migrateDirectory(rootFile);
    deleteOldFolders();
  }

  private String stripHashes(String appName) {
    return appName.replace("#", "");
  }

  /**
   * Copies origin onto destiny with a single channel transfer, creating missing parent folders and
   * truncating any existing destination. Any IOException gives false. Each of the four handles is
   * closed in its own try, so one failing close still lets the others run.
   */
  private boolean copyFile(File origin, File destiny) {
    if (!destiny.getParentFile().exists()) {
      destiny.getParentFile().mkdirs();
    }
    boolean success = true;
    FileChannel inChannel = null;
    FileChannel outChannel = null;
    FileInputStream inputStream = null;
    FileOutputStream outputStream = null;
    try {
      if (!destiny.exists()) {
        destiny.createNewFile();
      }

      inputStream = new FileInputStream(origin);
      outputStream = new FileOutputStream(destiny);
      inChannel = inputStream.getChannel();
      outChannel = outputStream.getChannel();
      outChannel.transferFrom(inChannel, 0, inChannel.size());
    } catch (IOException e) {
      success = false;
    } finally {
      if (inChannel != null) {
        try {
          inChannel.close();
        } catch (IOException e) {
        }
      }
      if (outChannel != null) {
        try {
          outChannel.close();
        } catch (IOException e) {
        }
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
        }
      }
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
        }
      }
    }
    return success;
  }

  /**
   * Recreates path under outPath using its own name. For example, ("/r/Audio/a.m4a",
   * "/cache/Audio") copies to "/cache/Audio/a.m4a". A directory recurses into each child with the
   * matching output subfolder. For a file, the result is copyFile's, and any thrown exception
   * gives false.
   */
  private boolean copyRecursive(String path, String outPath) {
    boolean success = true;
    File dirfile = null;
    File outfile = null;

    try {
      dirfile = new File(path);
      outfile = new File(outPath, dirfile.getName());
      if (dirfile.isDirectory()) {
        // list() can return null on an I/O error. The loop then throws and the catch returns
        // false.
        String[] children = dirfile.list();
        for (String childName : children) {
          String filepath = new File(dirfile, childName).getPath();
          String resultfilepath = outfile.getPath();
          copyRecursive(filepath, resultfilepath);
        }
      } else {
        success = copyFile(dirfile, outfile);
      }
    } catch (Exception e) {
      success = false;
      Logger.error("StorageDirectoryMigration", "copy file", e);
    }
    return success;
  }

  /**
   * Children go first because File.delete fails on a non-empty directory. listFiles is null for
   * plain files, which are kept.
   */
  private boolean deleteRecursive(File fileOrDirectory) {
    File[] children = fileOrDirectory.listFiles();

    if (children != null) {
      for (File child : children) {
        deleteRecursive(child);
      }
    }
    // True only when this directory itself was removed. A folder still holding a kept file fails
    // delete and remains.
    return children != null && fileOrDirectory.delete();
  }

  private boolean deleteFile(File file) {
    return file.delete();
  }

  /**
   * Each old category folder is tried before the root, because the root can only be removed once
   * its subfolders are gone. Pictures is cleaned up under its renamed PicturesMigration name.
   */
  private void deleteOldFolders() {
    String oldAudioPath = rootPath + File.separator + "Audio";
    File oldAudio = new File(oldAudioPath);
    deleteRecursive(oldAudio);
    String oldCameraPath = rootPath + File.separator + "Camera";
    File oldCamera = new File(oldCameraPath);
    deleteRecursive(oldCamera);
    String oldDocumentsPath = rootPath + File.separator + "Documents";
    File olddocuments = new File(oldDocumentsPath);
    deleteRecursive(olddocuments);
    String oldPicturesPath = rootPath + File.separator + "PicturesMigration";
    File oldpictures = new File(oldPicturesPath);
    deleteRecursive(oldpictures);
    String oldVideoPath = rootPath + File.separator + "Video";
    File oldvideo = new File(oldVideoPath);
    deleteRecursive(oldvideo);
    File root = new File(rootPath);
    deleteRecursive(root);
  }

  /**
   * Reads the whole Uri content into memory through the ContentResolver. If opening the stream
   * fails, null is returned. A read error after the buffer exists returns the bytes collected so
   * far.
   */
  private byte[] readUriBytes(Uri uri) {
    InputStream iStream = null;
    ByteArrayOutputStream byteBuffer = null;
    try {
      iStream = context.getContentResolver()
          .openInputStream(uri);

      byteBuffer = new ByteArrayOutputStream();

      int bufferSize = 1024;
      byte[] buffer = new byte[bufferSize];

      int len;
      while ((len = iStream.read(buffer)) != -1) {
        byteBuffer.write(buffer, 0, len);
      }
    } catch (IOException e) {
      Logger.error("StorageDirectoryMigration", "Array bytes", e);
    } finally {
      if (iStream != null) {
        try {
          iStream.close();
        } catch (IOException e) {
        }
      }
    }

    if (byteBuffer != null) {
      return byteBuffer.toByteArray();
    } else {
      return null;
    }
  }

  /**
   * Builds a content Uri through the FileProvider registered under the package name plus
   * ".provider". getUriForFile throws IllegalArgumentException for a file outside the provider's
   * configured paths.
   */
  private Uri toProviderUri(File file) {
    return FileProvider.getUriForFile(context, context.getApplicationContext()
        .getPackageName() + ".provider", file);
  }

  /**
   * Keeps the dot, so "x/clip.mp4" gives ".mp4", which matches VIDEO_EXTENSION. A path with no dot
   * gives an empty string.
   */
  private String getExtension(String path) {
    int dot = path.lastIndexOf(".");
    return dot < 0 ? "" : path.substring(dot);
  }

  /**
   * The extension is derived from the document's display name, not from its content.
   */
  private String getMimeExtension(Uri uri) {
    String name = DocumentFile.fromSingleUri(context, uri).getName();

    String extension = CommonUtils.getExtensionFromUrl(name);

    return extension;
  }

  /**
   * Strips only the last extension, and only when the first dot is past index 0. So "notes.v2.txt"
   * gives "notes.v2", and ".hidden" stays unchanged.
   */
  private String getUriName(Uri uri) {
    String name = DocumentFile.fromSingleUri(context, uri).getName();
    if (name.indexOf(".") > 0) {
      name = name.substring(0, name.lastIndexOf("."));
    }
    return name;
  }

  /**
   * When no Pictures folder exists, renameTo returns false and the migration goes on. Both the old
   * and the new paths are still passed to the media scan helper.
   */
  private void renamePicturesFolder() {
    File oldPath = new File(rootPath, "Pictures");
    File newPath = new File(rootPath, "PicturesMigration");
    oldPath.renameTo(newPath);
    ContextUtils.scanMediaFile(Uri.fromFile(oldPath), context);
    ContextUtils.scanMediaFile(Uri.fromFile(newPath), context);
  }

  /**
   * Walks the tree depth first and routes each file by the name of its immediate parent, so files
   * whose parent matches no known name are left in place. Returns quietly when dir is missing or
   * cannot be listed.
   */
  public void migrateDirectory(File dir) {
    if (!dir.exists()) {
      return;
    }
    File[] files = dir.listFiles();
    if (files == null) {
      return;
    }

    for (File file : files) {
      if (file.isDirectory()) {
        migrateDirectory(file);
      } else {
        // Only the parent's name is compared, not its full path. For example, <root>/Camera/x.jpg
        // and <root>/Documents/Camera/x.jpg both take the Camera route.
        String parent = file.getParentFile().getName();

        // Files directly in the root match appName and are therefore treated as documents.
        if (parent.equals(appName) || parent.equals("Documents")) {
          boolean success = false;
          try {
            // Files of 50 MB or more are not migrated, so they stay in their folder.
            if (file.length() >= 50 * 1024 * 1024) {
              success = false;
            } else {
              // The file is read through its FileProvider Uri, and the saved name is rebuilt as
              // base name + "." + extension from the display name.
              Uri uri = toProviderUri(file);
              byte[] bytes = readUriBytes(uri);

              if (bytes != null) {
                String name = getUriName(uri);
                String extension = getMimeExtension(uri);
                StorageDocumentController controller = new StorageDocumentController(context);
                success = controller.saveDocument(bytes, name + "." + extension);
              }
            }
          } catch (IOException e) {
            Logger.error("StorageDirectoryMigration", "save file", e);
          }

          // The source is deleted only after a successful save, and its path is then passed to the
          // media scan helper. A failed or skipped save keeps the source.
          if (success) {
            deleteFile(file);
            ContextUtils.scanMediaFile(Uri.fromFile(file), context);
          } else {
            documentsMigrated = false;
          }
        } else if (parent.equals("Audio")) {
          // Constructing AudioDirectory also creates its cache Audio folder whenever external
          // cache is available.
          AudioDirectory audioDirectory = new AudioDirectory(context);
          File audioDir = audioDirectory.getDirectory();

          // With no external cache there is no Audio folder, so the file stays where it is.
          if (audioDir == null) {
            audioMigrated = false;
            continue;
          }
          if (!audioDir.exists()) {
            audioDir.mkdirs();
          }
          // For a single file, copyRecursive copies it to <cache>/Audio/<same name>.
          boolean success = copyRecursive(file.getAbsolutePath(), String.valueOf(audioDir));
          if (success) {
            deleteFile(file);
            ContextUtils.scanMediaFile(Uri.fromFile(file), context);
          } else {
            audioMigrated = false;
          }
        } else if (parent.equals("Camera")) {
          File dest;
          // For example, "clip.mp4" goes to the movies directory, while "IMG.jpg" or a name
          // without a dot goes to pictures. The comparison is case-sensitive, so ".MP4" counts as
          // a picture.
          String fileExtension = getExtension(file.getAbsolutePath());
          if (fileExtension.equals(VIDEO_EXTENSION)) {
            StorageVideoController controller = new StorageVideoController(context);
            dest = controller.getMoviesDir();
          } else {
            StorageImageController controller = new StorageImageController(context);
            dest = controller.getPicturesDir();
          }

          if (!dest.exists()) {
            dest.mkdirs();
          }
          boolean success = copyRecursive(file.getAbsolutePath(), String.valueOf(dest));
          if (success) {
            deleteFile(file);
            ContextUtils.scanMediaFile(Uri.fromFile(file), context);
          } else {
            cameraMigrated = false;
          }
        } else if (parent.equals("PicturesMigration")) {
          boolean success = false;
          try {
            Uri uri = toProviderUri(file);
            byte[] bytes = readUriBytes(uri);
            if (bytes != null) {
              String name = getUriName(uri);
              String extension = getMimeExtension(uri);
              StorageImageController controller = new StorageImageController(context);
              SaveFileJavaHelper saveFileJavaHelper = KoinJavaComponent.get(SaveFileJavaHelper.class);
              // The helper gets the base name and the bytes as an image. Every exception on this
              // route is caught and counted as a failed move.
              success = saveFileJavaHelper.execute(MediaType.IMAGE, name, bytes);
            }
          } catch (Exception e) {
            Logger.error("StorageDirectoryMigration", "save image", e);
          }
          if (success) {
            deleteFile(file);
            ContextUtils.scanMediaFile(Uri.fromFile(file), context);
          } else {
            picturesMigrated = false;
          }
        } else if (parent.equals("Video")) {
          // Files under Video are deleted outright, and no copy is made first.
          deleteFile(file);
          ContextUtils.scanMediaFile(Uri.fromFile(file), context);
        }
      }
    }
  }
}
