/*
 * Unchecked fragment error that also keeps the target container; the message names both the
 * fragment and the container it was being added to through a fragment tag.
 */
package app.fragment.exception;

import android.view.ViewGroup;

import fragment.Fragment;

public final class FragmentContainerException extends FragmentException {
   private final ViewGroup container;

   public FragmentContainerException(Fragment fragment, ViewGroup container) {
      super(fragment, "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container);
      this.container = container;
   }
}
