// Stand-in for the ad SDK's time file helper.
package com.adsdk;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeStore {

	/**Writes text to the file, replacing what it held.*/
	public void savafile(String path, String text) {
		try {
			Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String readfile(String path) {
		try {
			return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**The whole days from time b to time a, both as yyyy-MM-dd HH:mm:ss.*/
	public long getTwoDay(String a, String b) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return (format.parse(a).getTime() - format.parse(b).getTime()) / (24 * 60 * 60 * 1000L);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
