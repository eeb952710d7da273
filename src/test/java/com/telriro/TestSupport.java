/*
 * Gives the Robolectric tests three helpers: one external storage folder for the whole process, a
 * throwaway local HTTP server for one path, and a wait loop that drives the main looper so results
 * posted by background threads are delivered.
 */
package com.telriro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Shared by the tests: a local page server and a wait that runs the main looper. */
public final class TestSupport {

	private static File externalStorage;

	private TestSupport() {
	}

	/**
	 * Keeps external storage in one folder for all tests: FileProvider caches its roots for the
	 * life of the process, as a device's storage folder would stay.
	 */
	public static void keepExternalStorage() throws IOException {
		// The temp folder is made once per process; later calls only point the shadow environment
		// at it again.
		if (externalStorage == null) {
			externalStorage = Files.createTempDirectory("external").toFile();
		}
		ShadowEnvironment.setExternalStorageDirectory(externalStorage.toPath());
	}

	/** Serves body at path on 127.0.0.1 (any other path answers 404) and returns its url. */
	public static String serve(final String path, final byte[] body, final String contentType)
			throws IOException {
		// Port 0 lets the system pick a free port, read back below for the url; each call makes a
		// new server.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals(path);
			exchange.getResponseHeaders().add("Content-Type", contentType);
			// A length of -1 means no body. The served path sends its exact length, so a client
			// sees a Content-Length and can compute progress.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			if (found) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/**
	 * Runs the main looper until the condition holds, for 15 seconds at most; its clock moves on
	 * with the waits, so delayed posts run as on a device.
	 */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Runs whatever is already due before the check, so a result posted by a background
			// thread is seen at once.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The real sleep gives background threads time; idleFor then moves the looper's clock
			// by the same 20 ms so delayed messages come due.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		fail("condition not met in time");
	}
}
