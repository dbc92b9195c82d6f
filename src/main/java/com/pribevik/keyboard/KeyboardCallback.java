/*
 * Method-free type that KeyboardUtil2 takes and stores as its callback.
 */
package com.pribevik.keyboard;

public interface KeyboardCallback
{
}
