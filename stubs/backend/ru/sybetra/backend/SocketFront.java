/*
 * Backend stand-in: the public port of BackendStub. The JDK's HTTP server cannot upgrade a
 * connection, so this front reads each new connection's request head: a WebSocket upgrade is
 * answered here (RFC 6455 handshake; text, ping and close frames) by the socket route whose path
 * prefix matches; any other connection is piped unchanged to the HTTP server.
 */
package ru.sybetra.backend;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

final class SocketFront {
    /**
     * Answers a socket's opening (text null) and each text it receives: the text to send, "" for
     * none, null to close the socket.
     */
    interface SocketRoute {
        String handle(String path, Map<String, String> query, String text) throws Exception;
    }

    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private final Map<String, SocketRoute> routes;
    private final ServerSocket server;
    private final int httpPort;

    SocketFront(int httpPort, Map<String, SocketRoute> routes) throws IOException {
        this.httpPort = httpPort;
        this.routes = routes;
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (!server.isClosed()) {
                Socket client = server.accept();
                daemon(() -> serve(client));
            }
        });
    }

    int port() {
        return server.getLocalPort();
    }

    void close() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private interface Job {
        void run() throws Exception;
    }

    private static void daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (Exception ignored) {
                // a closed connection ends its thread
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket client) throws Exception {
        InputStream in = new BufferedInputStream(client.getInputStream());
        in.mark(8192);
        StringBuilder head = new StringBuilder();
        int b;
        while (!head.toString().endsWith("\r\n\r\n") && head.length() < 8192 && (b = in.read()) != -1)
            head.append((char) b);
        if (head.toString().toLowerCase().contains("upgrade: websocket")) {
            socket(client, in, head.toString());
            return;
        }
        in.reset();
        Socket http = new Socket("127.0.0.1", httpPort);
        daemon(() -> {
            in.transferTo(http.getOutputStream());
            http.shutdownOutput();
        });
        http.getInputStream().transferTo(client.getOutputStream());
        client.close();
        http.close();
    }

    private void socket(Socket client, InputStream in, String head) throws Exception {
        URI uri = URI.create(head.split(" ")[1]);
        String key = null;
        for (String line : head.split("\r\n"))
            if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
        // No key or version check is made: a request without Sec-WebSocket-Key still gets 101,
        // with the accept hashed over "null" plus the GUID, whereas RFC 6455 has the server refuse
        // such a handshake with an error status.
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + ACCEPT_GUID).getBytes(StandardCharsets.US_ASCII)));
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        SocketRoute route = null;
        for (Map.Entry<String, SocketRoute> e : routes.entrySet())
            if (uri.getRawPath().startsWith(e.getKey())) route = e.getValue();
        Map<String, String> query = BackendStub.parseForm(uri.getRawQuery());
        String reply = route == null ? null : route.handle(uri.getRawPath(), query, null);
        DataInputStream frames = new DataInputStream(in);
        while (reply != null) {
            if (!reply.isEmpty()) frame(out, 0x1, reply.getBytes(StandardCharsets.UTF_8));
            int first = frames.read();
            if (first == -1) break;
            int second = frames.readUnsignedByte();
            long length = second & 0x7F;
            if (length == 126) length = frames.readUnsignedShort();
            else if (length == 127) length = frames.readLong();
            byte[] mask = new byte[4];
            // Unmasked client frames are taken as they are, since the unread mask leaves the
            // payload unchanged; RFC 6455 has the server close the connection on them.
            if ((second & 0x80) != 0) frames.readFully(mask);
            byte[] payload = new byte[(int) length];
            frames.readFully(payload);
            for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            // The FIN bit is not read, so fragments are not joined as RFC 6455 requires: a first
            // fragment with opcode 0x1 reaches the route alone, and continuation frames are
            // dropped.
            int opcode = first & 0x0F;
            reply = "";
            if (opcode == 0x8) {
                frame(out, 0x8, payload);
                reply = null;
            } else if (opcode == 0x9) {
                frame(out, 0xA, payload);
            } else if (opcode == 0x1) {
                reply = route.handle(uri.getRawPath(), query, new String(payload, StandardCharsets.UTF_8));
            }
        }
        client.close();
    }

    private static synchronized void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length & 0xFF);
        }
        out.write(payload);
        out.flush();
    }
}
