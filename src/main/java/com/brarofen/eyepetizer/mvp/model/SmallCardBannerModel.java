/*
 * Holds the data for one small banner card (image, title, description, ad-tracking list, labels
 * and shade flag) and reports itself as the SMALL_CARD_BANNER template. Lombok generates the
 * accessors, with equals and hashCode ignoring Model's fields. The explicit overrides expose these
 * fields through Model and LabelModel.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.text.TextUtils;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.interfaces.LabelModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class SmallCardBannerModel extends Model implements LabelModel,Serializable {
    private String dataType;
    private int id;
    private String title;
    private String description;
    private String image;
    private List<AdTrackModel> adTrack;
    private boolean shade;
    private Label label;
    private ArrayList<LabelNew> labelList;


    /**
     * Header is an inner class, not a static one, so creating a Header needs an enclosing
     * SmallCardBannerModel instance.
     */
    @Data
    public class Header{
        private int id;
        private String title;
        private String font;
        private String subTitle;
        private String subTitleFont;
        private String textAlign;
        private String cover;
        private Label label;
        private String actionUrl;
        private ArrayList<LabelNew> labelList;
        private String icon;
        private String description;
    }

    /**
     * This nested Label is Serializable, so the label field does not block serializing the whole
     * model.
     */
    @Data
    public static class Label implements Serializable {
        private String text;
        private String card;
        private String detail;
    }

    @Override
    public TemplateType getModelType() {
        return TemplateType.SMALL_CARD_BANNER;
    }

    @Override
    public String getCoverImageUrl() {
        // A null image and an empty image both give "", so callers always get a non-null cover
        // URL.
        if (TextUtils.isEmpty(image)) {
            return "";
        }
        return image;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public com.brarofen.eyepetizer.mvp.model.Label getLabel() {
        return null;
    }

    @Override
    public List<LabelNew> getLabelList() {
        return labelList;
    }

    @Override
    public List<AdTrackModel> getAdTrack() {
        return adTrack;
    }


}
