/*
 * Wraps a single DialogModel stored under result, with value equality that delegates to
 * DialogModel.equals and a hash built from its hash.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

public class ShareParticipateModel implements Serializable {
  private static final long serialVersionUID = -3728380351678461542L;

  /**
   * Java serialization of this object also needs DialogModel to be Serializable.
   */
  @Expose private DialogModel result;

  public boolean canEqual(Object other) {
    return other instanceof ShareParticipateModel;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ShareParticipateModel)) {
      return false;
    }
    ShareParticipateModel other = (ShareParticipateModel) o;
    if (!other.canEqual(this)) {
      return false;
    }
    DialogModel thisDialog = this.getResult();
    DialogModel otherDialog = other.getResult();
    if (thisDialog == null ? otherDialog != null : !thisDialog.equals(otherDialog)) {
      return false;
    }
    return true;
  }

  public DialogModel getResult() {
    return this.result;
  }

  /**
   * With a null result the hash is 1 * 59 + 0 = 59.
   */
  @Override public int hashCode() {
    int result = 1;
    DialogModel dialog = this.getResult();
    result = result * 59 + (dialog == null ? 0 : dialog.hashCode());
    return result;
  }

  public void setResult(DialogModel result) {
    this.result = result;
  }

  @Override public String toString() {
    return "ShareParticipateModel(result=" + this.getResult() + ")";
  }
}
