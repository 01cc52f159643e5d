/*
 * Gson deserializer for JsonResult. It parses with its own Gson, and on a syntax error it removes
 * the data member and parses again, so code and msg still come through when data has the wrong
 * shape.
 */
package cn.i9i9.http;

import cn.i9i9.api.JsonResult;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 转换Gson的JsonObject为JsonResult实例
 * data字段解析失败时剔除data后重新解析
 */


public final class JsonResultSerializer implements JsonDeserializer<JsonResult> {

    /**
     * This separate Gson has no adapter for JsonResult registered, so fromJson below does not call
     * this method again.
     */
    private Gson gson = new Gson();

    private ErrorCode errorCode;

    public JsonResultSerializer(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public JsonResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonResult jsonResult;
        try {
            jsonResult = gson.fromJson(json.toString(), typeOfT);
        } catch (JsonSyntaxException e) {
            // Runs only after a syntax error and assumes the element is a JSON object.
            json.getAsJsonObject().remove("data");
            jsonResult = gson.fromJson(json.toString(), typeOfT);
            // With a server code of 500, the message from the body is replaced by the generic
            // message from ErrorCode.
            if (jsonResult.code == 500) {
                jsonResult.setMsg(errorCode.error());
            }
        }
        // Applied on both paths, so every result carries the ErrorCode.
        jsonResult.setErrorCode(errorCode);
        return jsonResult;
    }

    /**
     * Not part of JsonDeserializer; it is not used during deserialization.
     */
    public JsonElement serialize(JsonResult src, Type type, JsonSerializationContext jsonSerializationContext) {
        return null;
    }


}
