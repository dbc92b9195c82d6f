/*
 * Output stream for a DiskLruCache editor that never throws on I/O. Each failed write, flush or
 * close sets the editor's hasErrors flag instead, so the failure is recorded on the editor.
 */
package com.android.dazhihui.image;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class EditorOutputStream extends FilterOutputStream {
	final DiskLruCache.Editor editor;

	EditorOutputStream(DiskLruCache.Editor editor, OutputStream out) {
		super(out);
		this.editor = editor;
	}

	@Override
	public void close() {
		try {
			out.close();
		} catch (IOException e) {
			editor.hasErrors = true;
		}
	}

	@Override
	public void flush() {
		try {
			out.flush();
		} catch (IOException e) {
			editor.hasErrors = true;
		}
	}

	@Override
	public void write(int data) {
		try {
			out.write(data);
		} catch (IOException e) {
			editor.hasErrors = true;
		}
	}

	/**
	 * Overridden so that an array goes to the wrapped stream in one call, not FilterOutputStream's
	 * byte-by-byte loop.
	 */
	@Override
	public void write(byte[] data, int off, int len) {
		try {
			out.write(data, off, len);
		} catch (IOException e) {
			editor.hasErrors = true;
		}
	}
}
