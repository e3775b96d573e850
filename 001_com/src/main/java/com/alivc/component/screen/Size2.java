/*
 * Holds a screen width and height.
 */
package com.alivc.component.screen;

/**
 * 屏幕尺寸.
 */
public class Size2 {
    private int width;
    private int height;

    /**
     * The three extra arguments are ignored; only width and height are stored.
     */
    public Size2(int width, int height, int extra1, int extra2, int extra3) {
        this.width = width;
        this.height = height;
    }

    /**
     * 返回屏幕宽度.
     * @return 屏幕宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * 返回屏幕高度.
     * @return 屏幕高度
     */
    public int getHeight() {
        return height;
    }
}
