/*
 * Empty Slot subtype; AtomicStateHolder casts its slot array to this type.
 */
package app.state;

abstract class StateWaiter extends slots.Slot {

}
