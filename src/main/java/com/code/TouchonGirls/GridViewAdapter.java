/*
 * Keeps three background drawable ids and returns one at random, with nextInt(length) giving index
 * 0 to 2. The constructor ignores its Context.
 */
package com.code.TouchonGirls;

import android.content.Context;

import java.util.Random;

/**
 * Holds the app's background images.
 */
public class GridViewAdapter {

    int[] images = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3};

    public GridViewAdapter(Context context) {
    }

    /**
     * One of the background drawables, picked at random.
     */
    public int getRandomImage() {
        return images[new Random().nextInt(images.length)];
    }
}
