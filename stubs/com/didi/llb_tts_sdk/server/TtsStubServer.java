// Stand-in for the TTS cloud service (speech synthesis over SSE, voice auth, model list and model package download),
// on 127.0.0.1 with the JDK's HttpServer. The SDK reaches it through the system property "llb.tts.url" (SdkConfig).
//   POST /speak   {trace_id, voice_id, text, provider} -> "data: <base64 PCM>" lines for the text, then "data: [DONE]"
//   GET  /auth    -> {"metadata":{"msgId":10000}}
//   GET  /models  -> {"code":0,"data":[model names],"traceId":..}
//   POST /models  {"speaker":name} -> {"code":0,"data":{md5, url, <part>Md5 ..},"traceId":..}, 404 for an unknown model
//   GET  /models/<name>.zip -> the model package: four files (resource, tts, vocoder, yunlv)
package com.didi.llb_tts_sdk.server;

import com.didi.llb_tts_sdk.jni.LLabTTSApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class TtsStubServer {

    private static final List<String> MODELS = Arrays.asList("wrxx", "xiaoyu");
    private static final String[] PARTS = {"resource", "tts", "vocoder", "yunlv"};
    private static final int CHUNK_BYTES = 4800;

    private final HttpServer server;

    private TtsStubServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on a free port and returns its base URL, for "llb.tts.url". */
    public static String start() throws IOException {
        return startServer().baseUrl();
    }

    public static TtsStubServer startServer() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        TtsStubServer stub = new TtsStubServer(http);
        http.createContext("/speak", json(stub::speak));
        // Every request gets this same reply whatever it carries, so no credentials are checked
        // here, unlike an authorisation service.
        http.createContext("/auth", json(exchange -> reply(exchange, 200, "application/json",
                new JSONObject().put("metadata", new JSONObject().put("msgId", 10000)).toString().getBytes(StandardCharsets.UTF_8))));
        http.createContext("/models", json(stub::models));
        http.start();
        return stub;
    }

    private interface JsonHandler {
        void handle(HttpExchange exchange) throws IOException, JSONException;
    }

    /** A request body that is not the JSON the endpoint takes gets 400. */
    private static HttpHandler json(JsonHandler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (JSONException e) {
                reply(exchange, 400, "text/plain", new byte[0]);
            }
        };
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void speak(HttpExchange exchange) throws IOException, JSONException {
        JSONObject body = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        // Only the text field is used: voice_id, provider and trace_id are ignored, speed and
        // volume are fixed at 110 and 150, and the audio is LLabTTSApi's tone-and-silence PCM
        // rather than synthesised speech in a chosen voice.
        byte[] pcm = LLabTTSApi.synthesizePcm(body.optString("text"), 110, 150);
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int off = 0; off < pcm.length; off += CHUNK_BYTES) {
                byte[] chunk = Arrays.copyOfRange(pcm, off, Math.min(pcm.length, off + CHUNK_BYTES));
                out.write(("data: " + Base64.getEncoder().encodeToString(chunk) + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            out.write("data: [DONE]\n\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void models(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith(".zip")) {
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
            if (!MODELS.contains(name)) {
                reply(exchange, 404, "text/plain", new byte[0]);
            } else {
                reply(exchange, 200, "application/zip", modelPackage(name));
            }
            return;
        }
        JSONObject result = new JSONObject().put("code", 0).put("traceId", UUID.randomUUID().toString());
        if ("GET".equals(exchange.getRequestMethod())) {
            result.put("data", new JSONArray(MODELS));
        } else {
            String name = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).optString("speaker");
            if (!MODELS.contains(name)) {
                reply(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            JSONObject data = new JSONObject().put("speaker", name).put("md5", md5(modelPackage(name)))
                    .put("url", baseUrl() + "/models/" + name + ".zip");
            for (String part : PARTS) {
                data.put(part + "Md5", md5(partContent(name, part)));
            }
            result.put("data", data);
        }
        reply(exchange, 200, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] partContent(String model, String part) {
        // Each part of a model package holds only the text of its model and part name, such as
        // "xiaoyu/tts", not model data.
        return (model + "/" + part).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] modelPackage(String model) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String part : PARTS) {
                ZipEntry entry = new ZipEntry(part);
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(partContent(model, part));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
