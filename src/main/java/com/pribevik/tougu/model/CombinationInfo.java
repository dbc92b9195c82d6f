package com.pribevik.tougu.model;

import java.io.Serializable;

/**
 * An adviser's stock combination (portfolio). Only the screens' hidden code reads it.
 */
public class CombinationInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
