package com.brarofen.gson;

/**
 * This class represents a null value in JSON. Clients should use this class to
 * represent and recognize Json nulls.
 *
 */
public final class JsonNull extends JsonElement {

  /**
   * This instance is useful in case you want to specifically represent a Json null instead of using Java null.
   * @deprecated Use {@link JsonNull#INSTANCE} instead.
   */
  @Deprecated
  public JsonNull() {
  }

  public static final JsonNull INSTANCE = new JsonNull();

  @Override
  JsonNull deepCopy() {
    // JsonNull holds no state, so the shared instance serves as its copy.
    return INSTANCE;
  }

  @Override public int hashCode() {
    // Every JsonNull equals every other, so all share one class-based hash.
    return JsonNull.class.hashCode();
  }

  @Override public boolean equals(Object obj) {
    return (this == obj) || (obj instanceof JsonNull);
  }
}
