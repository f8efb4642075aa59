// Stand-in for the promo, stats and counter servers, ad servers that are not rebuilt here. It serves
// the files of one folder (files/ beside it: the promo answers) over HTTP on the loopback address,
// port 80, where stubs/hosts maps the app's host names, and keeps each request's host and path.
package promo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PromoServer {
	public static final File FILES = new File("stubs/server/files");
	public final List<String> requests = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public PromoServer(File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI());
			File file = new File(folder, exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
