package com.pribevik.tougu.event;

/**
 * EventBus message between the adviser screens: action names the flow (for example
 * "tougu_action_loginsuccess_packagedetails"), state its step (login started, succeeded, failed).
 */
public class EventMessage {
    public String action;
    public String state;

    public EventMessage(String action, String state) {
        this.action = action;
        this.state = state;
    }
}
