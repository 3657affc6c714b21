/*
 * Filters a directory listing to keep JPEG photos and every subdirectory.
 */
package com.obvaza.service;

import java.io.File;
import java.io.FilenameFilter;

class PhotoFileFilter implements FilenameFilter {

	final PhotoService photoService;

	PhotoFileFilter(PhotoService photoService) {
		this.photoService = photoService;
	}

	public boolean accept(File dir, String name) {
		// Only the all-lower or all-upper extension matches, so "a.Jpg" or "a.jpeg" is rejected
		// unless it names a directory.
		boolean flag = name.endsWith(".jpg") || name.endsWith(".JPG");
		if (!flag) {
			boolean flag1 = (new File(dir.getAbsolutePath() + "/" + name)).isDirectory();
			flag = flag1;
		}
		return flag;
	}
}
