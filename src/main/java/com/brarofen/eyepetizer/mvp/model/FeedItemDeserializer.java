/*
 * Reads a feed item's "type" string, finds the model class for the matching template in a static
 * table, and has the deserialization context build the item's "data" object as that class. The
 * table is filled once when the class loads, and several templates share one model class. A video
 * item whose data has resourceType "ugc_picture" is built as a UgcPictureModel instead. When no
 * class matches, or "data" is absent or not a JSON object, the returned item carries only its
 * type.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.JsonDeserializationContext;
import com.brarofen.gson.JsonDeserializer;
import com.brarofen.gson.JsonElement;
import com.brarofen.gson.JsonObject;
import com.brarofen.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Map;

/**
 * Turns a feed item into the model of the template that its type names; items of a template
 * that this app doesn't show keep their type and no data.
 */
public class FeedItemDeserializer implements JsonDeserializer<FeedModel.Item> {

  /**
   * Template to model class, read-only after the static block; a template with no entry here
   * yields a null class and so an item without data.
   */
  private static final Map<TemplateType, Class<? extends Model>> MODELS = new EnumMap<>(TemplateType.class);

  static {
    MODELS.put(TemplateType.VIDEO_CARD, VideoModel.class);
    MODELS.put(TemplateType.VIDEO_SMALL_CARD, VideoModel.class);
    MODELS.put(TemplateType.TEXT_CARD, TextCardModel.class);
    MODELS.put(TemplateType.BANNER, CampaignModel.class);
    MODELS.put(TemplateType.AD_BANNER, AdCampaignModel.class);
    MODELS.put(TemplateType.AUTO_PLAY_FOLLOW_CARD, AutoPlayFollowCardModel.class);
    MODELS.put(TemplateType.PICTURE_FOLLOW_CARD, PictureFollowCardModel.class);
    MODELS.put(TemplateType.SQUARE_CARD, SquareCardModel.class);
    MODELS.put(TemplateType.SQUARE_CARD_OF_AUTHOR, SquareCardOfAuthorModel.class);
    MODELS.put(TemplateType.SQUARE_CARD_COLLECTION, SquareCardCollectionModel.class);
    MODELS.put(TemplateType.RECTANGLE_CARD, RectangleCardModel.class);
    MODELS.put(TemplateType.SMALL_CARD_BANNER, SmallCardBannerModel.class);
    MODELS.put(TemplateType.PGC_INFO, PGCInfoModel.class);
    MODELS.put(TemplateType.MESSAGE, MessageModel.class);
    MODELS.put(TemplateType.REPLY_MESSAGE, ReplyMessageModel.class);
    MODELS.put(TemplateType.VIDEO_REPLY, ReplyModel.class);
    MODELS.put(TemplateType.VIDEO_COLLECTION_WITH_COVER, VideoCollectionWithCoverModel.class);
    MODELS.put(TemplateType.VIDEO_COLLECTION_WITH_TITLE, VideoCollectionWithTitleModel.class);
    MODELS.put(TemplateType.VIDEO_COLLECTION_OF_AUTHOR_WITH_COVER, VideoCollectionOfAuthorWithCoverModel.class);
    MODELS.put(TemplateType.VIDEO_COLLECTION_OF_FOLLOW, VideoCollectionOfFollowModel.class);
    MODELS.put(TemplateType.BANNER_COLLECTION, BannerCollectionModel.class);
    // These three templates are read with the same fields as SQUARE_CARD_COLLECTION, so a change
    // to that model's fields affects all four.
    MODELS.put(TemplateType.VIDEO_COLLECTION_WITH_BRIEF, SquareCardCollectionModel.class);
    MODELS.put(TemplateType.HORIZONTAL_SCROLL_CARD, SquareCardCollectionModel.class);
    MODELS.put(TemplateType.VIDEO_COLLECTION_OF_HORIZONTAL_SCROLL_CARD, SquareCardCollectionModel.class);
    MODELS.put(TemplateType.FOLLOW_CARD, FollowCardModel.class);
    MODELS.put(TemplateType.BRIEF_CARD, BriefCardModel.class);
    MODELS.put(TemplateType.DYNAMIC_INFO, DynamicInfoModel.class);
    MODELS.put(TemplateType.USER_LIST_CARD, UserListCardModel.class);
    MODELS.put(TemplateType.DIVIDER_CARD, DividerCardModel.class);
    MODELS.put(TemplateType.VIDEO_COLLECTION_MORE_ITEM, VideoCollectionMoreItemModel.class);
    MODELS.put(TemplateType.AUTO_PLAY_VIDEO_AD, AutoPlayVideoAdModel.class);
    MODELS.put(TemplateType.END_CARD, EndCardModel.class);
    MODELS.put(TemplateType.END_CARD_DARK, EndCardDarkModel.class);
    MODELS.put(TemplateType.BLANK_CARD, BlankCardModel.class);
    MODELS.put(TemplateType.ISSUE_NAVIGATION_CARD, IssueNavigationCardModel.class);
  }

  @Override
  public FeedModel.Item deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    JsonObject object = json.getAsJsonObject();
    FeedModel.Item item = new FeedModel.Item();
    // A missing key and an explicit JSON null both leave the type null rather than an empty
    // string.
    item.setType(object.has("type") && !object.get("type").isJsonNull() ? object.get("type").getAsString() : null);
    // The class depends on how fromApiTypeName maps the raw string; a string it maps to a template
    // missing from the table gives null here.
    Class<? extends Model> modelClass = MODELS.get(TemplateType.fromApiTypeName(item.getType()));
    JsonElement data = object.get("data");
    // Both VIDEO_CARD and VIDEO_SMALL_CARD map to VideoModel, so the "ugc_picture" swap applies to
    // either one, and only when data is an object that has a resourceType key.
    if (modelClass == VideoModel.class && data != null && data.isJsonObject()
        && data.getAsJsonObject().has("resourceType")
        && "ugc_picture".equals(data.getAsJsonObject().get("resourceType").getAsString())) {
      modelClass = UgcPictureModel.class;
    }
    // For example, {"type": ..., "data": []} with a known template still leaves data null, because
    // an array is not a JSON object.
    if (modelClass != null && data != null && data.isJsonObject()) {
      item.setData(context.<Model>deserialize(data, modelClass));
    }
    return item;
  }
}
