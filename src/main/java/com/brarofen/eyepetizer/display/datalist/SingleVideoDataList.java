package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.Collections;
import java.util.List;

/**
 * A list of one video, asked for by its id (GET BASE_URL/video/id). Each opening of a video has
 * a list of its own; helpers that come back from a parcel find the last one by its URL.
 */
public class SingleVideoDataList extends DataList<VideoModel, VideoModel> {

  private String url;
  private int videoId;

  public SingleVideoDataList(DataListHelper helper) {
    super(helper, VideoModel.class);
    // Until setVideoId runs, the list loads from the helper's URL.
    url = helper.getUrl();
  }

  public void setVideoId(int videoId) {
    this.videoId = videoId;
    // For example, id 42 gives BASE_URL + "/video/42". Registering under that URL lets a helper
    // restored from a parcel get this same list.
    url = ApiConfig.BASE_URL + "/video/" + videoId;
    DataListProvider.put(VideoListType.SINGLE, url, this);
  }

  /** Holds the video given, as if its page had loaded. */
  public void setVideo(VideoModel video) {
    // The id goes first, so the URL is set and the list registered before listeners hear the
    // REFRESH.
    setVideoId(video.getId());
    onPageLoaded(DataLoadListener.Op.REFRESH, video);
  }

  public int getVideoId() {
    return videoId;
  }

  @Override
  protected String getFirstPageUrl() {
    return url;
  }

  @Override
  public String getLatestUrl() {
    return url;
  }

  @Override
  protected List<VideoModel> getItemsOf(VideoModel page) {
    // The page is the video itself, so the list holds one item.
    return Collections.singletonList(page);
  }
}
