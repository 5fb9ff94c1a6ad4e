/*
 * A video collection with a cover that is shown as the square card collection template and takes
 * its cover image from the header icon.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

public class SquareCardCollectionModel extends VideoCollectionWithCoverModel  {
	private static final long serialVersionUID = -8299444965452808332L;

	@Override
	public String getCoverImageUrl() {
		// With no header, the cover is an empty string.
		if (this.getHeader() == null)
			return "";
		return this.getHeader().getIcon();
	}

	@Override
	public TemplateType getModelType() {
		return TemplateType.SQUARE_CARD_COLLECTION;
	}
}
