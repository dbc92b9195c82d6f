package com.pribevik.tougu.model;

import java.io.Serializable;

/**
 * A comment on an adviser's topic. Only the screens' hidden code reads it.
 */
public class CommentInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
