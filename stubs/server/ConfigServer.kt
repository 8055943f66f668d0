package server

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URL

// Stand-in for the config server: serves the files of stubs/server at url, on this machine.
object ConfigServer {
	fun start(url: String): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", URL(url).port), 0).apply {
		createContext("/") {
			val file = File("stubs/server", it.requestURI.path)
			if (file.isFile) {
				it.sendResponseHeaders(200, file.length())
				it.responseBody.write(file.readBytes())
			} else {
				it.sendResponseHeaders(404, -1)
			}
			it.close()
		}
		start()
	}
}
