package com.pribevik.member.pojo;

import java.io.Serializable;

/**
 * One entry of the member's score history. Only the screens' hidden code reads it.
 */
public class MemberScoreInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
