/*
 * Keeps a fixed-size grid of bytes addressed by column x and row y, and renders it as text with
 * one line per row.
 */
package app.bytes;

import java.lang.reflect.Array;

public final class ByteMatrix {
    public final byte[][] cells;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        // Allocates byte[height][width], so the first index is the row, and every cell starts at
        // 0.
        this.cells = (byte[][]) Array.newInstance(byte.class, new int[]{height, width});
        this.width = width;
        this.height = height;
    }

    public final byte getCell(int x, int y) {
        return this.cells[y][x];
    }

    public final void setCell(int x, int y, int value) {
        // The cast keeps only the low eight bits of the int, so 257 is stored as 1 and 255 as -1.
        this.cells[y][x] = (byte) value;
    }

    @Override
    public final String toString() {
        int width = this.width;
        StringBuilder sb = new StringBuilder((this.height * (width * 2)) + 2);
        int height = this.height;
        for (int y = 0; y < height; y++) {
            byte[] row = this.cells[y];
            int columns = this.width;
            for (int x = 0; x < columns; x++) {
                byte cell = row[x];
                if (cell == 0) {
                    sb.append(" 0");
                } else if (cell != 1) {
                    sb.append("  ");
                } else {
                    sb.append(" 1");
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
