/*
 * Drives the backend server over plain HTTP from tests. register requests an SMS code, reads it
 * from BackendServer, registers, logs in and keeps the returned token. The static post and postOk
 * send URL-encoded forms, call puts the account's token in front of its pairs, and uploadPortrait
 * builds a multipart body. Every request goes through send, which POSTs the body and parses the
 * reply as a JSON object whose code 1000 the callers assert as success.
 */
package com.pelralia.meiqimonitor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelralia.meiqimonitor.app.SharedPreference;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** An account at the backend stand-in, made and used over its HTTP API as another client of the server would. */
final class StandInAccount {

    final String backendUrl;
    final String phone;
    final String token;

    private StandInAccount(String backendUrl, String phone, String token) {
        this.backendUrl = backendUrl;
        this.phone = phone;
        this.token = token;
    }

    /** Registers phone (with the SMS code the stand-in issues) and logs in; realName may be null. */
    static StandInAccount register(String backendUrl, String phone, String realName) throws Exception {
        // The code must be requested first, so that BackendServer.smsCode has one to return for
        // this phone.
        post(backendUrl, "/app/monitorUser/getSmsCode", "phone", phone, "country", "86");
        JsonObject reply = post(backendUrl, "/app/monitorUser/registerMonitor", "userName", phone, "password", "PW",
                "code", BackendServer.smsCode(phone), "type", "1", "realName", realName);
        // The whole reply is used as the assertion message, so a failing code shows the server's
        // answer.
        assertEquals(reply.toString(), 1000, reply.get("code").getAsInt());
        reply = post(backendUrl, "/app/login/monitor", "userName", phone, "password", "PW");
        assertEquals(reply.toString(), 1000, reply.get("code").getAsInt());
        // The token is read from the data object of the login reply.
        return new StandInAccount(backendUrl, phone, reply.getAsJsonObject("data").get("token").getAsString());
    }

    /** Stores this account's session in the app as its login does. */
    StandInAccount signInApp() {
        // Token and user name are written to SharedPreference, where the app reads its session.
        SharedPreference.getInstance().setToken(token);
        SharedPreference.getInstance().setUserName(phone);
        return this;
    }

    /** Calls an endpoint with this account's token and name/value pairs; returns the reply envelope. */
    JsonObject call(String path, String... pairs) throws Exception {
        // Two extra slots hold the token pair, which comes before the caller's pairs.
        String[] all = new String[pairs.length + 2];
        all[0] = "token";
        all[1] = token;
        System.arraycopy(pairs, 0, all, 2, pairs.length);
        return post(backendUrl, path, all);
    }

    /** Uploads a portrait as the app's profile screen does (multipart: token and file). */
    JsonObject uploadPortrait(byte[] jpeg) throws Exception {
        // The nanoTime suffix varies the boundary from one upload to the next.
        String boundary = "standin" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"portrait.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(jpeg);
        // The closing delimiter ends with "--" after the boundary, terminating the multipart body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return send(backendUrl + "/app/monitorUser/uploadUserPic", "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    /** Posts name/value pairs and expects the reply code 1000. */
    static JsonObject postOk(String backendUrl, String path, String... pairs) throws Exception {
        JsonObject reply = post(backendUrl, path, pairs);
        assertEquals(reply.toString(), 1000, reply.get("code").getAsInt());
        return reply;
    }

    /**
     * Pairs alternate name, value; an odd count makes pairs[i + 1] go past the end and throw.
     */
    static JsonObject post(String backendUrl, String path, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            // A null value drops the whole pair; for example, register with a null realName sends
            // no realName field.
            if (pairs[i + 1] == null) continue;
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(pairs[i], "UTF-8")).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        return send(backendUrl + path, "application/x-www-form-urlencoded", form.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject send(String url, String type, byte[] body) throws Exception {
        // For an HTTP error status, getInputStream throws IOException instead of returning a
        // reply.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        // The request body is written and its stream closed before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
            return JsonParser.parseString(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
