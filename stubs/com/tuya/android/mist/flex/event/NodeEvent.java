/*
 * Stand-in for the template engine's node event, which it hands to a controller's event methods.
 */
package com.tuya.android.mist.flex.event;

public class NodeEvent {
}
