/*
 * Declares a class with no fields or methods, so an instance carries nothing beyond its type.
 */
package com.gardavan.hifun.event;

public class EmptyEvent {
}
