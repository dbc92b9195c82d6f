package com.pribevik.tougu.model;

import java.io.Serializable;

/**
 * An adviser service package. Only the screens' hidden code reads it.
 */
public class PackageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
