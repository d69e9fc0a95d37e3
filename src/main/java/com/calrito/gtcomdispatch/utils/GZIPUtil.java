package com.calrito.gtcomdispatch.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.kamranzafar.jtar.TarEntry;
import org.kamranzafar.jtar.TarOutputStream;

/**
 * Packs a file into a tar archive and gzips a file.
 */
public class GZIPUtil {

	/**
	 * Packs the one file into a new tar at tarPath, stored under its own name.
	 */
	public static File jtarPack(String tarPath, File file) throws IOException {
		File tarFile = new File(tarPath);
		try (TarOutputStream out = new TarOutputStream(new FileOutputStream(tarFile));
				InputStream in = new FileInputStream(file)) {
			out.putNextEntry(new TarEntry(file, file.getName()));
			in.transferTo(out);
		}
		return tarFile;
	}

	/**
	 * Writes the gzip of file to gzPath.
	 */
	public static File compress(File file, String gzPath) throws IOException {
		File gzFile = new File(gzPath);
		try (InputStream in = new FileInputStream(file);
				OutputStream out = new GZIPOutputStream(new FileOutputStream(gzFile))) {
			in.transferTo(out);
		}
		return gzFile;
	}
}
