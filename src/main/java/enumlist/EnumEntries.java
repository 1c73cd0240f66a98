/*
 * Marks a list of enum constants that also carries the random-access marker.
 */
package enumlist;

import java.util.List;

import markers.RandomAccessMarker;

public interface EnumEntries extends List, RandomAccessMarker {
}
