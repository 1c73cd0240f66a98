/*
 * Registers TransportBase, by class name, as the transport provider for the smtp protocol.
 */
package app.mail;

import app.mailapi.MailProvider;

public class SmtpProvider extends MailProvider {

    public SmtpProvider() {
        super(MailProvider.Kind.TRANSPORT, "smtp", TransportBase.class.getName(), "Oracle", null);
    }
}
