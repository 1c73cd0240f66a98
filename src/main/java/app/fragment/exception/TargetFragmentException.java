/*
 * Operation error raised when getting a fragment's target fragment; its message is built from the
 * fragment alone.
 */
package app.fragment.exception;

import fragment.Fragment;

public final class TargetFragmentException extends FragmentOperationException {
   public TargetFragmentException(Fragment fragment) {
      super(fragment, "Attempting to get target fragment from fragment " + fragment);
   }
}
