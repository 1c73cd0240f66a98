/*
 * Combines Entity and Element into one interface adding no members.
 */
package app.contract;

import common.Element;

public interface AttributeSet2 extends Entity, Element {}
