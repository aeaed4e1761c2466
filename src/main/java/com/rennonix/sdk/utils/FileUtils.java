/*
 * Deletes one file or empty directory and returns whether it was removed.
 */
package com.rennonix.sdk.utils;

import java.io.File;

public class FileUtils {
	public static boolean delete(File file) {
		return file.delete();
	}
}
