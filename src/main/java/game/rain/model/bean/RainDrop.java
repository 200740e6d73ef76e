package game.rain.model.bean;

import java.util.Random;

/**
 * One falling red packet. Its place is kept as fractions of the rain area: x across, y down, from
 * above the top (y &lt; 0) to past the bottom (y &gt; 1); it falls by speed each frame.
 */
public class RainDrop {
    private static final Random RANDOM = new Random();

    public float x = RANDOM.nextFloat() * 0.9f;
    public float y = -RANDOM.nextFloat();
    public float speed = 0.004f + RANDOM.nextFloat() * 0.006f;
    public boolean caught;
}
