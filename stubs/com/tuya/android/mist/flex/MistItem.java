/*
 * Stand-in for the template engine's item: the engine that creates item controllers isn't part of
 * this project, so an item carries nothing here.
 */
package com.tuya.android.mist.flex;

public class MistItem {
}
