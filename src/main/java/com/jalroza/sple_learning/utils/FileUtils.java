/*
 * Manages the app's files in one folder on external storage: creating the folder, reading and
 * writing text files, deleting entries, and pruning files the database no longer lists.
 * saveJsonWithChecksum ties these together: it asks the database for an unused random name, writes
 * encrypted JSON under that name and returns the name with the file's checksum. Most methods catch
 * their own failures, hand them to ErrorUtils.saveError and report through their return value
 * instead of throwing.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FileUtils {
	/**
	 * Ends with a separator, because deleteFile and saveJsonWithChecksum join it to a file name by
	 * plain concatenation.
	 */
	public static String rootDirectory = Environment
			.getExternalStorageDirectory() + "/SIL/SPL_eLearning/";
	static String TAG = "FileUtils";

	public static String readStreamToString(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));

		StringBuilder out = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			out.append(line);
			// A newline follows every line, the last one included, so the result ends with one
			// even when the input did not.
			out.append("\n");
		}
		reader.close();
		return out.toString();
	}

	public static void initStorage() {
        try {
            File storageDirectory = new File(rootDirectory);
            storageDirectory.mkdirs();

            // Also picks a fresh random name with the .square extension for the next download.
            AppState.downloadFileName = AppUtils.randomAlphanumeric(8) + ".square";
        } catch (Exception e) {
            e.printStackTrace();

            ErrorUtils.saveError(e);
        }
	}
	public static void ensureStorageDir(Activity context) {
		File storageDirectory = new File(rootDirectory);
		if (!storageDirectory.exists()) {
			if (!storageDirectory.mkdirs()) {
				PopupUtils.showToast(context, "Cannot access storage");
			}
		}
	}

	public static void removeUnlistedFiles(Context context) {
		List<String> filesInDatabase = DatabaseHelper.getInstance(context).getFileNames();
		List<String> filesInDisk = listFileNames();

		for (String filenameInDisk : filesInDisk) {
			// Deletes from the root folder only, because deleteFile is given a null path.
			if (!filesInDatabase.contains(filenameInDisk)) {
				deleteFile(filenameInDisk, null);
			}
		}
	}

	public static void deleteRecursively(File fileOrDirectory) {
        try {
            // A null argument stands for the whole root folder.
            if (fileOrDirectory == null) {
                fileOrDirectory = new File(rootDirectory);
            }

            if (fileOrDirectory.isDirectory()
                    && fileOrDirectory.length() > 0
                    && fileOrDirectory.listFiles() != null) {
                // Children are deleted first because a directory can only be deleted once it is
                // empty.
                for (File child : fileOrDirectory.listFiles()) {
                    deleteRecursively(child);
                }
            }

            if (fileOrDirectory.exists()) {
                Log.i(TAG, "Deleting: " + fileOrDirectory.getName());
                fileOrDirectory.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();

            ErrorUtils.saveError(e);
        }
	}

	/**
	 * The path must end with a separator because it is joined to the name as text. Returns false
	 * when the file was absent or could not be deleted.
	 */
	public static boolean deleteFile(String filename, String path) {
		boolean success = false;

		if (path == null) {
			path = rootDirectory;
		}

		File file = new File(path + filename);

		if (file.exists()) {
			success = file.delete();
		}

		return success;
	}

	public static boolean writeFile(String content, String filename,
			String path) {
		boolean success = false;

		// Blank content writes nothing and returns false.
		if (content.trim().isEmpty()) return false;

		if (path == null) {
			path = rootDirectory;
		}

		File directory = new File(path);
		directory.mkdirs();

		File file = new File(directory, filename);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                    fileOutputStream);

            outputStreamWriter.append(content);
            outputStreamWriter.close();
            fileOutputStream.close();

            success = true;
        } catch (Exception e) {
            e.printStackTrace();

            ErrorUtils.saveError(e);
        }

        return success;
	}

	public static String[] saveJsonWithChecksum(Context c, JSONObject json) {
		String filename = generateUniqueFileName(c);

		String jsonContent = json.toString();

		jsonContent = new ContentEncryptor().encrypt(jsonContent);
		FileUtils.writeFile(jsonContent, filename, null);

		// The checksum is taken over the written, encrypted file, not over the JSON text.
		String checksum = ContentEncryptor.fileChecksum(rootDirectory + filename);

		Log.e("Checksum", checksum);

		String[] result = {filename, checksum};
		return  result;
	}

	public static String generateUniqueFileName(Context c) {
		String filename;

		filename = AppUtils.randomAlphanumeric(16);

		DatabaseHelper db = DatabaseHelper.getInstance(c);

		// Draws new 16-character names until the database reports one as unused; the .square
		// extension is added afterwards.
		while (!db.isFileNameUnique(filename)) {
			Log.i(TAG, "Non unique filename found, getting another random one");

			filename = AppUtils.randomAlphanumeric(16);
		}

		filename = filename + ".square";

		return filename;
	}

	/**
	 * Returns the file's text, or an empty string when it cannot be read.
	 */
	public static String readFile(String filename, String path) {
		String result = "";

		if (path == null) {
			path = rootDirectory;
		}

        try {
            File file = new File(path, filename);
            FileInputStream fileInputStream = new FileInputStream(file);
            result = FileUtils.readStreamToString(fileInputStream);
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();

            ErrorUtils.saveError(e);
        }

		return result;
	}

	public static List<String> listFileNames() {
        File dir = new File(FileUtils.rootDirectory);
        // listFiles gives null when the folder is missing, which yields an empty list; names of
        // subfolders are included as well.
        File[] chapterFiles = dir.listFiles();

        List<String> result = new ArrayList<String>();

        if (chapterFiles != null && chapterFiles.length > 0) {
            for (File file : chapterFiles) {
                result.add(file.getName());
            }
        }

        return result;
    }
}
