/*
 * Unchecked error for setting a fragment's user visible hint; the requested boolean is stored and
 * also printed in the message.
 */
package app.fragment.exception;

import fragment.Fragment;

public final class UserVisibleHintException extends FragmentException {
   private final boolean userVisibleHint;

   public UserVisibleHintException(Fragment fragment, boolean userVisibleHint) {
      super(fragment, "Attempting to set user visible hint to " + userVisibleHint + " for fragment " + fragment);
      this.userVisibleHint = userVisibleHint;
   }
}
