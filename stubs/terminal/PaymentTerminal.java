package terminal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import listener.PaymentCallback;

/**
 * Stand-in (stubs/) for the LAN card terminal library (not served; no terminal here). connect
 * opens a socket to the IP and port the POS settings hold; processPayment sends one line
 * "PAY type amount currency" and reads the terminal's answer line: "APPROVED" is a success, any
 * other answer (or none) an error with that text. TerminalDevice is a terminal to talk to.
 */
public class PaymentTerminal {

    private final int type;
    private final String ip;
    private final int port;
    private final String amount;
    private final int currency;
    private final PaymentCallback callback;
    private Socket socket;

    public PaymentTerminal(int type, String ip, int port, String amount, int currency, PaymentCallback callback) {
        this.type = type;
        this.ip = ip;
        this.port = port;
        this.amount = amount;
        this.currency = currency;
        this.callback = callback;
    }

    /**
     * False when the terminal can't be reached within 5 seconds.
     */
    public boolean connect() {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(ip, port), 5000);
            socket.setSoTimeout(30000);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    public void processPayment() {
        try (Socket connection = socket) {
            PrintWriter out = new PrintWriter(connection.getOutputStream(), true);
            out.println("PAY " + type + " " + amount + " " + currency);
            String answer = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).readLine();
            if ("APPROVED".equals(answer)) {
                callback.onSuccess();
            } else {
                callback.onError(answer != null ? answer : "No answer from the terminal");
            }
        } catch (IOException e) {
            callback.onError(String.valueOf(e.getMessage()));
        }
    }
}
