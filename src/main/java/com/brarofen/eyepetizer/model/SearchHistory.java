/*
 * Stores one search keyword and its time as a Sugar ORM record, with a builder to fill it. Fields
 * marked @Ignore (the type, tag and header) are not saved. So a record loaded from the database
 * comes back with type TYPE_CONTENT and with null tag and header.
 */
package com.brarofen.eyepetizer.model;

import com.orm.dsl.Ignore;
import com.orm.SugarRecord;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class SearchHistory extends SugarRecord implements Serializable {

  @Ignore
  public static final int TYPE_SECTION_HEADER = 0;
  @Ignore
  public static final int TYPE_CONTENT = 1;
  @Ignore
  public static final int TYPE_DELETE_HEADER = 2;

  private String keyWord;
  private long searchTime;
  /**
   * Defaults to TYPE_CONTENT for instances from the no-arg constructor, and for builder output
   * unless type() is called.
   */
  @Ignore
  private int type = TYPE_CONTENT;
  /**
   * Unlike type, this flag is saved with the record.
   */
  private boolean showFunc = false;

  @Ignore
  public String tag;

  @Ignore
  public String header;

  /**
   * Sets the four fields at once; tag and header stay null.
   */
  public SearchHistory(String keyWord, long searchTime, int type, boolean showFunc) {
    this.keyWord = keyWord;
    this.searchTime = searchTime;
    this.type = type;
    this.showFunc = showFunc;
  }

  // Fills only keyWord, searchTime, showFunc and type; tag and header keep their defaults
  public static final class Builder {
    private String keyWord;
    private long searchTime;
    private boolean showFunc = false;
    private int type = TYPE_CONTENT;

    public final SearchHistory.Builder type(int type) {
      this.type = type;
      return this;
    }

    public final SearchHistory.Builder searchTime(long searchTime) {
      this.searchTime = searchTime;
      return this;
    }

    public final SearchHistory.Builder keyWord(String keyWord) {
      this.keyWord = keyWord;
      return this;
    }

    public final SearchHistory.Builder showFunc(boolean showFunc) {
      this.showFunc = showFunc;
      return this;
    }

    /**
     * Copies the builder's values into a fresh no-arg instance. Unset values keep the builder
     * defaults: null keyword, zero time, showFunc false and TYPE_CONTENT.
     */
    public final SearchHistory build() {
      SearchHistory history = new SearchHistory();
      history.keyWord = keyWord;
      history.searchTime = searchTime;
      history.showFunc = showFunc;
      history.type = type;
      return history;
    }
  }

}
