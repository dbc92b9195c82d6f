package com.pribevik.tougu.model;

import java.io.Serializable;

/**
 * One cell of the chat emoji grid. Only the screens' hidden code reads it.
 */
public class GridItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
