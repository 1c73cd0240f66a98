/*
 * Abstract layer for errors from an operation on a fragment; it only passes fragment and message
 * up.
 */
package app.fragment.exception;

import fragment.Fragment;

public abstract class FragmentOperationException extends FragmentException {
   public FragmentOperationException(Fragment fragment, String message) {
      super(fragment, message);
   }
}
