package app.model;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Sends the local database file by e-mail: one SMTP message whose subject is the given label
 * ("codempresa - usuario") with the file attached. The mail server and the addresses come from
 * system properties, as the REST server address does in network.ApiConfig.
 */
public abstract class DatabaseSender {

    public static final String SMTP_HOST_PROPERTY = "mbusiness.smtp.host";
    public static final String SMTP_PORT_PROPERTY = "mbusiness.smtp.port";
    public static final String MAIL_FROM_PROPERTY = "mbusiness.mail.from";
    public static final String MAIL_TO_PROPERTY = "mbusiness.mail.to";

    private static final String BOUNDARY = "mbusinessapp-database";

    public static void sendDatabase(String subject, File database, Context context) throws IOException {
        String host = System.getProperty(SMTP_HOST_PROPERTY, "127.0.0.1");
        int port = Integer.getInteger(SMTP_PORT_PROPERTY, 25);
        String from = System.getProperty(MAIL_FROM_PROPERTY, "mbusinessapp@localhost");
        String to = System.getProperty(MAIL_TO_PROPERTY, "soporte@localhost");

        byte[] data = new byte[(int) database.length()];
        try (FileInputStream fis = new FileInputStream(database)) {
            int read = 0;
            while (read < data.length) {
                int n = fis.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
        }

        try (Socket socket = new Socket(host, port)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            reply(in, 220);
            command(out, in, "HELO localhost", 250);
            command(out, in, "MAIL FROM:<" + from + ">", 250);
            command(out, in, "RCPT TO:<" + to + ">", 250);
            command(out, in, "DATA", 354);
            out.write("From: " + from + "\r\n"
                    + "To: " + to + "\r\n"
                    + "Subject: " + subject + "\r\n"
                    + "MIME-Version: 1.0\r\n"
                    + "Content-Type: multipart/mixed; boundary=\"" + BOUNDARY + "\"\r\n"
                    + "\r\n"
                    + "--" + BOUNDARY + "\r\n"
                    + "Content-Type: text/plain; charset=UTF-8\r\n"
                    + "\r\n"
                    + "Base de datos " + subject + "\r\n"
                    + "--" + BOUNDARY + "\r\n"
                    + "Content-Type: application/octet-stream; name=\"" + database.getName() + "\"\r\n"
                    + "Content-Transfer-Encoding: base64\r\n"
                    + "Content-Disposition: attachment; filename=\"" + database.getName() + "\"\r\n"
                    + "\r\n"
                    + Base64.encodeToString(data, Base64.CRLF)
                    + "--" + BOUNDARY + "--\r\n");
            command(out, in, ".", 250);
            command(out, in, "QUIT", 221);
        }
    }

    private static void command(Writer out, BufferedReader in, String line, int expected) throws IOException {
        out.write(line + "\r\n");
        out.flush();
        reply(in, expected);
    }

    /**
     * Reads one reply (its "NNN-" lines up to the last "NNN " line) and fails unless its code is
     * the expected one.
     */
    private static void reply(BufferedReader in, int expected) throws IOException {
        String line;
        do {
            line = in.readLine();
            if (line == null) throw new IOException("SMTP: connection closed");
        } while (line.length() > 3 && line.charAt(3) == '-');
        if (!line.startsWith(String.valueOf(expected))) {
            throw new IOException("SMTP: " + line);
        }
    }
}
