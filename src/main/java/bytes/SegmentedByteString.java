/*
 * Represents one logical byte string spread over several byte arrays, and reads it through a
 * directory instead of one flat array. For n segments the directory holds 2n ints. Entries 0..n-1
 * are the running end offset of each segment in the logical string, and entries n..2n-1 are where
 * each segment's bytes start inside its own array. Reads, range comparisons, hashing, digests and
 * buffer writes all walk the segments in order and use these two halves to turn a logical offset
 * into an array index. Text conversions first join the segments into a flat ByteString and
 * delegate to it.
 */
package bytes;

import java.security.MessageDigest;

import ma.ByteArrays;
import nd.SegmentLookup;
import za.Preconditions;

public final class SegmentedByteString extends ByteString {
    /**
     * Example layout: segment A uses 4 bytes from its index 3 and segment B uses 6 bytes from
     * index 0, giving {4, 10, 3, 0} and a size of 10. Methods index it up to 2 * segments.length -
     * 1.
     */
    private final transient int[] directory;
    private final transient byte[][] segments;

    public SegmentedByteString(byte[][] segments, int[] directory) {
        // The superclass gets the empty data, and the overridden methods below read the segments
        // instead.
        super(ByteString.EMPTY.getData());
        Preconditions.checkParameterIsNotNull(segments, "segments");
        Preconditions.checkParameterIsNotNull(directory, "directory");
        this.segments = segments;
        this.directory = directory;
    }

    private final ByteString toByteString() {
        return new ByteString(joinSegments());
    }

    public final int[] getDirectory() {
        return this.directory;
    }

    public final byte[][] getSegments() {
        return this.segments;
    }

    @Override // bytes.ByteString
    public int getSize() {
        // The last running end offset is the total length; with {4, 10, 3, 0} this is directory[1]
        // = 10. An empty segments array makes the index -1, which throws
        // ArrayIndexOutOfBoundsException.
        return getDirectory()[getSegments().length - 1];
    }

    public byte[] joinSegments() {
        byte[] result = new byte[size()];
        int segmentCount = getSegments().length;
        int segmentIndex;
        int segmentStart = 0;
        int resultPos = 0;
        // Segment i contributes directory[i] minus the previous end (segmentStart, starting at 0)
        // bytes, copied from its start position into consecutive places in result. With {4, 10, 3,
        // 0}, A copies its indices 3..6 into result 0..3, then B copies 0..5 into result 4..9.
        for (segmentIndex = 0; segmentIndex < segmentCount; segmentIndex++) {
            int segmentPos = getDirectory()[segmentCount + segmentIndex];
            int nextSegmentOffset = getDirectory()[segmentIndex];
            byte[] segment = getSegments()[segmentIndex];
            int byteCount = nextSegmentOffset - segmentStart;
            ByteArrays.copy(segment, result, resultPos, segmentPos, segmentPos + byteCount);
            resultPos += byteCount;
            segmentStart = nextSegmentOffset;
        }
        return result;
    }

    @Override // bytes.ByteString
    public ByteString digest(String algorithm) {
        // Any throwable, including NoSuchAlgorithmException for an unknown name, is rethrown
        // unchanged through sneakyThrow rather than wrapped, so no checked exception is declared.
        try {
            Preconditions.checkParameterIsNotNull(algorithm, "algorithm");
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            int segmentCount = getSegments().length;
            int segmentIndex;
            int segmentStart = 0;
            // Feeding each segment's slice in order gives the same digest as hashing the joined
            // bytes, without allocating the joined copy.
            for (segmentIndex = 0; segmentIndex < segmentCount; segmentIndex++) {
                int segmentPos = getDirectory()[segmentCount + segmentIndex];
                int nextSegmentOffset = getDirectory()[segmentIndex];
                instance.update(getSegments()[segmentIndex], segmentPos, nextSegmentOffset - segmentStart);
                segmentStart = nextSegmentOffset;
            }
            byte[] digest = instance.digest();
            Preconditions.checkExpressionValueIsNotNull(digest, "digest.digest()");
            return new ByteString(digest);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // bytes.ByteString
    public byte getByte(int pos) {
        // Bounds check against the total size before the lookup; the lookup result is used as the
        // index of the segment holding pos.
        ByteStringUtil.checkOffsetAndCount(getDirectory()[getSegments().length - 1], pos, 1L);
        int findSegment = SegmentLookup.findSegment(this, pos);
        int segmentOffset = findSegment == 0 ? 0 : getDirectory()[findSegment - 1];
        // Example with {4, 10, 3, 0}: pos 5 is in segment 1, whose offset is directory[0] = 4 and
        // whose start is directory[2 + 1] = 0, so the byte is segments[1][5 - 4 + 0] =
        // segments[1][1].
        return getSegments()[findSegment][(pos - segmentOffset) + getDirectory()[getSegments().length + findSegment]];
    }

    @Override // bytes.ByteString
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        Preconditions.checkParameterIsNotNull(other, "other");
        // An offset outside 0..size-byteCount returns false instead of throwing; otherOffset is
        // only checked by other.rangeEquals for each chunk.
        if (offset >= 0 && offset <= size() - byteCount) {
            int endOffset = byteCount + offset;
            int findSegment = SegmentLookup.findSegment(this, offset);
            // Each pass compares the part of the range inside one segment, then moves to the next.
            // With {4, 10, 3, 0}, offset 2 and byteCount 5 (end 7), the first pass compares 2
            // bytes of segment 0 from index 3 + 2 = 5, and the second compares 3 bytes of segment
            // 1 from index 0.
            while (offset < endOffset) {
                int segmentOffset = findSegment == 0 ? 0 : getDirectory()[findSegment - 1];
                int segmentSize = getDirectory()[findSegment] - segmentOffset;
                int segmentPos = getDirectory()[getSegments().length + findSegment];
                int count = Math.min(endOffset, segmentSize + segmentOffset) - offset;
                // The roles are swapped: other compares its bytes from otherOffset against this
                // segment's slice, so other's own bounds rules apply to otherOffset.
                if (!other.rangeEquals(otherOffset, getSegments()[findSegment], segmentPos + (offset - segmentOffset), count)) {
                    return false;
                }
                otherOffset += count;
                offset += count;
                findSegment++;
            }
            return true;
        }
        return false;
    }

    @Override // bytes.ByteString
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        Preconditions.checkParameterIsNotNull(other, "other");
        // Both ranges are checked up front here, and any out-of-range offset on either side
        // returns false.
        if (offset >= 0 && offset <= size() - byteCount && otherOffset >= 0 && otherOffset <= other.length - byteCount) {
            int endOffset = byteCount + offset;
            int findSegment = SegmentLookup.findSegment(this, offset);
            // Same per-segment walk as the ByteString overload, but each chunk is compared
            // directly against other's array.
            while (offset < endOffset) {
                int segmentOffset = findSegment == 0 ? 0 : getDirectory()[findSegment - 1];
                int segmentSize = getDirectory()[findSegment] - segmentOffset;
                int segmentPos = getDirectory()[getSegments().length + findSegment];
                int count = Math.min(endOffset, segmentSize + segmentOffset) - offset;
                if (!ByteStringUtil.arrayRangeEquals(getSegments()[findSegment], segmentPos + (offset - segmentOffset), other, otherOffset, count)) {
                    return false;
                }
                otherOffset += count;
                offset += count;
                findSegment++;
            }
            return true;
        }
        return false;
    }

    @Override // bytes.ByteString
    public String base64() {
        // These conversions build a full flat copy through joinSegments on every call.
        return toByteString().base64();
    }

    @Override // bytes.ByteString
    public String hex() {
        return toByteString().hex();
    }

    @Override // bytes.ByteString
    public ByteString toAsciiLowercase() {
        return toByteString().toAsciiLowercase();
    }

    @Override // bytes.ByteString
    public byte[] toByteArray() {
        // joinSegments allocates a new array each call, so changing the result leaves the segments
        // untouched.
        return joinSegments();
    }

    @Override // bytes.ByteString
    public String toString() {
        return toByteString().toString();
    }

    @Override // bytes.ByteString
    public int hashCode() {
        // A cached 0 means not yet computed, so a string whose hash really is 0 is recomputed on
        // every call.
        int hashCode = getHashCode();
        if (hashCode != 0) {
            return hashCode;
        }
        int segmentCount = getSegments().length;
        int segmentIndex = 0;
        int result = 1;
        int segmentStart = 0;
        // Runs result = 31 * result + byte, starting from 1, over every byte in logical order.
        // This is the value Arrays.hashCode gives for the joined array.
        while (segmentIndex < segmentCount) {
            int pos = getDirectory()[segmentCount + segmentIndex];
            int nextSegmentOffset = getDirectory()[segmentIndex];
            byte[] segment = getSegments()[segmentIndex];
            // limit is an index inside the segment array: the segment's start position plus its
            // length.
            int limit = nextSegmentOffset - segmentStart + pos;
            for (; pos < limit; pos++) {
                result = (result * 31) + segment[pos];
            }
            segmentIndex++;
            segmentStart = nextSegmentOffset;
        }
        setHashCode(result);
        return result;
    }

    @Override // bytes.ByteString
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ByteString) {
            ByteString byteString = (ByteString) obj;
            // Any ByteString of the same size and the same bytes counts as equal, whether it is
            // flat or segmented.
            if (byteString.size() == size() && rangeEquals(0, byteString, 0, size())) {
                return true;
            }
        }
        return false;
    }

    @Override // bytes.ByteString
    public void write(Buffer buffer, int offset, int byteCount) {
        Preconditions.checkParameterIsNotNull(buffer, "buffer");
        // No bounds check is done here, so offset and byteCount must lie within this string.
        int endOffset = byteCount + offset;
        int findSegment = SegmentLookup.findSegment(this, offset);
        while (offset < endOffset) {
            int segmentOffset = findSegment == 0 ? 0 : getDirectory()[findSegment - 1];
            int segmentSize = getDirectory()[findSegment] - segmentOffset;
            int segmentPos = getDirectory()[getSegments().length + findSegment];
            int count = Math.min(endOffset, segmentSize + segmentOffset) - offset;
            int pos = segmentPos + (offset - segmentOffset);
            // Wraps this segment's slice [pos, pos + count) in a new Segment instead of joining
            // the bytes first.
            Segment segment = new Segment(getSegments()[findSegment], pos, pos + count, true, false);
            Segment head = buffer.head;
            // An empty buffer gets this node as a ring of one that points to itself both ways.
            // Otherwise the node is pushed after the tail, which is head.prev in the circular
            // list.
            if (head == null) {
                segment.next = segment;
                segment.prev = segment;
                buffer.head = segment;
            } else {
                Preconditions.checkNotNull(head);
                Segment tail = head.prev;
                Preconditions.checkNotNull(tail);
                tail.push(segment);
            }
            offset += count;
            findSegment++;
        }
        // The buffer size grows once, by the whole byteCount, after every chunk is linked.
        buffer.setSize(buffer.size() + byteCount);
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original throwable
        // propagates. The RuntimeException return type lets callers write throw sneakyThrow(...)
        // so the compiler sees the path end.
        throw (T) thrown;
    }
}
