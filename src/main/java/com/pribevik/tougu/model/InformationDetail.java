package com.pribevik.tougu.model;

import java.io.Serializable;

/**
 * One adviser information item of a signed product. Only the screens' hidden code reads it.
 */
public class InformationDetail implements Serializable {
    private static final long serialVersionUID = 1L;
}
