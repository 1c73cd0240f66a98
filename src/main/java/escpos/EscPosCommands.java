package escpos;

/**
 * ESC/POS commands for the Bluetooth receipt printer. The arrays are shared and the screens set
 * their argument byte (index 2) before sending them, e.g. ALIGN[2] = 1 centres the next lines.
 */
public class EscPosCommands {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    /** ESC a n: alignment, n = 0 left, 1 centre, 2 right. */
    public static byte[] ALIGN = {ESC, 'a', 0x00};
    /** ESC E n: bold off (0) or on (1). */
    public static byte[] BOLD = {ESC, 'E', 0x00};
    /** ESC ! n: print mode (font, bold, double height and width bits). */
    public static byte[] STYLE = {ESC, '!', 0x00};
    /** GS ! n: character size. */
    public static byte[] SIZE = {GS, '!', 0x00};
    /** ESC M n: character font, n = 0 font A, 1 font B. */
    public static byte[] FONT_SIZE = {ESC, 'M', 0x00};
    /** ESC D n: horizontal tab position. */
    public static byte[] TAB = {ESC, 'D', 0x00};
    /** ESC - n: underline off (0) or on (1). */
    public static byte[] LINE = {ESC, '-', 0x00};
    /** LF: print the buffer and feed one line. */
    public static byte[] FEED = {0x0A};
    /** GS V 1: partial cut. */
    public static byte[] CUT = {GS, 'V', 0x01};
    /** ESC @: initialize the printer to its defaults. */
    public static byte[] RESET = {ESC, '@'};
    /** A line break between the rows of a ticket. */
    public static byte[] SEPARATOR = {'\n'};
}
