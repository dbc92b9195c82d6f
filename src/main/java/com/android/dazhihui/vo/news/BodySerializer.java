package com.android.dazhihui.vo.news;

import com.d.a.ab;
import com.d.a.ac;
import com.d.a.ad;
import com.d.a.w;

import java.lang.reflect.Type;

/**
 * Only the field's type string is passed on. mac, user, page and stocks are not read here.
 */
public class BodySerializer implements ad<BodyField> {
	@Override
	public w serialize(BodyField field, Type type, ac context) {
		return new ab(field.getType());
	}
}
