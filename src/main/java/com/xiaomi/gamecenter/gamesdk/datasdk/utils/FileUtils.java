/*
 * Persists a CountBean to a private app file and reads back its index, but only when its stored
 * date equals today's date from DateUtils; otherwise the index is 1. It also writes text under the
 * app's internal files directory by writing a randomly named temporary file and then renaming it
 * onto the target. It picks the first unused numbered ".txt" name in a directory, deletes plain
 * files, and checks for a test-mode marker on external storage. initFileDir creates the
 * "data_statistic" directory, and writeFile and uniqueFileName resolve paths against the same
 * files directory via DataSDKUtils.getApp(). Most I/O failures are swallowed or only logged.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.CountBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class FileUtils {

  private FileUtils() {
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  private static final String TAG = "FileUtils";

  private static final String DINDEX_FILE = "dIndexSaveFile";

  /**
   * 保存dIndex相关信息
   */
  public static void saveDIndexInfo(Context context, CountBean bean) {
    BufferedWriter bufferedWriter = null;
    try {
      // What is saved is bean.toString(), and loadDIndexInfo parses it back with Gson, so
      // CountBean.toString must produce JSON with matching fields.
      String jsonString = bean.toString();
      jsonString = TextUtils.isEmpty(jsonString) ? "" : jsonString;
      // MODE_PRIVATE replaces the previous contents, so only the latest bean is kept.
      FileOutputStream outputStream = context.openFileOutput(DINDEX_FILE, Context.MODE_PRIVATE);
      bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
      bufferedWriter.write(jsonString);
    } catch (IOException e) {
    } finally {
      if (bufferedWriter != null) {
        try {
          bufferedWriter.close();
        } catch (IOException e) {
        }
      }
    }
  }

  /**
   * 加载dIndex相关信息,在{@link CountBean#getDate()}的值和当前日期相同时，返回{@link CountBean#getdIndex()}的值，否则返回1
   *
   * @return dIndex值
   */
  public static int loadDIndexInfo(Context context) {
    // The default 1 is returned when the file is missing or unreadable, when it fails to parse,
    // when it has no date, or when its date is not today. Catching Throwable also covers Gson
    // parse exceptions.
    int dIndex = 1;
    BufferedReader reader = null;
    try {
      StringBuilder builder = new StringBuilder();
      String line;
      FileInputStream inputStream = context.openFileInput(DINDEX_FILE);
      reader = new BufferedReader(new InputStreamReader(inputStream));
      // readLine drops line breaks, so the lines are joined into one string before parsing, which
      // is harmless for JSON.
      while ((line = reader.readLine()) != null) {
        builder.append(line);
      }
      CountBean bean = new Gson().fromJson(builder.toString(), CountBean.class);
      if (bean != null && !TextUtils.isEmpty(bean.getDate())) {
        if (DateUtils.getDate().equals(bean.getDate())) {
          dIndex = bean.getdIndex();
        }
      }
    } catch (Throwable t) {
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
        }
      }
    }

    return dIndex;
  }


  public static void initFileDir(Context context) {
    File file = new File(context.getFilesDir(), "data_statistic");
    if (!file.exists()) {
      file.mkdirs();
    }
  }

  public static void writeFile(String dir, String fileName, String content) {
    FileWriter fileWriter = null;
    String path;
    StringBuilder builder = new StringBuilder();
    //内部存储区,当卸载APP的时候自动删除
    path = builder.append(DataSDKUtils.getApp().getFilesDir().getAbsolutePath())
      .append(File.separator)
      .append(dir)
      .append(File.separator)
      .toString();
    // The builder still holds the directory path captured above, so appending the name gives the
    // full target. For example, dir "data_statistic" and name "3.txt" give
    // <filesDir>/data_statistic/3.txt.
    String dstPath = builder.append(fileName).toString();
    String state = UUID.randomUUID().toString();
    // The temporary file sits in the same directory as the target, so the later rename moves it
    // within one directory.
    File tempFile = new File(path + state);
    File dstFile = new File(dstPath);

    try {
      // If the directory does not exist, createNewFile throws an IOException, which is logged, and
      // nothing is written.
      if (!tempFile.exists() && !tempFile.createNewFile()) {
        return;
      }
      fileWriter = new FileWriter(tempFile, true);
      fileWriter.write(content);
      fileWriter.flush();
    } catch (IOException e) {
      Log.w(TAG, "writeFile: ", e);
      return;
    } finally {
      try {
        if (fileWriter != null) {
          fileWriter.close();
        }
      } catch (IOException e) {
        Log.w(TAG, "writeFile: ", e);
      }

    }
    //重命名,防止写入错误
    if (!tempFile.renameTo(dstFile)) {
      Log.w(TAG, "writeFile: rename error, the file name is " + dstFile.getName());
      tempFile.delete();
    }
  }

  public static boolean deleteFile(String filePath) {
    boolean flag = false;
    File file = new File(filePath);
    // 路径为文件且存在则进行删除
    if (file.isFile() && file.exists()) {
      flag = file.delete();
    }
    return flag;
  }

  /**
   * 生成不重复的文件名
   *
   * @param file 路径
   */
  public static String uniqueFileName(String file, long no) {
    StringBuilder builder = new StringBuilder();
    String p = builder.append(DataSDKUtils.getApp().getFilesDir().getAbsolutePath())
      .append(File.separator)
      .append(file)
      .append(File.separator)
      .append(no)
      .append(".txt")
      .toString();
    // The loop counts upward from no until <filesDir>/file/<no>.txt does not exist, and only the
    // bare name is returned. For example, if 1.txt and 2.txt exist and no is 1, the result is
    // "3.txt".
    while (new File(p).exists()) {
      p = DataSDKUtils.getApp().getFilesDir().getAbsolutePath() + File.separator
        + file + File.separator + (++no) + ".txt";
    }
    return no + ".txt";
  }

  /**
   * Returns true only when external storage is mounted and LibraTestLauncher exists under the
   * app's external "LibraTestMode" directory. When storage is not mounted, the path stays "",
   * which does not exist.
   */
  public static boolean isTestMode(Context context) {
    try {
      String path = "";
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        // getExternalFilesDir can return null, and the resulting exception is caught, so the
        // method returns false.
        path = context.getExternalFilesDir("LibraTestMode").getAbsolutePath()
          + File.separator + "LibraTestLauncher";
      }
      return new File(path).exists();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
