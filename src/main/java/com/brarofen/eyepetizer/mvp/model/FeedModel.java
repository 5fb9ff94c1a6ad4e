package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * The items of a feed page: each names its template type and holds the card's model.
 */
public class FeedModel implements Serializable {
  /**
   * Fixed so that serialized feeds still read back after the class changes.
   */
  private static final long serialVersionUID = -2201370232766622413L;

  /**
   * The type is the raw API name; the data is null when the deserializer found no model for it.
   */
  @Data
  public static class Item implements Serializable {
    private static final long serialVersionUID = 5207282407371326537L;
    @Expose private String type;
    @Expose private Model data;
  }

  /**
   * A named subclass keeps ArrayList<Item> as its generic superclass, where reflection can read
   * the element type.
   */
  public static class ItemList extends ArrayList<Item> {
    private static final long serialVersionUID = -6364929385468622152L;
  }
}
