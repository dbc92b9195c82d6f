/*
 * Returns a random integer from 1000 to 9999; a draw below 1000 becomes 1234.
 */
package com.android.dazhihui.util;

public class RandomNum {
	public int getrandom(){
		int result=0;
        result = (int)(Math.random()*10000);
        if(result < 1000){
            result = 1234;
        }
		return result;
	}
}
