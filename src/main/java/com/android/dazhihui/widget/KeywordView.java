/*
 * Builds a styled copy of a text summary in which related stock codes, their descriptions and the
 * main stock string are marked with spans. Every term is compiled as a regular expression and
 * applied to each match in the summary. Characters with regex meaning in a term therefore change
 * what it matches.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeywordView 
{
	int mType = 0;
	Context mContext;
	
	public KeywordView()
	{
		
	}
	
	public KeywordView(Context c, int type)
	{
		mContext = c;
		mType = type;
	}
	
	/**
	 * codes and describes are matched by index, so describes must have at least as many entries as
	 * codes whenever codes is given. Code and description matches get a KeywordClickSpan in color2
	 * carrying the code and description. Matches of stock get a KeywordColorSpan in color1.
	 */
	public SpannableStringBuilder setStockColor(String stock, ArrayList<String> codes, ArrayList<String> describes, String summary, int color1, int color2) 
	{
		SpannableStringBuilder keyword = new SpannableStringBuilder(summary);
		
		if(codes!=null)
		{
			for(int i=0;i<codes.size();i++)
			{
				// Drops the first two characters, so an eight-character code searches for its last
				// six.
				String code = codes.get(i).substring(2);
				Pattern pCode = Pattern.compile(code);
				Matcher mCode = pCode.matcher(summary); 
				while(mCode.find())
				{
					keyword.setSpan(new KeywordClickSpan(this, codes.get(i), describes.get(i), color2), mCode.start(), mCode.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		
		if(describes!=null)
		{
			for(int i=0;i<describes.size();i++)
			{
				String describe = describes.get(i);
				// A leading * would be a dangling quantifier that makes Pattern.compile throw. It
				// is removed before compiling, and the stripped text is what the span carries.
				if(describe.startsWith("*")) describe = describe.substring(1);
				Pattern pDescribe = Pattern.compile(describe);
				Matcher mDescribe = pDescribe.matcher(summary); 
				while(mDescribe.find())
				{
					keyword.setSpan(new KeywordClickSpan(this, codes != null ? codes.get(i) : null, describe, color2), mDescribe.start(), mDescribe.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		
		Pattern pStock = Pattern.compile(stock);
		Matcher mStock = pStock.matcher(summary); 
		while(mStock.find())
		{
			keyword.setSpan(new KeywordColorSpan(this, mStock.group(), color1), mStock.start(), mStock.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return keyword;
	}
}
