package escpos;

import java.util.Arrays;

/**
 * Builders for ESC/POS byte sequences that take a number.
 */
public class EscPosUtils {

    /** A line of width dashes followed by a line break, e.g. 48 for an 80 mm roll. */
    public static byte[] lineOfChars(int width) {
        byte[] line = new byte[width + 1];
        Arrays.fill(line, (byte) '-');
        line[width] = '\n';
        return line;
    }

    /** ESC J n: print the buffer and feed the paper n dots. */
    public static byte[] toBytes(int dots) {
        return new byte[]{0x1B, 'J', (byte) dots};
    }

    /** Same as toBytes. */
    public static byte[] toByte(int dots) {
        return toBytes(dots);
    }
}
