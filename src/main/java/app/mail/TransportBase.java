/*
 * Abstract MailTransport subtype with no members of its own, named as the smtp provider's class.
 */
package app.mail;

import app.mailapi.MailTransport;

public abstract class TransportBase extends MailTransport {
}
