package com.android.dazhihui.service;

import com.android.dazhihui.util.IOUtilities;

import java.io.FileWriter;

/**
 * Writes one JSON cache file for FileManager off the calling thread, replacing its content.
 */
class FileSaveThread extends Thread {
	final FileManager manager;
	private final String path;
	private final String data;

	FileSaveThread(FileManager manager, String path, String data) {
		this.manager = manager;
		this.path = path;
		this.data = data;
	}

	@Override
	public void run() {
		FileWriter writer = null;
		try {
			synchronized (manager) {
				writer = new FileWriter(path, false);
				writer.write(data);
				writer.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtilities.closeStream(writer);
		}
	}
}
