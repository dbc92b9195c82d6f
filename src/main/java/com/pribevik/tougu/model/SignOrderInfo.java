package com.pribevik.tougu.model;

import java.io.Serializable;

/**
 * One signed-service order of the client. Only the screens' hidden code reads it.
 */
public class SignOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
