package com.telriro.adapter;

/**
 * Only declared as the type of fields that nothing uses.
 */
public class MyImgScroll {
}
