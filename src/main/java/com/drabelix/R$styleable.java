/*
 * Holds three constant int arrays with eight, one and four entries, assigned once in the static
 * initializer when the class first loads.
 */
package com.drabelix;

public final class R$styleable {

    public static final int[] attrsGroupFirst;

    public static final int[] attrsGroupSecond;

    public static final int[] attrsGroupThird;

    static {
        attrsGroupFirst = new int[]{2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452};
        attrsGroupSecond = new int[]{2130969460};
        attrsGroupThird = new int[]{2130968918, 2130969299, 2130969335, 2130969717};
    }
}
