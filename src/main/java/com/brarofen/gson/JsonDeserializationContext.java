package com.brarofen.gson;

import java.lang.reflect.Type;

/**
 * Context for deserialization that is passed to a custom deserializer during invocation of its
 * {@link JsonDeserializer#deserialize(JsonElement, Type, JsonDeserializationContext)}
 * method.
 *
 */
public interface JsonDeserializationContext {
  /**
   * Invokes default deserialization on the specified object. It should never be
   * invoked on the element received as a parameter of the
   * {@link JsonDeserializer#deserialize(JsonElement, Type, JsonDeserializationContext)}
   * method. Doing so will result in an infinite loop since Gson will in-turn call the custom deserializer again.
   *
   * @param json the parsed {@link JsonElement} that needs to be deserialized
   *
   * @param typeOfT type of the expected returned object
   * @return an instance of type T
   *
   * @throws JsonParseException if the parsing fails due to some {@link com.brarofen.gson.JsonSyntaxException}
   */
  public <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
