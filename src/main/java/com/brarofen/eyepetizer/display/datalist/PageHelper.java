package com.brarofen.eyepetizer.display.datalist;

/**
 * The place in a list where a screen opened it: the page, the item in the list, and the item in
 * its page.
 */
public class PageHelper {

  private int pageIndex;
  private int itemIndex;
  private int pageItemIndex;

  public void init(int pageIndex, int itemIndex, int pageItemIndex) {
    this.pageIndex = pageIndex;
    this.itemIndex = itemIndex;
    this.pageItemIndex = pageItemIndex;
  }

  public void setPageInfo(int pageIndex, int itemIndex, int pageItemIndex) {
    init(pageIndex, itemIndex, pageItemIndex);
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public int getItemIndex() {
    return itemIndex;
  }

  public int getPageItemIndex() {
    return pageItemIndex;
  }
}
