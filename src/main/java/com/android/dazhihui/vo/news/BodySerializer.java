/*
 * Gson serializer that writes a BodyField as one JSON string primitive holding only its type, so
 * mac, user, page and stocks are left out of the output.
 */
package com.android.dazhihui.vo.news;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class BodySerializer implements JsonSerializer<BodyField> {
	@Override
	public JsonElement serialize(BodyField field, Type type, JsonSerializationContext context) {
		return new JsonPrimitive(field.getType());
	}
}
