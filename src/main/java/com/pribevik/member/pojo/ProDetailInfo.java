package com.pribevik.member.pojo;

import java.io.Serializable;

/**
 * One news item of a member product. Only the screens' hidden code reads it.
 */
public class ProDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
