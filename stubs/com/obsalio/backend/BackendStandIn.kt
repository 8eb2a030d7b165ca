// Stand-in for the Obsalio back end: a loopback HTTP server answering remote config per version
// from a JSON file and keeping the permission reports and provider tokens it receives.
package com.obsalio.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue

class BackendStandIn(configFile: File) {

    private val gson = Gson()
    private val configs = gson.fromJson(configFile.readText(), JsonObject::class.java)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 8787), 0)

    val received = CopyOnWriteArrayList<String>()
    val permissionReports = LinkedBlockingQueue<JsonObject>()
    val providerTokens = ConcurrentHashMap<String, String>()

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            received.add(path)
            val body = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
            val reply = when (path) {
                "/remote-config/get" -> JsonObject().apply {
                    add("data", configs.getAsJsonObject(body["rcv"].asString) ?: JsonObject())
                }
                "/notification-permission/set" -> JsonObject().also { permissionReports.add(body) }
                "/provider/register" -> JsonObject().also {
                    providerTokens[body["provider"].asString] = body["token"].asString
                }
                else -> null
            }
            val bytes = (reply ?: JsonObject()).toString().toByteArray()
            exchange.sendResponseHeaders(if (reply == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)
}

fun main(args: Array<String>) {
    BackendStandIn(File(args[0])).start()
    println("Listening on port 8787")
}
