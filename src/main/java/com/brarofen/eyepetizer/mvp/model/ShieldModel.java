/*
 * Records a shielded flag for one item, identified by an item type string and an integer id, with
 * value equality and a matching hash over all three fields.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

public class ShieldModel implements Serializable {
  private static final long serialVersionUID = 5340185607275445236L;

  @Expose private String itemType;

  @Expose private int itemId;

  /**
   * Primitive fields default to 0 and false when unset, so a fresh instance reports not shielded.
   */
  @Expose private boolean shielded;

  public boolean canEqual(Object other) {
    return other instanceof ShieldModel;
  }

  /**
   * itemType compares by exact, case-sensitive content, while itemId and shielded compare as
   * primitives.
   */
  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ShieldModel)) {
      return false;
    }
    ShieldModel other = (ShieldModel) o;
    if (!other.canEqual(this)) {
      return false;
    }
    String thisItemType = this.getItemType();
    String otherItemType = other.getItemType();
    if (thisItemType == null ? otherItemType != null : !thisItemType.equals(otherItemType)) {
      return false;
    }
    if (this.getItemId() != other.getItemId()) {
      return false;
    }
    if (this.isShielded() != other.isShielded()) {
      return false;
    }
    return true;
  }

  public int getItemId() {
    return this.itemId;
  }

  public String getItemType() {
    return this.itemType;
  }

  /**
   * Folds fields with multiplier 59 starting at 1; the boolean adds 79 when true and 97 when
   * false. For a null type, id 5 and shielded true: 59, then 59*59+5 = 3486, then 3486*59+79 =
   * 205753.
   */
  @Override public int hashCode() {
    int result = 1;
    String itemType = this.getItemType();
    result = result * 59 + (itemType == null ? 0 : itemType.hashCode());
    result = result * 59 + this.getItemId();
    result = result * 59 + (this.isShielded() ? 79 : 97);
    return result;
  }

  public boolean isShielded() {
    return this.shielded;
  }

  public void setItemId(int itemId) {
    this.itemId = itemId;
  }

  public void setItemType(String itemType) {
    this.itemType = itemType;
  }

  public void setShielded(boolean shielded) {
    this.shielded = shielded;
  }

  @Override public String toString() {
    return "ShieldModel(itemType=" + this.getItemType() + ", itemId=" + this.getItemId() + ", shielded=" + this.isShielded() + ")";
  }
}
