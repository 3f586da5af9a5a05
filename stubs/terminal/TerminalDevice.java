package terminal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in (stubs/) for the card terminal device on the shop's LAN: a socket listener on
 * 127.0.0.1 (a free port) that answers each payment line PaymentTerminal sends with the outcome
 * it was given ("APPROVED" unless a caller sets another, e.g. "Card declined"), and keeps the
 * lines it got. The start command or a test starts it and puts its port in the POS settings.
 */
public class TerminalDevice {

    private final ServerSocket server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile String outcome = "APPROVED";

    private TerminalDevice() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "terminal-device");
        thread.setDaemon(true);
        thread.start();
    }

    public static TerminalDevice start() throws IOException {
        return new TerminalDevice();
    }

    public int port() {
        return server.getLocalPort();
    }

    /**
     * The answer to the next payments: "APPROVED" approves, anything else declines with that text.
     */
    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    /**
     * The payment lines received, oldest first ("PAY 2 12.50 978").
     */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket client = server.accept()) {
                String line = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8)).readLine();
                if (line != null) {
                    requests.add(line);
                    new PrintWriter(client.getOutputStream(), true).println(outcome);
                }
            } catch (IOException e) {
                // closed by stop, or a client that went away: wait for the next one
            }
        }
    }
}
