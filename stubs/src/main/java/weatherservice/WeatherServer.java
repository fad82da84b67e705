package weatherservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the weather service that the weather client talks to: a small HTTP server on
 * localhost speaking the JSON of the public weather API, answering from cities.json (two cities,
 * ten forecast days each). An unknown key gets 404, a malformed request 400.
 * Run on its own: WeatherServer {port}.
 */
public class WeatherServer {
    private static final Pattern FORECAST = Pattern.compile("/forecasts/v1/daily/(\\d+)day/([^/]+)");

    public static HttpServer start(int port) throws IOException {
        final JsonArray cities = JsonParser.parseReader(new InputStreamReader(
                WeatherServer.class.getResourceAsStream("cities.json"), StandardCharsets.UTF_8))
                .getAsJsonArray();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                JsonElement body;
                int status = 200;
                try {
                    body = answer(cities, path, exchange.getRequestURI().getQuery());
                    if (body == null) {
                        status = 404;
                    }
                } catch (RuntimeException e) {
                    body = null;
                    status = 400;
                }
                byte[] bytes = (body == null ? "{\"Message\":\"" + status + "\"}" : body.toString())
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        return server;
    }

    /** The answer for a request, or null for an unknown key; throws on a malformed request. */
    static JsonElement answer(JsonArray cities, String path, String query) {
        if (path.equals("/locations/v1/cities/geoposition/search")) {
            if (!query.startsWith("q=")) {
                throw new IllegalArgumentException(query);
            }
            String[] position = query.substring(2).split(",");
            double latitude = Double.parseDouble(position[0]);
            double longitude = Double.parseDouble(position[1]);
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement element : cities) {
                JsonObject geo = element.getAsJsonObject().getAsJsonObject("GeoPosition");
                double dLat = geo.get("Latitude").getAsDouble() - latitude;
                double dLon = geo.get("Longitude").getAsDouble() - longitude;
                if (dLat * dLat + dLon * dLon < best) {
                    best = dLat * dLat + dLon * dLon;
                    nearest = element.getAsJsonObject();
                }
            }
            JsonObject location = nearest.deepCopy();
            location.remove("Current");
            location.remove("DailyForecasts");
            return location;
        }
        if (path.startsWith("/currentconditions/v1/")) {
            JsonObject city = city(cities, path.substring("/currentconditions/v1/".length()));
            if (city == null) {
                return null;
            }
            JsonArray conditions = new JsonArray();
            conditions.add(city.get("Current"));
            return conditions;
        }
        Matcher forecast = FORECAST.matcher(path);
        if (!forecast.matches()) {
            throw new IllegalArgumentException(path);
        }
        JsonObject city = city(cities, forecast.group(2));
        if (city == null) {
            return null;
        }
        int days = Integer.parseInt(forecast.group(1));
        JsonArray daily = new JsonArray();
        for (JsonElement day : city.getAsJsonArray("DailyForecasts")) {
            if (daily.size() < days) {
                daily.add(day);
            }
        }
        JsonObject result = new JsonObject();
        result.add("DailyForecasts", daily);
        return result;
    }

    private static JsonObject city(JsonArray cities, String key) {
        for (JsonElement element : cities) {
            if (element.getAsJsonObject().get("Key").getAsString().equals(key)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Weather stand-in on http://localhost:" + args[0]);
    }
}
