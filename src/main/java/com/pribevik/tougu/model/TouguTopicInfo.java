package com.pribevik.tougu.model;

import java.io.Serializable;

/**
 * An adviser's topic (viewpoint) post. Only the screens' hidden code reads it.
 */
public class TouguTopicInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
