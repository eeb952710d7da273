// Stand-in for the comment service's upload host (not the vendor's code): serves the files that
// CyanSdk.attachUpload keeps over plain http on 127.0.0.1, on any free port, one request at a
// time on a daemon thread started on the first upload. A GET of a kept file answers its bytes,
// anything else 404.
package com.sohu.cyan.android.sdk.api;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class UploadServer {

	private static ServerSocket server;
	/** Url path to the kept file. */
	private static final Map<String, File> files = new ConcurrentHashMap<String, File>();

	/** Serves the kept file from now on and answers its url. */
	static synchronized String serve(File kept) throws IOException {
		if (server == null) {
			server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
			Thread accept = new Thread(new Runnable() {
				public void run() {
					while (!server.isClosed()) {
						try (Socket socket = server.accept()) {
							answer(socket);
						} catch (IOException e) {
							// the client went away
						}
					}
				}
			}, "upload-server");
			accept.setDaemon(true);
			accept.start();
		}
		String path = "/" + Uri.encode(kept.getName());
		files.put(path, kept);
		// The url works only on this device and only while the process lives, unlike uploads to
		// the service, which stay reachable from elsewhere.
		return "http://127.0.0.1:" + server.getLocalPort() + path;
	}

	private static void answer(Socket socket) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
				StandardCharsets.ISO_8859_1));
		String[] request = String.valueOf(in.readLine()).split(" ");
		for (String line = in.readLine(); line != null && !line.equals(""); line = in.readLine()) {
			// headers are not needed
		}
		File file = request.length > 1 && request[0].equals("GET") ? files.get(request[1]) : null;
		byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		OutputStream out = socket.getOutputStream();
		out.write(((body != null ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found")
				+ "\r\nContent-Length: " + (body != null ? body.length : 0)
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		if (body != null) {
			out.write(body);
		}
	}
}
