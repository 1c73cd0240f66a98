/*
 * Abstract unchecked base for these fragment errors; it keeps the fragment involved beside the
 * message, readable through a final getter.
 */
package app.fragment.exception;

import fragment.Fragment;

public abstract class FragmentException extends RuntimeException {
   private final Fragment fragment;

   public FragmentException(Fragment fragment, String message) {
      super(message);
      this.fragment = fragment;
   }

   public final Fragment getFragment() {
      return this.fragment;
   }
}
