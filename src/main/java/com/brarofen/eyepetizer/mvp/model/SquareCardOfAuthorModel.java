/*
 * A square card with the same fields, reported as the SQUARE_CARD_OF_AUTHOR template instead of
 * SQUARE_CARD.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

public class SquareCardOfAuthorModel extends SquareCardModel {
	private static final long serialVersionUID = 758755954037066334L;

	@Override
	public TemplateType getModelType() {
		return TemplateType.SQUARE_CARD_OF_AUTHOR;
	}
}
