package ru.sybetra.simpleplayer;

/**
 * What the player is showing, as set by its owner through SimplePlayer.setContent.
 */
public class ContentUnit {
}
