package com.gomashup;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the gomashup.com area-codes service, which can't be reached here. On 127.0.0.1
 * port 80 it answers GET /json.php?fds=geo/international/areacodes/country/<name, spaces as +>
 * from stubs/areacodes.tsv (country, country code, area, area code; tab-separated) with JSON
 * wrapped in parentheses: a row for the country itself with empty Area and AreaCode, then a row
 * per area; a country the file lacks gets an empty result. Start it from the project's root with
 * java stubs/com/gomashup/AreaCodesServer.java
 */
public class AreaCodesServer {

    public static void main(String[] args) throws IOException {
        start();
    }

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/json.php", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String country = URLDecoder.decode(query.substring(query.lastIndexOf('/') + 1), "UTF-8");
            StringBuilder rows = new StringBuilder();
            for (String line : Files.readAllLines(Paths.get("stubs/areacodes.tsv"))) {
                String[] fields = line.split("\t");
                if (fields[0].equals(country)) {
                    if (rows.length() == 0) {
                        rows.append(row(country, "", "", fields[1]));
                    }
                    rows.append(',').append(row(country, fields[2], fields[3], fields[1]));
                }
            }
            byte[] body = ("({\"result\":[" + rows + "]})").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String row(String country, String area, String areaCode, String countryCode) {
        return String.format("{\"Country\":\"%s\",\"Area\":\"%s\",\"AreaCode\":\"%s\",\"CountryCode\":\"%s\"}",
                country, area, areaCode, countryCode);
    }
}
