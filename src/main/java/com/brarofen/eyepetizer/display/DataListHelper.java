package com.brarofen.eyepetizer.display;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.DataListProvider;
import com.brarofen.eyepetizer.display.datalist.SingleVideoDataList;

import java.io.Serializable;

/**
 * Names a list by its type and URL, so that screens handed it share one loaded list.
 */
public class DataListHelper implements Parcelable, Serializable {

  /**
   * Keep this value so that helpers serialized earlier can still be read.
   */
  private static final long serialVersionUID = 1208395028547813921L;

  private final VideoListType videoListType;
  private final String url;
  /** A single video's list is its helper's own; lists of other types are shared by type and URL. */
  private transient DataList singleList;

  public DataListHelper(VideoListType videoListType) {
    this(videoListType, null);
  }

  public DataListHelper(VideoListType videoListType, String url) {
    this.videoListType = videoListType;
    // A null URL takes the type's default URL.
    this.url = url == null ? DataListProvider.defaultUrlOf(videoListType) : url;
  }

  public VideoListType getVideoListType() {
    return videoListType;
  }

  public String getUrl() {
    return url;
  }

  public DataList getDataList() {
    if (videoListType != VideoListType.SINGLE) {
      return DataListProvider.get(videoListType, url);
    }
    if (singleList == null) {
      // A SINGLE helper with no URL gets a list of its own. With a URL, it takes the shared list
      // for that URL.
      singleList = url == null ? new SingleVideoDataList(this) : DataListProvider.get(videoListType, url);
    }
    return singleList;
  }

  /** The URL of the last page asked for, or the list's own before any. */
  public String getLatestUrl() {
    return getDataList().getLatestUrl();
  }

  public void clearDataList() {
    // Only the shared list is dropped; a SINGLE helper's own list stays in singleList.
    DataListProvider.remove(videoListType, url);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(videoListType.name());
    // For SINGLE, the URL of the last page asked for goes in place of url. Read back as non-null,
    // it makes the rebuilt helper use the shared list for that URL.
    dest.writeString(videoListType == VideoListType.SINGLE ? getLatestUrl() : url);
  }

  public static final Creator<DataListHelper> CREATOR = new Creator<DataListHelper>() {
    @Override
    public DataListHelper createFromParcel(Parcel source) {
      // The reads follow the order of writeToParcel: the type name, then the URL.
      return new DataListHelper(VideoListType.valueOf(source.readString()), source.readString());
    }

    @Override
    public DataListHelper[] newArray(int size) {
      return new DataListHelper[size];
    }
  };
}
