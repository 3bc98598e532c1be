package com.selvatia.common.excel;

import org.apache.poi.ss.usermodel.IndexedColors;

/**
 * Cell style settings of a report: border, colours and font size. Built through Builder.
 */
public class ExcelCellStyle {

	private boolean border = true;

	private int bgColor = IndexedColors.WHITE.getIndex();

	private int fontSize = 10;

	private int fontColor = IndexedColors.BLACK.getIndex();

	private int borderColor = IndexedColors.BLACK.getIndex();

	public boolean isBorder() {
		return border;
	}

	public int getBgColor() {
		return bgColor;
	}

	public int getFontSize() {
		return fontSize;
	}

	public int getFontColor() {
		return fontColor;
	}

	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * Builder of ExcelCellStyle; unset values keep the defaults.
	 */
	public static class Builder {

		private ExcelCellStyle style = new ExcelCellStyle();

		/**
		 * 
		 * @param bgColor background colour index
		 * @return
		 */
		public Builder setBgColor(int bgColor) {
			style.bgColor = bgColor;
			return this;
		}

		public ExcelCellStyle build() {
			return style;
		}
	}
}
