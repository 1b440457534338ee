/*
 * Rebuilds string number idx from packed char tables: two consecutive 32-bit offsets give its
 * start and length, then each position is looked up in the index table to pick a character.
 */
package app.text;

public class StringDecoder
{
    // Rebuilds a string from the packed tables: offsetBlocks holds each string's start
    // position, indexBlocks maps positions to character indices, charBlocks holds the characters.
    public static String decode(int idx)
    {
        int bi1 = idx / 4096;
        int bi1_offset = idx % 4096;

        // Reading entry idx+1 makes the next string's start serve as this string's end.
        int bi2 = (idx + 1) / 4096;
        int bi2_offset = (idx + 1) % 4096;

        String res1 = offsetBlocks[bi1];
        String res2 = offsetBlocks[bi2];

        // Each offset is two chars, low 16 bits first; chars 0x0005 and 0x0001 give 65541.
        int sindex = (((int) res1.charAt(bi1_offset * 2)) & 0xFFFF)
                | ((((int) res1.charAt(bi1_offset * 2 + 1)) & 0xFFFF) << 16);
        int len = ((int) res2.charAt(bi2_offset * 2)
                | (((int) res2.charAt(bi2_offset * 2 + 1)) << 16)) - sindex;

        char[] buf = new char[len];
        for (int i = 0; i < len; i++)
        {
            // Index and character tables are both split into 8192-char blocks.
            int bx = (sindex + i) / 8192;
            int bx_offset = (sindex + i) % 8192;
            int ix = (int) indexBlocks[bx].charAt(bx_offset) & 0xFFFF;

            int by = ix / 8192;
            int by_offset = ix % 8192;

            buf[i] = charBlocks[by].charAt(by_offset);
        }

        return new String(buf);
    }

    private final static String[] charBlocks = new String[] { "" };
    private final static String[] indexBlocks = new String[] { "" };
    private final static String[] offsetBlocks = new String[] { "" };
}
