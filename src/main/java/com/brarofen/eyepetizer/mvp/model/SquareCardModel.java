/*
 * Carries a square card's id, image, title, shade flag and ad-tracking list, each marked @Expose,
 * and exposes them through Model overrides as the SQUARE_CARD template. Lombok generates the
 * remaining accessors.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Square 方形的卡片
 */

@EqualsAndHashCode(callSuper = false)
@Data
@ToString
public class SquareCardModel extends Model implements Serializable {
	private static final long serialVersionUID = 1760862230202457721L;
	@Expose private int id;
	@Expose private String image;
	@Expose private String title;
	@Expose private boolean shade;
    @Expose private List<AdTrackModel> adTrack;

	@Override
	public TemplateType getModelType() {
		return TemplateType.SQUARE_CARD;
	}

	@Override
	public String getCoverImageUrl() {
		return image;
	}

	@Override
	public CharSequence getTitle() {
		return title;
	}

	@Override
	public long getModelId() {
		return id;
	}

	@Override
	public List<AdTrackModel> getAdTrack() {
		return adTrack;
	}

    @Override
    public boolean enableLogShow() {
        return false;
    }

}
