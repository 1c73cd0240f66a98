package app.model;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends the local database file by e-mail through JavaMail: one SMTP message whose subject is the
 * given label ("codempresa - usuario") with the file attached. The mail server and the addresses
 * come from system properties, as the REST server address does in network.ApiConfig.
 */
public abstract class DatabaseSender {

    public static final String SMTP_HOST_PROPERTY = "mbusiness.smtp.host";
    public static final String SMTP_PORT_PROPERTY = "mbusiness.smtp.port";
    public static final String MAIL_FROM_PROPERTY = "mbusiness.mail.from";
    public static final String MAIL_TO_PROPERTY = "mbusiness.mail.to";

    public static void sendDatabase(String subject, File database, Context context) throws IOException {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", System.getProperty(SMTP_HOST_PROPERTY, "127.0.0.1"));
        properties.put("mail.smtp.port", System.getProperty(SMTP_PORT_PROPERTY, "25"));
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(properties));
            message.setFrom(new InternetAddress(System.getProperty(MAIL_FROM_PROPERTY, "mbusinessapp@localhost")));
            message.setRecipients(Message.RecipientType.TO, System.getProperty(MAIL_TO_PROPERTY, "soporte@localhost"));
            message.setSubject(subject);
            MimeBodyPart attachment = new MimeBodyPart();
            attachment.attachFile(database);
            message.setContent(new MimeMultipart(attachment));
            Transport.send(message);
        } catch (MessagingException e) {
            throw new IOException(e);
        }
    }
}
