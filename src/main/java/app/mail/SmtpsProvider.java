/*
 * Registers SecureTransport, by class name, as the transport provider for the smtps protocol.
 */
package app.mail;

import app.mailapi.MailProvider;

public class SmtpsProvider extends MailProvider {

    public SmtpsProvider() {
        super(MailProvider.Kind.TRANSPORT , "smtps" , SecureTransport.class.getName() , "Oracle" ,null );
    }
}
