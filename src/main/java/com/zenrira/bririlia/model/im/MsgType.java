/*
 * The fixed set of six content kinds that a message or body can be tagged with.
 */
package com.zenrira.bririlia.model.im;

public enum MsgType {
    TEXT, AUDIO, VIDEO, IMAGE, FILE, LOCATION
}
