// Stand-in for the clan website: lists the names after the port, two a page.
package website;

import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

public class Website {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/characters.json", exchange -> {
			int page = Integer.parseInt(exchange.getRequestURI().getQuery().substring(5));
			String json = "";
			for (int i = page * 2 - 1; i <= page * 2 && i < args.length; i++) {
				json += (json.isEmpty() ? "{\"name\":\"" : ",{\"name\":\"") + args[i] + "\"}";
			}
			byte[] body = ("[" + json + "]").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
