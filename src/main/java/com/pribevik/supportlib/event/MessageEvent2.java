package com.pribevik.supportlib.event;

/**
 * EventBus notice to the member screens that their subscriptions changed; it carries no data,
 * receivers reload what they show.
 */
public class MessageEvent2 {
}
