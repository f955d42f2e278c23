package com.evrera.pay.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtil {

	public static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignore) {
			}
		}
	}
}
