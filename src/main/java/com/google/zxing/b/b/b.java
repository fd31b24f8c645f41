package com.google.zxing.b.b;

import java.lang.reflect.Array;

/**
 * Width and height are fixed at construction; b holds the width and c the height.
 */
public final class b {//基本相当于一个二维的byte数组，按[y][x]存放
    private final byte[][] a;
    private final int b;
    private final int c;

    public b(int width, int height) {
        // Every cell starts at 0 until written.
        this.a = ((byte[][]) Array.newInstance(Byte.TYPE, height, width));
        this.b = width;
        this.c = height;
    }

    /**
     * x or y outside the width or height throws ArrayIndexOutOfBoundsException.
     */
    public final byte a(int x, int y) {
        return this.a[y][x];
    }

    // 参数未使用，总是填充为-1
    public final void a(byte value) {
        for (int y = 0; y < this.c; y++) {
            for (int x = 0; x < this.b; x++) {
                this.a[y][x] = -1;
            }
        }
    }

    /**
     * The cast keeps only the low 8 bits, so 255 is stored as -1 and 256 as 0.
     */
    public final void a(int x, int y, int value) {
        this.a[y][x] = ((byte) value);
    }

    public final void a(int x, int y, boolean value) {
        this.a[y][x] = ((byte) (value ? 1 : 0));
    }

    public final int a() {
        return this.c;
    }

    public final int b() {
        return this.b;
    }

    public final byte[][] c() {
        return this.a;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer(this.b * 2 * this.c + 2);
        for (int y = 0; y < this.c; y++) {
            for (int x = 0; x < this.b; x++) {
                // Each cell prints as two characters; any value other than 0 or 1, such as -1,
                // prints as two spaces.
                switch (this.a[y][x]) {
                    case 0:
                        sb.append(" 0");
                        break;
                    case 1:
                        sb.append(" 1");
                        break;
                    default:
                        sb.append("  ");
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
