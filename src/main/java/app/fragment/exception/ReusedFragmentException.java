/*
 * Unchecked error for a fragment that is being reused; it keeps the previous ID, which the message
 * also prints next to the fragment.
 */
package app.fragment.exception;

import fragment.Fragment;

public final class ReusedFragmentException extends FragmentException {
   private final String previousFragmentId;

   public ReusedFragmentException(Fragment fragment, String previousFragmentId) {
      super(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
      this.previousFragmentId = previousFragmentId;
   }
}
